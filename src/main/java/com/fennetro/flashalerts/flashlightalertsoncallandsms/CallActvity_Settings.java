/*
 * Runs the flash-on-call settings screen: a blink duration, a blink count and three switches for
 * ring, vibrate and silent modes. All of them live in the default shared preferences under the
 * keys blinktime, noofblinks, ring, vibrate and silent. onCreate reads the stored values, with
 * defaults of 300 ms, 3 blinks and every switch on, and pushes them into the widgets. Later
 * changes are written back and committed at once: seek bars through onProgressChanged, switches
 * through their click listeners.
 */
package com.fennetro.flashalerts.flashlightalertsoncallandsms;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Serves as the change listener of both seek bars, which onProgressChanged tells apart by view id.
 */
public class CallActvity_Settings extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

    AdView adView;

    TextView blinks,time;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Boolean ring_switch;
    Boolean vibrate_switch;
    Boolean silent_switch;

    Switch simpleSwitch1,simpleSwitch2,simpleSwitch3;

    /**
     * Blink duration in milliseconds; the seek bar's progress is this value minus 100, so progress
     * 200 means 300 ms.
     */
    int timetoblink=300;
    /**
     * Blink count; the seek bar's progress is this value minus 1, so progress 2 means 3 blinks.
     */
    int noofblinks=3;
    SeekBar seekbar1, seekbar2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_call_alert);

        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#2B2A29"));
        // Any exception here, such as a missing action bar, is swallowed so the screen still
        // opens.
        try { getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception e){}
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // One editor is shared by every listener, and each change is committed synchronously.
        editor = pref.edit();
        seekbar1 = (SeekBar) findViewById(R.id.seekBar_timeoblink);
        seekbar1.setOnSeekBarChangeListener(this);
        seekbar2 = (SeekBar) findViewById(R.id.seekBar_numofblinks);
        seekbar2.setOnSeekBarChangeListener(this);
        simpleSwitch1 = (Switch) findViewById(R.id.ringmode);
        simpleSwitch2 = (Switch) findViewById(R.id.vibratemode);
        simpleSwitch3 = (Switch) findViewById(R.id.silentemode);
        blinks=(TextView)findViewById(R.id.num_blinks);
        time=(TextView)findViewById(R.id.time);

        ring_switch= pref.getBoolean("ring",true);
        vibrate_switch= pref.getBoolean("vibrate",true);
        silent_switch= pref.getBoolean("silent",true);

        timetoblink=pref.getInt("blinktime",300);
        noofblinks=pref.getInt("noofblinks",3);

        // When the new progress differs from the current one, this fires onProgressChanged, which
        // fills the labels and writes the same values back. For example, stored 300 gives progress
        // 200, which maps back to 300 ms.
        seekbar1.setProgress(timetoblink-100);
        seekbar2.setProgress(noofblinks-1);

        // setChecked does not run the click listeners added below, so restoring the switches
        // writes nothing.
        simpleSwitch1.setChecked(ring_switch);
        simpleSwitch2.setChecked(vibrate_switch);
        simpleSwitch3.setChecked(silent_switch);

        // A missing ad view or a failed load is ignored so the settings stay usable.
        try {
            adView = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);
        } catch (Exception e){}

        // These are click listeners, not checked-change listeners, so only taps are saved; each
        // one stores the switch's state after the tap.
        simpleSwitch1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putBoolean("ring", simpleSwitch1.isChecked());
                editor.commit();
            }
        });
        simpleSwitch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putBoolean("vibrate", simpleSwitch2.isChecked());
                editor.commit();
            }
        });
        simpleSwitch3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                editor.putBoolean("silent", simpleSwitch3.isChecked());
                editor.commit();
            }
        });
    }

    /**
     * Runs for user drags and for setProgress calls alike, so restored values are saved again. For
     * example, progress 500 on the time bar gives 600 ms, and progress 4 on the count bar gives 5
     * Blinks.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekBar_timeoblink:
                timetoblink=progress+100;
                time.setText(timetoblink+"ms");
                editor.putInt("blinktime",timetoblink);
                break;
            case R.id.seekBar_numofblinks:
                noofblinks=progress+1;
                blinks.setText(noofblinks+" Blinks");
                editor.putInt("noofblinks",noofblinks);
                break;
            // Other seek bars change nothing, but the commit below still runs.
            default:
                break;
        }
        editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
