package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

/**
 * Ends a ConfigManager2 step that waited too long for the GUID or the address lists: as a timeout,
 * or as "no network" when the network is gone.
 */
final class TimeoutHandler implements TimerCallback
{
    // sub-states of ConfigManager2: waiting (in either mode), no network, timed out
    private static final int ST_PROCESS = 1;
    private static final int ST_NOSYSNET = 3;
    private static final int ST_TIMEOUT = 4;

    final ConfigManager2 owner;

    TimeoutHandler(ConfigManager2 owner)
    {
        this.owner = owner;
    }

    @Override
    public boolean onTimeout(TimerParam param)
    {
        // Only a step still waiting is ended; a step already finished ignores the late timer, and
        // curMode 0 is left alone.
        if (owner.curMode != 0 && owner.subState == ST_PROCESS)
        {
            // With the network gone the step ends as no network, not as a timeout.
            owner.subState = ConfigManager2.isNetworkAvailable() ? ST_TIMEOUT : ST_NOSYSNET;
            owner.handleStatus();
        }
        // One-shot: the timer does not repeat.
        return false;
    }
}
