package com.tencent.qrom.flashtool;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;
import com.tencent.qrom.flashtool.view.GuideFragment;

import java.io.FileOutputStream;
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
        bindFlashService();
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== first screen (guide)");
        printTexts(screen);
        save(screen, "target/flashtool-guide.png");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.persion_detail_container)
                instanceof GuideFragment);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        System.out.println("== device page");
        printTexts(screen);
        save(screen, "target/flashtool-device.png");
        assertTrue(activity.getFragmentManager().findFragmentById(R.id.persion_detail_container)
                instanceof FlashDeviceFragment2);
        controller.pause().stop().destroy();
    }

    /**
     * Lets a bindService for FlashService reach a started FlashService, as Android would.
     */
    static void bindFlashService() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, FlashService.class),
                Robolectric.setupService(FlashService.class).onBind(null));
    }

    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void save(View view, String path) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
