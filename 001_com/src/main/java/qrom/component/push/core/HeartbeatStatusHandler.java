/*
 * Drives the short-connection heartbeat from the hbTimer of a ScHeartbeatManager, acting only
 * while that manager is the current channel. In polling state 1 it either drops an address that
 * got no answer, promotes the manager to connected state 3 once a response arrived, or re-posts
 * the probe. In state 3 it counts ticks toward scTryLcPackThreshold and otherwise keeps posting
 * heartbeats, rearming hbTimer and the 120000 ms over-timer that HeartbeatOvertimeHandler watches.
 * Every failure path ends in tryNextIp, whose outcome depends on the state set just before it.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

/**
 * 心跳状态消息响应
 */
final class HeartbeatStatusHandler implements TimerCallback {
    final ScHeartbeatManager owner;

    HeartbeatStatusHandler(ScHeartbeatManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTimeout(TimerParam scheduleTask) {
        boolean stopTimer = false;

        if (owner.manager4.curHbChannel == owner) {
            if (owner.state == 3) { // SCHB_STATUS_CONNECTED_OK
                owner.manager4.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + owner);
                // Counted once per tick in state 3 and reset to 0 on entering that state, so with
                // a threshold of 5 ticks one to four post heartbeats and the fifth moves to state
                // 7.
                owner.recvCount++;
                owner.manager4.logDebug("HeartbeatManager",
                        "SC.checkIfSwitch_2_SC_OK_TRY_LC mCurScConnectedRecvPackCnt=" + owner.recvCount
                        + " mScTryLcPackShreshold=" + owner.manager4.scTryLcPackThreshold);
                // 收包数达到阈值后尝试切换到长连
                if (owner.recvCount >= owner.manager4.scTryLcPackThreshold) {
                    owner.state = 7;
                    owner.manager4.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK_2_TRY_LC...");
                    owner.tryNextIp(scheduleTask.arg0);
                } else {
                    owner.lastRecvTime = 0L;
                    // Posts up to twice; the second call runs only if the first returns false.
                    // Both failing means state 4, which tryNextIp turns into close code -3 and
                    // switch 4.
                    if (!owner.doPostHeartBeat(owner.address, owner.failCount) && !owner.doPostHeartBeat(owner.address, owner.failCount)) {
                        owner.state = 4;
                        owner.manager4.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_SEND_FAIL...");
                        owner.tryNextIp(scheduleTask.arg0);
                    } else {
                        owner.hbTimer.start(owner.interval, scheduleTask);
                        owner.hbOverTimer.start(120000L, scheduleTask);
                    }
                }
            } else if (owner.state == 1) { // SCHB_STATUS_POLLING_IP
                // A post to this address got no response, so tryNextIp drops it from ipPortMap and
                // polls the rest.
                if (owner.isSendLimitReached()) {
                    owner.tryNextIp(scheduleTask.arg0);
                } else if (owner.hasReceived()) {
                    owner.state = 3;
                    owner.manager4.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + owner);
                    owner.hbTimer.stop();
                    owner.connected = true;
                    owner.recvCount = 0;
                    owner.manager4.hbTimer.reset();
                    // The probe timer started in tryConnect already ran 20000 ms, so an interval
                    // of 60000 gives a first heartbeat after 40000; an interval of 20000 or less
                    // makes delay 0 or negative and the heartbeat is posted at once.
                    int delay = owner.interval - 20000;
                    if (delay > 0) {
                        owner.manager4.logDebug("HeartbeatManager", "SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 delay=" + delay);
                        owner.hbTimer.start(delay, scheduleTask);
                    } else {
                        owner.lastRecvTime = 0L;
                        owner.manager4.logDebug("HeartbeatManager",
                                "SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 no delay=" + delay);
                        if (!owner.doPostHeartBeat(owner.address, owner.failCount) && !owner.doPostHeartBeat(owner.address, owner.failCount)) {
                            owner.state = 4;
                            owner.tryNextIp(scheduleTask.arg0);
                        } else {
                            owner.manager4.logDebug("HeartbeatManager", "mScHbTimer.startTimer() TIMER_INTERVAL=" + owner.interval);
                            owner.hbTimer.start(owner.interval, scheduleTask);
                            owner.hbOverTimer.start(120000L, scheduleTask);
                        }
                    }
                } else if (!owner.doPostHeartBeat(owner.address, owner.failCount) && !owner.doPostHeartBeat(owner.address, owner.failCount)) {
                    owner.tryNextIp(scheduleTask.arg0);
                } else {
                    owner.lastSendTime += 1L;
                    stopTimer = true;
                }
            }
        }

        return stopTimer;
    }
}
