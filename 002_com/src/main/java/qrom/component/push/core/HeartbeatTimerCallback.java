/*
 * When the HeartbeatManager's watchdog fires, this callback logs it and asks the manager to switch
 * back to long-connection heartbeats, passing a delay of 0L.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

/**
 * The HeartbeatManager's watchdog: when it fires, the long connection is opened again.
 */
final class HeartbeatTimerCallback implements TimerCallback
{
    final HeartbeatManager manager;

    HeartbeatTimerCallback(HeartbeatManager manager)
    {
        this.manager = manager;
    }

    @Override
    public boolean onTimeout(TimerParam param)
    {
        HeartbeatManager.logDebug(HeartbeatManager.DTAG, "mobile detect hb watchdog expired, switch to HB_MODE_LC");
        manager.scheduleSwitch(HeartbeatManager.HB_MODE_LC, 0L);
        return false;
    }
}
