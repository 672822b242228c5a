package com.tencent.qrom.account.qq.service;

import static com.tencent.qrom.account.AccountTestServer.await;
import static com.tencent.qrom.account.AccountTestServer.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.os.Looper;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.QQLoginAgentActivity;
import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.core.AccountSystem;
import com.tencent.qrom.account.core.LoginCallback;
import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.AccountNotifier;
import com.tencent.qrom.account.qq.IFaceBitmapCallback;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.quicklogin.LoginServiceConnection;
import com.tencent.qrom.account.view.CustomEditView;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;
import com.tencent.qrom.fawn.wup.datalayer.WupDataLayer;
import com.tencent.qrom.flashtool.FlashActivity;
import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.config.FlashConfig;

import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.Ticket;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.FaceServer;
import stubs.server.SignInService;

/**
 * Another app (the flash tool, with the client SDK) signs in through the account app's login
 * service, bound to it as Android would bind it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = QQLoginServiceTest.ClientApp.class)
public class QQLoginServiceTest {

    /** The flash tool on a phone where the account app runs and serves its login service. */
    public static class ClientApp extends FlashApplication {
        @Override
        public void onCreate() {
            // the client SDK of an earlier test in this process goes first
            AccountSystem.instance = null;
            // release() is repeated until getInstance() returns null, so no instance from an
            // earlier test is left.
            while (LoginServiceConnection.getInstance() != null) {
                LoginServiceConnection.release();
            }
            // the account app's own start (TApplication's, in its own process on a phone)
            Dispatcher.get().registerDataLayer(new WupDataLayer(this));
            Dispatcher.get().registerDataLayer(WtloginDataLayer.get(this));
            FaceFetcher.startUp(this);
            // end() comes before startUp, so the manager binds to this application instead of an
            // earlier test's.
            QQAccountManager.end();
            QQAccountManager.startUp(this);
            QQAccountManager.get().registerListener(new AccountNotifier(this));
            AppConnectModule.startUp(this);
            // an installed app is signed: the account app hands out tickets by the caller's certificate
            shadowOf(getPackageManager()).getInternalMutablePackageInfo(getPackageName()).signatures =
                    new Signature[] {new Signature("308201a2".getBytes())};
            // Binding to QQLoginService now yields the service's own binder, as the system would
            // hand it over.
            shadowOf(this).setComponentNameAndServiceForBindService(new ComponentName(this, QQLoginService.class),
                    Robolectric.setupService(QQLoginService.class).onBind(null));
            // The flash tool's start comes last, once the login service and the account state are
            // ready for it.
            super.onCreate();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<String> results = new ArrayList<String>();
    private AccountTestServer server;
    private FaceServer faces;
    private FlashConfig client;

    @Before
    public void setUp() throws Exception {
        server = new AccountTestServer();
        client = FlashApplication.getInstance().loginManager;
    }

    @After
    public void tearDown() {
        server.stop();
        if (faces != null) {
            faces.stop();
        }
    }

    /** The account app answers the quick login with an A1 for the caller; the client then has its own tickets. */
    @Test
    public void signedInAccountAppSignsTheClientInSilently() throws Exception {
        // The account app is signed in before the client asks.
        signIn("10001", "right-pass-1");

        assertTrue(client.silenceLogin(callback()));
        await("answered", () -> !results.isEmpty());

        assertEquals("[success]", results.toString());
        assertEquals("10001", client.getUserName());
        assertTrue(client.isLoggedIn());
        Ticket ticket = client.getLocalTicket();
        assertNotNull(ticket);
        // The client must hold an A2 that the sign-in service accepts for the client's own appId.
        assertTrue(SignInService.get().isValidA2("10001", client.appId, ticket._sig));
    }

    /** Signed out, the account app has no A1 to hand out: the client's silent login gets its error. */
    @Test
    public void signedOutAccountAppAnswersTheQuickLoginWithAnError() throws Exception {
        assertTrue(client.silenceLogin(callback()));
        await("answered", () -> !results.isEmpty());

        // The client gets the error code -101 and its message, and no ticket is stored.
        assertTrue(results.toString(), results.get(0).startsWith("error -101 "));
        assertNull(client.getLocalTicket());
    }

    /** The account's face comes from its picture URL to the client's callback. */
    @Test
    public void faceBitmapReachesTheClientsCallback() throws Exception {
        faces = new FaceServer(0);
        faces.setAsServer();
        signIn("10001", "right-pass-1");

        final Bitmap[] face = new Bitmap[1];
        // Called through the client's own connection, as an app would call it.
        LoginServiceConnection.getInstance().mService.fetchFaceBitmap(new IFaceBitmapCallback.Stub() {
            @Override
            public void onBitmapFinish(Bitmap bitmap) {
                face[0] = bitmap;
                results.add("face");
            }
        });
        await("face", () -> !results.isEmpty());

        assertNotNull(face[0]);
        assertEquals(FaceServer.SIZE, face[0].getWidth());
    }

    /** Signed out, the client's login opens the account app's login agent, and its answer signs the client in. */
    @Test
    public void signedOutClientLoginGoesThroughTheLoginAgent() throws Exception {
        ActivityController<FlashActivity> controller = Robolectric.buildActivity(FlashActivity.class).setup();
        FlashActivity activity = controller.get();
        assertFalse(client.isLoggedIn());

        assertTrue(client.startLoginAgent(activity));
        // The agent is started for a result, and it is built from that request's intent.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QQLoginAgentActivity.class.getName(), started.intent.getComponent().getClassName());
        QQLoginAgentActivity agent = Robolectric.buildActivity(QQLoginAgentActivity.class, started.intent).setup().get();
        ((CustomEditView) agent.findViewById(R.id.qrom_login_account_info_edit)).setText("10001");
        ((CustomEditView) agent.findViewById(R.id.qrom_login_passwd_info_edit)).setText("right-pass-1");
        agent.getQromActionBar().getMultiChoiceView(false).performClick();
        await("agent finished", agent::isFinishing);

        // Robolectric does not deliver the result, so the agent's code and intent are handed to
        // the client by hand.
        shadowOf(activity).receiveResult(started.intent, shadowOf(agent).getResultCode(), shadowOf(agent).getResultIntent());
        await("client signed in", () -> client.getLocalTicket() != null);
        assertEquals("10001", client.getUserName());
        // Torn down so the activity does not outlive the test.
        controller.pause().stop().destroy();
    }

    /** The account app's sign-out reaches the client as the LOGOUT broadcast and clears its account. */
    @Test
    public void logoutBroadcastClearsTheClientsAccount() throws Exception {
        signIn("10001", "right-pass-1");
        assertTrue(client.silenceLogin(callback()));
        await("answered", () -> !results.isEmpty());
        assertNotNull(client.getLocalTicket());

        // The sign-out in the account app reaches the client only through the LOGOUT broadcast.
        QQAccountManager.get().logout();
        await("client signed out", () -> !client.isLoggedIn());

        assertNull(client.getUserName());
        // The client's stored sign-in info must be cleared too, not only its user name.
        assertTrue(client.wtloginHelper.GetAllLoginInfo().isEmpty());
    }

    /** At boot the account app starts its login service. */
    @Test
    public void bootStartsTheLoginService() {
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Idling runs the boot receiver, which starts the service.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(new ComponentName(context, QQLoginService.class),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent());
    }

    private LoginCallback callback() {
        return new LoginCallback() {
            @Override
            public void onSuccess() {
                results.add("success");
            }

            @Override
            public void onError(int errCode, String message) {
                results.add("error " + errCode + " " + message);
            }
        };
    }
}
