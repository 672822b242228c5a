/*
 * Message-driven data manager for the ROM process. It attaches ROM-specific cache and crash
 * processors to the shared database, accepts app version info, and on its handler checks incoming
 * batches per package against stored versions before caching them. Reporting is coordinated with
 * apps by broadcasting the PULL_DATA_TO_ROM action so that they push their data, and then delaying
 * the actual flush by two minutes so that the data can arrive. The handler codes handled here,
 * after BaseDataManager declines a message, are 12 (statistic batch), 13 (crash batch), 14 (app
 * version) and 18 (pull broadcast).
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;

public final class RomDataManager extends BaseDataManager {

    public RomDataManager(QStatisticBaseEngine engine, String romSessionTag) {
        super(engine, romSessionTag);
        tag = "QStatisticRomDataManager";
    }

    /**
     * ROM 数据相应的处理类
     *
     * @param context
     */

    @Override
    protected final void onAttach(Context context) {

        // The processors must exist before any handler message runs, because handleMessage casts
        // cacheProcess and crashReporter to these ROM types.
        cacheProcess = new RomDataProcesser(database);
        cacheProcess.setContext(context);
        crashReporter = new RomCrashProcesser(database);
        crashReporter.setContext(context);

        cancelReport();
    }

    @Override
    protected final void onFlush() {
        // Asks apps to push their data now, then flushes and saves the cache after 120000 ms (two
        // minutes) so that the pushed data is included.
        StatLogger.info("上报: ", "rom上报数据开始，发送同步数据的广播并延迟2分钟执行上报数据");
        flushOnDestroy();
        flushDelayed(120000L);
        scheduleCacheSave(120000L);
    }

    @Override
    public final void onAppInfo(String packageName, String packageVer) {
        // Both the package and the version must be non-empty, or the call is dropped. The store
        // itself runs on the handler thread through message 14.
        if (!TextUtils.isEmpty(packageName) && !TextUtils.isEmpty(packageVer)) {
            // 进行异步操作
            Message msg = handler
                    .obtainMessage(14);
            Bundle bundle = new Bundle();
            bundle.putString("key_app_package", packageName);
            bundle.putString("key_app_tms_version", packageVer);
            msg.setData(bundle);

            handler.sendMessage(msg);

        }
    }

    @Override
    public final void onEnabledChanged(boolean enabled) {
        // Enabling flushes and sends message 8 at once. Disabling first asks apps to push their
        // data, then delays both steps by two minutes so that the data can arrive.
        long delay = 0;

        if (!enabled) {
            flushOnDestroy();
            delay = 120000L;
        }
        flushDelayed(delay);
        Message msg = handler
                .obtainMessage(8);
        handler.sendMessageDelayed(msg, delay);
    }

    /**
     * 延迟发送同步数据的广播
     *
     * @param delay
     */
    private void scheduleBroadcastPull(long delay) {
        // Message 18 makes handleMessage send the pull broadcast on the handler thread after 5000
        // ms.
        Message msg = handler
                .obtainMessage(18);
        handler.sendMessageDelayed(msg, 5000);
    }

    /**
     * 后台
     */
    @Override
    public final void onIdle() {

        // Uses the absolute distance from the last send time, so a clock moved backwards still
        // counts as elapsed time. For example, a last send 5 hours ahead of now gives an interval
        // of 18000000 ms, which triggers the cycle.
        long interval = System.currentTimeMillis()
                - StatConfig
                .getSpeLastSendReportDataTime(getContext());

        if (interval <= 0) {
            interval = -interval;
        }

        System.currentTimeMillis();
        StatConfig.getLastSyncData(getContext());

        // The cycle runs only when at least 14400000 ms have passed. It records the sync time,
        // sends the pull broadcast after 5 s, and then flushes and sends message 9 two minutes
        // later.
        if (interval >= 14400000L) {    // 4 hr.
            StatConfig.setLastSyncData(getContext(), System.currentTimeMillis());
            scheduleBroadcastPull(5000);
            //如果未上报进行上报
            flushDelayed(120000L);

            Message msg = handler
                    .obtainMessage(9);
            handler.sendMessageDelayed(msg,
                    120000L);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        try {
            // handle message
            if (super.handleMessage(msg)) {
                return true;
            }

            // This switch is reached only for codes that the base handler did not consume.
            switch (msg.what) {
                case 12:
                    cacheProcess.prepareBatch();
                    List<QStatisticItemData> items = (List<QStatisticItemData>) msg.obj;
                    if (items != null && items.size() > 0) {
                        boolean isChanged = false;
                        String targetPkgName = null;

                        // Items are checked in runs of the same package. The version check runs
                        // only when the package differs from the previous item's, and its result
                        // is reused for the following items of that package. For example, [A, A,
                        // B] queries A once and B once, while [A, B, A] queries A twice. Null
                        // items and items without a package are skipped and do not end a run.
                        for (QStatisticItemData data : items) {
                            if ((data != null) && !TextUtils.isEmpty(data.getAppPkg())) {
                                if (!data.getAppPkg().equals(targetPkgName)) {
                                    isChanged = getDataProcesser().isVersionSynced(data.getAppPkg(), data.getAppVer());
                                }

                                // An item is cached only when isVersionSynced returned true, that
                                // is, when no stored oldest row for the package carries a
                                // different version.
                                if (isChanged) {
                                    cacheProcess.cacheItem(data);
                                }

                                targetPkgName = data.getAppPkg();
                            }
                        }
                    }

                    break;
                case 13: {
                    List<QCrashItemData> crashes = (List<QCrashItemData>) msg.obj;
                    if (crashes != null && crashes.size() > 0) {

                        boolean isChanged = false;
                        String targetPkgName = null;

                        // Crashes use the same run-based check, keyed on getAppFlg. A crash is
                        // cached when no crash is stored for that key or when the stored one has a
                        // different version.
                        for (QCrashItemData data : crashes) {
                            if ((data != null) && !TextUtils.isEmpty(data.getAppFlg())) {
                                if (!data.getAppFlg().equals(targetPkgName)) {
                                    isChanged = getCrashProcesser().isNewCrash(data.getAppFlg(), data.getAppVer());
                                }
                                if (isChanged) {
                                    getCrashProcesser().cacheCrash2(data);
                                }
                                targetPkgName = data.getAppFlg();
                            }

                        }

                    }
                    break;
                }
                case 14: {
                    Bundle bundle = msg.getData();
                    if (bundle != null) {
                        String appPkg = bundle.getString("key_app_package");
                        String appVer = bundle.getString("key_app_tms_version");
                        // saveAppVersion ignores empty values, so a missing bundle key leaves
                        // storage unchanged.
                        getDataProcesser().saveAppVersion(appPkg, appVer);
                    }
                    break;
                }
                case 18: {
                    StatLogger.debug(tag, "send broadcast app sync data to rom");

                    // Only this case reports the message as handled. Cases 12, 13 and 14 break out
                    // of the switch and end with false.
                    flushOnDestroy();
                    return true;
                }
            }

        } catch (Throwable e) {
            // Any Throwable, including a ClassCastException from msg.obj, is logged, and the
            // message is then reported as unhandled.
            StatLogger.error(tag, e);
        }
        return false;
    }

    /**
     * Sends a broadcast with no extras asking apps to push their statistic data to the ROM;
     * nothing is torn down here.
     */
    private void flushOnDestroy() {
        Intent intent = new Intent();

        intent.setAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");

        getContext().sendBroadcast(intent);
    }

    @Override
    public final void onBeforeShutdown() {
        // Saves the cache within one second if the cache wants flushing or the crash reporter is
        // blocked.
        if (cacheProcess.shouldFlush() || getCrashProcesser().isBlocked()) {
            // 1s for rom.
            scheduleCacheSave(1000);
        }
    }

    /**
     * This cast and the one below hold only after onAttach has assigned the ROM processors.
     */
    private RomDataProcesser getDataProcesser() {
        return ((RomDataProcesser) cacheProcess);
    }

    private RomCrashProcesser getCrashProcesser() {
        return ((RomCrashProcesser) crashReporter);
    }
}
