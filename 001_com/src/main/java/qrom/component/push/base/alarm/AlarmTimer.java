package qrom.component.push.base.alarm;

import android.os.Handler;

import qrom.component.push.base.timer.BaseTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.utils.AppContextHolder;

/**
 * A timer kept by the AlarmManager as a wakeup alarm, so it fires even while the device sleeps.
 * AlarmReceiver gets the alarm and runs the callback on the timer thread.
 */
public class AlarmTimer extends BaseTimer
{
    /**
     * Taken once when the timer is made, and it stays the same for the timer's life.
     */
    public final int id = AlarmReceiver.nextTimerId();
    public long interval;
    /**
     * Taking the handler here starts the shared timer thread if it is not running yet.
     */
    public final Handler handler = DelayTimer.getTimerHandler();

    public AlarmTimer(TimerCallback callback, boolean repeat)
    {
        super(callback, repeat);
    }

    @Override
    protected void arm(long delayMs)
    {
        // Stored before the alarm is set, because AlarmReceiver gets the delay only through this
        // timer object, not as an argument.
        interval = delayMs;
        AlarmReceiver.startWakeupTimer(AppContextHolder.getInstance().getContext(), this);
    }

    @Override
    protected void disarm()
    {
        AlarmReceiver.stopWakeupTimer(AppContextHolder.getInstance().getContext(), this);
    }

    /**
     * Package-private, so only the tasks of this package that run when the alarm goes off can fire
     * it.
     */
    final void expire()
    {
        onExpired();
    }
}
