/*
 * Report timer for the ROM that keeps a timeout message, code 3, on its handler; when it fires,
 * the engine flushes its cache immediately. On start, the timer schedules that message based on
 * the last successful report time. onResetTimer replaces any pending timeout with a fresh 24-hour
 * delay.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.handler.ReportTimer;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.StatConfig;

public final class RomTimerManager extends ReportTimer {

    public RomTimerManager(QStatisticBaseEngine engine) {
        super(engine);
        tag = "QStatisticRomTimerManager";
    }


    @Override
    protected final void onStart(Context context) {
        super.onStart(context);

        checkReportTimeout();
    }

    @Override
    public final void onResetTimer() {
        if (handler != null) {
            // Removing the pending message first keeps at most one timeout queued.
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3,
                    86400000L);
        }
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // handle message
        if (super.handleMessage(msg)) {
            return true;
        }

        switch (msg.what) {
            case 3: {
                // flush data
                if (engine != null) {
                    engine.flushCacheImmediately();
                }
                StatLogger.verbose(tag, "时间到，上报数据");
                break;
            }
            default: {
                // Codes other than 3 are returned as unhandled.
                return false;
            }
        }

        return true;
    }

    /**
     * report if needed when start up.
     *
     * @return true if the report message was scheduled, otherwise false
     */
    private boolean checkReportTimeout() {
        // Without a handler nothing can be scheduled, so the method reports false.
        if (handler == null) {
            return false;
        }

        long lastReportTime = StatConfig.getLastReportDataSuccessTime(StatProviderImpl.getInstance().getContext());
        // interval for last report.
        long interval = (System.currentTimeMillis() - lastReportTime);
        // A report more than a day in the past or in the future fires after 5 s. When no report is
        // recorded, the timer waits a full day. Otherwise the delay is the absolute gap itself;
        // for example, a report 3 hours ago gives a delay of 10800000 ms.
        if (lastReportTime != 0
                && (interval > 86400000L
                || interval < -86400000L)) {

            interval = 5000;
        } else if (lastReportTime == 0) {
            interval = 86400000L;
        } else if (interval < 0) {
            interval = -interval;
        }
        StatLogger.verbose(tag, "checkReportTimeoutForMaxPeriod -> report, delay = " + interval);

        return handler.sendEmptyMessageDelayed(
                3, interval);
    }
}
