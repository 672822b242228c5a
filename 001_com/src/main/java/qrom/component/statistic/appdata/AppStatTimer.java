/*
 * Cache process that resets the report schedule in two places, getReportInterval and onAppChanged.
 * A reset stores the current time as the last send and last success time in StatConfig. It then
 * tells the engine's cache manager to restart its period.
 */
package qrom.component.statistic.appdata;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.util.StatConfig;

public final class AppStatTimer extends qrom.component.statistic.basic.handler.CacheProcess
{
	public AppStatTimer(StatisticDataDbProcesser db)
	{
		super(db);
	}
	@Override
	public final int getReportInterval()
	{
		// Reading the interval has a side effect: every call resets the timer before it returns
		// the base value.
		resetTimer(); 
		return super.getReportInterval();
	}
	
	@Override
	public final void onAppChanged()
	{
		super.onAppChanged();
		resetTimer();
	}
	
	private void resetTimer()
	{
		StatConfig.setLastSendReportDataTime(getContext(), System.currentTimeMillis());
		StatConfig.setLastReportDataSuccessTime(getContext(), System.currentTimeMillis());
		
		// With AppStatEngine this reaches AppReportScheduler.onResetTimer, which queues a full
		// 4-hour delay.
		StatProviderImpl.getInstance().getEngine().getCacheManager().onResetTimer();
	}
}
