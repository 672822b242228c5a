/*
 * Cache processor for app statistics whose timer restarts on every read of the report interval and
 * on every app change. resetTimer writes the current time as both the timer start and the last
 * report time in StatConfig, then resets the engine's cache manager.
 */
package qrom.component.statistic.appdata;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.handler.CacheProcess;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;

public final class AppStatTimer extends CacheProcess {

    public AppStatTimer(StatisticDataDbProcesser database) {
        super(database);
    }

    @Override
    public final int getReportInterval() {
        // Side effect: each read of the interval restarts the timer before returning the inherited
        // value.
        resetTimer();
        return super.getReportInterval();
    }

    @Override
    public final void onAppChanged() {
        super.onAppChanged();
        resetTimer();
    }

    private void resetTimer() {
        StatConfig.setTimerStartTime(getContext(), System.currentTimeMillis());
        StatConfig.setLastReportTime(getContext(), System.currentTimeMillis());
        StatLogger.debug(tag, "resetTimer");
        StatProviderImpl.getInstance().getEngine().getCacheManager().reset();
    }

}
