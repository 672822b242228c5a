package qrom.component.push.base.timer;

/**
 * What a timer calls when its delay has passed. For a repeating timer, returning true makes it
 * fire again after the same delay with the same parameter; returning false ends it. A one-shot
 * timer ignores the result.
 */
public interface TimerCallback
{
    /**
     * Called on the thread the timer fires on. param is null when the timer was started with
     * schedule.
     */
    boolean onTimeout(TimerParam param);
}
