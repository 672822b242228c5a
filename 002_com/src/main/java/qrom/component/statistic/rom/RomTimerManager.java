/*
 * Schedules the flushing of cached statistics. On start it works out a delay from the stored time
 * of the last successful report and posts message 3 to the inherited handler. When message 3
 * arrives, it asks the engine to flush its cache immediately. A reset drops any pending message 3
 * and posts a new one a day later. Both scheduling methods do nothing while handler is null.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.ReportTimer;
import qrom.component.statistic.basic.util.StatConfig;

/**
 * rom统计上报定时器
 * 启动时根据上次上报成功的时间设置上报定时器，定时器到时后立即上报缓存数据；
 * 重置定时器时，取消旧的定时器，重新设置一天后的定时器
 * */
public final class RomTimerManager extends ReportTimer {

    /**
     * 初始化当前类
     *
     * @param engine 存储插件baseengine
     * */
    public RomTimerManager(QStatisticBaseEngine engine) {
        super(engine);
        tag = "QStatisticRomTimerManager";
    }

    /**
     * @see ReportTimer#onStart
     * */
    @Override
    public final void onStart(Context context) {
        super.onStart(context);
        // The first report is scheduled only after the base start has run.
        checkReportTimeout();
    }

    /**
     * @see ReportTimer#onResetTimer
     * */
    @Override
    public final void onResetTimer() {
        if (handler == null) {
            return;
        }
        StatLogger.e(tag, "resetReportTimer ->  need REPORT_SUCESS_PERIOD_MAX_TIME ");
        // Removing before posting keeps repeated resets from stacking pending flush messages.
        handler.removeMessages(3);
        handler.sendEmptyMessageDelayed(3, 86400000L);
    }

    /**
     * 检查上报定时器是否已经超时
     *
     * @return 是否处理定时器回调消息成功
     */
    public final boolean checkReportTimeout() {
        if (handler == null) {
            return false;
        }
        long delay;

        // /----- 判断需要多久后触发 ------
        long lastReportSucTime = StatConfig.getLastReportDataSuccessTime(StatProviderImpl.getInstance().getContext());
        delay = System.currentTimeMillis() - lastReportSucTime;
        // 初次上报，没有上报成功时间，直接走一天的定时器
        if (lastReportSucTime == 0) {
            delay = 86400000L;
            // 一天以内，按照距上次上报成功的间隔延时
        } else if (delay <= 86400000L && delay >= -86400000L) {
            if (delay < 0) {
                delay = -delay;
            }
            StatLogger.e(tag, "checkReportTimeoutForMaxPeriod -> don't need report ");
        } else {
            // 否则时间已经超过期定时器，5秒后上报
            StatLogger.e(tag, "checkReportTimeoutForMaxPeriod ->  need report");
            // Gaps beyond a day, including stored times far in the future, report after 5 seconds.
            delay = 5000L;
        }
        StatLogger.e(tag, "checkReportTimeoutForMaxPeriod -> report, delay = " + delay);
        return handler.sendEmptyMessageDelayed(3, delay);
    }

    /**
     * 本地消息处理
     *
     * @param message 消息
     * @return boolean 成功消息标记
     */
    @Override
    public final boolean handleMessage(Message message) {
        StatLogger.e(tag, "handleMessage -> msgType = " + message.what);
        // The base class handles a message first, and anything it handles is not also treated as a
        // flush.
        boolean ret = super.handleMessage(message);
        if (ret) {
            StatLogger.e(tag, "handleMessage -> super handle = " + message.what);
            return ret;
        }

        switch (message.what) {
            case 3:
                // Message 3 counts as handled even when engine is null, and then nothing is
                // flushed.
                ret = true;
                if (engine != null) {
                    engine.flushCacheImmediately();
                }
                StatLogger.e(tag, "时间到，上报数据");
                break;
            default:
                break;
        }
        return ret;
    }
}
