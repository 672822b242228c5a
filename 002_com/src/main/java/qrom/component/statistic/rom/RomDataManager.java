/*
 * Collects statistic and crash data from apps on the ROM side. onAttach creates the ROM data and
 * crash processors. Flushes and idle checks broadcast PULL_DATA_TO_ROM and then schedule delayed
 * flushes. Incoming lists reach handleMessage as messages 12 and 13, where items are kept only if
 * their app version passes the processors' checks. Message 14 stores an app's TMS version and
 * message 18 resends the pull broadcast.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;

public final class RomDataManager extends BaseDataManager {
    public RomDataManager(QStatisticBaseEngine baseEngine, String str) {
        super(baseEngine, str);
        this.tag = "QStatisticRomDataManager";
    }

    @Override
    protected final void onAttach(Context context) {
        // Both processors are created here, so getDataProcesser, getCrashProcesser and
        // onBeforeShutdown depend on onAttach having run.
        this.cacheProcess = new RomDataProcesser(this.database);
        this.cacheProcess.init(context);
        this.crashReporter = new RomCrashProcesser(this.database);
        this.crashReporter.setContext(context);
        onAppInfo(StatBuildConfig.getAppPackageName2(), StatBuildConfig.getQua(context));
    }

    @Override
    protected final void onFlush() {
        StatLogger.warn("\u4e0a\u62a5: ", "rom\u4e0a\u62a5\u6570\u636e\u5f00\u59cb\uff0c\u53d1\u9001\u540c\u6b65\u6570\u636e\u7684\u5e7f\u64ad\u5e76\u5ef6\u8fdf2\u5206\u949f\u6267\u884c\u4e0a\u62a5\u6570\u636e");
        // The pull broadcast is sent right away. The flush and the cache save follow after 120000
        // ms (two minutes), leaving that gap between the request and the upload.
        flushOnDestroy();
        flushDelayed(120000L);
        scheduleCacheSave(120000L);
    }

    @Override
    public final void onAppInfo2(String str, String str2) {
        // An empty package or version drops the call silently; otherwise message 14 carries both
        // to handleMessage, which calls saveAppVersion.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            Message obtainMessage = this.handler.obtainMessage(14);
            Bundle bundle = new Bundle();
            bundle.putString("key_app_package", str);
            bundle.putString("key_app_tms_version", str2);
            obtainMessage.setData(bundle);
            this.handler.sendMessage(obtainMessage);
        }
    }

    @Override
    public final void onEnabledChanged(boolean z) {
        // When enabled, the flush and message 8 run with no delay. When disabled, the pull
        // broadcast goes first and both wait 120000 ms.
        long i = 0L;
        if (!z) {
            flushOnDestroy();
            i = 120000L;
        }
        flushDelayed(i);
        this.handler.sendMessageDelayed(this.handler.obtainMessage(8), i);
    }

    private void scheduleBroadcastPull(long j) {
        // Posts message 18 after 2000 ms, and handleMessage answers it by sending the pull
        // broadcast.
        this.handler.sendMessageDelayed(this.handler.obtainMessage(18), 2000L);
    }

    // runs the sync at most once every four hours
    @Override
    public final void onIdle() {
        long abs;
        long speLastSendReportDataTime = StatConfig.getSpeLastSendReportDataTime(getContext());
        // The gap since the last send is taken as an absolute value, so a clock set backwards
        // still counts. Example: last send at 1,000,000 ms and now 15,401,000 ms gives 14,401,000,
        // which is at least 14,400,000, so the sync runs.
        long currentTimeMillis = System.currentTimeMillis() - speLastSendReportDataTime;
        if (currentTimeMillis <= 0) {
            abs = -currentTimeMillis;
        } else {
            abs = currentTimeMillis;
        }
        currentTimeMillis = System.currentTimeMillis();
        long lastSyncData = StatConfig.getLastSyncData(getContext());
        if (abs >= 14400000L) {
            // The sync time is stored before the pull at 2 s and the flush and message 9 at 120 s
            // are scheduled.
            StatConfig.setLastSyncData(getContext(), System.currentTimeMillis());
            scheduleBroadcastPull(2000L);
            flushDelayed(120000L);
            this.handler.sendMessageDelayed(this.handler.obtainMessage(9), 120000L);
        }
    }

    @Override
    public final boolean handleMessage(Message message) {
        try {
            // The base class sees every message first; true means it consumed the message.
            if (super.handleMessage(message)) {
                return true;
            }
            String str;
            boolean synced;
            switch (message.what) {
                case 12:
                    // The cache is reset before the new list is added, so its contents are
                    // replaced.
                    this.cacheProcess.resetCache();
                    StatLogger.debug(this.tag, "handleMsg -> Sync Stat Data To Rom Cache");
                    List list = (List) message.obj;
                    if (list != null && list.size() > 0) {
                        str = null;
                        synced = false;
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            QStatisticItemData qStatisticItemData = (QStatisticItemData) it.next();
                            if (!(qStatisticItemData == null || TextUtils.isEmpty(qStatisticItemData.getAppPkg()))) {
                                // The version check runs again only when the package differs from
                                // the previous item. Example: packages A, A, B need two checks,
                                // and the second A reuses the first result.
                                if (!qStatisticItemData.getAppPkg().equals(str)) {
                                    synced = getDataProcesser().isVersionSynced(qStatisticItemData.getAppPkg(), qStatisticItemData.getAppVer());
                                }
                                // Items whose version check failed are skipped, and so are null
                                // items or items with no package.
                                if (synced) {
                                    this.cacheProcess.postItem(qStatisticItemData);
                                }
                                str = qStatisticItemData.getAppPkg();
                            }
                        }
                    }
                    break;
                case 13:
                    StatLogger.info(this.tag, "handleMsg -> Sync Crash Data To Rom DB");
                    List list2 = (List) message.obj;
                    if (list2 != null && list2.size() > 0) {
                        str = null;
                        synced = false;
                        Iterator it = list2.iterator();
                        while (it.hasNext()) {
                            QCrashItemData qCrashItemData = (QCrashItemData) it.next();
                            if (!(qCrashItemData == null || TextUtils.isEmpty(qCrashItemData.getAppFlg()))) {
                                if (!qCrashItemData.getAppFlg().equals(str)) {
                                    // Crash items follow the same per-run grouping, keyed by app
                                    // flag and checked with isNewCrash.
                                    synced = getCrashProcesser().isNewCrash(qCrashItemData.getAppFlg(), qCrashItemData.getAppVer());
                                }
                                if (synced) {
                                    getCrashProcesser().cacheCrash2(qCrashItemData);
                                }
                                str = qCrashItemData.getAppFlg();
                            }
                        }
                    }
                    break;
                case 14:
                    Bundle data = message.getData();
                    if (data != null) {
                        String string = data.getString("key_app_package");
                        String string2 = data.getString("key_app_tms_version");
                        getDataProcesser().saveAppVersion(string, string2);
                    }
                    break;
                case 18:
                    StatLogger.debug(this.tag, "send broadcast app sync data to rom");
                    flushOnDestroy();
                    // Only message 18 returns true here; cases 12, 13 and 14 fall through to false
                    // after handling.
                    return true;
                default:
                    break;
            }
        } catch (Throwable th) {
            // Any Throwable is logged and the message is reported as not handled.
            StatLogger.error(this.tag, th);
        }
        return false;
    }

    private void flushOnDestroy() {
        Intent intent = new Intent();
        intent.setAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");
        getContext().sendBroadcast(intent);
    }

    @Override
    public final void onBeforeShutdown() {
        // A cache save is scheduled in 1000 ms when the data processor needs a retry or the crash
        // processor is blocked.
        if (this.cacheProcess.needsRetry() || getCrashProcesser().isBlocked()) {
            StatLogger.info(this.tag, "onConnectivityChanged ->checkReportOnNetChanged, retry report  ");
            scheduleCacheSave(1000L);
        }
    }

    private RomDataProcesser getDataProcesser() {
        // The cast holds because onAttach assigns a RomDataProcesser.
        return (RomDataProcesser) this.cacheProcess;
    }

    private RomCrashProcesser getCrashProcesser() {
        return (RomCrashProcesser) this.crashReporter;
    }
}
