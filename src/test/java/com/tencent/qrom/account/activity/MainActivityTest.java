/*
 * Checks MainActivity and its related screens while no account is signed in. It looks at where the
 * home page's entry, its menu items and the account-only screens send the user, by reading the
 * intents they start. startedBy takes these intents off the shadow's queue one at a time, so each
 * check reads the intent of the action just before it.
 */
package com.tencent.qrom.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.register.QromRegPhone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The account app signed out: MainActivity's home page, and the screens that need an account. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void signedOutShowsHomeWithSignInEntryAndRegisterInItsMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View signIn = activity.findViewById(R.id.qq_login_button);
        assertTrue(signIn.isShown());

        // getNextStartedActivity removes the intent it returns, so the menu check below sees only
        // the register screen's intent.
        signIn.performClick();
        assertEquals(QQLoginActivity.class.getName(), startedBy(activity).getComponent().getClassName());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.user_register_menu));
        assertEquals(QromRegPhone.class.getName(), startedBy(activity).getComponent().getClassName());
    }

    @Test
    public void findPasswordOpensItsPageInWebActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(shadowOf(activity).clickMenuItem(R.id.findpassword_menu));
        // The same intent is used to build the WebActivity below, so the page it loads comes from
        // this intent's "url" extra.
        Intent page = startedBy(activity);
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());

        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        // The WebView must have loaded exactly the URL that MainActivity put in the intent.
        assertEquals(page.getStringExtra("url"), shadowOf((WebView) web.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.qrom_login_find_passwd), web.getActionBar().getTitle().toString());
    }

    /** The AuthorizationActivity rule: without an account these screens hand over to MainActivity. */
    @Test
    public void accountScreensStartedSignedOutGoToMainActivity() {
        for (Class<? extends Activity> screen : java.util.Arrays.asList(AppConnectActivity.class,
                DeviceAdminActivity.class)) {
            Intent next = startedBy(Robolectric.buildActivity(screen).setup().get());
            // The screen's simple name is the failure message, so a failing run names the screen
            // that did not hand over.
            assertEquals(screen.getSimpleName(), MainActivity.class.getName(), next.getComponent().getClassName());
            // assertEquals on the whole flag set means the hand-over intent must carry exactly
            // these two flags, and no others.
            assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
        }
    }

    /**
     * Pops the oldest activity intent the given activity started that is still queued; it returns
     * null when none is left.
     */
    static Intent startedBy(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
