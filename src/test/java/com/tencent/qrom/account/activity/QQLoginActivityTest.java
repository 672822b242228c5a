/*
 * Tests the sign-in screens from form input all the way to the stored account. Each test gets a
 * fresh AccountTestServer, whose servant gives out the ROM account id. Tests fill in the form
 * through submit, or enter the picture code through typeCode. They then wait with await for the
 * asynchronous answer to reach the main looper, and check QQAccountManager, the account content
 * provider, broadcasts, toasts, dialogs and the intents the screens started. Accounts 10001 and
 * 10002 lead to different flows: a plain password sign-in, or a sign-in that also asks for a
 * picture code.
 */
package com.tencent.qrom.account.activity;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.widget.EditText;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountStorage;
import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;
import com.tencent.qrom.account.view.CustomEditView;
import com.tencent.qrom.widget.ToggleButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in on the login screens (accounts of stubs/signin): the sign-in SDK stand-in, then the
 * account servant of a local WUP server for the ROM account id.
 */
@RunWith(RobolectricTestRunner.class)
public class QQLoginActivityTest {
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
    public void rightPasswordSignsInWithTheRomIdOfTheServer() throws Exception {
        QQLoginActivity activity = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
        submit(activity, "10001", "right-pass-1");
        await("signed in", () -> QQAccountManager.get().isLogin());

        // A positive id, equal to the manager's, shows that the servant handed it out and that the
        // app stored it.
        long romId = server.servant.romIdOf("10001");
        assertTrue(romId > 0);
        assertEquals(romId, QQAccountManager.get().getRomId());
        // The provider's "all" URI must return the signed-in account as its first row, with the
        // uin, the nickname and the same ROM id.
        try (Cursor row = app.getContentResolver().query(Uri.parse("content://com.tencent.qrom.account.qq/all"),
                null, null, null, null)) {
            assertTrue(row.moveToFirst());
            assertEquals(1, row.getInt(row.getColumnIndexOrThrow("islogin")));
            assertEquals("10001", row.getString(row.getColumnIndexOrThrow("uin")));
            assertEquals("Tester", row.getString(row.getColumnIndexOrThrow("nickname")));
            assertEquals(romId, row.getLong(row.getColumnIndexOrThrow("romid")));
        }
        // The LOGIN broadcast and the return to MainActivity both come after the sign-in succeeds.
        assertTrue(broadcast("com.tencent.qrom.account.LOGIN"));
        assertEquals(MainActivity.class.getName(), MainActivityTest.startedBy(activity).getComponent().getClassName());
    }

    @Test
    public void signInWithoutNicknameOrFaceIsReadBackAfterARestart() throws Exception {
        // The storage named "restart_check" is written through edit, setters and commit, with no
        // nickname or face set.
        QQAccountStorage storage = new QQAccountStorage(app, "restart_check");
        storage.edit();
        storage.setSimpleAccountInfo(new QQSimpleAccountInfo().setAccount("10001").setUin("10001"));
        storage.setLogin(true);
        storage.commit();

        // A new storage object over the same name stands in for a restart, and await polls it
        // until it reads the account as signed in.
        await("read back signed in", () -> new QQAccountStorage(app, "restart_check").isLogin());
        assertEquals("10001", new QQAccountStorage(app, "restart_check").getSimpleAccountInfo().getUin());
    }

    @Test
    public void wrongPasswordShowsItsErrorAndStaysSignedOut() throws Exception {
        QQLoginActivity activity = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
        // "wrong" is not the account's password, so the sign-in fails.
        submit(activity, "10001", "wrong");
        // the sign-in's progress dialog, then the error in its place
        await("error shown", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));

        // ProgressDialog extends AlertDialog, so the wait above skips the progress dialog until a
        // different dialog has replaced it.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.password_error), shadowOf(dialog).getMessage().toString());
        assertFalse(QQAccountManager.get().isLogin());
        // After a failure the status must be back at INIT and not left in a signing-in state.
        assertEquals(QQAccountManager.AccountStatus.INIT, QQAccountManager.get().getAccountStatus());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() throws Exception {
        QQLoginActivity activity = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
        // An empty password is refused at once, so the asserts below run without await.
        ToggleButton login = submit(activity, "10001", "");

        // The login button ends up disabled, and the status stays at INIT, so no sign-in was
        // started.
        assertFalse(login.isEnabled());
        assertEquals(activity.getString(R.string.input_msg_empty_tips), ShadowToast.getTextOfLatestToast());
        assertEquals(QQAccountManager.AccountStatus.INIT, QQAccountManager.get().getAccountStatus());
    }

    @Test
    public void pictureCodeAccountSignsInThroughTheValidateScreen() throws Exception {
        QQLoginActivity activity = Robolectric.buildActivity(QQLoginActivity.class).setup().get();
        submit(activity, "10002", "right-pass-2");
        // peekNextStartedActivityForResult leaves the intent queued, so the wait can poll it; the
        // next line then takes it off the queue.
        await("picture asked", () -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent validate = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(QQLoginValidateActivity.class.getName(), validate.getComponent().getClassName());

        // The validate screen is built from the very intent the login screen started, so it gets
        // whatever extras that screen passed.
        QQLoginValidateActivity check = Robolectric.buildActivity(QQLoginValidateActivity.class, validate).setup().get();
        typeCode(check, "XXXX");
        // A rejected code shows the qrom_valid_err toast and keeps the screen open for another
        // try.
        await("wrong code told", () -> check.getString(R.string.qrom_valid_err).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(check.isFinishing());
        // This code is accepted and finishes the sign-in for account 10002.
        typeCode(check, "K7Q2");
        await("signed in", () -> QQAccountManager.get().isLogin());

        assertTrue(check.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(check).getResultCode());
        assertEquals("10002", QQAccountManager.get().getLastLoginUin());
    }

    @Test
    public void agentSignsInAndReturnsOkWithTheSessionId() throws Exception {
        // The session id 7 must come back in the result intent. The default of -1 below makes a
        // missing extra fail the check.
        Intent intent = new Intent(app, QQLoginAgentActivity.class).putExtra("activity_session_id", 7);
        QQLoginAgentActivity agent = Robolectric.buildActivity(QQLoginAgentActivity.class, intent).setup().get();
        // The agent screen takes an e-mail style account here, not a number.
        submit(agent, "tester@example.com", "right-pass-1");
        await("agent finished", agent::isFinishing);

        assertTrue(QQAccountManager.get().isLogin());
        assertEquals(Activity.RESULT_OK, shadowOf(agent).getResultCode());
        assertEquals(7, shadowOf(agent).getResultIntent().getIntExtra("activity_session_id", -1));
    }

    /**
     * Fills in the validate screen's code field and presses its next button, as a user would.
     */
    private static void typeCode(QQLoginValidateActivity check, String code) {
        ((EditText) check.findViewById(R.id.qq_valid_edit)).setText(code);
        check.findViewById(R.id.qq_valid_next_btn).performClick();
    }

    // types the account and password into the form and presses the action bar's login button
    private static ToggleButton submit(QQLoginBaseActivity activity, String account, String password) {
        ((CustomEditView) activity.findViewById(R.id.qrom_login_account_info_edit)).setText(account);
        ((CustomEditView) activity.findViewById(R.id.qrom_login_passwd_info_edit)).setText(password);
        // The action bar's multi-choice view for false is the login ToggleButton; it is returned
        // so that a test can check whether it is enabled.
        ToggleButton login = (ToggleButton) activity.getQromActionBar().getMultiChoiceView(false);
        login.performClick();
        return login;
    }

    /**
     * Scans every broadcast the application sent during the test and returns true as soon as one
     * has the given action.
     */
    static boolean broadcast(String action) {
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(sent.getAction())) {
                return true;
            }
        }
        return false;
    }
}
