/*
 * Drives a periodic sync every 30 minutes (1800000 ms) through message 2 on the base timer's
 * handler. onStart posts the first message. Each time message 2 fires, the engine is asked to
 * sync, pending message 2 entries are removed and the next one is posted, leaving a single pending
 * timer message after each round.
 */
package qrom.component.statistic.app2rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.ReportTimer;

public final class App2RomTimer extends ReportTimer {

	public App2RomTimer(QStatisticBaseEngine engine) {
		super(engine);
	}

	@Override
	protected final void onStart(Context context) {
		super.onStart(context);
		
		scheduleNext();
	}

	// 每30分钟同步一次
	private void scheduleNext() {
		scheduleDelayed(1800000L);
	}
	
	private void scheduleDelayed(long delay) {
		handler.sendEmptyMessageDelayed(2, 1800000L);
	}
	
	private void cancelCheck() {
		handler.removeMessages(2);
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		// The base timer handles its own messages first; a true result ends handling here.
		boolean superRes = super.handleMessage(msg);
		StatLogger.debug(tag, "handleMessage -> super res = " + superRes);
		if (superRes) {
			return true;
		}
		
		switch (msg.what) {
		case 2: // 定时同步
			StatLogger.debug(tag, "时间到，同步数据到Rom");
			// A null engine skips this round's sync, but the next check is still scheduled below.
			if (getEngine() != null) {
				getEngine().registerBroadcastReceiver();
			} else {
				StatLogger.warn(tag, "时间到，同步数据到Rom, app2rom engine is null");
			}
			cancelCheck();
			scheduleNext();
			break;
		}
		return false;
	}
	
	private App2RomEngine getEngine() {
		return (App2RomEngine)engine;
	}
}
