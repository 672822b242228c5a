package qrom.component.push.core;

import java.util.ArrayList;

/**
 * The times the push server could not be reached since data last came; the more there are, the
 * longer PushManager waits before it tries again.
 */
final class BackoffMgr
{
    final PushManager owner;
    /**
     * Filled by PushManager; this class never adds or clears entries itself.
     */
    final ArrayList<Long> failTimes = new ArrayList<Long>();

    BackoffMgr(PushManager owner)
    {
        this.owner = owner;
    }
}
