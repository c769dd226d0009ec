/*
 * Lets the user set how SMS flash alerts behave: a blink duration, a blink count, and whether
 * alerts run in ring, vibrate and silent modes. onCreate reads the stored values from the default
 * SharedPreferences and places them on two seek bars and three switches. The listeners then write
 * each change straight back through one shared editor and commit it at once. Seek bar positions
 * are offset from the stored numbers, and the same offsets are used when reading and when writing.
 */
package com.fennetro.flashalerts.flashlightalertsoncallandsms;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class SmsAct_Settings extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {

AdView adView;

    TextView blinks,time;
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Boolean ring_switch;
    Boolean vibrate_switch;
    Boolean silent_switch;

    Switch simpleSwitch1,simpleSwitch2,simpleSwitch3;

    ArrayAdapter<String> dataAdapter;
    /**
     * These defaults match the fallbacks used when reading preferences, and onCreate overwrites
     * both.
     */
    int timetoblink=300;
    int noofblinks=3;
    SeekBar seekbar1, seekbar2;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flash_sms_alert);


        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#2B2A29"));
        try { getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception e){}
        // The editor is created once here and reused by every listener, so it has to exist before
        // any seek bar or switch callback can run.
        pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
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


       // Missing keys default to true, so with nothing stored yet, alerts are enabled in ring,
       // vibrate and silent modes.
       ring_switch= pref.getBoolean("rings",true);
       vibrate_switch= pref.getBoolean("vibrates",true);
       silent_switch= pref.getBoolean("silents",true);

       timetoblink=pref.getInt("blinktimes",300);
       noofblinks=pref.getInt("noofblinkss",3);


        // Stored values become bar positions by the inverse of the offsets in onProgressChanged: a
        // 300 ms blink becomes position 200, and 3 blinks become position 2. The listeners are
        // already registered, so a change of position runs onProgressChanged, which fills the
        // labels and saves the value again.
        seekbar1.setProgress(timetoblink-100);
        seekbar2.setProgress(noofblinks-1);

        simpleSwitch1.setChecked(ring_switch);
        simpleSwitch2.setChecked(vibrate_switch);
        simpleSwitch3.setChecked(silent_switch);



        try {

            adView = (AdView)findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder().build();

            adView.loadAd(adRequest);

        } catch (Exception e){}

         // These are click listeners rather than checked-change listeners, so the setChecked calls
         // above write nothing. Only a user tap stores a switch's new state under rings, vibrates
         // or silents.
         simpleSwitch1.setOnClickListener(new View.OnClickListener() {
             public void onClick(View v) {

                 if (simpleSwitch1.isChecked()){
                     editor.putBoolean("rings", true);}
                 else{
        editor.putBoolean("rings",false);}

                 editor.commit();
             }
         });
        simpleSwitch2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (simpleSwitch2.isChecked()){
                    editor.putBoolean("vibrates", true);}
                else{
                    editor.putBoolean("vibrates",false);}

                editor.commit();
            }
        });

        simpleSwitch3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (simpleSwitch3.isChecked()){
                    editor.putBoolean("silents", true);}
                else{
                    editor.putBoolean("silents",false);}

                editor.commit();
            }
        });

    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Both bars share this listener and are told apart by view id. Position 0 gives 100 ms and
        // 1 blink. For example, position 250 on the time bar saves 350 and shows 350ms.
        switch (seekBar.getId()) {
            case R.id.seekBar_timeoblink:
                timetoblink=progress+100;
                time.setText(timetoblink+"ms");
                editor.putInt("blinktimes",timetoblink);
                break;
            case R.id.seekBar_numofblinks:
                noofblinks=progress+1;
                blinks.setText(noofblinks+" Blinks");
                editor.putInt("noofblinkss",noofblinks);
                break;
            default:
                break;
        }
// commit writes synchronously on every tick of a drag, so each intermediate value reaches storage,
// not only the final one.
editor.commit();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

}
