package com.tencent.qrom.account;

import static org.junit.Assert.assertTrue;
import static com.tencent.qrom.StartScreen.printTexts;
import static com.tencent.qrom.StartScreen.save;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.tencent.qrom.account.activity.MainActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import qrom.component.push.TCMManager;

/**
 * The account app's start: {@code mvn -B test -Dtest=AccountAppStart}. The manifest's application,
 * TApplication, is created as Android creates it, then the launcher activity MainActivity; the
 * texts of its first screen (signed out: HomeFragment) are printed and the screen is saved as
 * target/account-home.png. The push component, which TApplication starts 300 ms later, is waited for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountAppStart {

    @Test
    public void start() throws Exception {
        // The run only counts as the real start if the manifest's application class was created.
        assertTrue(RuntimeEnvironment.getApplication() instanceof TApplication);
        // setup() creates, starts and resumes the activity and makes its window visible, so
        // isShown works.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View screen = activity.getWindow().getDecorView();
        System.out.println("== first screen (signed out)");
        printTexts(screen);
        // The target directory must exist; a Maven build makes it before tests run.
        save(screen, "target/account-home.png");
        // HomeFragment's page, with its sign-in entry
        assertTrue(activity.findViewById(R.id.qq_login_button).isShown());

        // TApplication starts the push component 300 ms after it was created
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The start may finish off the main looper, so it is polled for up to 10 s.
        AccountTestServer.await("push started", () -> TCMManager.getInitedInstance() != null);
        // Winds the activity down so its teardown runs as well.
        controller.pause().stop().destroy();
    }
}
