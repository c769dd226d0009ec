/*
 * Runs a test screen whose toggle button turns the device torch on or off to match the toggle's
 * checked state. Each tap walks the camera service's ids in order and uses the first camera that
 * reports a flash unit.
 */
package com.fennetro.flashalerts.flashlightalertsoncallandsms;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

public class Flashtest_Check extends AppCompatActivity {

    ToggleButton flash_toggle;
    CameraManager cameraManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashtest_check);

        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#2B2A29"));
        try { getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception e){}
        cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
        flash_toggle = (ToggleButton) findViewById(R.id.flash_toggle);

        flash_toggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Boolean.TRUE.equals treats a missing flash flag as no flash. The loop stops
                    // at the first match, so at most one torch changes per tap.
                    for (String id : cameraManager.getCameraIdList()) {
                        if (Boolean.TRUE.equals(cameraManager.getCameraCharacteristics(id)
                                .get(CameraCharacteristics.FLASH_INFO_AVAILABLE))) {
                            cameraManager.setTorchMode(id, flash_toggle.isChecked());
                            break;
                        }
                    }
                } catch (Exception e){}
            }
        });
    }
}
