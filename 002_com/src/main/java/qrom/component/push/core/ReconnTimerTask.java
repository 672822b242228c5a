package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

/**
 * After the wait that follows a failure to reach the servers: starts over from the configuration.
 */
final class ReconnTimerTask implements TimerCallback
{
    final PushManager owner;

    ReconnTimerTask(PushManager owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTimeout(TimerParam param)
    {
        // Goes back to the configuration step, so the server addresses are fetched again before
        // reconnecting.
        owner.setPushMode(1);
        // false ends the timer: one restart per failure wait.
        return false;
    }
}
