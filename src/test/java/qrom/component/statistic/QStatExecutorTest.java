/*
 * Runs QStatExecutor end to end against a local WUP server. setUp stops statistics that are
 * already running, starts a WupServer with a StatServant, points the WUP manager at it through a
 * system property, sets Wi-Fi and clears the stored report times. Each test calls start(), which
 * runs init and waits for its thread. It then drives the statistics looper on a fake clock with
 * idle(), reads the app's database directly through db(), and waits for the servant's reports with
 * awaitReportWith. tearDown stops the statistics before it closes the database and the server.
 */
package qrom.component.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import TRom.ModuleData;
import TRom.StatSrcData;
import TRom.TRomStatReq;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.StatTimerEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;
import qrom.component.wup.QRomComponentWupManager;
import stubs.server.StatServant;
import stubs.server.WupServer;

/**
 * The statistics as an app runs them: QStatExecutor.init as the apps call it, items and crashes
 * through the public API, the app's own provider and database, and reports to the statistics
 * servant of a local WUP server.
 */
@RunWith(RobolectricTestRunner.class)
public class QStatExecutorTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * A new server is made in setUp, and again by the retry test after it stops the first.
     */
    private WupServer server;
    private StatServant servant;
    private StatisticDataDbProcesser db;

    @Before
    public void setUp() throws Exception {
        // the application (TApplication) has started the statistics already: the tests start them
        stopStatistics();
        server = new WupServer(0);
        // The servant gets the same desKey that the statistics code holds in WupDataFactory, so it
        // can read the reports that are sent.
        servant = new StatServant(server, WupDataFactory.desKey);
        // The WUP manager takes its server address from this property, so reports go to the local
        // server.
        System.setProperty(QRomComponentWupManager.SERVER_SETTING, server.getUrl());
        setNetwork(ConnectivityManager.TYPE_WIFI);
        // the settings outlive a test: start as a phone that has never reported
        StatConfig.setLastSendReportDataTime(context, 0L);
        StatConfig.setLastSendCrashReportTime(context, 0L);
        StatConfig.setGetRqdCrashTime(context, 0L);
    }

    @After
    public void tearDown() throws Exception {
        // The statistics stop first, so no queued write or report runs against a closed database
        // or a stopped server.
        stopStatistics();
        if (db != null) {
            // Closes the test's own handle; the next test opens a fresh one through db().
            db.close();
        }
        server.stop();
        System.clearProperty(QRomComponentWupManager.SERVER_SETTING);
    }

    @Test
    public void userActionIsStoredAndReported() throws Exception {
        start();
        QStatExecutor.triggerUserActionCntByWifi("FLASH_START");
        QStatExecutor.saveStatCacheImmediately();
        QStatExecutor.triggerUserActionCntByWifi("FLASH_START");
        QStatExecutor.saveStatCacheImmediately();
        // Runs the statistics thread's queued work, so both counts are written before the query.
        idle(Duration.ZERO);

        // the second count is added to the stored row
        List<?> rows = db().queryCommonItems("key=?", new String[] {"FLASH_START"}, null);
        assertEquals(1, rows.size());
        assertEquals("2", ((QStatisticItemData) rows.get(0)).getData());

        // nothing was reported before, so the first timed report goes out 20 s after the start
        idle(Duration.ofSeconds(21));
        // The user-action block is expected to carry eSrcDataType 1; the crash tests below expect
        // 3 for their blocks.
        assertEquals(1, awaitReportWith("FLASH_START=2").eSrcDataType);
    }

    @Test
    public void reportDataImmediatelyIsZeroWhenTakenAndAnErrorWhenTheServerIsDown() throws Exception {
        start();
        ImmediatelyReportData item = new ImmediatelyReportData();
        item.setType(0);
        item.setContent("FLASH_DONE=1");
        List<ImmediatelyReportData> items = Collections.singletonList(item);

        // A return of 0 here comes with the items reaching the server, which awaitReportWith then
        // confirms.
        assertEquals(0, QStatExecutor.reportDataImmediately(context, items));
        awaitReportWith("FLASH_DONE=1");

        server.stop();
        // With the server stopped, the same call returns a non-zero result.
        assertNotEquals(0, QStatExecutor.reportDataImmediately(context, items));
    }

    @Test
    public void externalCrashIsStoredAndReported() throws Exception {
        start();
        QStatExecutor.triggerExternalCrashData("flash crash record".getBytes(StandardCharsets.UTF_8));
        idle(Duration.ZERO);
        List<?> crashes = db().queryCrashItems(null, null, null);
        assertEquals(1, crashes.size());
        // The crash row is stored under this app's package name.
        assertEquals(context.getPackageName(), ((QCrashItemData) crashes.get(0)).getAppFlg());

        // 21 s on the clock passes the 20 s first-report delay.
        idle(Duration.ofSeconds(21));
        assertEquals(3, awaitReportWith("flash crash record").eSrcDataType);
    }

    @Test
    public void crashTheCrashSdkCatchesIsStoredAndReportedOnTheRomHost() throws Exception {
        // this app hosts the ROM's push service, so it is the ROM's statistics host
        ResolveInfo host = new ResolveInfo();
        host.serviceInfo = new ServiceInfo();
        host.serviceInfo.packageName = context.getPackageName();
        host.serviceInfo.name = "qrom.component.push.core.TCMService";
        host.serviceInfo.applicationInfo = new ApplicationInfo();
        host.serviceInfo.applicationInfo.metaData = new Bundle();
        host.serviceInfo.applicationInfo.metaData.putInt("tcm_proxy", 1);
        // The package manager now resolves the start action to this app's service, with tcm_proxy
        // set to 1 in its metadata.
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent("qrom.compoent.tcm.action.start"), host);
        // start comes after the resolve info is added, so the info is in place when init runs.
        start();

        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("flash thread crashed");
        });
        // The uncaught exception on a plain thread is what the crash SDK should record; join waits
        // until that thread has finished.
        crashing.start();
        crashing.join();
        // Writes out the cached items before the queue runs.
        QStatExecutor.saveStatCacheImmediately();
        idle(Duration.ZERO);
        List<?> crashes = db().queryCrashItems(null, null, null);
        assertEquals(1, crashes.size());
        assertTrue(new String(((QCrashItemData) crashes.get(0)).getData(), StandardCharsets.UTF_8)
                .contains("flash thread crashed"));

        // the host gives apps 2 minutes to hand in their data before it reports
        assertEquals(0, QStatExecutor.reportAllStatDatasWithReturn());
        // 3 minutes on the clock pass the host's 2-minute wait.
        idle(Duration.ofMinutes(3));
        assertEquals(3, awaitReportWith("flash thread crashed").eSrcDataType);
        // the crash handler's own count goes with the statistics
        awaitReportWith("T_SDK_CRASH_START=1");
    }

    @Test
    public void onAMobileNetworkOnlyItemsForAllNetworksGoAndTheWlanOnesWait() throws Exception {
        // Set before start, so the statistics see a mobile network from the beginning.
        setNetwork(ConnectivityManager.TYPE_MOBILE);
        start();
        QStatExecutor.triggerUserActionCntByWifi("WLAN_ONLY");
        QStatExecutor.triggerUserActionCnt("ANY_NET", 2);
        QStatExecutor.saveStatCacheImmediately();

        idle(Duration.ofSeconds(21));
        // The report must show ANY_NET=1 even though 2 is passed to triggerUserActionCnt.
        awaitReportWith("ANY_NET=1");
        assertTrue(allReportedText().indexOf("WLAN_ONLY") < 0);
        // the server's answer deletes the rows it took, and only those
        for (int i = 0; i < 100 && db().queryCommonItems("key=?", new String[] {"ANY_NET"}, null) != null; i++) {
            Thread.sleep(50);
        }
        assertNull(db().queryCommonItems("key=?", new String[] {"ANY_NET"}, null));
        assertEquals(1, db().queryCommonItems("key=?", new String[] {"WLAN_ONLY"}, null).size());
    }

    @Test
    public void rowsTheServerDidNotTakeStayAndGoWithTheNextReport() throws Exception {
        start();
        QStatExecutor.triggerUserActionCntByWifi("FLASH_RETRY");
        QStatExecutor.saveStatCacheImmediately();
        // Stopping the server after the save makes the first timed report fail.
        server.stop();
        idle(Duration.ofSeconds(21));
        // the refusal comes back from the sending thread
        Thread.sleep(500);
        idle(Duration.ZERO);
        // The refused row is still stored.
        assertEquals(1, db().queryCommonItems("key=?", new String[] {"FLASH_RETRY"}, null).size());

        server = new WupServer(0);
        servant = new StatServant(server, WupDataFactory.desKey);
        // The new server is on a new address, so the property must be set again.
        System.setProperty(QRomComponentWupManager.SERVER_SETTING, server.getUrl());
        // the report period (4 h of wall time) has passed when the failed report is looked at again
        StatConfig.setLastSendReportDataTime(context, System.currentTimeMillis() - 14400001L);
        // 6 minutes on the clock reach the next look at the failed report.
        idle(Duration.ofMinutes(6));
        awaitReportWith("FLASH_RETRY=1");
    }

    @Test
    public void anotherProcessLeavingKeepsTheProviderForThisOne() throws Exception {
        start();
        StatProviderImpl provider = StatProviderImpl.getInstance();
        ContentResolver resolver = context.getContentResolver();
        ContentValues other = new ContentValues();
        other.put("instance_pid", 4242);
        other.put("is_open_rqd_in_self_model", false);
        // Another process, pid 4242, registers through the init URI as if it had started the
        // statistics too.
        resolver.update(AppUriFactory.getInstance().getInitUri(), other, null, null);
        idle(Duration.ZERO);
        other.remove("is_open_rqd_in_self_model");
        // That process then leaves through the destroy URI, carrying only its pid.
        resolver.insert(AppUriFactory.getInstance().getDestroyUri(), other);
        idle(Duration.ZERO);

        // The provider instance must be the one this process had before the other process left.
        assertSame(provider, StatProviderImpl.getInstance());
    }

    private static void stopStatistics() throws InterruptedException {
        // The looper is taken before destroy; its queued work is drained, and its thread is given
        // up to 10 s to end.
        Looper looper = StatTimerEngine.getInstance().getLooper();
        QStatExecutor.destroy();
        // A null looper means no statistics thread is running, so there is nothing to drain.
        if (looper != null) {
            shadowOf(looper).idle();
            looper.getThread().join(10000);
        }
        // Releasing the WUP manager lets the next test's init set it up again against the new
        // server.
        StatWupManager.getInstance().release();
    }

    /** QStatExecutor.init as the apps call it; returns once its work thread has run the init. */
    private void start() throws InterruptedException {
        QStatExecutor.init(context);
        // Finds the init thread by name and waits up to 10 s for it, then runs what it queued on
        // the statistics looper.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("====QStatisticImplment")) {
                thread.join(10000);
            }
        }
        idle(Duration.ZERO);
    }

    private void setNetwork(int type) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    /** Runs the statistics thread's due work, the clock moved on by duration. */
    private void idle(Duration duration) {
        // idleFor moves that looper's fake clock forward and runs the tasks that fall due, so
        // timed reports fire without real waiting.
        shadowOf(StatTimerEngine.getInstance().getLooper()).idleFor(duration);
    }

    private StatisticDataDbProcesser db() {
        if (db == null) {
            // Opens the app's statistics database file by name, at most once per test.
            db = new StatisticDataDbProcesser(context, "qstatistic_database.db");
        }
        return db;
    }

    /** The first report received with content in one of its blocks, waiting up to 10 s for it. */
    private TRomStatReq awaitReportWith(String content) throws InterruptedException {
        // Checks the reports already received, then waits up to 10 s for the next; a null from
        // nextReport ends the loop, and the method fails.
        do {
            for (TRomStatReq report : servant.getReports()) {
                if (textOf(report).contains(content)) {
                    return report;
                }
            }
        } while (servant.nextReport(10, TimeUnit.SECONDS) != null);
        throw new AssertionError("no report with " + content + " among: " + allReportedText());
    }

    private String allReportedText() {
        StringBuilder text = new StringBuilder();
        for (TRomStatReq report : servant.getReports()) {
            text.append(textOf(report)).append('\n');
        }
        return text.toString();
    }

    private static String textOf(TRomStatReq report) {
        List<String> blocks = new ArrayList<String>();
        for (ModuleData module : report.vcModuleData) {
            for (StatSrcData block : module.vcStatSrcData) {
                // A block without data counts as empty text.
                blocks.add(block.vData == null ? "" : new String(block.vData, StandardCharsets.UTF_8));
            }
        }
        // The blocks are joined with '|', so one contains search covers every block of the report.
        return String.join("|", blocks);
    }
}
