package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

/**
 * The periodic wakeup on Wi-Fi: checks whether the phone slept through its heartbeats, and keeps
 * the wakeup going.
 */
final class WakeupAlarmTask implements TimerCallback
{
    final PushManager owner;

    WakeupAlarmTask(PushManager owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTimeout(TimerParam param)
    {
        // Finds out whether heartbeats were missed while the phone slept.
        owner.checkIfPhoneSleep();
        // true keeps the timer repeating, so the check runs again each period.
        return true;
    }
}
