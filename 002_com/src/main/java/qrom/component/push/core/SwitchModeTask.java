package qrom.component.push.core;

import android.os.Message;

/**
 * A heartbeat mode switch that HeartbeatManager scheduled for later.
 */
final class SwitchModeTask implements Runnable
{
    final HeartbeatManager manager;
    final Message msg;

    SwitchModeTask(HeartbeatManager manager, Message msg)
    {
        this.manager = manager;
        this.msg = msg;
    }

    @Override
    public void run()
    {
        // The message was captured when the switch was scheduled, so it is handled as it was then.
        manager.handleMessage(msg);
    }
}
