package qrom.component.statistic.basic.handler;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.cache.AppCache;
import qrom.component.statistic.basic.cache.DataCacheProcesser;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.NetworkUtil;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.CrashRequest;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;

/**
 * The statistic items of a data manager: it caches them in memory (merged per app, day and
 * source), writes them to the database (source type 2 to statis_special, the rest to
 * statis_common) and uploads the stored rows.
 *
 * Common rows go out as a timed report (operation 501) once a report period has passed, or at once
 * when the statistics tools ask (400); on WLAN all of them, on a mobile network only those whose
 * report type allows it. Like CrashReporter, a report is one request per batch of packages and is
 * done when every callback has come; a failed one is tried again 5 minutes later, 3 times at most
 * in a period. A report that found the screen off or no network is still due and goes out as soon
 * as it can. Special rows go out on WLAN on their own (502), at most once a period. Rows are
 * deleted once the server has taken them.
 */
public class CacheProcess extends DataCacheProcesser {
    /**
     * 4 hours is 14,400,000 ms and 5 minutes is 300,000 ms. Both fit in an int, which
     * getReportInterval relies on.
     */
    private static final long REPORT_PERIOD = 14400000L;
    private static final long RETRY_GAP = 300000L;
    private static final int MAX_TRIES = 3;
    /** Rows that may go over a mobile network: every report type but 1 (WLAN only). */
    private static final String MOBILE_SELECTION = "report_type<>1";

    protected String tag = "QStatisticCacheProcess";
    protected StatisticDataDbProcesser database;
    private Context context;
    private final Map<String, String> appVersions = new HashMap<String, String>();

    /** 1 idle, 2 the last report found no network, 3 it found the screen off. */
    private int reportState = 1;
    /**
     * reporting is true from the first request that goes out until the last callback arrives.
     * pendingCount counts the callbacks still due, and lastReportOk turns false on any failure.
     */
    private boolean reporting = false;
    private boolean lastReportOk = true;
    private int pendingCount = 0;

    public CacheProcess(StatisticDataDbProcesser database) {
        this.database = database;
    }

    public final void setContext(Context context) {
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final void cacheItem(QStatisticItemData item) {
        cacheData(item);
    }

    public final int getCacheCount() {
        return getCachedCount();
    }

    /** Other devices' items (QStatOtherDeviceItemData) go to their own table as they come. */
    public final void cacheItems(List items) {
        // A null or empty list writes nothing.
        if (items != null && !items.isEmpty()) {
            database.insertOtherDeviceItems(items);
        }
    }

    /** Writes the cached items to the database and empties the cache. */
    public final void flushToDb() {
        List caches = getAllAppCaches();
        if (caches == null) {
            return;
        }
        List common = new ArrayList();
        List special = new ArrayList();
        for (Object cache : caches) {
            // Source type 2 goes to statis_special. Every other type goes to statis_common, whose
            // save passes true.
            if (((AppCache) cache).getSourceType() == 2) {
                special.add(cache);
            } else {
                common.add(cache);
            }
        }
        if (!common.isEmpty()) {
            database.saveCacheItems(common, true);
        }
        if (!special.isEmpty()) {
            database.saveCacheItems(special, false);
        }
        // The cache is cleared only after both saves, so an exception in a save leaves the items
        // cached.
        clear();
    }

    /** Starts a batch of items from another app on an empty cache. */
    public final void prepareBatch() {
        // Flushing first keeps the earlier app's items from merging into the new batch.
        flushToDb();
    }

    /** Drops stored rows older than the days given (the database keeps 5 days at most). */
    public final void cleanExpiredData(int days) {
        database.deleteExpiredCommon(days, "statis_common");
        database.deleteExpiredCommon(days, "statis_special");
    }

    /** Drops the stored rows of the app's other versions. */
    public final void saveAppInfo(String appPkg, String appVer) {
        database.deleteCommonByVersion(appPkg, appVer);
        database.deleteSpecialByVersion(appPkg, appVer);
    }

    /** Notes the app's version; a version other than the one noted before calls onAppChanged. */
    public final void updateAppInfo(String appPkg, String appVer) {
        if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(appVer)) {
            return;
        }
        // The first version noted for a package never counts as a change. Only a later, different
        // version does.
        String before = appVersions.put(appPkg, appVer);
        if (before != null && !before.equals(appVer)) {
            onAppChanged();
        }
    }

    /** An app changed version: the tries of the current period start over. */
    public void onAppChanged() {
        StatConfig.setRetryReportDataCount(getContext(), 0);
    }

    /** The report period in milliseconds: 4 hours. */
    public int getReportInterval() {
        return (int) REPORT_PERIOD;
    }

    public final void deleteCommonItems(String selection, String[] selectionArgs) {
        database.deleteCommonItems(selection, selectionArgs);
    }

    public final void deleteSpecialItems(String selection, String[] selectionArgs) {
        database.deleteSpecialItems(selection, selectionArgs);
    }

    public final void deleteOtherDeviceItems(String selection, String[] selectionArgs) {
        database.deleteOtherDeviceItems(selection, selectionArgs);
    }

    public final boolean hasStatData() {
        return database.countCommonItems() > 0;
    }

    public final boolean hasSpecialData() {
        return database.countSpecialItems() > 0;
    }

    public final boolean hasOtherDeviceData() {
        return database.countOtherDeviceItems() > 0;
    }

    /** True while a due report waits for the screen or the network. */
    public final boolean shouldFlush() {
        // State 2 or 3 makes isReportDue true regardless of the period or the try count.
        return reportState == 2 || reportState == 3;
    }

    /** The timed report of the common rows, when one is due. True when requests went out. */
    public final boolean reportData(int operType) {
        long now = System.currentTimeMillis();
        // The reporting guard keeps a second timed report from starting while the callbacks of the
        // one already out are pending.
        if (reporting || !isReportDue(now)) {
            StatLogger.info(tag, "reportData -> not due, or reporting = " + reporting);
            return false;
        }
        doReport(operType);
        // A try is counted and the send time stored only when a request went out. A report that
        // canReport refused leaves the old send time in place, so it stays due.
        if (reporting) {
            StatConfig.setLastSendReportDataTime(getContext(), now);
            StatConfig.setRetryReportDataCount(getContext(), StatConfig.getRetryReportDataCount(getContext()) + 1);
        }
        return reporting;
    }

    /** Reports the common rows now, for the statistics tools; false while a report is out. */
    public final boolean reportByTools(int operType) {
        // This returns true even when canReport refused or there were no rows. It changes neither
        // the send time nor the try count.
        if (reporting) {
            return false;
        }
        doReport(operType);
        return true;
    }

    /** Reports the special rows when a period has passed since they last went out. */
    public final void retryCache(int operType) {
        long sub = System.currentTimeMillis() - StatConfig.getSpeLastSendReportDataTime(getContext());
        // A negative gap (the clock set back) counts as due. For example, special rows sent at
        // 10:00 are skipped at 13:00 (3 h < 4 h) and go at 14:00.
        if (sub >= 0 && sub < REPORT_PERIOD) {
            return;
        }
        reportCache(operType);
    }

    /** Reports the special rows now, on WLAN. */
    public final void reportCache(int operType) {
        if (!NetworkUtil.isWifi(getContext())) {
            StatLogger.debug(tag, "reportCache -> not on wlan");
            return;
        }
        int sent = 0;
        ArrayList modules;
        // Each pass sends one batch. The loop ends only when loadSpecialModules returns null.
        while ((modules = database.loadSpecialModules()) != null) {
            CrashRequest request = new CrashRequest(true, 1, new ArrayList(database.clearExcludedSpecialPackagesList()));
            if (send(operType, 2, modules, request) > 0) {
                sent++;
            }
        }
        database.clearSpecialPackages();
        // The time is stored only when a request went out, so a call that sent nothing leaves the
        // next call due.
        if (sent > 0) {
            StatConfig.setSpeLastSendReportDataTime(getContext(), System.currentTimeMillis());
        }
    }

    public final void onReportSuccess(CrashRequest request) {
        // Rows are deleted only for the packages this request carried.
        database.deleteCommonByPackages("statis_common", (ArrayList) request.getWupExtraData("statPackages"),
                request.isSentAll());
        StatLogger.logSuccess("上报: ", "上报统计数据成功");
        pendingCount -= 1;
        // Only the last callback of a report decides the outcome. If all succeeded, the success
        // time is stored and the state goes idle; if any failed, a retry is scheduled.
        if (pendingCount <= 0) {
            if (lastReportOk) {
                StatConfig.setLastReportDataSuccessTime(getContext(), System.currentTimeMillis());
                reportState = 1;
            } else {
                scheduleRetry();
            }
            resetFlags();
        }
    }

    public final void onReportFailure(CrashRequest request) {
        pendingCount -= 1;
        // One failure marks the whole report failed, although batches that succeeded have already
        // had their rows deleted.
        lastReportOk = false;
        if (pendingCount <= 0) {
            scheduleRetry();
            resetFlags();
        }
        StatLogger.logFailure("上报: ", "上报统计数据失败");
    }

    public final void onCacheReportSuccess(CrashRequest request) {
        // Special rows of the request's packages are always deleted in full.
        database.deleteCommonByPackages("statis_special", (ArrayList) request.getWupExtraData("statPackages"), true);
    }

    /** The special rows stay stored and go with the next special report. */
    public static void onCacheReportFailure(CrashRequest request) {
        StatLogger.logFailure("上报: ", "上报特殊统计数据失败");
    }

    public final void close() {
        database.close();
    }

    private boolean isReportDue(long now) {
        if (shouldFlush()) {
            return true;
        }
        long lastSend = StatConfig.getLastSendReportDataTime(getContext());
        long lastOk = StatConfig.getLastReportDataSuccessTime(getContext());
        // Worked example: a report sent at 08:00 with the last success at 04:00 is due again at
        // 08:06, because 6 min > 5 min, lastSend > lastOk and the try count 1 is below 3.
        long sub = now - lastSend;
        // A gap below zero (the clock set back) or of a full period starts a new period with the
        // try count reset. For example, a last send at 08:00 and now 12:30 gives 4.5 h ≥ 4 h.
        if (sub < 0 || sub >= getReportInterval()) {
            StatConfig.setRetryReportDataCount(getContext(), 0);
            return true;
        }
        // within a period only a failed report goes out again
        return sub > RETRY_GAP && lastSend > lastOk && StatConfig.getRetryReportDataCount(getContext()) < MAX_TRIES;
    }

    private void doReport(int operType) {
        if (!canReport()) {
            StatLogger.warn(tag, "report -> screen off or no network, state = " + reportState);
            return;
        }
        // A report that now can go clears the waiting state 2 or 3.
        reportState = 1;
        boolean wifi = NetworkUtil.isWifi(getContext());
        ArrayList modules;
        // On WLAN every row goes out. On a mobile network only rows with report_type other than 1
        // do.
        while ((modules = database.loadCommonStatModules(wifi ? null : MOBILE_SELECTION)) != null) {
            CrashRequest request = new CrashRequest(wifi, 1, new ArrayList(database.getCommonPackages()));
            if (send(operType, 1, modules, request) > 0) {
                reporting = true;
                pendingCount += 1;
            }
        }
        database.clearCommonPackages();
    }

    private boolean canReport() {
        try {
            // The screen is checked before the network, so with both down the state is 3. An
            // exception leaves the state as it was and reports nothing.
            PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                reportState = 3;
                return false;
            }
            if (!NetworkUtil.isNetworkAvailable(getContext())) {
                reportState = 2;
                return false;
            }
            return true;
        } catch (Exception e) {
            StatLogger.error(tag, e);
            return false;
        }
    }

    private int send(int operType, int srcDataType, ArrayList modules, CrashRequest request) {
        StatWupManager wup = StatWupManager.getInstance().ensureStarted();
        // srcDataType is 1 for common rows and 2 for special ones.
        return wup.sendRequest(operType, WupDataFactory.buildReportPacket((byte) 0, srcDataType, wup.buildRomInfo(),
                modules, StatConfig.getRomTmsMaxVer(getContext())), request);
    }

    private void scheduleRetry() {
        // After MAX_TRIES the state goes idle, so shouldFlush no longer forces a report before the
        // next period. Otherwise a cache save is asked for in 5 minutes.
        if (StatConfig.getRetryReportDataCount(getContext()) >= MAX_TRIES) {
            reportState = 1;
        } else {
            StatProviderImpl.getInstance().getEngine().getDataManager().scheduleCacheSave(RETRY_GAP);
        }
    }

    private void resetFlags() {
        // Clearing pendingCount here stops callbacks that arrive later from driving it further
        // below zero.
        reporting = false;
        pendingCount = 0;
        lastReportOk = true;
    }
}
