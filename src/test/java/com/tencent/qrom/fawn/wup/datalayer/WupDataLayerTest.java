/*
 * Tests that an account call started through SingleApiRunner reaches a local WupServer through the
 * registered WupDataLayer, and that either the server's answer or a network error comes back to
 * the caller's callback. setUp starts the server, registers a handler for the "qracc"/"account"
 * pair, points QRomComponentWupManager.SERVER_SETTING at the server's URL and only then creates
 * and registers the data layer with the Dispatcher. The handler records the decoded request and
 * replies with a fixed RomAccountRsp. Each test calls run, which spins the main looper until a
 * callback fills an outcome array, then checks that array.
 */
package com.tencent.qrom.fawn.wup.datalayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import TRom.RomAccountInfo;
import TRom.RomAccountReq;
import TRom.RomAccountRsp;

import android.content.Context;
import android.os.Looper;

import com.tencent.qrom.account.wup.AccountMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.ErrorCode;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SingleApiRunner;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import qrom.component.wup.QRomComponentWupManager;
import stubs.server.WupServer;

@RunWith(RobolectricTestRunner.class)
public class WupDataLayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by the server's handler with the request it decoded. It stays null if no request ever
     * arrives.
     */
    private final AtomicReference<RomAccountReq> received = new AtomicReference<RomAccountReq>();
    private WupServer server;

    @Before
    public void setUp() throws Exception {
        // Port 0, so the real address is taken from getUrl rather than fixed here.
        server = new WupServer(0);
        server.register("qracc", "account", (request, response) -> {
            received.set(request.getByClass("stRomAccountReq", new RomAccountReq()));
            // This 0 is what the first test expects back as result.getRet().
            response.put("", 0);
            // The 77L rom id is the value the first test checks on the returned RomAccountRsp.
            response.put("stRomAccountRsp", new RomAccountRsp("user", 77L, true));
        });
        // The property is set before the WupDataLayer is built on the next line.
        System.setProperty(QRomComponentWupManager.SERVER_SETTING, server.getUrl());
        Dispatcher.get().registerDataLayer(new WupDataLayer(context));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that no test starts with an address left over from an earlier one.
        System.clearProperty(QRomComponentWupManager.SERVER_SETTING);
    }

    /** The account call goes through the Dispatcher to the server, and its answer back to the caller. */
    @Test
    public void accountCallReachesTheServerAndItsAnswerComesBack() throws Exception {
        Object[] outcome = run(accountRequest("A2A2"));

        // The outcome array holds the callback kind, then the return code or error code, then the
        // response or error message.
        assertEquals("complete", outcome[0]);
        assertEquals(Integer.valueOf(0), outcome[1]);
        assertEquals(77L, ((RomAccountRsp) outcome[2]).iRomId);
        RomAccountReq req = received.get();
        assertEquals("A2A2", req.stRomAccountInfo.sAccountToken);
        // accountRequest never sets stRomBaseInfo, so a non-null value here means it was added
        // between the caller and the server.
        assertNotNull("base info not filled in", req.stRomBaseInfo);
        assertEquals(context.getPackageName(), req.stRomBaseInfo.sPackName);
    }

    /** With no server to answer, the caller gets the network error. */
    @Test
    public void unreachableServerGivesTheNetworkError() throws Exception {
        // Stopped before the call, so nothing is listening at the URL the data layer was given.
        server.stop();
        Object[] outcome = run(accountRequest("A2A2"));

        assertEquals("error", outcome[0]);
        assertEquals(ErrorCode.NETWORK_ERROR.getErrorCode(), outcome[1]);
    }

    /**
     * Fills in only the account info (token and account "10001"), leaving the base info empty.
     */
    private static RomAccountReq accountRequest(String token) {
        RomAccountInfo info = new RomAccountInfo();
        info.setSAccountToken(token);
        info.setSAccount("10001");
        RomAccountReq req = new RomAccountReq();
        req.setStRomAccountInfo(info);
        return req;
    }

    // runs the call from the main thread as the app does and waits for its callback there
    private static Object[] run(RomAccountReq req) throws InterruptedException {
        AtomicReference<Object[]> outcome = new AtomicReference<Object[]>();
        SingleApiRunner.get().run(new AccountMethod(req), new IApiMethodCallback<RomAccountReq, Integer, RomAccountRsp>() {
            @Override
            public void onComplete(int reqId, ApiRequest<RomAccountReq> request, ApiResult<Integer, RomAccountRsp> result,
                    UserData data) {
                outcome.set(new Object[] {"complete", result.getRet(), result.getResp()});
            }

            @Override
            public void onError(int reqId, ApiRequest<RomAccountReq> request, int errorCode, String errorMsg,
                    UserData data) {
                outcome.set(new Object[] {"error", errorCode, errorMsg});
            }
        });
        // Up to 20 s. Each pass runs the tasks queued on the main looper, so a callback posted
        // there can fire, then sleeps 10 ms to give the call time to finish.
        long deadline = System.currentTimeMillis() + 20000L;
        while (outcome.get() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10L);
        }
        // Fails the test when neither onComplete nor onError ran before the deadline.
        assertTrue("no callback", outcome.get() != null);
        return outcome.get();
    }
}
