package qrom.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;

import qrom.component.push.core.TCMService;
import qrom.component.wup.QRomQuaFactory;
import stubs.net.NativeNet;
import stubs.server.PushServer;
import stubs.server.WupServer;

/**
 * The account app's push component against the local servers, started as TApplication starts it.
 * Each test class runs in its own JVM, since the component keeps process-wide state.
 */
final class PushWorld {
    final Application app = RuntimeEnvironment.getApplication();
    final WupServer wup;
    final PushServer push;

    PushWorld() throws Exception {
        // Port 0 means any free port.
        wup = new WupServer(0);
        push = new PushServer(0);
        push.serveWup(wup);
        push.setAsServer(wup);
    }

    /**
     * As TApplication.onCreate: 300 ms later, on a new thread, TCMManager.initInstance with the QUA.
     * The service it starts is then created as Android would.
     */
    void startAsTApplication() {
        // TApplication's delayed post is mirrored here; under Robolectric the main looper runs it
        // only when told to.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        TCMManager.initInstance(app, QRomQuaFactory.buildQua(app));
                    }
                }).start();
            }
        }, 300);
        // Moving the main looper on by 300 ms fires the delayed post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // initInstance runs on its own thread, so the service start arrives later and has to be
        // polled for.
        waitFor("TCMService started", () -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        // This checks that the started intent resolves to TCMService in the manifest.
        assertEquals(TCMService.class.getName(), app.getPackageManager().resolveService(start, 0).serviceInfo.name);
        // Robolectric does not create started services itself, so the service is built here and
        // given onStartCommand with startId 1.
        Robolectric.buildService(TCMService.class, start).create().startCommand(0, 1);
    }

    /** Waits up to 20 s for the condition, running the main looper meanwhile. */
    void waitFor(String what, BooleanSupplier condition) {
        // The 20 s limit is wall time, because the component's threads run in real time.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Work that other threads post to the main looper only runs during this idle.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The assertion comes after the check, so a condition met at the deadline still
            // passes.
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            pause();
        }
    }

    /** Lets the component's time pass in steps of a second, giving its threads a moment after each. */
    void advance(Duration d) {
        // Only whole seconds count; any fraction of d is dropped.
        for (long s = 0; s < d.getSeconds(); s++) {
            step();
        }
    }

    /** The same until the condition holds; fails after max. */
    void advanceUntil(String what, BooleanSupplier condition, Duration max) {
        for (long s = 0; !condition.getAsBoolean(); s++) {
            // The condition is tested before each step, so at most max seconds pass, and none pass
            // if it already holds.
            assertTrue("no " + what + " within " + max, s < max.getSeconds());
            step();
        }
    }

    private void step() {
        // This moves Robolectric's simulated clock, and the idle then runs whatever fell due.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        shadowOf(Looper.getMainLooper()).idle();
        pause();
    }

    /** What the account app's PushMsgReceivor logged. */
    List<String> receiverLog() {
        List<String> lines = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PushMsgReceivor")) {
            lines.add(item.msg);
        }
        return lines;
    }

    void stop() {
        push.stop();
        wup.stop();
        // Clearing these keeps a later PushWorld in this JVM from picking up the stopped servers.
        System.clearProperty(NativeNet.PUSH_SERVER_SETTING);
        System.clearProperty(NativeNet.WUP_SERVER_SETTING);
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // An interrupt becomes a test failure.
            throw new AssertionError(e);
        }
    }
}
