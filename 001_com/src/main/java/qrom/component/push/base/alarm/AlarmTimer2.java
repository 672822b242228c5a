package qrom.component.push.base.alarm;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.utils.AppContextHolder;

/**
 * A timeout timer kept by the AlarmManager without waking the device: it fires at the first
 * moment the device is awake after the delay. AlarmReceiver runs the callback on the timer thread.
 * It is the wakeup timer with the other kind of alarm, so AlarmReceiver tells it apart first.
 */
public class AlarmTimer2 extends AlarmTimer
{
    public AlarmTimer2(TimerCallback callback, boolean repeat)
    {
        super(callback, repeat);
    }

    @Override
    protected void arm(long delayMs)
    {
        // As in AlarmTimer, interval must be set before startTimer, which gets the delay only
        // through this object.
        interval = delayMs;
        AlarmReceiver.startTimer(AppContextHolder.getInstance().getContext(), this);
    }

    @Override
    protected void disarm()
    {
        // Must pair with arm: this timer's alarm was set by startTimer, so stopTimer cancels it,
        // not stopWakeupTimer.
        AlarmReceiver.stopTimer(AppContextHolder.getInstance().getContext(), this);
    }
}
