/*
 * Main options screen for flash alerts. It loads a banner and an interstitial ad, asks for phone
 * state and camera permissions, and shows the battery level read once on entry. It also lets the
 * user set a battery percentage threshold and toggle call alerts, keeping both values in the
 * default SharedPreferences. Two buttons open the call and SMS settings screens behind the
 * interstitial: a tap records which button was pressed in two flags and shows the ad if one is
 * loaded. The ad's callback, attached by adlistener, then opens the matching screen when the ad is
 * dismissed or fails to show. A third button opens the flash test screen directly.
 */
package com.fennetro.flashalerts.flashlightalertsoncallandsms;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class flash_options extends AppCompatActivity implements SeekBar.OnSeekBarChangeListener {
    /*
    Create your AD MOB Inter AD Unit ID and Rplace current ID with your AD Unit ID
     */
    private static final String Interst_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";

    ImageButton flashtest;
    SeekBar seekBar1;
    TextView batteryPercent,setbattery;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    Switch call_switch,sms_switch;
    ImageButton sms_alerts;
    ImageButton call_alert;
    /**
     * Together with isSmsAlertClick, this records which button led to the current ad so the
     * dismissal callback knows which screen to open. When both are false, the flash test screen
     * opens.
     */
    boolean isCallAlertClick = false;

    /**
     * Null until a load succeeds. It is set back to null when a load fails and after the shown ad
     * is dismissed.
     */
    InterstitialAd mInterstitialAd;
    AdView adView;
    Boolean sms;
    Boolean call;
    int get_battery;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flashoptions);
        Drawable colorDrawable = new ColorDrawable(Color.parseColor("#2B2A29"));

        try { getSupportActionBar().setBackgroundDrawable(colorDrawable);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); } catch (Exception e){}

try{
    adView = (AdView)findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();

    adView.loadAd(adRequest);
 } catch (Exception e){}
// Loading is asynchronous, so mInterstitialAd stays null until onAdLoaded runs. A tap before then
// opens its screen without an ad.
loadad();
try{
    checkpermissions();} catch (Exception d){}

        try{
        // Reads the battery level once on entry and writes it to the percentage label.
        getBatteryPercentage();} catch (Exception e){}
        batteryPercent = (TextView)findViewById(R.id.tv_percentage);
        setbattery=(TextView) findViewById(R.id.set_battery);
        seekBar1 = (SeekBar) findViewById(R.id.seekBar_battery);
        seekBar1.setOnSeekBarChangeListener(this);
        call_switch = (Switch) findViewById(R.id.simpleSwitch1);
        sms_switch = (Switch) findViewById(R.id.simpleSwitch2);
call_alert=(ImageButton)findViewById(R.id.callalert) ;
sms_alerts=(ImageButton)findViewById(R.id.smsalert);
        flashtest=(ImageButton)findViewById(R.id.flashtest);
       try {
           // Every listener below writes through this one editor and commits right away.
           pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
           editor = pref.edit(); }catch (Exception e){}
        sms= pref.getBoolean("sms",true);
        call= pref.getBoolean("call",true);
        // The threshold defaults to 15 percent. Placing it on the bar runs onProgressChanged when
        // the position changes, which fills the label and stores the value again.
        get_battery=pref.getInt("battery",15);

        seekBar1.setProgress(get_battery);
        call_switch.setChecked(call);

// The SMS switch is shown but cannot be toggled on this screen.
sms_switch.setEnabled(false);

        // A click listener, so setChecked above does not write. Only a user tap stores the new
        // state under the call key.
        call_switch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (call_switch.isChecked()){
                    editor.putBoolean("call",true);
                    editor.commit();}
                else{
                    editor.putBoolean("call",false);
                    editor.commit();

                }
            }
        });

call_alert.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        isCallAlertClick = true;
        isSmsAlertClick = false;

        // A load started here cannot supply an ad for this tap, because it finishes later; it only
        // prepares an ad for a later tap.
        try {
            if (mInterstitialAd == null) {

                loadad();
            }
        }catch (Exception e){}
        // With an ad loaded, the screen opens only from the ad callback after dismissal. Without
        // one, the settings screen opens directly.
        if(mInterstitialAd != null){

            mInterstitialAd.show(flash_options.this);

        }else {


            try
            {
                Intent i = new Intent(flash_options.this, CallActvity_Settings.class);
                startActivity(i); }catch (Exception e){}

        }
        // After showing the ad, a fresh load starts and adlistener attaches the dismissal callback
        // to the ad still held. That is the one just shown, since the new load has not finished
        // yet. When no ad is held, adlistener throws on the null reference and the catch swallows
        // it; the screen has already been opened directly.
        try{
            loadad();
            adlistener();}
        catch (Exception e)
        {}


    }
});
// Works like the call button with the flags swapped, leading to the SMS settings screen.
sms_alerts.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        isCallAlertClick = false;
        isSmsAlertClick = true;
        try {
            if (mInterstitialAd == null) {
                loadad();
            }
        }catch (Exception e){}
        if(mInterstitialAd != null){
            mInterstitialAd.show(flash_options.this);
        }else {
            try
            {
                Intent i = new Intent(flash_options.this, SmsAct_Settings.class);
                startActivity(i); }catch (Exception e){}
        }
        try{
            loadad();
            adlistener();}
        catch (Exception e)
        {}
    }
});
// Opens the flash test screen directly, with no ad. Clearing both flags means a later dismissal
// with neither flag set also lands on this screen.
flashtest.setOnClickListener(new View.OnClickListener() {
    public void onClick(View v) {
        isCallAlertClick = false;
        isSmsAlertClick = false;
        try
        {
            Intent i = new Intent(flash_options.this, Flashtest_Check.class);
            startActivity(i); }catch (Exception e){}

    }
});

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void getBatteryPercentage() {

           try{
                   BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
                       public void onReceive(Context context, Intent intent) {
                           // Unregistering on the first delivery makes this a one-shot read, so
                           // later battery changes do not update the label.
                           context.unregisterReceiver(this);
                           int rawlevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                           int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                           int level = -1;
                           // Scales the raw level to a percentage. For example, rawlevel 90 with
                           // scale 200 gives 45, and rawlevel 45 with scale 100 also gives 45.
                           // Missing or invalid extras leave the level at -1, which is shown as
                           // -1%.
                           if (rawlevel >= 0 && scale > 0) {
                               level = (rawlevel * 100) / scale;
                           }
                           // Stored under battery_slevel, separate from the threshold key battery
                           // that the seek bar writes.
                           editor.putInt("battery_slevel",level);editor.commit();
                           batteryPercent.setText(level + "%");

                       }
                   };
                   IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
                   registerReceiver(batteryReceiver, batteryFilter);

               } catch (Exception e){}



    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

// change the percentage


        setbattery.setText(progress+"%");
        // Progress is stored as the percentage itself, with no offset: position 20 shows 20% and
        // saves 20. Each tick commits synchronously.
        editor.putInt("battery",progress);
        editor.commit();

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }


    public void checkpermissions() {
        // Requests both permissions together, with request code 1, when either one is missing.
        if (!hasPermissions(this, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA}, 1);
        }
    } public static boolean hasPermissions(Context context, String... permissions) {
        // Below Android 6.0, permissions are granted at install, so this returns true. It also
        // returns true when context or the permission list is null, and returns false as soon as
        // one permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
    public void loadad() {

        // Each call starts a new load. Whichever callback arrives last decides mInterstitialAd,
        // and a failure clears it even if an earlier ad was held.
        InterstitialAd.load(this,Interst_AD_UNIT_ID, new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        Log.i("TAG", "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Handle the error
                        Log.d("TAG", loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }
    /**
     * Holds the last Intent started from the dismissal callback.
     */
    Intent intent;
    boolean isSmsAlertClick = false;
    public void adlistener() {
        // The callback is attached to the ad held at this moment. With no ad loaded, the call
        // below throws on null, and callers catch that.
        final InterstitialAd shownAd = mInterstitialAd;
        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdClicked() {
                // Called when a click is recorded for an ad.
                Log.d("TAG", "Ad was clicked.");
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                // Called when ad is dismissed.
                // Set the ad reference to null so you don't show the ad a second time.
                Log.d("TAG", "Ad dismissed fullscreen content.");

                // The flags set by the last button tap choose the screen to open.
                if(isCallAlertClick)  {try
               {  intent = new Intent(flash_options.this, CallActvity_Settings.class);
                    startActivity(intent);}catch (Exception e){}}
                else if (isSmsAlertClick){try
                {intent = new Intent(flash_options.this,SmsAct_Settings.class);
                    startActivity(intent);}catch (Exception e){}}
                else {try
               {intent = new Intent(flash_options.this, Flashtest_Check.class);
                    startActivity(intent);}catch (Exception e){}}
                // The shown ad is cleared after dismissal so it is never shown twice. An ad that the
                // reload brought in meanwhile is kept for the next tap.
                if (mInterstitialAd == shownAd) mInterstitialAd = null;

            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                // Called when ad fails to show. The tapped button's screen opens as after a dismissal.
                Log.e("TAG", "Ad failed to show fullscreen content.");
                onAdDismissedFullScreenContent();
            }

            @Override
            public void onAdImpression() {
                // Called when an impression is recorded for an ad.
                Log.d("TAG", "Ad recorded an impression.");
            }

            @Override
            public void onAdShowedFullScreenContent() {
                // Called when ad is shown.
                Log.d("TAG", "Ad showed fullscreen content.");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
