/*
 * Runs when the hbOverTimer of an LcHeartbeatManager expires and, only while that manager is the
 * current channel, advances its state. An unanswered heartbeat in state 8 gets one resend as state
 * 16, while an unanswered one in states 256 or 512 is handed to tryNextIp as overtime. It returns
 * false on every path.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.ScheduleTask;
import qrom.component.push.base.timer.TimerCallback;

final class LcHeartbeatOverTimeCallback implements TimerCallback {
    final LcHeartbeatManager owner;

    LcHeartbeatOverTimeCallback(LcHeartbeatManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final boolean onTimeout(ScheduleTask scheduleTask) {
        if (owner.manager2.curHbChannel == owner) {
            if (owner.state == 8 &&
                    owner.isInactive()) {
                //心跳无响应时重发一次
                owner.manager2.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_NCK... mHBMgr=" + owner);
                owner.state = 16;
                owner.sendHeartBeat();
            } else if ((owner.state == 256 || owner.state == 512) &&
                    owner.isInactive()) {
                // 256 becomes 32, which tryNextIp treats as connected overtime and reconnects; 512
                // becomes 2048, the detect-overtime path.
                if (owner.state == 256) {
                    owner.state = 32;
                    owner.manager2.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
                } else if (owner.state == 512) {
                    owner.state = 2048;
                    owner.manager2.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_OVERTIME...");
                }
                owner.tryNextIp(scheduleTask.key);
            } else if (owner.state == 256) {
                owner.state = 512;
                owner.manager2.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB 2... mHBMgr=" + owner);
            }
        }
        return false;
    }
}
