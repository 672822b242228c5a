/*
 * Signs in through QQLoginComponent with the wtlogin data layer registered on the Dispatcher,
 * writing each listener callback into events as a line of text. Each test waits for a state with
 * awaitState and then reads the lines written just before that state. The tests cover a right
 * password, a wrong password, and an account that must pass a picture code, first with a wrong
 * code and then with the right one.
 */
package com.tencent.qrom.account.qq.component.login;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Password sign-in through the component, the Dispatcher and WtloginDataLayer (accounts: stubs/signin). */
@RunWith(RobolectricTestRunner.class)
public class QQLoginComponentTest {
    private static final long APP_ID = 1600000196L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<String>();
    private QQLoginComponent component;

    @Before
    public void setUp() {
        Dispatcher.get().registerDataLayer(WtloginDataLayer.get(context));
        component = new QQLoginComponent(context, APP_ID);
        // Each callback writes one line: "state X", "picture <has image> <prompt>", "failed <code>
        // <msg>", "refresh failed <code>" or "picture changed".
        component.registerQQLoginListener(new IQQLoginComponentListener() {
            public void onStateChanged(QQLoginComponent c, QQLoginComponent.State last) {
                events.add("state " + c.getState());
            }

            public void requireValidateCode(QQLoginComponent c, ValidateInfo info) {
                events.add("picture " + (info.getImageBytes() != null) + " " + info.getPromotValue());
            }

            public void onWtLoginFailed(QQLoginComponent c, String account, int code, String msg) {
                events.add("failed " + code + " " + msg);
            }

            public void onWtRefreshValidateCodeFailed(QQLoginComponent c, int code, String msg) {
                events.add("refresh failed " + code);
            }

            public void onValidateCodeChanged(QQLoginComponent c, ValidateInfo info) {
                events.add("picture changed");
            }
        });
    }

    @Test
    public void rightPasswordSignsInWithTickets() throws Exception {
        component.loginByPassword("tester@example.com", "right-pass-1");
        awaitState(QQLoginComponent.State.SUCCESS);

        // A sign-in by an email-style name still yields uin 10001. Its local ticket must be found
        // under both the name and the uin.
        assertEquals("10001", component.getAccountInfo().getUin());
        assertEquals("Tester", component.getAccountInfo().getNickName());
        assertNotNull(component.getLoginHelper().GetLocalTicket("tester@example.com", APP_ID, 64));
        assertNotNull(component.getLoginHelper().GetLocalTicket("10001", APP_ID, 64));
    }

    @Test
    public void wrongPasswordFailsWithItsError() throws Exception {
        component.loginByPassword("10001", "wrong");
        awaitState(QQLoginComponent.State.INIT);

        // The last line is the INIT state change that awaitState waited for, so the line before it
        // must be the failure with code 1.
        assertTrue(events.toString(), events.get(events.size() - 2).startsWith("failed 1 "));
        assertNull(component.getLoginHelper().GetLocalTicket("10001", APP_ID, 64));
    }

    @Test
    public void pictureCodeAccountSignsInAfterTheRightCode() throws Exception {
        component.loginByPassword("10002", "right-pass-2");
        awaitState(QQLoginComponent.State.VALIDATING);
        // The picture request comes just before the VALIDATING state line. It must carry an image
        // and a prompt other than the text "null".
        assertTrue(events.toString(), events.get(events.size() - 2).startsWith("picture true "));
        assertTrue(events.toString(), !events.get(events.size() - 2).endsWith("null"));

        component.checkPictureAndGetSt("XXXX");
        // A wrong code keeps the component in VALIDATING and reports a new picture.
        awaitState(QQLoginComponent.State.VALIDATING);
        assertTrue(events.toString(), events.contains("picture changed"));

        component.checkPictureAndGetSt("k7q2");
        awaitState(QQLoginComponent.State.SUCCESS);
        assertEquals("10002", component.getAccountInfo().getUin());
    }

    // waits on the main thread, where the component's callbacks arrive, until it reaches the state
    private void awaitState(QQLoginComponent.State state) throws InterruptedException {
        // The marker limits the search to events after this call. For example, the VALIDATING
        // reached before the wrong code cannot satisfy the wait that follows it.
        events.add("awaiting");
        await("in state " + state, () -> events.subList(events.lastIndexOf("awaiting"), events.size()).contains("state " + state));
    }
}
