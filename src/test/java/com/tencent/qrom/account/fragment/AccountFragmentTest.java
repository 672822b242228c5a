/*
 * Exercises the signed-in account centre against a local account server, a face image server and
 * the app-connect module, which runs its work on its own handler thread. Before each test the
 * module is restarted by clearing its singletons, both servers start, and account 10001 signs in.
 * An installed app becomes connected by reading the account provider under its own calling uid.
 * The tests then check the counts and lists shown by MainActivity, DeviceAdminActivity and
 * AppConnectActivity, draining the module's thread and the main looper or polling before they read
 * them.
 */
package com.tencent.qrom.account.fragment;

import static com.tencent.qrom.account.AccountTestServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import TRom.RomUserInfo;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.tencent.qrom.account.AccountTestServer;
import com.tencent.qrom.account.R;
import com.tencent.qrom.account.activity.AppConnectActivity;
import com.tencent.qrom.account.activity.DeviceAdminActivity;
import com.tencent.qrom.account.activity.MainActivity;
import com.tencent.qrom.account.appconnect.AppConnectInfo;
import com.tencent.qrom.account.appconnect.IAppConnect;
import com.tencent.qrom.account.appconnect.data.AppConnectItem;
import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.appconnect.service.AppConnectService;
import com.tencent.qrom.account.support.WupManager;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBinder;

import stubs.server.AccountServant;
import stubs.server.FaceServer;

/** The signed-in account centre: AccountFragment, the device list and the connected apps. */
@RunWith(RobolectricTestRunner.class)
public class AccountFragmentTest {
    /**
     * The package name and uid under which a test installs an app in the package manager shadow,
     * to act as a connected app.
     */
    private static final String NOTES = "com.example.notes";
    private static final int NOTES_UID = 10123;
    private final Application app = RuntimeEnvironment.getApplication();
    private FaceServer faces;
    private AccountTestServer server;

    @Before
    public void setUp() throws Exception {
        // The module is restarted first, so an instance bound to this test's application exists
        // before anything signs in.
        startAppConnectModuleAnew();
        faces = new FaceServer(0);
        faces.setAsServer();
        server = new AccountTestServer();
        AccountTestServer.signIn("10001", "right-pass-1");
    }

    @After
    public void tearDown() {
        server.stop();
        faces.stop();
    }

    @Test
    public void showsFaceNicknameNumberDeviceCountAndConnectedAppCount() throws Exception {
        // Adds a second online device for the account, so the expected count is 2: this device
        // plus the Pad.
        server.servant.signInOther("10001", "0a0b", "Pad");
        readAccountAs(NOTES, NOTES_UID);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Polled because the count arrives from the server after setup. The text must equal
        // login_device_num_tips formatted with 2.
        await("device count", () -> main.getString(R.string.login_device_num_tips, 2).equals(text(main, R.id.device_num_text)));

        // the app's own requests read the provider as the app itself, which is not a connected app
        assertEquals(server.servant.romIdOf("10001"), WupManager.getInstance(app).getQRomId());
        // Pausing and resuming the activity starts the reload of the connected-app count.
        // drainAppConnectModule then lets the module's thread answer and the main looper deliver
        // that answer.
        controller.pause().resume();
        drainAppConnectModule();
        assertEquals(main.getString(R.string.app_connect_num_text, 1), text(main, R.id.app_connect_num));
        AppConnectActivity page = Robolectric.buildActivity(AppConnectActivity.class).setup().get();
        drainAppConnectModule();
        // There must be exactly one entry: NOTES, recorded when readAccountAs queried the provider
        // under its uid.
        assertEquals(1, adapter(page).getCount());
        assertEquals(NOTES, ((AppConnectItem) adapter(page).getItem(0)).getAppPackageName());
        assertEquals("Tester", text(main, R.id.user_nickname_text));
        assertEquals("10001", text(main, R.id.user_uin_text));
        ImageView face = (ImageView) main.findViewById(R.id.user_head_image);
        // The face counts as loaded only when the drawable is a bitmap exactly FaceServer.SIZE
        // wide, so any other drawable does not pass.
        await("face", () -> face.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth() == FaceServer.SIZE);
        assertTrue(faces.servedCount() > 0);
    }

    @Test
    public void aTapOnTheFailedDeviceCountFetchesItAgain() throws Exception {
        // Every getRomUserInfoFilter call is answered with -1 under the empty key, so the first
        // device fetch fails and the failure text is shown.
        server.server.register(AccountServant.SERVANT, "getRomUserInfoFilter", (request, response) -> response.put("", -1));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("failed", () -> main.getString(R.string.failed_login_device_num_tips).equals(text(main, R.id.device_num_text)));

        // Registers the servant's normal handlers on the same server again, so the fetch after the
        // tap is answered normally; the expected text then uses a count of 0.
        new AccountServant(server.server);
        main.findViewById(R.id.device_num_layout).performClick();
        await("fetched again", () -> main.getString(R.string.login_device_num_tips, 0).equals(text(main, R.id.device_num_text)));
    }

    @Test
    public void deviceAdminLogsAnotherDeviceOutAndTheAccountCentreFollows() throws Exception {
        server.servant.signInOther("10001", "0a0b", "Pad");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await("device count", () -> main.getString(R.string.login_device_num_tips, 2).equals(text(main, R.id.device_num_text)));

        DeviceAdminActivity admin = Robolectric.buildActivity(DeviceAdminActivity.class).setup().get();
        await("two devices", () -> devices(admin) == 2);
        ListAdapter list = adapter(admin);
        // The other device is taken as the last list entry. Its machine name is checked to be the
        // Pad before its logout button is clicked.
        int other = list.getCount() - 1;
        assertEquals("Pad", ((RomUserInfo) list.getItem(other)).getSMachineName());
        // getView builds a fresh row for that position. Its logout button opens a confirmation
        // dialog, and the dialog's positive button sends the request.
        list.getView(other, null, null).findViewById(R.id.device_logout_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        await("one device", () -> devices(admin) == 1);
        // Index 1 is the second device record, the Pad added by signInOther, which must now be
        // offline on the server.
        assertFalse(server.servant.devicesOf("10001").get(1).bOnline);
        // The account centre must show 1 device and hide its loading view with no action on
        // MainActivity by the test.
        await("account centre refreshed", () -> main.getString(R.string.login_device_num_tips, 1).equals(text(main, R.id.device_num_text))
                && main.findViewById(R.id.loading_progress_view).getVisibility() == View.GONE);
    }

    @Test
    public void appAddedThroughTheBinderIsListedUntilItsPackageIsRemoved() throws Exception {
        readAccountAs(NOTES, NOTES_UID);
        AppConnectActivity page = Robolectric.buildActivity(AppConnectActivity.class).setup().get();
        // The service's binder is wrapped by remote(), so update() travels as Parcels the way a
        // call from another process would.
        IBinder service = Robolectric.setupService(AppConnectService.class).onBind(new Intent());
        IAppConnect appConnect = IAppConnect.Stub.asInterface(remote(service));
        // The calling uid and pid are set only around the call, so the service attributes the
        // update to NOTES. reset() then restores the defaults for later code.
        ShadowBinder.setCallingUid(NOTES_UID);
        ShadowBinder.setCallingPid(4321);
        appConnect.update(new AppConnectInfo().setConnectMsg("Notes synced"));
        ShadowBinder.reset();

        await("listed with its message", () -> find(page, NOTES) != null
                && "Notes synced".equals(find(page, NOTES).getAppConnectInfo().getConnectMsg()));

        // The package is deleted from the package manager, PACKAGE_REMOVED is sent with a package:
        // URI, and the main looper is idled to deliver the broadcast. A new page is then built so
        // the list is read afresh.
        shadowOf(app.getPackageManager()).deletePackage(NOTES);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + NOTES)));
        shadowOf(Looper.getMainLooper()).idle();
        AppConnectActivity again = Robolectric.buildActivity(AppConnectActivity.class).setup().get();
        drainAppConnectModule();
        assertNull(find(again, NOTES));
    }

    // The module and its database helper are process-wide singletons: Robolectric keeps them from
    // the first test's application, whose receivers no longer hear this test's broadcasts.
    private void startAppConnectModuleAnew() throws Exception {
        // The old module is quit, then each class's static sInstance is set to null by reflection,
        // so that startUp creates new instances for this application.
        AppConnectModule.get().quit();
        for (Class<?> type : new Class<?>[] {AppConnectModule.class,
                Class.forName("com.tencent.qrom.account.appconnect.data.AppConnectDbHelper")}) {
            Field instance = type.getDeclaredField("sInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        AppConnectModule.startUp(app);
    }

    // the installed app reads the account from the provider, which records it as connected
    private void readAccountAs(String pkg, int uid) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.uid = uid;
        // setPackagesForUid maps the uid back to the package, so the provider can resolve the
        // caller's package from the calling uid.
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).setPackagesForUid(uid, pkg);
        ShadowBinder.setCallingUid(uid);
        ShadowBinder.setCallingPid(4321);
        // The cursor is closed at once, because only the query's side effect of recording the
        // caller matters.
        app.getContentResolver().query(Uri.parse("content://com.tencent.qrom.account.qq/all"), null, null, null, null).close();
        ShadowBinder.reset();
    }

    // a binder of another process: calls reach the service only as Parcels
    private static IBinder remote(final IBinder service) {
        // Each transact on the returned binder passes the marshalled code, data, reply and flags
        // on to the real service binder.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return service.transact(code, data, reply, flags);
            }
        };
    }

    // waits for the app-connect thread's queued work, then delivers its answers on the main looper
    private static void drainAppConnectModule() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // A handler runs its messages in order, so the latch is counted down only after all work
        // already posted to the module. The wait is bounded at 10 seconds.
        AppConnectModule.get().getHandler().post(done::countDown);
        assertTrue(done.await(10, TimeUnit.SECONDS));
        // Answers that the module posts back to the main thread run only when the main looper is
        // idled.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ListAdapter adapter(android.app.Activity activity) {
        android.widget.ListView list = (android.widget.ListView) activity.findViewById(R.id.root_listview);
        // Null when the activity has no root_listview.
        return list == null ? null : list.getAdapter();
    }

    private static AppConnectItem find(AppConnectActivity page, String pkg) {
        ListAdapter list = adapter(page);
        for (int i = 0; i < list.getCount(); i++) {
            if (pkg.equals(((AppConnectItem) list.getItem(i)).getAppPackageName())) {
                return (AppConnectItem) list.getItem(i);
            }
        }
        return null;
    }

    private static int devices(DeviceAdminActivity admin) {
        ListAdapter list = adapter(admin);
        int count = 0;
        // Only RomUserInfo items are counted, so items of any other type do not change the number.
        // A null adapter counts as 0.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            count += list.getItem(i) instanceof RomUserInfo ? 1 : 0;
        }
        return count;
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
