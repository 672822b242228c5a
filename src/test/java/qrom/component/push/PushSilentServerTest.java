/*
 * With heartbeat answers switched off, expects the client to open a second connection within 400
 * simulated seconds after its first heartbeat.
 */
package qrom.component.push;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushSilentServerTest {
    private PushWorld world;

    @Before
    public void setUp() throws Exception {
        world = new PushWorld();
        world.startAsTApplication();
        world.waitFor("the connection", () -> world.push.getRequests().size() > 0);
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @Test
    public void unansweredHeartbeatsMakeTheClientReconnect() {
        // This is set before the first heartbeat, so none of the heartbeats gets an answer.
        world.push.setAnswerHeartbeats(false);
        world.advanceUntil("heartbeat", () -> world.push.getHeartbeatCount() >= 1, Duration.ofSeconds(30));

        world.advanceUntil("new connection", () -> world.push.getConnectionCount() == 2, Duration.ofSeconds(400));
    }
}
