package qrom.component.push.base.timer;

/**
 * A timer that calls its TimerCallback once the delay given to start has passed. Starting it again
 * replaces the pending run, stop cancels it. A repeating timer whose callback returns true fires
 * again after the same delay, unless the callback started or stopped the timer itself. Subclasses
 * say how the delay is waited for.
 */
public abstract class BaseTimer
{
    protected final TimerCallback callback;
    protected final boolean repeat;
    private long delay;
    private TimerParam param;
    /**
     * Goes up on every start and stop. onExpired re-arms only if it is unchanged across the
     * callback, so a start or stop made in the meantime wins.
     */
    private int generation;

    public BaseTimer(TimerCallback callback, boolean repeat)
    {
        this.callback = callback;
        this.repeat = repeat;
    }

    public void start(long delayMs, TimerParam param)
    {
        synchronized (this)
        {
            // The pending run of an earlier start is cancelled first, so it cannot fire with the
            // new parameter.
            disarm();
            // A negative delay is treated as 0, which fires as soon as arm allows.
            this.delay = delayMs < 0 ? 0 : delayMs;
            this.param = param;
            generation++;
            arm(this.delay);
        }
    }

    public void schedule(long delayMs)
    {
        start(delayMs, null);
    }

    public void stop()
    {
        synchronized (this)
        {
            // Bumped even when nothing is pending, so a callback running right now does not re-arm
            // the timer.
            generation++;
            disarm();
        }
    }

    /** Waits delayMs, then calls onExpired. */
    protected abstract void arm(long delayMs);

    /** Cancels what arm set up, if it has not run yet. */
    protected abstract void disarm();

    /** Runs the callback for the delay that has just passed. */
    protected final void onExpired()
    {
        TimerParam current;
        int started;
        // param and generation are read under the lock, but the callback runs outside it, so start
        // and stop from other threads are not held up by a slow callback.
        synchronized (this)
        {
            current = param;
            started = generation;
        }
        boolean again = callback.onTimeout(current);
        synchronized (this)
        {
            if (repeat && again && started == generation)
            {
                // Re-arms with the delay and parameter of the last start.
                arm(delay);
            }
        }
    }
}
