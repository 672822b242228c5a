package qrom.component.push.core;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerCallback;

/**
 * A heartbeat timer. A channel's timer drives its heartbeats; the HeartbeatManager's own one is
 * the watchdog that brings the long connection back after the channel gave up on a mobile network
 * with the screen off.
 */
public class HeartbeatTimer extends DelayTimer
{
    public HeartbeatTimer(TimerCallback callback, boolean repeat)
    {
        super(callback, repeat);
    }

    /**
     * The manager is not kept; this timer is one-shot, so the watchdog fires once for each start.
     */
    public HeartbeatTimer(HeartbeatManager manager, HeartbeatTimerCallback callback)
    {
        super(callback, false);
    }

    /** Stops the timer; the next start begins afresh. */
    public void reset()
    {
        // Stopping is all a reset does; no state is kept between starts.
        stop();
    }
}
