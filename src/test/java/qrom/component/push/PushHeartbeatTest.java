/*
 * With the server answering heartbeats, checks that no second heartbeat is sent within 200
 * simulated seconds after the first, and that the next heartbeat goes over the same connection.
 */
package qrom.component.push;

import static org.junit.Assert.assertEquals;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PushHeartbeatTest {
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
    public void answeredHeartbeatIsTakenAndTheNextGoesOnTheSameConnection() {
        // Each step advances the shadow clock by one second, with at most 30 steps here.
        world.advanceUntil("heartbeat", () -> world.push.getHeartbeatCount() == 1, Duration.ofSeconds(30));

        // past the 120 s check for an answer: an unanswered heartbeat would be sent again by now
        world.advance(Duration.ofSeconds(200));
        assertEquals(1, world.push.getHeartbeatCount());

        world.advanceUntil("next heartbeat", () -> world.push.getHeartbeatCount() == 2, Duration.ofSeconds(100));
        // A count of one means no reconnect happened between the two heartbeats.
        assertEquals(1, world.push.getConnectionCount());
    }
}
