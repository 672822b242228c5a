/*
 * Data manager for the app engine. onAttach builds an AppStatTimer and an AppCrashProcesser on the
 * shared database and context. The flush, enable-change and idle hooks each call flushNow first
 * and then post a handler message.
 */
package qrom.component.statistic.appdata;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.handler.BaseDataManager;

public final class AppDataManager extends BaseDataManager
{
	public AppDataManager(QStatisticBaseEngine engine)
	{
		super(engine);
		tag = "QStatisticAppDataManager";
    }
	
	@Override
	protected final void onAttach(Context context)
	{
		//初始化应用统计定时器
    	cacheProcess = new AppStatTimer(database);
    	cacheProcess.setContext(context);
    	
		//初始化应用异常处理器
    	crashReporter = new AppCrashProcesser(database);
    	crashReporter.setContext(context);
    	
		// Runs after both helpers exist, so cancelReport can see them.
		cancelReport();
		
	}

	@Override
	protected final void onFlush()
	{
		flushNow();
		
		Message msg = handler.obtainMessage(4);
        handler.sendMessage(msg);
	}

	@Override
	public final void onEnabledChanged(boolean enabled)
	{
		flushNow();
		
		Message msg = handler.obtainMessage(8);
        handler.sendMessage(msg);
	}

	@Override
	public final void onIdle()
	{
		flushNow();
		
		Message msg = handler.obtainMessage(9);
		// This message is delayed 3000 ms, while the flush and enable-change messages are sent at
		// once.
		handler.sendMessageDelayed(msg, 3000); //延迟3秒
	}
	
	@Override
	public final void onBeforeShutdown()
	{
		// Schedules a cache save 1000 ms out, but only when cacheProcess reports that there is
		// something to flush.
		if(cacheProcess.shouldFlush())
		{
			scheduleCacheSave(1000L);
		}
	}
}
