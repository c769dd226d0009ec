/*
 * Robolectric tests that drive the app from its launcher screen, flash_options, into the call
 * settings, SMS settings and flash test screens. Helpers start an activity from an intent, tap a
 * button to capture the activity it starts, and read a TextView's text. The tests check the action
 * bar colour, the battery readout, stored switches and sliders, permission requests, the
 * interstitial ad gate and torch control. Stored results are read back from the same default
 * shared preferences the screens write.
 */
package com.fennetro.flashalerts.flashlightalertsoncallandsms;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.widget.ActionBarContainer;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowCameraCharacteristics;

@RunWith(RobolectricTestRunner.class)
public class FlashAlertsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(app);

    /**
     * Resolves the class named in the intent and takes it through setup to the resumed state, so
     * each call creates a fresh instance that re-reads stored state.
     */
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The package's launch intent is expected to resolve to flash_options; the cast fails if
     * another screen is the launcher.
     */
    private flash_options launch() throws Exception {
        return (flash_options) start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    /**
     * Clears queued started activities first so the result reflects only this tap. Returns null
     * when the tap starts nothing, as when an ad is shown instead.
     */
    private Intent click(flash_options options, int button) {
        shadowOf(options).clearNextStartedActivities();
        options.findViewById(button).performClick();
        return shadowOf(options).getNextStartedActivity();
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void startOpensFlashOptionsWithColouredActionBar() throws Exception {
        flash_options options = launch();
        assertTrue(options.getSupportActionBar().isShowing());
        // The action bar background is read from the private mBackground field of its container
        // through reflection.
        Field background = ActionBarContainer.class.getDeclaredField("mBackground");
        background.setAccessible(true);
        Object drawable = background.get(options.findViewById(androidx.appcompat.R.id.action_bar_container));
        assertEquals(Color.parseColor("#2B2A29"), ((ColorDrawable) drawable).getColor());
    }

    @Test
    public void batteryLevelIsShownAndStored() throws Exception {
        flash_options options = launch();
        // The expected percentage is level over scale times 100: 45 of 50 gives 90, shown as 90%
        // and stored as battery_slevel.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50));
        // The broadcast reaches the receiver only when the main looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("90%", text(options, R.id.tv_percentage));
        assertEquals(90, pref.getInt("battery_slevel", 0));

        options = launch();
        // A zero scale is expected to show -1% instead of a computed value.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("-1%", text(options, R.id.tv_percentage));
    }

    @Test
    public void batteryThresholdIsStoredAndRestored() throws Exception {
        flash_options options = launch();
        // With nothing stored, the battery threshold is expected to start at 15.
        assertEquals(15, ((SeekBar) options.findViewById(R.id.seekBar_battery)).getProgress());
        ((SeekBar) options.findViewById(R.id.seekBar_battery)).setProgress(40);
        assertEquals("40%", text(options, R.id.set_battery));
        assertEquals(40, pref.getInt("battery", 0));
        assertEquals("40%", text(launch(), R.id.set_battery));
    }

    @Test
    public void callSwitchIsStoredAndRestoredAndSmsSwitchDisabled() throws Exception {
        flash_options options = launch();
        Switch call = options.findViewById(R.id.simpleSwitch1);
        // The call switch defaults to on. Tapping it stores false under call, and a fresh launch
        // shows it off, while the SMS switch stays disabled.
        assertTrue(call.isChecked());
        assertFalse(options.findViewById(R.id.simpleSwitch2).isEnabled());
        call.performClick();
        assertFalse(pref.getBoolean("call", true));
        assertFalse(((Switch) launch().findViewById(R.id.simpleSwitch1)).isChecked());
    }

    @Test
    public void permissionsAreAskedTogetherWhenEitherIsMissing() throws Exception {
        // With neither permission granted, a single request with code 1 asks for phone state and
        // camera together.
        PermissionsRequest request = shadowOf(launch()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {"android.permission.READ_PHONE_STATE", "android.permission.CAMERA"},
                request.requestedPermissions);
        // Granting only one of the two still triggers a request; only when both are granted does a
        // launch ask for nothing.
        shadowOf(app).grantPermissions("android.permission.CAMERA");
        assertNotNull(shadowOf(launch()).getLastRequestedPermission());
        shadowOf(app).grantPermissions("android.permission.READ_PHONE_STATE");
        assertNull(shadowOf(launch()).getLastRequestedPermission());
    }

    @Test
    public void buttonsOpenTheirScreensWithNoAdHeld() throws Exception {
        flash_options options = launch();
        // No ad is held here, so each tap starts its screen directly.
        assertEquals(CallActvity_Settings.class.getName(), click(options, R.id.callalert).getComponent().getClassName());
        assertEquals(SmsAct_Settings.class.getName(), click(options, R.id.smsalert).getComponent().getClassName());
        assertEquals(Flashtest_Check.class.getName(), click(options, R.id.flashtest).getComponent().getClassName());
    }

    /**
     * An interstitial that only records being shown and keeps its content callback, so a test can
     * dismiss it by hand without displaying anything.
     */
    static class HeldAd extends InterstitialAd {
        boolean shown;
        FullScreenContentCallback callback;

        public void show(Activity activity) {
            shown = true;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }
    }

    @Test
    public void aDismissedAdOpensTheTappedButtonsScreen() throws Exception {
        flash_options options = launch();
        int[] buttons = {R.id.smsalert, R.id.callalert};
        Class<?>[] screens = {SmsAct_Settings.class, CallActvity_Settings.class};
        for (int i = 0; i < buttons.length; i++) {
            HeldAd ad = new HeldAd();
            // The ad is planted in the screen's field, so the tap shows it and starts nothing
            // until it is dismissed.
            options.mInterstitialAd = ad;
            assertNull(click(options, buttons[i]));
            assertTrue(ad.shown);
            shadowOf(Looper.getMainLooper()).idle();
            // Firing the captured dismissal callback is what should open the tapped button's
            // screen.
            ad.callback.onAdDismissedFullScreenContent();
            assertEquals(screens[i].getName(), shadowOf(options).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /**
     * own is the key suffix of the tapped screen and other that of the other screen: the call
     * screen uses plain keys, and the SMS screen uses keys ending in s. Starting the same intent
     * twice checks that the values survive a fresh instance.
     */
    private void checkSettings(int button, String own, String other) throws Exception {
        Intent intent = click(launch(), button);
        Activity screen = start(intent);
        assertEquals("300ms", text(screen, R.id.time));
        assertEquals("3 Blinks", text(screen, R.id.num_blinks));
        ((SeekBar) screen.findViewById(R.id.seekBar_timeoblink)).setProgress(500);
        ((SeekBar) screen.findViewById(R.id.seekBar_numofblinks)).setProgress(4);
        screen.findViewById(R.id.vibratemode).performClick();
        // Progress 500 plus 100 gives 600 ms, and progress 4 plus 1 gives 5 blinks. Tapping
        // vibrate turns it from its default on to off.
        assertEquals(600, pref.getInt("blinktime" + own, 0));
        assertEquals(5, pref.getInt("noofblinks" + own, 0));
        assertFalse(pref.getBoolean("vibrate" + own, true));
        // Nothing may be written under the other screen's keys, so the two screens keep separate
        // settings.
        assertFalse(pref.contains("blinktime" + other) || pref.contains("noofblinks" + other) || pref.contains("vibrate" + other));

        screen = start(intent);
        assertEquals("600ms", text(screen, R.id.time));
        assertEquals("5 Blinks", text(screen, R.id.num_blinks));
        assertFalse(((Switch) screen.findViewById(R.id.vibratemode)).isChecked());
        // Ring was never tapped, so it keeps its default on.
        assertTrue(((Switch) screen.findViewById(R.id.ringmode)).isChecked());
    }

    @Test
    public void smsSettingsAreStoredAndRestored() throws Exception {
        checkSettings(R.id.smsalert, "s", "");
    }

    @Test
    public void callSettingsAreStoredAndRestoredUnderTheirOwnKeys() throws Exception {
        // Call settings use the plain keys and must leave the keys ending in s untouched.
        checkSettings(R.id.callalert, "", "s");
    }

    @Test
    public void flashTestTogglesTheTorchOfTheFirstCameraWithAFlash() throws Exception {
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera 0 reports no flash and camera 1 does, so the screen must skip the first id and
        // switch the torch of the second.
        CameraCharacteristics noFlash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(noFlash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false);
        CameraCharacteristics flash = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(flash).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameras).addCamera("0", noFlash);
        shadowOf(cameras).addCamera("1", flash);
        Activity check = start(click(launch(), R.id.flashtest));
        // Each tap flips the toggle, so the first tap turns the torch on and the second turns it
        // off.
        check.findViewById(R.id.flash_toggle).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("1"));
        check.findViewById(R.id.flash_toggle).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("1"));
    }
}
