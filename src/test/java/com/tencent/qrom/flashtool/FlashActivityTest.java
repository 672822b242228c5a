/*
 * Robolectric tests of how FlashApplication picks up the "STATE" value that an earlier run saved
 * in the "flash_device" preferences, and of the device page's battery check. Three
 * FlashApplication subclasses write that state, plus the build brand property or a recoveryFailed
 * flag, before calling super.onCreate, so the app's own start reads them. Each test selects one
 * subclass through @Config. Tests that open FlashActivity first prepare the FlashService binding,
 * then build the activity, then advance the main looper 3 s to get past the guide.
 */
package com.tencent.qrom.flashtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * FlashApplication's start after an earlier run, and the device page's battery gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashApplication.class, shadows = BitmapSurfaceView.class)
public class FlashActivityTest {

    /** The app after a run that stopped while downloading (state 7). */
    public static class AfterDownloadStopped extends FlashApplication {
        @Override
        public void onCreate() {
            // commit() writes the value synchronously, so it is stored before super.onCreate reads
            // the preferences.
            getSharedPreferences("flash_device", 0).edit().putInt("STATE", 7).commit();
            super.onCreate();
        }
    }

    /** The app on the new system, after the install of an earlier run (state 10). */
    public static class AfterInstall extends FlashApplication {
        @Override
        public void onCreate() {
            // With the brand reading "tos" and state 10 stored, the start is expected to move the
            // state on to 11.
            ShadowSystemProperties.override("ro.qrom.build.brand", "tos");
            getSharedPreferences("flash_device", 0).edit().putInt("STATE", 10).commit();
            super.onCreate();
        }
    }

    /** As {@link AfterInstall}, but the recovery after the install failed as well. */
    public static class AfterFailedRecovery extends AfterInstall {
        @Override
        public void onCreate() {
            // Sets the flag first, then AfterInstall.onCreate adds the brand and state 10 before
            // the app's start runs.
            getSharedPreferences("flash_device", 0).edit().putBoolean("recoveryFailed", true).commit();
            super.onCreate();
        }
    }

    /**
     * Left null by the tests that build no activity, which is why tearDown checks it.
     */
    private ActivityController<FlashActivity> controller;

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The static flag is reset so that the next test's page does not start believing it has a
        // task.
        FlashDeviceFragment2.haveTask = false;
    }

    @Test
    @Config(application = AfterDownloadStopped.class)
    public void stateLeftAtSevenOpensTheDevicePageWithItsTask() {
        // The binding is prepared before the activity is built, so the page's bindService reaches
        // a started FlashService.
        FlashToolStart.bindFlashService();
        controller = Robolectric.buildActivity(FlashActivity.class).setup();
        // Three seconds of looper time moves the screen from the guide to the device page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(controller.get().getFragmentManager()
                .findFragmentById(R.id.persion_detail_container) instanceof FlashDeviceFragment2);
        assertEquals(7, FlashState.state);
        // The page keeps state 7 and offers to continue the unfinished task.
        assertEquals(string(R.string.continue_execute_task), dialogTitle());
    }

    @Test
    @Config(application = AfterInstall.class)
    public void installedStateOnTheNewSystemBecomesFlashed() {
        // No activity is built here. The application's onCreate alone turns stored state 10 into
        // 11, sets animaState to 16 and saves 11.
        assertEquals(11, FlashState.state);
        assertEquals(16, FlashState.animaState);
        assertEquals(11, savedState());
    }

    @Test
    @Config(application = AfterFailedRecovery.class)
    public void installedStateWithFailedRecoveryBecomesDone() {
        // Because the recovery failed, state 10 ends as 14 instead of 11.
        assertEquals(14, FlashState.state);
        assertEquals(14, savedState());
    }

    @Test
    public void checkOnLowUnpluggedBatteryAsksToCharge() {
        FlashToolStart.bindFlashService();
        controller = Robolectric.buildActivity(FlashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Sends 30 of 100 with EXTRA_PLUGGED 0, meaning unplugged. Because the broadcast is
        // sticky, a receiver registered later still gets it.
        controller.get().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 30).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        // Lets the receivers run before the button is clicked.
        shadowOf(Looper.getMainLooper()).idle();

        FlashDeviceFragment2.progressButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(string(R.string.battery_low_check_note), dialogTitle());
        // The state stays 0, so the check never started.
        assertEquals(0, FlashState.state);
    }

    private static String dialogTitle() {
        // Assumes a dialog was shown. With none, the cast line fails with a null pointer.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return ((TextView) dialog.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private static int savedState() {
        // Returns -1 when no state has been stored.
        return RuntimeEnvironment.getApplication().getSharedPreferences("flash_device", 0).getInt("STATE", -1);
    }
}
