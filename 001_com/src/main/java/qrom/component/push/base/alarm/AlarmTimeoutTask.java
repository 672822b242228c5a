/*
 * Runs an AlarmTimer2's expiry: logs the timer id, then calls expire, which runs
 * BaseTimer.onExpired for that timer.
 */
package qrom.component.push.base.alarm;

import android.content.Context;

import qrom.component.push.base.utils.LogUtil;

/**
 * Runs a timeout timer's callback once its alarm has gone off.
 */
final class AlarmTimeoutTask implements Runnable
{
    private final int timerId;
    private final AlarmTimer2 timer;

    AlarmTimeoutTask(int timerId, AlarmTimer2 timer, Context context)
    {
        this.timerId = timerId;
        this.timer = timer;
    }

    @Override
    public void run()
    {
        LogUtil.LogD("AlarmReceiver", "timeout timer expired timerid=" + timerId);
        // onExpired calls the callback, then re-arms only if the timer repeats, the callback
        // returned true and nothing restarted or stopped it.
        timer.expire();
    }
}
