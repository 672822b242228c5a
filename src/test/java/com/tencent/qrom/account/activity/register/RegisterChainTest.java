/*
 * Walks the phone-number registration screens in order against a local account server. Each screen
 * is built from the intent that the previous screen started for a result. The helpers smsScreen
 * and next keep the phone screen and the last started request in fields, so that back() can replay
 * a step's result to the screen before it. The tests cover the full chain ending signed in, a
 * wrong SMS code, a number already registered, passwords that break the rules, and stepping back.
 */
package com.tencent.qrom.account.activity.register;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.MainActivity;
import com.tencent.qrom.account.qq.QQAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.SignInService;

/** The register chain QromRegPhone → QromRegSms → QromRegPasswd → QromRegNick → QromRegUin on the sign-in stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterChainTest {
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
    public void phoneNumberBecomesANewSignedInAccount() throws Exception {
        // Each test uses its own phone number. That way textsTo(phone).get(0) is the code sent in
        // this test, and find(phone) returns this test's account.
        String phone = "13900000091";
        QromRegSms sms = smsScreen(phone);
        // The code is the first text the server sent to the number with every non-digit removed.
        // For example, a message "Code 482913." becomes "482913".
        type(sms, R.id.qrom_verify_number_edit, SignInService.get().textsTo(phone).get(0).replaceAll("\\D", ""));
        QromRegPasswd passwd = next(sms, R.id.qrom_verify_btn_next_step, QromRegPasswd.class);
        type(passwd, R.id.qrom_reg_input_password, "new-pass-9");
        QromRegNick nick = next(passwd, R.id.qrom_btn_next_step, QromRegNick.class);
        type(nick, R.id.qrom_reg_edt_nickname, "Newcomer");
        QromRegUin uin = next(nick, R.id.qrom_reg_next, QromRegUin.class);

        SignInService.Account account = SignInService.get().find(phone);
        assertEquals("Newcomer", account.nick);
        assertEquals("new-pass-9", account.password);
        // Only a lower bound is checked, because the exact number is chosen by the server. The
        // congratulation screen must then show that same number.
        assertTrue(account.uin >= 20001L);
        assertEquals(String.valueOf(account.uin), text(uin, R.id.qrom_congratulation_uin));
        uin.findViewById(R.id.qrom_reg_uin_btn_login).performClick();
        await("signed in", () -> QQAccountManager.get().isLogin());
        assertEquals(String.valueOf(account.uin), QQAccountManager.get().getLastLoginUin());
        assertEquals("Newcomer", QQAccountManager.get().getLastLoginNickName());
        assertEquals(MainActivity.class.getName(), shadowOf(uin).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongSmsCodeKeepsTheScreenWithItsError() throws Exception {
        QromRegSms sms = smsScreen("13900000092");
        type(sms, R.id.qrom_verify_number_edit, "999999");
        sms.findViewById(R.id.qrom_verify_btn_next_step).performClick();
        // Here the main looper is idled once instead of awaited. The refusal toast must therefore
        // be in place once the queued main-thread work has run.
        idle();

        assertEquals(sms.getString(R.string.valideate_code_error), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sms).getNextStartedActivityForResult());
        assertFalse(sms.isFinishing());
    }

    @Test
    public void registeredNumberIsRefusedWithTheServerMessage() throws Exception {
        QromRegPhone phone = Robolectric.buildActivity(QromRegPhone.class).setup().get();
        type(phone, R.id.qrom_reg_edt_phone, "13800000001");
        ((CheckBox) phone.findViewById(R.id.qrom_register_phone_readProtocol)).setChecked(true);
        phone.findViewById(R.id.qrom_reg_phone_next).performClick();
        await("refused", () -> ShadowToast.getTextOfLatestToast() != null);

        // The toast carries the server's message text as it is, not an app string resource.
        assertEquals("该手机号码已注册。", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(phone).getNextStartedActivityForResult());
        // A refused number must not have been sent any code text.
        assertTrue(SignInService.get().textsTo("13800000001").isEmpty());
    }

    @Test
    public void passwordAgainstTheRulesIsRefused() {
        // The password screen is built directly with the extras the SMS step would pass (TYPE, MSG
        // and account). The rule checks answer at once with a toast, so this test has no await.
        QromRegPasswd passwd = Robolectric.buildActivity(QromRegPasswd.class,
                new Intent().putExtra("TYPE", 1).putExtra("MSG", "246810").putExtra("account", "13900000093")).setup().get();
        type(passwd, R.id.qrom_reg_input_password, "12345678");
        passwd.findViewById(R.id.qrom_btn_next_step).performClick();
        assertEquals(passwd.getString(R.string.register_password_error_pure_number), ShadowToast.getTextOfLatestToast());

        // Characters outside the allowed set are refused and the field is cleared. For the
        // all-digit password above, only the toast is checked.
        type(passwd, R.id.qrom_reg_input_password, "密码abc123");
        passwd.findViewById(R.id.qrom_btn_next_step).performClick();
        assertEquals(passwd.getString(R.string.register_password_error_unlawful_charactor), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(passwd, R.id.qrom_reg_input_password));
        assertNull(shadowOf(passwd).getNextStartedActivityForResult());
    }

    @Test
    public void backReturnsToThePreviousStep() throws Exception {
        String phone = "13900000094";
        QromRegSms sms = smsScreen(phone);
        // The request that opened the SMS screen is kept now. next() overwrites started when it
        // opens the password screen, and the second back step needs this original request.
        Intent toSms = started.intent;
        type(sms, R.id.qrom_verify_number_edit, SignInService.get().textsTo(phone).get(0).replaceAll("\\D", ""));
        QromRegPasswd passwd = next(sms, R.id.qrom_verify_btn_next_step, QromRegPasswd.class);

        // Backing out of the password screen hands its result to the SMS screen, which must stay
        // open. Backing out of the SMS screen then does the same for the phone screen.
        back(passwd, sms, started.intent);
        assertFalse(sms.isFinishing());
        back(sms, phoneScreen, toSms);
        assertFalse(phoneScreen.isFinishing());
    }

    /**
     * Set by smsScreen, so that backReturnsToThePreviousStep can hand the SMS screen's result back
     * to it.
     */
    private QromRegPhone phoneScreen;
    /**
     * The last request-for-result found by next(), and the request the chain is currently at.
     */
    private ShadowActivity.IntentForResult started;

    // the phone step, done with the number: the SMS screen it opened
    private QromRegSms smsScreen(String phone) throws Exception {
        phoneScreen = Robolectric.buildActivity(QromRegPhone.class).setup().get();
        type(phoneScreen, R.id.qrom_reg_edt_phone, phone);
        ((CheckBox) phoneScreen.findViewById(R.id.qrom_register_phone_readProtocol)).setChecked(true);
        return next(phoneScreen, R.id.qrom_reg_phone_next, QromRegSms.class);
    }

    // clicks the button and waits for the activity the screen then starts for its result
    private <T extends Activity> T next(Activity from, int button, Class<T> type) throws Exception {
        from.findViewById(button).performClick();
        // started is cleared only after the click, so a request left over from an earlier step
        // never satisfies this wait. The lambda assigns started the first time the shadow reports
        // a request, and the || stops it from consuming further requests on later polls.
        started = null;
        await("started from " + from, () -> started != null || (started = shadowOf(from).getNextStartedActivityForResult()) != null);
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        // The next screen is built from the exact intent the previous screen sent, so its extras
        // reach it just as they would in the app.
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    // presses back on the step and hands its result to the step before, as the system would
    private static void back(Activity step, Activity previous, Intent request) {
        step.onBackPressed();
        assertTrue(step.isFinishing());
        shadowOf(previous).receiveResult(request, shadowOf(step).getResultCode(), shadowOf(step).getResultIntent());
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks that are due on the main looper, so results posted there by a click are
     * delivered.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
