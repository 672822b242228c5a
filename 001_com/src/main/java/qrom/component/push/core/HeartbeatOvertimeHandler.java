/*
 * Runs when the 120000 ms over-timer of a ScHeartbeatManager expires: if that manager is still the
 * current channel, connected (state 3) and isInactive holds, it moves to state 5 and hands off to
 * tryNextIp.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

final class HeartbeatOvertimeHandler implements TimerCallback {
    final ScHeartbeatManager owner;

    HeartbeatOvertimeHandler(ScHeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTimeout(TimerParam scheduleTask) {
        // 已连接状态下心跳超时，切换下一个ip
        if (owner.manager4.curHbChannel == owner &&
                owner.state == 3 &&
                owner.isInactive()) {
            owner.manager4.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OVERTIME... mHBMgr=" + owner);
            owner.state = 5;

            // Built from address and failCount, the same ip:port form used as ipPortMap keys.
            String ipPort = owner.address + ":" + owner.failCount;
            owner.tryNextIp(ipPort);
        }
        return false;
    }
}
