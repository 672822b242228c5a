/*
 * Adapts the base data manager for app statistics. Attaching creates an AppStatTimer as the cache
 * processor and an AppCrashProcesser as the crash reporter, both over the inherited database and
 * given the context, then records the package name and QUA. onFlush, onEnabledChanged and onIdle
 * call flushNow before posting their handler message.
 */
package qrom.component.statistic.appdata;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.log.StatLogger;

public final class AppDataManager extends BaseDataManager {

    public AppDataManager(QStatisticBaseEngine engine) {
        super(engine);
        tag = "QStatisticAppDataManager";
    }

    @Override
    protected final void onAttach(Context context) {
        cacheProcess = new AppStatTimer(this.database);
        cacheProcess.setContext(context);

        crashReporter = new AppCrashProcesser(this.database);
        crashReporter.setContext(context);
        this.onAppInfo(StatBuildConfig.getAppPackageName(), StatBuildConfig.getQua(context));
    }

    @Override
    protected final void onFlush() {
        this.flushNow();
        Message msg = this.handler.obtainMessage(4);
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onEnabledChanged(boolean changed) {
        flushNow();
        Message msg = this.handler.obtainMessage(8);
        this.handler.sendMessage(msg);
    }

    @Override
    public final void onIdle() {
        flushNow();
        Message msg = this.handler.obtainMessage(9);
        // onIdle is the only hook that delays its message, posting it 3000 ms after the flush.
        this.handler.sendMessageDelayed(msg, 3000);
    }

    @Override
    public final void onBeforeShutdown() {
        // A cache save is scheduled 1000 ms ahead only when the cache processor reports that a
        // report needs retrying.
        if (this.cacheProcess.needsRetryReport()) {
            StatLogger.e(tag, "onConnectivityChanged ->checkReportOnNetChanged, retry report  ");
            this.scheduleCacheSave(1000);
        }
    }
}
