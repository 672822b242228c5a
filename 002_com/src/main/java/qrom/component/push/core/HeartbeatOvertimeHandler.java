/*
 * Timer callback that marks its ScHeartbeatManager as overdue. It acts only while that manager is
 * still hbManager's curHbChannel, is in state 3 and isOverTime() holds; it then sets state 5 and
 * passes "address:port" to access$2100. Every path returns false.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerMessage;

final class HeartbeatOvertimeHandler implements TimerCallback {

    final ScHeartbeatManager heartbeatManager;

    HeartbeatOvertimeHandler(ScHeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public final boolean onTimeout(TimerMessage message) {
        if (this.heartbeatManager.hbManager.curHbChannel == this.heartbeatManager && this.heartbeatManager.state == 3 && this.heartbeatManager.isOverTime()) {
            HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OVERTIME... mHBMgr=" + this.heartbeatManager);
            this.heartbeatManager.state = 5;
            // The key joins address and port with a colon, so address "h" and port 80 give "h:80".
            String str = this.heartbeatManager.address + ":" + this.heartbeatManager.port;
            ScHeartbeatManager.access$2100(this.heartbeatManager, str);
            return false;
        }
        return false;
    }
}
