/*
 * App-side statistics engine. initDataManager creates and initialises the AppDataManager before
 * starting the AppReportScheduler. The engine listens for connectivity and screen-on broadcasts
 * and turns each into data-manager hooks.
 */
package qrom.component.statistic.appdata;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.handler.ReportTimer;
import qrom.component.statistic.basic.log.StatLogger;

public final class AppStatEngine extends QStatisticBaseEngine
{

	public AppStatEngine()
	{
		tag = "QStateAppEngine";
	}
	@Override
	public final ReportTimer getCacheManager()
	{
		return getReportTask();
	}
	
	private AppReportScheduler getReportTask()
	{
		// The cast holds because initDataManager stores an AppReportScheduler; before that the
		// field may still be null.
		return (AppReportScheduler) cacheManager;
	}

	@Override
	protected final void initDataManager(Context context)
	{
		StatLogger.log(tag, "app initByMainDataProcess threadid = " + Thread.currentThread().getId());

		dataManager = new AppDataManager(this);
		dataManager.init(context);
		
		cacheManager = new AppReportScheduler(this);
		cacheManager.start(context);
	}

	@Override
	protected final void addReceiverActions(IntentFilter intentFilter)
	{
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		intentFilter.addAction(Intent.ACTION_SCREEN_ON);
	}

	@Override
	protected final void onConnectivityChanged()
	{
		super.onConnectivityChanged();
		
		// onBeforeShutdown may schedule a save 1 s out, then onIdle flushes and posts its delayed
		// message.
		getDataManager().onBeforeShutdown();
		getDataManager().onIdle();
	}
	
	@Override
	protected final void onScreenOn()
	{
		super.onScreenOn();
		
		// Screen-on only runs the idle path, with no shutdown save check.
		getDataManager().onIdle();
	}
}
