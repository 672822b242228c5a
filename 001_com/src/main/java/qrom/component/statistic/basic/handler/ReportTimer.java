/*
 * Runs a repeating 30-minute timer on the StatTimerEngine looper that asks the engine to flush its
 * cache, plus a one-shot daily report 5 minutes after scheduleReport. start creates the handler
 * once and arms the first tick. stop removes all messages and drops the handler, after which
 * scheduleReport does nothing. Handler creation, rescheduling and removal are synchronized on this
 * object.
 */
package qrom.component.statistic.basic.handler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.StatTimerEngine;
import qrom.component.statistic.basic.log.StatLogger;

public class ReportTimer
  implements Handler.Callback
{
  protected QStatisticBaseEngine engine = null;
  protected Handler handler;
  protected String tag = "QStatisticBseTimerManager";

  public ReportTimer(QStatisticBaseEngine paramQStatisticBaseEngine)
  {
    this.engine = paramQStatisticBaseEngine;
  }

  public final synchronized void start(Context paramContext)
  {
    // The null check makes repeated start calls do nothing until stop runs.
    if (this.handler == null) {
      this.handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
      scheduleNext(); 
	onStart(paramContext);
    }
  }
  protected void onStart(Context paramContext)
  {
  }
  private void scheduleNext()
  {
    scheduleDelayed(1800000L);
  }

  private void scheduleDelayed(long paramLong) {
    // Posts code 1 after 1,800,000 ms (30 minutes).
    this.handler.sendEmptyMessageDelayed(1, 1800000L);
  }

  private void cancelCheck() {
    this.handler.removeMessages(1);
  }

  public void onResetTimer()
  {
  }

  public final void scheduleReport()
  {
    if (this.handler != null)
      this.handler.sendEmptyMessageDelayed(4, 300000L);
  }

  private void cancelReport()
  {
    if (this.handler != null)
      this.handler.removeMessages(4);
  }

  public boolean handleMessage(Message paramMessage)
  {
    if (StatProviderImpl.getInstance().isStatModelClosed()) {
      return true;
    }
    switch (paramMessage.what) {
    case 4:
      cancelReport();
      if (this.engine != null) {
        // The engine's result becomes the handler's return value.
        return this.engine.forceReportDaily();
      }
      return false;
    case 1:
      StatLogger.debug(this.tag, "时间到，保存cache到Db");
      if (this.engine != null) {
        this.engine.flushCache2();
      } else {
        StatLogger.warn(this.tag, "时间到，保存cache到Db mBaseEngine is null ");
      }
      // Runs under the same lock as stop, so the handler cannot be cleared between the check and
      // the new schedule. Pending ticks are removed first so only one stays armed.
      synchronized (this) {
        if (this.handler != null) {
          cancelCheck();
          scheduleNext();
        }
      }
      return true;
    }
    int arg1 = paramMessage.arg1;
    if ((this.engine != null) && (arg1 == -1)) {
      int msgType = paramMessage.what;

      Object data = paramMessage.obj;
      return false;
    }

    return false;
  }

  public final synchronized void stop() {
    if (this.handler != null) {
      // Removes both timers and any other pending messages before the handler is dropped.
      this.handler.removeCallbacksAndMessages(null);
      this.handler = null;
    }
  }
}
