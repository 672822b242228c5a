package qrom.component.push;

import static org.junit.Assert.assertTrue;

import TRom.AppCommMsg;
import TRom.RomAccountPushMsg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.wup.QRomWupDataBuilder;

@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    private PushWorld world;

    @Before
    public void setUp() throws Exception {
        world = new PushWorld();
        world.startAsTApplication();
        world.waitFor("the registration", () -> world.push.getRegistration(world.app.getPackageName()) != null);
        world.waitFor("the connection", () -> world.push.getRequests().size() > 0);
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @Test
    public void accountMessageReachesPushMsgReceivor() throws Exception {
        RomAccountPushMsg logout = new RomAccountPushMsg();
        logout.setEType(1);
        logout.setSGuid("g");
        logout.setIRomId(42L);
        byte[] data = QRomWupDataBuilder.parseJceStructToBytesInUTF_8(
                new AppCommMsg((byte) 0, QRomWupDataBuilder.parseJceStructToBytesInUTF_8(logout)));

        int msgId = world.push.sendMessage(world.app.getPackageName(), 5, data, 0);

        world.waitFor("the message parsed", () -> world.receiverLog().contains("receive logout push msg, guid=g, romId=42"));
        assertTrue(world.receiverLog().contains("onMessage msgId=" + msgId + ", msgType=5"));
    }
}
