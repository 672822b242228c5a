/*
 * Handles the expiry of DetectHbManager.fallbackTimer. The manager must still be the current
 * channel and be in probing state 4 or stable state 16. If the connection is then inactive, it
 * counts one more failure of the matching kind, sets the status to 64 and lets reconnect pick the
 * next heartbeat mode.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

final class DetectOvertimeCallback implements TimerCallback {
    final DetectHbManager owner;

    DetectOvertimeCallback(DetectHbManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTimeout(TimerParam timer) {
        // The identity check drops expiries from a manager that a later mode switch has replaced.
        if (owner.manager3.curHbChannel == owner) {
            if (owner.detectHbStatus == 4
                    || owner.detectHbStatus == 16) {
                if (owner.isInactive()) {
                    if (owner.detectHbStatus == 4) {
                        owner.manager3.detectFailCount++;
                    } else if (owner.detectHbStatus == 16) {
                        owner.manager3.failCntOnStableDetectHb++;
                    }
                    owner.detectHbStatus = 64;
                    HeartbeatManager
                            .logDebug(
                                    "HeartbeatManager",
                                    "DetectHBMgr mDetectHbStatus="
                                            + "DETECT_HB_STATUS_CONNECTED_OVERTIME"
                                            + " overtime...");
                    owner.hbTimer2.stop();
                    String arg0 = timer.arg0;
                    owner.reconnect();
                }
            }
        }
        return false;
    }
}
