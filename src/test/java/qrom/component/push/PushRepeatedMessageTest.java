/*
 * Sends a message with last argument 1 and waits for the receiver's log line and one ack in the
 * server's feedback. It then sends the same id again and expects a second ack, but no second
 * delivery to the app.
 */
package qrom.component.push;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushRepeatedMessageTest {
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
    public void ackedMessageSentAgainReachesTheAppOnce() throws Exception {
        String app = world.app.getPackageName();
        int msgId = world.push.sendMessage(app, 5, new byte[] {7}, 1);
        String received = "onMessage msgId=" + msgId + ", msgType=5";
        world.waitFor("the message", () -> world.receiverLog().contains(received));
        world.waitFor("its ack", () -> world.push.getFeedback().size() == 1);
        assertEquals(msgId, world.push.getFeedback().get(0).iMsgid);

        // This overload passes msgId, so the repeat carries the first message's id.
        world.push.sendMessage(app, msgId, 5, new byte[] {7}, 1);
        world.waitFor("the second ack", () -> world.push.getFeedback().size() == 2);

        // An always-true condition idles the main looper once, so any broadcast of the repeat is
        // handled before the count.
        world.waitFor("the broadcasts", () -> true);
        // Counts log lines exactly equal to the first delivery's text, so the count must be one.
        assertEquals(1, world.receiverLog().stream().filter(received::equals).count());
    }
}
