/*
 * Runs two timers on the shared StatTimerEngine looper: a repeating 30-minute check that asks the
 * engine to flush its cache, and a one-shot report that fires five minutes after scheduleReport.
 * start creates the handler once, arms the first check and calls onStart. stop clears all messages
 * and nulls the handler. start, stop and the re-arming block in handleMessage lock the same
 * object, so a stop cannot interleave with re-arming.
 */
package qrom.component.statistic.basic.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.StatTimerEngine;
import qrom.component.statistic.basic.g.StatLogger;

/**
 * 定时检测Timer 管理类
 */
public class ReportTimer implements Handler.Callback {
	private static final int MSG_SERVICE_CHECK_EMO = 1;
	private static final int MSG_START_REPORT = 4;
	/**
	 * In the default branch, codes of 10000 or more are shifted down by 10000 and codes of -10000
	 * or less are shifted up, but only when arg1 is -1. For example, 10003 is logged as 3.
	 */
	private static final int SELF_MSG_OFFSET = 10000;

	public String tag = "QStatisticBseTimerManager";
	public Handler handler;
	public QStatisticBaseEngine engine = null;

	/**
	 * 构造函数
	 */
	public ReportTimer(QStatisticBaseEngine stateManager) {
		this.engine = stateManager;
	}

	/**
	 * 启动定时器
	 */
	public synchronized final void start(Context context) {
		// A second start while running does nothing, so only one check chain exists.
		if (handler == null) {
			handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
			scheduleNext();
			onStart(context);
		}
	}

	public void onStart(Context context) {
	}

	/**
	 * 定时检测，时间到后保存cache到Db
	 */
	private void scheduleNext() {
		long checkTime = 1800000L; // 每隔30分钟触发一次
		scheduleDelayed(checkTime);
	}

	private void scheduleDelayed(long interval) {
		// Each check fires 1,800,000 ms (30 minutes) after it is armed.
		handler.sendEmptyMessageDelayed(MSG_SERVICE_CHECK_EMO, 1800000L);
	}

	private void cancelCheck() {
		handler.removeMessages(MSG_SERVICE_CHECK_EMO);
	}

	public void onResetTimer() {
		StatLogger.warn(tag, "resetReportTimer ->  start ");
	}

	public final void scheduleReport() {
		if (handler != null) {
			// Fires after 300,000 ms (five minutes); called before start or after stop it does
			// nothing because handler is null.
			handler.sendEmptyMessageDelayed(MSG_START_REPORT, 300000L);
		}
	}

	private void cancelReport() {
		if (handler != null) {
			handler.removeMessages(MSG_START_REPORT);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While the statistic module is closed, messages are consumed without work; the periodic
		// check is not re-armed in that case.
		if (StatProviderImpl.getInstance().isStatModelClosed()) {
			return true;
		}

		switch (msg.what) {
			case MSG_SERVICE_CHECK_EMO:
				StatLogger.debug(tag, "时间到，保存cache到Db");

				if (engine != null) {
					engine.flushCache2();
				} else {
					StatLogger.error(tag, "时间到，保存cache到Db mBaseEngine is null ");
				}

				synchronized (this) {
					if (handler != null) {
						// Any duplicate check is removed before re-arming, so at most one stays
						// pending; if stop has already nulled the handler, the chain ends.
						cancelCheck();
						scheduleNext();
					}
				}
				return true;
			case MSG_START_REPORT:
				cancelReport();
				if (engine != null) {
					// The engine's daily report result becomes the return value, which tells the
					// looper whether the message was handled.
					boolean result = engine.forceReportDaily();
					return result;
				}
				break;
			default:
				int msgExtend = msg.arg1;
				if (engine != null && msgExtend == -1) {
					int msgId = msg.what;
					if (msgId >= SELF_MSG_OFFSET) {
						msgId -= SELF_MSG_OFFSET;
					} else if (msgId <= -SELF_MSG_OFFSET) {
						msgId += SELF_MSG_OFFSET;
					}
					StatLogger.warn(tag, "handlemsg -> self msg = " + msgId);
				}

				break;
		}

		return false;
	}

	/**
	 * 停止定时器
	 */
	public synchronized final void stop() {
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;

		}

	}
}
