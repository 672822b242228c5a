/*
 * Drives FlashActivity's device page through check, upload, download, install, result report,
 * restore and app update against a local WupServer, a FlashFileServer and a PhoneBrushServant that
 * serves per-model files through both. setUp starts the servers, rebuilds an empty sdcard
 * directory and points every FlashState file path and ToolUtils.exitCodePath into it. It also
 * records the device log's current length so deviceCommands sees only this test's lines. Each test
 * seeds FlashState statics for its starting stage, optionally calls signIn, opens the page with
 * startDevicePage, then answers dialogs with choose and polls state or log lines with waitFor.
 * tearDown destroys the activity, clears haveTask and stops both servers.
 */
package com.tencent.qrom.flashtool.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.tencent.qrom.account.core.AccountSystem;
import com.tencent.qrom.flashtool.BitmapSurfaceView;
import com.tencent.qrom.flashtool.FlashActivity;
import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.FlashToolStart;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.download.DownloadController;
import com.tencent.qrom.flashtool.download.FlashManager;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.state.SettingsPrefs;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.check.CheckMergeTimerTask;
import com.tencent.qrom.flashtool.wup.check.FlashWupManager;
import com.tencent.qrom.flashtool.wup.qrom.DownFileParams;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemProperties;

import stubs.server.FlashFileServer;
import stubs.server.PhoneBrushServant;
import stubs.server.WupServer;

/**
 * The flash tool's flow on the device page, against the local flash server and the device
 * stand-in (root tools, reboot): check, download, install, report, restore, update.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashFlowTest.App.class, shadows = BitmapSurfaceView.class)
public class FlashFlowTest {
    /**
     * Used as FlashState.deviceName and as the key for brush.file lookups. The unsupported-model
     * test replaces the name with a different one.
     */
    private static final String MODEL = "GT-I9300";

    /** The tool started anew in this process (the account system is made once per process). */
    public static class App extends FlashApplication {
        @Override
        public void onCreate() {
            // Cleared before super.onCreate so that this test's start builds a new AccountSystem
            // rather than reusing one left by an earlier test.
            AccountSystem.instance = null;
            super.onCreate();
        }
    }

    /**
     * The account app's account provider after the sign-in of account 10001 (the sign-in itself
     * is the login service's).
     */
    public static class SignedInAccount extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // These columns, with the single row below, are all the account data the tool can read
            // from this provider.
            MatrixCursor c = new MatrixCursor(new String[] {"islogin", "account", "uin", "faceurl", "nickname",
                "romid", "actionTimestamp"});
            // Logged in (islogin 1) as account and uin "10001", the same account signIn uses, with
            // an empty face URL and rom id 0.
            c.addRow(new Object[] {1, "10001", "10001", "", "Tester", 0L, 1L});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes change nothing: insert returns null, and delete and update report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private WupServer wup;
    private FlashFileServer files;
    private PhoneBrushServant brush;
    private File sdcard;
    private File dir;
    private File log;
    /**
     * Length of the device log before the test runs. deviceCommands skips that many characters.
     */
    private long logStart;
    private ActivityController<FlashActivity> controller;
    /**
     * Set by startDevicePage. The update test hands it to FlashManager.getInstance.
     */
    private FlashService service;

    @Before
    public void setUp() throws Exception {
        wup = new WupServer(0);
        files = new FlashFileServer(0);
        // The servant is given both servers, so the files it describes through brush.file can be
        // fetched over HTTP.
        brush = new PhoneBrushServant(wup, files);
        System.setProperty("qrom.wup.server", wup.getUrl());
        // The DEVICE_SDCARD environment variable overrides the default. The path is made absolute,
        // and the directory is deleted so that files from an earlier test cannot satisfy an exists
        // or MD5 check.
        sdcard = new File(System.getenv().getOrDefault("DEVICE_SDCARD", "target/device/sdcard")).getAbsoluteFile();
        ToolUtils.deleteDirectory(sdcard.getPath());
        dir = new File(sdcard, "tosflashtool");
        dir.mkdirs();
        // Environment reports this directory as mounted external storage.
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Every FlashState path is moved under dir. Tests that write or check these files depend
        // on this.
        FlashState.mergeFilePath = dir + "/mergefile.zip";
        FlashState.tosAppZipPath = dir + "/tosapp.zip";
        FlashState.systemZipPath = dir + "/system.zip";
        FlashState.dataZipPath = dir + "/data.zip";
        FlashState.backupResultPath = dir + "/backupresult.txt";
        FlashState.removeListPath = dir + "/removelist.txt";
        FlashState.fixRemoveListPath = dir + "/fixremovelist.txt";
        ToolUtils.exitCodePath = dir + "/exitcode.txt";
        FlashState.deviceName = MODEL;
        log = new File(System.getenv().getOrDefault("DEVICE_LOG", "target/device.log"));
        // File.length gives 0 when the log does not exist yet, so a new log is read from its
        // start.
        logStart = log.length();
        network(ConnectivityManager.TYPE_WIFI);
        SettingsPrefs.getInstance(RuntimeEnvironment.getApplication()).setDownloadByWifi(true);
        // Wi-Fi is connected and downloading over Wi-Fi is allowed. Clearing wifiWaiting drops any
        // wait flag a mobile-data run left in the static.
        DownloadController.wifiWaiting = false;
    }

    @After
    public void tearDown() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        FlashDeviceFragment2.haveTask = false;
        wup.stop();
        files.stop();
    }

    @Test
    public void checkOfASupportedModelOffersTheAdaptationAndAsksWhereToUpload() throws Exception {
        // The account must be signed in before the page opens and runs its check.
        signIn();
        startDevicePage();
        // The progress button starts the check, and flash_immedia is the option picked in the
        // dialog it shows.
        FlashDeviceFragment2.progressButton.performClick();
        idle();
        choose(string(R.string.flash_immedia));

        // match_fail_note is the dialog the tool shows for a model the server does support, which
        // offers adaptation.
        waitFor(() -> string(R.string.match_fail_note).equals(dialogText(R.id.alertTitle)));
        // The device log must show prepare_tools.sh run with "flash" during the check.
        assertTrue(deviceCommands().contains(
                "su -c /data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash"));
        assertEquals(1, FlashState.state);

        // Choosing adaptation starts ReduceAppsActivity for a result and stores the file server's
        // upload address in FlashState.uploadUrl.
        choose(string(R.string.adapt_immediate));
        waitFor(() -> shadowOf(controller.get()).peekNextStartedActivityForResult() != null);
        Intent pick = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(ReduceAppsActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(files.getAddress() + FlashFileServer.UPLOAD_PATH, FlashState.uploadUrl);
    }

    @Test
    public void checkOfAnUnsupportedModelSaysItIsNotOpen() throws Exception {
        // No sign-in and a model the server lacks, so the check ends in the not_open_adapter_note
        // dialog with state 1.
        FlashState.deviceName = "GT-S5830";
        startDevicePage();
        FlashDeviceFragment2.progressButton.performClick();
        idle();
        choose(string(R.string.flash_immedia));

        waitFor(() -> string(R.string.not_open_adapter_note).equals(dialogText(R.id.alertTitle)));
        assertEquals(1, FlashState.state);
    }

    @Test
    public void uploadSendsTheSystemFilesThenTheMergedRomIsDownloaded() throws Exception {
        // the phone's /system as the tool reads it: relative to the working directory, the device's root there
        File apk = new File("system/app/Browser.apk");
        // The directory is relative to the working directory, so it is removed in the finally
        // block even when an assertion fails.
        apk.getParentFile().mkdirs();
        Files.write(apk.toPath(), new byte[] {1, 2, 3});
        try {
            signIn();
            // State 5, with upload URL and path set, makes the page start uploading as soon as it
            // opens. The upload ends at state 6.
            FlashState.state = 5;
            FlashState.uploadUrl = files.getAddress() + FlashFileServer.UPLOAD_PATH;
            FlashState.uploadPath = "/phones/p";
            startDevicePage();

            waitFor(() -> FlashState.state == 6);
            // Browser.apk is the only file under system, so it must be the only upload.
            assertEquals(1, files.getUploads().size());
            assertEquals("Browser.apk", files.getUploads().get(0).name);
            new CheckMergeTimerTask(FlashWupManager.getInstance()).run(); // the timer's poll, half a minute on
            // Once the merge poll has run, the merged ROM downloads until state 10. The file's MD5
            // must match the servant's.
            waitFor(() -> FlashState.state == 10);
            assertEquals(brush.file(MODEL, "mergefile.zip").sMD5, Md5Util.md5File(FlashState.mergeFilePath));
        } finally {
            ToolUtils.deleteDirectory("system");
        }
    }

    @Test
    public void downloadFetchesTheRomPartsAndChecksTheirMd5() throws Exception {
        // mergedRom leaves the tool at state 7 with both download URLs set, so opening the page
        // starts the download.
        DownFileParams merge = mergedRom();
        DownFileParams tosApp = brush.file(MODEL, "tosapp.zip");
        startDevicePage();

        waitFor(() -> FlashState.state == 10);
        assertEquals(merge.sMD5, Md5Util.md5File(FlashState.mergeFilePath));
        assertEquals(tosApp.sMD5, Md5Util.md5File(FlashState.tosAppZipPath));
        // The button text switches to install_just_now once both parts have been checked.
        assertEquals(string(R.string.install_just_now), FlashDeviceFragment2.progressButton.checkBtn.getText());
    }

    @Test
    public void downloadWithAWrongMd5IsReportedAndTheNextDownloadStartsAfresh() throws Exception {
        mergedRom();
        // A well-formed MD5 that differs from the served file's makes the merge file fail its
        // check.
        FlashState.mergeMd5 = "0123456789abcdef0123456789abcdef";
        startDevicePage();

        waitFor(() -> string(R.string.download_adapterfile_fail_title).equals(dialogText(R.id.message)));
        // State stays at 7, and the second part, tosapp.zip, is not present.
        assertEquals(7, FlashState.state);
        assertFalse(new File(FlashState.tosAppZipPath).exists());

        choose(string(R.string.ok));
        // Confirming the dialog resets the state to 0. mergedRom then seeds state 7 again, and
        // startDownload retries directly.
        assertEquals(0, FlashState.state);
        mergedRom();
        ((FlashDeviceFragment2) controller.get().getFragmentManager()
                .findFragmentById(R.id.persion_detail_container)).startDownload();
        waitFor(() -> FlashState.state == 10);
    }

    @Test
    public void downloadOnMobileDataAsksFirst() throws Exception {
        mergedRom();
        // Switching to mobile data after seeding makes the download stop at the
        // use_mobile_newwork_note prompt.
        network(ConnectivityManager.TYPE_MOBILE);
        startDevicePage();

        waitFor(() -> string(R.string.use_mobile_newwork_note).equals(dialogText(R.id.alertTitle)));
        // Nothing has been written before the user agrees.
        assertFalse(new File(FlashState.mergeFilePath).exists());

        choose(string(R.string.continue_download));
        waitFor(() -> FlashState.state == 10);
        assertTrue(new File(FlashState.mergeFilePath).exists());
    }

    @Test
    public void installRunsTheFlashScriptAndReboots() throws Exception {
        // Installing needs the merge, tosapp and system zips present. One byte each is enough
        // here.
        for (String path : new String[] {FlashState.mergeFilePath, FlashState.tosAppZipPath, FlashState.systemZipPath}) {
            Files.write(new File(path).toPath(), new byte[] {1});
        }
        FlashState.state = 10;
        startDevicePage();
        FlashDeviceFragment2.progressButton.performClick();

        waitFor(() -> deviceCommands().contains("su -c reboot"));
        List<String> commands = deviceCommands();
        // install_wrapper.sh takes the merge, tosapp, remove-list and system paths quoted, then
        // "auto".
        int install = commands.indexOf("su -c /data/data/com.tencent.qrom.flashtool/files/tools/install_wrapper.sh '"
                + FlashState.mergeFilePath + "' '" + FlashState.tosAppZipPath + "' '" + FlashState.removeListPath
                + "' '" + FlashState.systemZipPath + "' auto");
        // Passes only if the install command is in the log and comes before the reboot.
        assertTrue(install >= 0 && install < commands.indexOf("su -c reboot"));

        // After the reboot, on a build that is not "tos", the boot broadcast reopens the tool.
        Application app = RuntimeEnvironment.getApplication();
        // Drains the started activities so that the next one read is the one the boot broadcast
        // starts.
        while (shadowOf(app).getNextStartedActivity() != null) { }
        assertEquals(10, FlashState.state);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        Intent reopen = shadowOf(app).getNextStartedActivity();
        // The intent is resolved through the package manager, because it may name the activity
        // without a class.
        assertEquals(FlashActivity.class.getName(),
                app.getPackageManager().resolveActivity(reopen, 0).activityInfo.name);
    }

    @Test
    public void resultIsReportedAndTheStateMovesToTwelve() throws Exception {
        // The remove list's single entry is expected back in the report as vCleanPkgList.
        Files.write(new File(FlashState.removeListPath).toPath(), Arrays.asList("/system/app/Browser.apk"));
        signIn();
        // At state 11, clicking the button sends the result report. The state then moves to 12.
        FlashState.state = 11;
        startDevicePage();
        FlashDeviceFragment2.progressButton.performClick();

        waitFor(() -> FlashState.state == 12);
        assertEquals(1, brush.getResults().size());
        assertEquals(Arrays.asList("/system/app/Browser.apk"), brush.getResults().get(0).vCleanPkgList);
    }

    @Test
    public void restoreRunsTheRecoverScriptAndReboots() throws Exception {
        // Brand "tos" plus a system zip on the card sets up the restore. StatFs reports 200000
        // blocks on the card, 100000 of them free and available.
        ShadowSystemProperties.override("ro.qrom.build.brand", "tos");
        Files.write(new File(FlashState.systemZipPath).toPath(), new byte[] {1});
        ShadowStatFs.registerStats(sdcard, 200000, 100000, 100000);
        FlashState.state = 14;
        startDevicePage();
        // Restore is opened from the options menu, then restore_system is picked in its dialog.
        shadowOf(controller.get()).clickMenuItem(R.id.restore);
        idle();
        choose(string(R.string.restore_system));

        waitFor(() -> deviceCommands().contains("su -c reboot"));
        // recover_wrapper.sh runs on /sdcard/tosflashtool with "manual". After it, the state
        // returns to 0.
        assertTrue(deviceCommands().contains(
                "su -c /data/data/com.tencent.qrom.flashtool/files/tools/recover_wrapper.sh /sdcard/tosflashtool manual"));
        assertEquals(0, FlashState.state);
    }

    @Test
    public void appUpdateIsDownloadedAndHandedToTheInstaller() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Setting the installed versionName to "1.0" makes the check report that the app needs an
        // update.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "1.0";
        startDevicePage();
        FlashDeviceFragment2.progressButton.performClick();
        idle();
        choose(string(R.string.flash_immedia));
        waitFor(() -> string(R.string.app_need_upgrade_note).equals(dialogText(R.id.alertTitle)));

        // The tool keeps the update at /sdcard/tosflashtool.apk: here in the device's storage.
        FlashDeviceFragment2 page = (FlashDeviceFragment2) controller.get().getFragmentManager()
                .findFragmentById(R.id.persion_detail_container);
        // Called with the service's handler, the page's messenger and the update's URL, MD5 and
        // size from FlashState. Its private localPath is then replaced by reflection, so the
        // download lands at apk.
        FlashManager update = FlashManager.getInstance(service.handler, page.messenger, FlashState.brushAppUrl,
                FlashState.brushAppMd5, FlashState.brushAppSize, service);
        File apk = new File(sdcard, "tosflashtool.apk");
        Field path = FlashManager.class.getDeclaredField("localPath");
        path.setAccessible(true);
        path.set(update, apk.getPath());
        // Confirming the update dialog starts the download.
        choose(string(R.string.ok));

        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        // The installer is opened with ACTION_VIEW on a file URI of apk, using the package-archive
        // MIME type.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file://" + apk), install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(brush.file(MODEL, "app").sMD5, Md5Util.md5File(apk.getPath()));
    }

    // the state after the server's merge of this phone: the merged ROM and the new system's apps to download
    private DownFileParams mergedRom() {
        // Looks up the servant's entries for this model, and copies their URL, MD5 and size into
        // the FlashState fields.
        DownFileParams merge = brush.file(MODEL, "mergefile.zip");
        DownFileParams tosApp = brush.file(MODEL, "tosapp.zip");
        // State 7 with empty local paths.
        FlashState.state = 7;
        FlashState.mergeUrl = merge.sUrl;
        FlashState.mergeMd5 = merge.sMD5;
        FlashState.mergeSize = merge.lFileSize;
        FlashState.mergePath = "";
        FlashState.adapterApkUrl = tosApp.sUrl;
        FlashState.adapterApkMd5 = tosApp.sMD5;
        FlashState.adapterApkSize = tosApp.lFileSize;
        FlashState.adapterApkPath = "";
        return merge;
    }

    // account 10001 signed in on the phone: the account app says so and the sign-in SDK holds its tickets
    private static void signIn() {
        // Registers SignedInAccount under the account app's authority.
        Robolectric.setupContentProvider(SignedInAccount.class, "com.tencent.qrom.account.qq");
        // Signs in account 10001 with the login manager's appId, so the sign-in SDK holds its
        // session data for the account.
        new WtloginHelper(RuntimeEnvironment.getApplication()).GetStWithPasswd("10001",
                FlashApplication.getInstance().loginManager.appId, 1L, 0x40, "right-pass-1", new WUserSigInfo());
    }

    // the activity with its device page shown (after the guide's 3 s), FlashService bound, battery full
    private void startDevicePage() {
        Application app = RuntimeEnvironment.getApplication();
        // Bound before the activity is built, so the page's bindService connects. The service is
        // kept for the update test.
        service = FlashToolStart.bindFlashService();
        controller = Robolectric.buildActivity(FlashActivity.class).setup();
        // Gets past the guide, then sends a sticky battery state of 80 of 100, plugged in, so the
        // battery check passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_PLUGGED, 1));
        idle();
    }

    /**
     * Makes the active network a connected one of the given type, Wi-Fi or mobile.
     */
    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0,
                true, NetworkInfo.State.CONNECTED));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    // runs the main looper until the condition holds, for at most 20 s
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each pass runs the main looper's queued tasks before testing, so UI posts from
        // background work can land. The assertion fails the test once 20 s have passed.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    // the commands the device stand-in was given during this test
    private List<String> deviceCommands() {
        try {
            // Reads the whole log and drops the part written before the test. Math.min guards a
            // log that is now shorter than logStart.
            String all = new String(Files.readAllBytes(log.toPath()), "UTF-8");
            return Arrays.asList(all.substring((int) Math.min(logStart, all.length())).split("\n"));
        } catch (java.io.IOException e) {
            // A missing or unreadable log gives an empty list, so a waitFor on a command keeps
            // polling until it times out.
            return Arrays.asList();
        }
    }

    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists, when it is hidden, or when it has no view with that
        // id. This lets waitFor poll before a dialog appears.
        TextView text = dialog == null || !dialog.isShowing() ? null : (TextView) dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    // clicks the button or list item of the shown dialog that says text
    private static void choose(String text) {
        // Assumes a dialog has been shown, because getLatestDialog returns null otherwise.
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertTrue("no " + text, view != null);
        // List rows are clicked through their AdapterView, with their position and id, so the
        // list's item-click listener fires.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        // Idles the main looper so the handlers that the click posted run before the caller checks
        // anything.
        idle();
    }

    private static View find(View view, String text) {
        // Depth-first search: returns the first shown TextView whose text equals the argument, or
        // null.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }
}
