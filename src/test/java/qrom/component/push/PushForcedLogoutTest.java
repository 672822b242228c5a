/*
 * Pushes a RomAccountPushMsg of type 1 that carries the signed-in ROM id, wrapped in an
 * AppCommMsg, through the local push server. It expects the account to be signed out and the
 * receiver to log both the log-out and the message. setUp attaches an AccountServant to the WUP
 * server before the client starts, then waits for the app's registration.
 */
package qrom.component.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import TRom.AppCommMsg;
import TRom.RomAccountPushMsg;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.qq.QQAccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.wup.QRomWupDataBuilder;
import stubs.server.AccountServant;

@RunWith(RobolectricTestRunner.class)
public class PushForcedLogoutTest {
    private PushWorld world;

    @Before
    public void setUp() throws Exception {
        world = new PushWorld();
        // Only the constructor's effect on world.wup is needed, so no reference is kept.
        new AccountServant(world.wup);
        world.startAsTApplication();
        world.waitFor("the registration", () -> world.push.getRegistration(world.app.getPackageName()) != null);
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @Test
    public void logoutMessageForTheSignedInRomIdSignsTheAccountOut() throws Exception {
        AccountTestServer.signIn("10001", "right-pass-1");
        long romId = QQAccountManager.get().getRomId();
        RomAccountPushMsg logout = new RomAccountPushMsg();
        logout.setEType(1);
        logout.setSGuid("g");
        logout.setIRomId(romId);
        // The message is encoded twice: the logout struct is serialised, wrapped with a zero byte
        // in an AppCommMsg, and serialised again.
        byte[] data = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(
                new AppCommMsg((byte) 0, QRomWupDataBuilder.parseJceStructToBytesInUTF_8(logout)));

        // The returned id is what the receiver's log line must contain, along with message type 5.
        int msgId = world.push.sendMessage(world.app.getPackageName(), 5, data, 0);

        // waitFor runs the main looper between polls, which lets the push be handled while the
        // test waits.
        world.waitFor("the forced log-out", () -> !QQAccountManager.get().isLogin());
        assertFalse(QQAccountManager.get().isLogin());
        assertTrue(world.receiverLog().contains("receive logout push msg, guid=g, romId=" + romId));
        assertTrue(world.receiverLog().contains("onMessage msgId=" + msgId + ", msgType=5"));
    }
}
