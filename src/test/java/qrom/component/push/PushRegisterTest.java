/*
 * Starts the client as the app would, then checks three things: the server records a registration
 * for the package, RegisterInfo keeps the same token, and the first push request carries a vGuid.
 */
package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.push.common.storage.RegisterInfo;

@RunWith(RobolectricTestRunner.class)
public class PushRegisterTest {
    private PushWorld world;

    @Before
    public void setUp() throws Exception {
        // setUp only builds the servers; starting the client is left to the test, because the
        // start is what it checks.
        world = new PushWorld();
    }

    @After
    public void tearDown() {
        world.stop();
    }

    @Test
    public void startedClientConnectsAndRegistersTheApp() {
        world.startAsTApplication();

        world.waitFor("the registration", () -> world.push.getRegistration(world.app.getPackageName()) != null);
        // The server can record the registration before the client keeps the token, so each is
        // waited for on its own before they are compared.
        world.waitFor("the token kept", () -> RegisterInfo.getInstance().getToken() != null);
        assertEquals(world.push.getRegistration(world.app.getPackageName()).token, RegisterInfo.getInstance().getToken());
        world.waitFor("the connection", () -> world.push.getRequests().size() > 0);
        assertNotNull(world.push.getRequests().get(0).vGuid);
    }
}
