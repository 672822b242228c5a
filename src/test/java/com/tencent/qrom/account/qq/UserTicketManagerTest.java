/*
 * Checks that UserTicketManager gets a fresh ticket for an account without its password, with the
 * wtlogin data layer registered on the Dispatcher before each test. Answers from the manager's
 * callback and A1TicketErrorEvent posts on the EventBus go into one shared list. Each test waits
 * on the list's size or contents and then checks what it holds. The cases are an account signed in
 * by password, an account with no sign-in ticket, and a caller that asks again from inside its own
 * answer.
 */
package com.tencent.qrom.account.qq;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.qrom.account.events.A1TicketErrorEvent;
import com.tencent.qrom.account.qq.component.login.QQLoginComponent;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oicq.wlogin_sdk.request.Ticket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/** Refreshing the A2 ticket without the password, through A2TicketRefresher and WtloginDataLayer. */
@RunWith(RobolectricTestRunner.class)
public class UserTicketManagerTest {
    private static final long APP_ID = 1600000196L;
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Holds one of three kinds of entry: a Ticket, an Integer error code, or an event string such
     * as "A1Empty 10002".
     */
    private final List<Object> results = new ArrayList<Object>();
    private final UserTicketManager.IGetUserTicketCallback callback = new UserTicketManager.IGetUserTicketCallback() {
        @Override
        public void onGetUserTicketFinished(UserTicketManager.UserTicket ticket, int errorCode, String errorMsg) {
            // A zero error code stores the ticket and any other code stores the code boxed. For
            // example, -1004 becomes Integer -1004, which contains(Integer.valueOf(-1004)) then
            // matches.
            results.add(errorCode == 0 ? ticket.getTicket() : Integer.valueOf(errorCode));
        }
    };

    /**
     * Registered in setUp and unregistered in tearDown, so events are collected only while a test
     * runs.
     */
    @Subscriber
    public void onA1TicketError(A1TicketErrorEvent event) {
        results.add(event.getErrorType() + " " + event.getUserAccount());
    }

    @Before
    public void setUp() {
        WtloginDataLayer layer = WtloginDataLayer.get(context);
        Dispatcher.get().registerDataLayer(layer);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void signedInAccountGetsANewA2WithoutItsPassword() throws Exception {
        WtloginDataLayer layer = WtloginDataLayer.get(context);
        QQLoginComponent component = new QQLoginComponent(context, APP_ID);
        component.loginByPassword("10001", "right-pass-1");
        await("signed in", () -> component.getState() == QQLoginComponent.State.SUCCESS);
        // Ticket type 64 is read before the refresh so that its signature can be compared with the
        // new one.
        Ticket before = layer.GetLocalTicket("10001", APP_ID, 64);

        UserTicketManager manager = new UserTicketManager(context);
        manager.login("10001", "10001", APP_ID, null);
        manager.getUserTicket(callback);
        await("answered", () -> results.size() == 1);

        Ticket after = (Ticket) results.get(0);
        assertNotNull(after);
        // The new signature must differ from the one the password sign-in stored and must equal
        // the one now stored locally, which shows the refresh was saved.
        assertFalse(Arrays.equals(before._sig, after._sig));
        assertTrue(Arrays.equals(after._sig, layer.GetLocalTicket("10001", APP_ID, 64)._sig));
    }

    /** With no sign-in ticket on the device the caller gets -1004 and the A1 event is posted. */
    @Test
    public void accountWithoutSignInTicketReportsA1Empty() throws Exception {
        UserTicketManager manager = new UserTicketManager(context);
        manager.login("10002", "10002", APP_ID, null);
        manager.getUserTicket(callback);
        // Two entries are expected, the error code and the event text, in no fixed order, so the
        // checks use contains rather than indexes.
        await("answered and the A1 event posted", () -> results.size() == 2);

        assertTrue(results.toString(), results.contains("A1Empty 10002"));
        assertTrue(results.toString(), results.contains(Integer.valueOf(-1004)));
    }

    /** A caller that asks again from its answer is queued for a new refresh and answered as well. */
    @Test
    public void askingAgainFromTheAnswerIsAnsweredToo() throws Exception {
        UserTicketManager manager = new UserTicketManager(context);
        manager.login("10002", "10002", APP_ID, null);
        manager.getUserTicket(new UserTicketManager.IGetUserTicketCallback() {
            @Override
            public void onGetUserTicketFinished(UserTicketManager.UserTicket ticket, int errorCode, String errorMsg) {
                results.add("first " + errorCode);
                // Asks again from inside the answer. The test then needs the second request's
                // -1004 and exactly one "first -1004", so the second answer must not go to the
                // first callback again.
                manager.getUserTicket(callback);
            }
        });
        await("asked again and answered", () -> results.contains(Integer.valueOf(-1004)));

        assertEquals(results.toString(), 1, results.stream().filter("first -1004"::equals).count());
    }
}
