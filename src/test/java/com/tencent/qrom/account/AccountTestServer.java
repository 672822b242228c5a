package com.tencent.qrom.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tencent.qrom.account.qq.QQAccountManager;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import qrom.component.wup.QRomComponentWupManager;
import stubs.server.AccountServant;
import stubs.server.WupServer;

/**
 * For the account app's tests: the account servant on a WUP server of this machine that the app is
 * pointed at, and waiting on the main looper, where the app's answers arrive.
 */
public final class AccountTestServer {
    public final WupServer server;
    public final AccountServant servant;

    public AccountTestServer() throws IOException {
        // Port 0; the real address is read back through getUrl.
        server = new WupServer(0);
        servant = new AccountServant(server);
        // Points the WUP component at this server for every request until stop.
        System.setProperty(QRomComponentWupManager.SERVER_SETTING, server.getUrl());
    }

    public void stop() {
        server.stop();
        // Cleared so later tests do not reach a server already stopped.
        System.clearProperty(QRomComponentWupManager.SERVER_SETTING);
    }

    /** Signs the account in through the account manager, as a login screen does. */
    public static void signIn(String account, String password) throws InterruptedException {
        QQAccountManager.get().loginByPassword(account, password);
        // loginByPassword returns before the answer; the sign-in is done only once isLogin is
        // true.
        await("signed in", () -> QQAccountManager.get().isLogin());
    }

    /** Runs the main looper until done, for up to 10 s. */
    public static void await(String what, BooleanSupplier done) throws InterruptedException {
        // Wall-clock deadline: the answers come over real sockets, not from the looper's clock.
        long deadline = System.currentTimeMillis() + 10000L;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Runs whatever reached the main looper, where the app's answers arrive.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10L);
        }
        // Checked once more so a last-moment success still passes; the message names what never
        // happened.
        assertTrue("not " + what, done.getAsBoolean());
    }
}
