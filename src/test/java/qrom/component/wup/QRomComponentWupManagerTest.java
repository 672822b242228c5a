/*
 * Drives QRomComponentWupManager against a local WupServer whose URL is put in a system property
 * before each test. The server's qracc/account handler reads a RomGetGuidReq and answers with a
 * RomAccountRsp whose id is uiRomId + 1. Module queues each callback, and next() takes them in
 * arrival order, so tests must consume startup's GUID event before a request's answer. The tests
 * cover a normal answer, an unreachable server, and a GUID kept across instances.
 */
package qrom.component.wup;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import TRom.RomAccountRsp;
import TRom.RomGetGuidReq;

import android.content.Context;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.WupServer;

@RunWith(RobolectricTestRunner.class)
public class QRomComponentWupManagerTest {
    private WupServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the component hands to a module's callbacks. */
    static class Module extends QRomComponentWupManager {
        /**
         * The blocking queue lets next() wait for callbacks made on any thread.
         */
        final BlockingQueue<Object[]> events = new LinkedBlockingQueue<Object[]>();

        @Override
        public void onGuidChanged(byte[] guid) {
            events.add(new Object[] {"guid", guid});
        }

        @Override
        public void onReceiveAllData(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
                QRomWupRspExtraData rspExtraData, String funcName, byte[] response) {
            // A data event is {tag, reqId, operType, reqExtraData, response}, and the tests read
            // indices 1 to 4.
            events.add(new Object[] {"data", reqId, operType, reqExtraData, response});
        }

        @Override
        public void onReceiveError(int fromModelType, int reqId, int operType, QRomWupReqExtraData reqExtraData,
                QRomWupRspExtraData rspExtraData, String funcName, int errCode, String errMsg) {
            // An error event keeps the same layout, with errCode at index 4 where a data event has
            // the response.
            events.add(new Object[] {"error", reqId, operType, reqExtraData, errCode});
        }

        Object[] next() throws InterruptedException {
            // Waits up to 10 s; on a timeout poll returns null, which fails the test with "no
            // callback".
            Object[] event = events.poll(10, TimeUnit.SECONDS);
            assertNotNull("no callback", event);
            return event;
        }
    }

    @Before
    public void startServer() throws Exception {
        server = new WupServer(0);
        server.register("qracc", "account", (request, response) -> {
            RomGetGuidReq req = request.getByClass("req", new RomGetGuidReq());
            response.put("", 0);
            // The answer's id is the request's uiRomId plus one, so the 41 sent below comes back
            // as 42.
            response.put("rsp", new RomAccountRsp("user", req.uiRomId + 1, false));
        });
        // Set before startup so the component sends its requests to this server; stopServer clears
        // it again.
        System.setProperty(QRomComponentWupManager.SERVER_SETTING, server.getUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty(QRomComponentWupManager.SERVER_SETTING);
    }

    @Test
    public void answerReachesOnReceiveAllDataWithTheRequestId() throws Exception {
        Module module = new Module();
        module.startup(context);
        // The GUID event from startup comes first, which leaves the request's answer as the next
        // event.
        assertEquals("guid", module.next()[0]);
        QRomWupReqExtraData extra = new QRomWupReqExtraData();

        // Model type 7 and oper type 3; the callback must return the same reqId, the 3, and this
        // exact extra object.
        int reqId = module.requestWupNoRetry(7, 3,
                QRomWupDataBuilder.createReqUnipackageV3("qracc", "account", "req", new RomGetGuidReq(41L)), extra, -1L);

        Object[] event = module.next();
        assertEquals("data", event[0]);
        assertEquals(reqId, event[1]);
        assertEquals(3, event[2]);
        // Compares identity, not equality: the same object must be handed back.
        assertTrue(extra == event[3]);
        RomAccountRsp rsp = (RomAccountRsp) QRomWupDataBuilder.parseWupResponseByFlgV3((byte[]) event[4], "rsp", new RomAccountRsp());
        assertEquals(42L, rsp.iRomId);
        assertEquals(0, QRomWupDataBuilder.getuniPacketResultUTF8((byte[]) event[4]));
    }

    @Test
    public void unreachableServerEndsInOnReceiveError() throws Exception {
        // The server is stopped before startup, so nothing answers any request.
        server.stop();
        Module module = new Module();
        module.startup(context);

        int reqId = module.requestWupNoRetry(1, 0,
                QRomWupDataBuilder.createReqUnipackageV3("qracc", "account", "req", new RomGetGuidReq(1L)));

        Object[] event = module.next();
        assertEquals("error", event[0]);
        assertEquals(reqId, event[1]);
        // For an error event, index 4 holds errCode.
        assertEquals(QRomComponentWupManager.ERR_NETWORK, event[4]);
    }

    @Test
    public void issuedGuidIsKeptAndHandedToOnGuidChanged() throws Exception {
        Module first = new Module();
        first.startup(context);
        Object[] event = first.next();

        // Startup asked for exactly one GUID, and that one GUID must match the callback,
        // getGUIDBytes and getRomBaseInfo.
        assertEquals(1, server.getIssuedGuids().size());
        byte[] issued = server.getIssuedGuids().get(0);
        assertArrayEquals(issued, (byte[]) event[1]);
        assertArrayEquals(issued, first.getGUIDBytes());
        assertArrayEquals(issued, first.getRomBaseInfo().vGUID);

        Module second = new Module();
        // A second instance in the same process gets the kept GUID; the issued count staying at 1
        // shows no new request reached the server.
        second.startup(context);
        assertArrayEquals(issued, second.getGUIDBytes());
        assertEquals(1, server.getIssuedGuids().size());
    }
}
