/*
 * Report timer that keeps a 4-hour reporting cycle on the handler. On start it reads the last send
 * time from StatConfig and posts message 3 for when the period ends. Handling message 3 flushes
 * the AppStatEngine cache, and onResetTimer restarts a full period.
 */
package qrom.component.statistic.appdata;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.handler.ReportTimer;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;

public final class AppReportScheduler extends ReportTimer
{
	public AppReportScheduler(QStatisticBaseEngine engine)
	{
		super(engine);
	}
	
	@Override
	protected final void onStart(Context context)
	{
		super.onStart(context);
		
		scheduleNext();
	}
	
	//计算下次上报时间
	private void scheduleNext()
	{
		long last = StatConfig.getLastSendReportDataTime(StatProviderImpl.getInstance().getContext());
		long current = System.currentTimeMillis();
		//处理时间回调问题
		if(current < last)
		{
			scheduleDelayed(20000L);
			return;
		}
		
		long subTime = current - last;
		StatLogger.log(tag, "subTime:" + subTime + ", QStatisticConstants.PERIOD_REPORT_DATA:14400000");
		//上报周期4小时，重试延迟20s
		if(subTime < 14400000L)
		{
			// For example, a last send 1 hour (3,600,000 ms) ago gives a delay of 10,800,000 ms,
			// about 3 hours.
			scheduleDelayed(14400000L - subTime);
		}
		else
		{
			// A gap of 4 hours or more means a report is due, so it fires after 20 s.
			scheduleDelayed(20000L);
		}
	}
	
	//延时执行
	private void scheduleDelayed(long delay)
	{
		handler.sendEmptyMessageDelayed(3, delay);
	}
	
	private void cancelCheck()
	{
		handler.removeMessages(3);
	}
	
	@Override
	public final void onResetTimer()
	{
		// Removing any pending message 3 first leaves only one countdown queued.
		cancelCheck();
		scheduleDelayed(14400000L);
	}
	
	@Override
	public final boolean handleMessage(Message msg)
	{
		// The base class gets the message first; only unhandled messages reach the switch.
		if(super.handleMessage(msg))
			return true;
		
		switch(msg.what)
		{
		case 3:
			if(getAppEngine() != null)
    		{
				getAppEngine().flushCacheImmediately();
    		}
			StatLogger.log(tag, "时间到，上报数据");
			break;
		default:
			return false;
		}
		
		return true;
	}
	
	private AppStatEngine getAppEngine()
	{
		// Assumes the engine is an AppStatEngine; any other engine type throws ClassCastException.
		return (AppStatEngine) engine;
	}
}
