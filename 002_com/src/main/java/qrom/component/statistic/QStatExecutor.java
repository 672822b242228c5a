/*
 * Exposes the statistics SDK as static calls, each forwarding to the StatisticImpl singleton, so
 * callers never hold an instance. Shorter overloads fill in defaults, and deprecated spellings
 * call the same delegates as their replacements. The push, WUP, self, app-usage and crash helpers
 * fix an event key and constant arguments before delegating.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.List;
import java.util.Map;

import qrom.component.statistic.impl.StatisticImpl;

public final class QStatExecutor {

    /**
     * The constructor is private because the class has only static members and is never
     * instantiated.
     */
    private QStatExecutor() {
    }

    /**
     * Shorter init overloads chain down to the four-argument form. A missing crash listener
     * becomes null, and enableUin and enableScadula default to false.
     */
    public static void init(Context context) {
        init(context, null);
    }

    public static void init(Context context, QStatCrashListener crashListener) {
        init(context, crashListener, false);
    }

    public static void init(Context context, QStatCrashListener crashListener,
            boolean enableUin) {
        StatisticImpl.getInstance().init(context, crashListener, enableUin, false);
    }

    /**
     * This is the only overload that passes enableScadula through; the three-argument form always
     * sends false.
     */
    public static void init(Context context, QStatCrashListener crashListener,
            boolean enableUin, boolean enableScadula) {
        StatisticImpl.getInstance().init(context, crashListener, enableUin, enableScadula);
    }

    /**
     * Deprecated misspelled alias that makes the same destroy call as destroy().
     */
    @Deprecated
    public static void destory() {
        StatisticImpl.getInstance().destroy();
    }    
    
    public static void destroy() {
        StatisticImpl.getInstance().destroy();
    }

    public static String getQIMEI() {
        return StatisticImpl.getInstance().getQimei();
    }

    public static String getTmsVersion() {
        return StatisticImpl.getInstance().getTmsVersion();
    }

    /**
     * Deprecated misspelled alias of saveStatCacheImmediately.
     */
    @Deprecated
    public static void saveStatCacheImmediatyly() {
        StatisticImpl.getInstance().saveCacheImmediately();
    }

    public static void saveStatCacheImmediately() {
        StatisticImpl.getInstance().saveCacheImmediately();
    }

    /**
     * Method names and delegates do not match one to one. This ByWifi form calls reportEvent, the
     * two-argument triggerUserActionCnt calls reportEventWithCount, and the two-argument ByWifi
     * form calls reportEventType.
     */
    public static void triggerUserActionCntByWifi(String eventName) {
        StatisticImpl.getInstance().reportEvent(eventName);
    }

    public static void triggerUserActionCnt(String eventName, int wifiPriority) {
        StatisticImpl.getInstance().reportEventWithCount(eventName, wifiPriority);
    }

    /**
     * Shares its name with the one-argument form but uses a different delegate, which receives
     * this int as a count.
     */
    public static void triggerUserActionCntByWifi(String eventName, int count) {
        StatisticImpl.getInstance().reportEventType(eventName, count);
    }

    public static void triggerUserActionCnt(String eventName, int count, int wifiPriority) {
        StatisticImpl.getInstance().reportEventValue(eventName, count, wifiPriority);
    }

    public static void triggerUserStateNewByWifi(String key, String vlaue) {
        StatisticImpl.getInstance().reportEventData(key, vlaue);
    }

    public static void triggerUserStateNew(String key, String vlaue, int wifiPriority) {
        StatisticImpl.getInstance().reportEventDataType(key, vlaue, wifiPriority);
    }

    public static void triggerUserFlowListByWifi(String key, String vlaue) {
        StatisticImpl.getInstance().reportEventDataWithBase(key, vlaue);
    }

    public static void triggerUserFlowList(String key, String vlaue, int wifiPriority) {
        StatisticImpl.getInstance().reportEventDataBase(key, vlaue, wifiPriority);
    }

    /**
     * Reports the fixed key T_DAILY_ACTIVE with the value "1" and constant arguments, so callers
     * supply nothing.
     */
    public static void triggerDailyActived() {
        StatisticImpl.getInstance().reportStatData("T_DAILY_ACTIVE",
                "1", 0,
                3, 1,
                0, true,
                16, 1);
    }

    @Deprecated
    public static void triggerSelfStatData(String key, String vlaue, int wifiPriority) {
        StatisticImpl.getInstance().reportStringData(key, vlaue, wifiPriority,
                6, 2, 1);
    }

    /**
     * Each map helper follows the same pattern: a fixed key string, the caller's map, and constant
     * arguments after it.
     */
    public static void triggerSelfStatData(Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "self-100002", dataMap,
                6,
                2, 1);
    }

    /**
     * wifiPriority is used twice: it is appended to the key and also passed as the third argument.
     * For example, wifiPriority 3 gives the key "self-100003-3".
     */
    public static void triggerSelfTypeStatData(int wifiPriority, Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "self-100003-" + wifiPriority,
                dataMap, wifiPriority, 2,
                1);
    }

    /**
     * Same as triggerSelfTypeStatData, but the key gets a "self-default-" prefix and the fourth
     * argument is 1 instead of 2.
     */
    public static void triggerSelfTypeStatDataByDefault(int wifiPriority, Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "self-default-100003-" + wifiPriority,
                dataMap, wifiPriority, 1,
                1);
    }

    public static void triggerAppNetManageStatData(Map dataMap) {
        StatisticImpl.getInstance().reportMapDataBase("app-net-mag-100006",
                dataMap, 14,
                2, 1, 1);
    }

    @Deprecated
    public static void triggerApplicationDetialData(String packageName, String appName) {
        StatisticImpl.getInstance().reportCountEvent(packageName, appName);
    }

    @Deprecated
    public static void triggerApplicationDetailData(String packageName, String appName) {
        StatisticImpl.getInstance().reportCountEvent(packageName, appName);
    }

    /**
     * Count report for a push type, whose value is always "1".
     */
    public static void triggerPushCntData(String pushType) {
        StatisticImpl.getInstance().reportStatData(pushType, "1",
                7, 1, 2,
                0, true,
                -1, 1);
    }

    /**
     * Unlike triggerPushCntData, the value is the caller's pushResult, and the sixth and last
     * arguments differ (2 and 3 instead of 0 and 1).
     */
    public static void triggerPushStateData(String pushType, String pushResult) {
        StatisticImpl.getInstance().reportStatData(pushType, pushResult,
                7, 1,
                2, 2,
                true, -1,
                3);
    }

    public static void triggerPushData(Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "push-100001", dataMap,
                7, 2,
                1);
    }

    /**
     * Uses the same key as the map form but calls reportStringData. Here the 3 sits where the
     * deprecated triggerSelfStatData passes the caller's wifiPriority.
     */
    public static void triggerPushData(String pushStatData) {
        StatisticImpl.getInstance().reportStringData("push-100001", pushStatData,
                3, 7, 2, 1);
    }

    /**
     * Returns StatisticImpl's status code. Despite the method name, the shown call only reads that
     * code.
     */
    public static int reportAllStatDatasWithReturn() {
        return StatisticImpl.getInstance().getStatusCode();
    }

    /**
     * Makes the same call as reportAllStatDatasWithReturn and discards the code.
     */
    public static void reportAllStatDatas() {
        StatisticImpl.getInstance().getStatusCode();
    }

    public static void initBeacon() {
        StatisticImpl.getInstance().initBeacon();
    }

    public static void triggerExternalCrashData(byte[] crashData) {
        StatisticImpl.getInstance().reportCrash(crashData);
    }

    @Deprecated
    public static void triggerExternalCrashData(CrashItemData crashData) {
        StatisticImpl.getInstance().reportCrashData(crashData);
    }

    /**
     * Passes an exception the caller caught, along with the thread name and crash bytes, to
     * reportError.
     */
    public static void recordCatchedCrash(Exception e, String threadName, byte[] crashData) {
        StatisticImpl.getInstance().reportError(e, threadName, crashData);
    }

    public static void triggerWupMonitorData(Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "wup-100000", dataMap,
                8, 2,
                1);
    }

    public static void triggerWupMonitorData(String netRequestResult) {
        StatisticImpl.getInstance().reportStringData("wup-100000", netRequestResult,
                3, 8, 2, 1);
    }

    public static void triggerThirdAppCrashTimes(Map dataMap) {
        StatisticImpl.getInstance().reportMapData("third-app-crash-time-100004", dataMap, 12,
                1,
                1);
    }

    public static void triggerCountContent(String eventName, String eventSubName) {
        StatisticImpl.getInstance().reportEventType11(eventName, eventSubName);
    }

    public static void triggerContentAvg(String eventAvgTypeCodeName, long cntValue) {
        StatisticImpl.getInstance().reportLongValue(eventAvgTypeCodeName, cntValue);
    }

    public static void triggerAppUsageInfo(Map dataMap) {
        StatisticImpl.getInstance().reportMapData(
                "app-usage-info-100005", dataMap,
                9, 1,
                1);
    }

    public static void triggerDataTendency(String eventCode, long flow, int wifiPriority) {
        StatisticImpl.getInstance().reportLongAndInt(eventCode, flow, wifiPriority);
    }

    /**
     * setCloseAll and setRomCloseAll pass the context and flag to two separate StatisticImpl close
     * switches.
     */
    public static void setCloseAll(Context context, boolean isClose) {
        StatisticImpl.getInstance().setCloseStatModel(context, isClose);
    }

    public static void setRomCloseAll(Context context, boolean isClose) {
        StatisticImpl.getInstance().setRomCloseStatModel(context, isClose);
    }

    /**
     * Returns the int that reportImmediately yields for the listed file paths.
     */
    public static int reportDataImmediately(Context context, List filePaths) {
        return StatisticImpl.getInstance().reportImmediately(context, filePaths);
    }

    public static void setIsInsertPhoneInfoToBeacon(Context context, boolean isInsert) {
        StatisticImpl.getInstance().setQuaInTcmSwitch(context, isInsert);
    }

    /**
     * The flag is named isInsert but is forwarded as the run-self setting.
     */
    public static void setIsRqdRunSelf(Context context, boolean isInsert) {
        StatisticImpl.getInstance().setRqdRunSelf(context, isInsert);
    }
    
    /**
     * Both translate methods hand raw bytes from another device to StatisticImpl and return its
     * int result.
     */
    public static int translateOtherDeviceStatData(byte[] data) {
        return StatisticImpl.getInstance().translateOtherDeviceStatData(data);
    }
    
    public static int translateOtherDeviceCrashData(byte[] data) {
        return StatisticImpl.getInstance().translateOtherDeviceCrashData(data);
    }

    /**
     * 关闭统计sdk的log开关
     */
    public static void setCloseStatLog(boolean isCloseLog) {
        // The flag is inverted: passing true turns debug mode off, and false turns it on.
        StatisticImpl.getInstance().setDebugMode(!isCloseLog);
    }
}
