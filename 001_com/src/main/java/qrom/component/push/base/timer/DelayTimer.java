package qrom.component.push.base.timer;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * A timer that waits on the push component's timer thread, which all such timers share; their
 * callbacks run there. The delay counts uptime, so it does not run on while the device sleeps.
 */
public class DelayTimer extends BaseTimer
{
    private static Handler sHandler;

    /**
     * One task object per timer, so removeCallbacks in disarm removes only this timer's run from
     * the shared handler.
     */
    private final Runnable task = new Runnable()
    {
        @Override
        public void run()
        {
            onExpired();
        }
    };

    public DelayTimer(TimerCallback callback, boolean repeat)
    {
        super(callback, repeat);
    }

    /** The handler of the timer thread, started on first use. */
    public static synchronized Handler getTimerHandler()
    {
        if (sHandler == null)
        {
            // The thread is started before getLooper, which waits until its looper exists.
            HandlerThread thread = new HandlerThread("PushTimer");
            thread.start();
            sHandler = new Handler(thread.getLooper());
        }
        return sHandler;
    }

    @Override
    protected void arm(long delayMs)
    {
        // postDelayed counts uptime, which stops while the device sleeps, so any sleep in between
        // stretches the wait.
        getTimerHandler().postDelayed(task, delayMs);
    }

    @Override
    protected void disarm()
    {
        getTimerHandler().removeCallbacks(task);
    }
}
