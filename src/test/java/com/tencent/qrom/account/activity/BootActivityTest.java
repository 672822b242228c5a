/*
 * Drives BootActivity's first-boot sign-in against a fresh AccountTestServer for each test, which
 * points the WUP component at a server on this machine and is stopped afterwards. Each test types
 * into BootLoginFragment's fields or presses one of its buttons, then checks the activity's result
 * code and QQAccountManager's state. Asynchronous steps are waited for with await, which runs the
 * main looper for up to 10 s before it fails.
 */
package com.tencent.qrom.account.activity;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.fragment.BootValidateFragment;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.view.CustomEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The first-boot sign-in: BootActivity with its BootLoginFragment. */
@RunWith(RobolectricTestRunner.class)
public class BootActivityTest {
    /**
     * Created anew before each test so that every test starts from its own servant; stop also
     * clears the server setting again.
     */
    private AccountTestServer server;

    @Before
    public void setUp() throws Exception {
        server = new AccountTestServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signsInThroughTheLoginFragmentAndFinishesOk() throws Exception {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        ((CustomEditView) boot.findViewById(R.id.qrom_boot_login_account_edit)).setText("10001");
        ((CustomEditView) boot.findViewById(R.id.qrom_boot_login_passwd_edit)).setText("right-pass-1");
        boot.findViewById(R.id.qrom_boot_login_act_btn).performClick();
        // The sign-in answer arrives on the main looper, so the activity finishes only while await
        // keeps running it.
        await("finished", boot::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(boot).getResultCode());
        assertTrue(QQAccountManager.get().isLogin());
        // The ROM id must be the one the servant handed out for this account, which shows it came
        // from the WUP round trip.
        assertEquals(server.servant.romIdOf("10001"), QQAccountManager.get().getRomId());
    }

    @Test
    public void pictureCodeScreenSurvivesARecreate() throws Exception {
        ActivityController<BootActivity> controller = Robolectric.buildActivity(BootActivity.class).setup();
        BootActivity boot = controller.get();
        ((CustomEditView) boot.findViewById(R.id.qrom_boot_login_account_edit)).setText("10002");
        ((CustomEditView) boot.findViewById(R.id.qrom_boot_login_passwd_edit)).setText("right-pass-2");
        boot.findViewById(R.id.qrom_boot_login_act_btn).performClick();
        // Account 10002 is answered with a picture code, which swaps BootValidateFragment into the
        // R.id.fragment container in place of the login form.
        await("picture asked", () -> boot.getFragmentManager().findFragmentById(R.id.fragment) instanceof BootValidateFragment);

        // the system rebuilds the shown fragment from its class before onCreate picks the screen
        controller.recreate();
        // A new instance must exist and must not finish on its own, which shows that onCreate
        // copes with the validate fragment already restored.
        assertTrue(controller.get() != boot && !controller.get().isFinishing());
    }

    @Test
    public void skipFinishesWith7002() {
        BootActivity boot = Robolectric.buildActivity(BootActivity.class).setup().get();
        // Skipping needs no server answer, so the asserts below run straight after the click
        // without await.
        boot.findViewById(R.id.boot_navigation_btn).performClick();

        assertTrue(boot.isFinishing());
        // The result code is BootActivity's own skip value rather than RESULT_OK or
        // RESULT_CANCELED, so a caller can tell skipping apart from signing in.
        assertEquals(BootActivity.BOOT_LOGIIN_RESULT_SKIP, shadowOf(boot).getResultCode());
        assertFalse(QQAccountManager.get().isLogin());
    }
}
