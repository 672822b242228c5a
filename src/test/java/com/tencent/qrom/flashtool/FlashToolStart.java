package com.tencent.qrom.flashtool;

import static org.junit.Assert.assertTrue;
import static com.tencent.qrom.StartScreen.printTexts;
import static com.tencent.qrom.StartScreen.save;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import android.view.View;

import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;
import com.tencent.qrom.flashtool.view.GuideFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The flash tool's start: {@code mvn -B test -Dtest=FlashToolStart}. Starts FlashActivity in
 * FlashApplication, prints the texts of the first screen (the guide) and saves it as
 * target/flashtool-guide.png, waits the guide's 3 s, then prints and saves the device page
 * (target/flashtool-device.png). The device page binds FlashService as on a phone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashApplication.class, shadows = BitmapSurfaceView.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FlashToolStart {

    @Test
    public void start() throws Exception {
        // This must come before setup, since the device page binds FlashService as soon as it
        // appears.
        bindFlashService();
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        // The same decor view is printed and saved again after the switch, so it is taken once
        // here.
        View screen = activity.getWindow().getDecorView();
        System.out.println("== first screen (guide)");
        printTexts(screen);
        save(screen, "target/flashtool-guide.png");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.persion_detail_container)
                instanceof GuideFragment);

        // Advancing the main looper by the guide's 3 s replaces the guide with the device page.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("== device page");
        printTexts(screen);
        save(screen, "target/flashtool-device.png");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.persion_detail_container)
                instanceof FlashDeviceFragment2);
        // The activity is destroyed so its page and animation do not run on into later tests in
        // this process.
        controller.pause().stop().destroy();
    }

    /**
     * Lets a bindService for FlashService reach a started FlashService, as Android would; returns
     * that service.
     */
    public static FlashService bindFlashService() {
        Application app = RuntimeEnvironment.getApplication();
        // setupService creates the service and runs its onCreate, as a started service would have
        // done.
        FlashService service = Robolectric.setupService(FlashService.class);
        // From here a bindService for this component gets this service's binder; a bind made
        // before this call would find no service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlashService.class),
                service.onBind(null));
        return service;
    }
}
