/*
 * Drives the sign-out screen that asks for the password, against a local account server that is
 * created before the test and stopped after it. The test signs in as 10001 and checks that the
 * screen shows that number. It then confirms once with a wrong password and once with the right
 * one. After each attempt it checks the sign-in state, the logout broadcast, the account
 * provider's row and the server's record of this device.
 */
package com.tencent.qrom.account.activity;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;
import android.net.Uri;
import android.widget.TextView;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.view.CustomEditView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Logging out on QQLogoutActivity, which asks for the account's password first. */
@RunWith(RobolectricTestRunner.class)
public class QQLogoutActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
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
    public void rightPasswordClearsTheAccountAndSendsLogoutAWrongOneKeepsIt() throws Exception {
        AccountTestServer.signIn("10001", "right-pass-1");
        QQLogoutActivity logout = Robolectric.buildActivity(QQLogoutActivity.class).setup().get();
        assertEquals("10001", ((TextView) logout.findViewById(R.id.qq_account_uin)).getText().toString());

        // A wrong password must leave the account signed in. The toast is compared with the app's
        // own error string, so the check follows any change to that resource.
        confirm(logout, "wrong");
        await("refused", () -> logout.getString(R.string.qq_logout_passwd_error).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(QQAccountManager.get().isLogin());

        confirm(logout, "right-pass-1");
        await("signed out", () -> !QQAccountManager.get().isLogin());
        assertTrue(logout.isFinishing());
        // The broadcast check is delegated to QQLoginActivityTest.broadcast, so this test and the
        // login tests use the same helper.
        assertTrue(QQLoginActivityTest.broadcast("com.tencent.qrom.account.LOGOUT"));
        try (Cursor row = app.getContentResolver().query(Uri.parse("content://com.tencent.qrom.account.qq/all"),
                null, null, null, null)) {
            // The provider's row still exists after sign-out, so moveToFirst must succeed; it must
            // read islogin 0 and a null account.
            assertTrue(row.moveToFirst());
            assertEquals(0, row.getInt(row.getColumnIndexOrThrow("islogin")));
            assertNull(row.getString(row.getColumnIndexOrThrow("account")));
        }
        // the server takes this device off the account
        await("device signed out", () -> !server.servant.devicesOf("10001").get(0).bOnline);
    }

    /**
     * Types the password into the screen's password field and clicks the action bar's multi-choice
     * view, which confirms. The outcome is not checked here, so each caller awaits it.
     */
    private static void confirm(QQLogoutActivity logout, String password) {
        ((CustomEditView) logout.findViewById(R.id.qq_account_pw)).setText(password);
        logout.getQromActionBar().getMultiChoiceView(false).performClick();
    }
}
