/*
 * Timer callback that moves a ScHeartbeatManager through its heartbeat states each time a timer
 * fires, and only while that manager is hbManager's curHbChannel. In state 1 it keeps posting
 * heartbeats until the connection succeeds or receiving expires. In state 3 it re-arms hbTimer
 * with interval and hbOverTimer with 120000 ms after each successful post. The manager leaves the
 * loop through access$2100, which gets the message key, and enters state 7 once pendingCount
 * reaches hbManager.hbModeFlag.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerMessage;

final class HeartbeatStatusHandler implements TimerCallback {

    final ScHeartbeatManager heartbeatManager;

    HeartbeatStatusHandler(ScHeartbeatManager heartbeatManager) {
        this.heartbeatManager = heartbeatManager;
    }

    @Override
    public final boolean onTimeout(TimerMessage message) {
        if (this.heartbeatManager.hbManager.curHbChannel != this.heartbeatManager) {
            return false;
        }
        // State 3 only counts this firing here, then falls through past the if-chain to the
        // threshold check and the next heartbeat.
        if (this.heartbeatManager.state == 3) {
            HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.heartbeatManager);
            this.heartbeatManager.pendingCount++;
            HeartbeatManager.logDebug("HeartbeatManager", "SC.checkIfSwitch_2_SC_OK_TRY_LC mCurScConnectedRecvPackCnt=" + this.heartbeatManager.pendingCount + " mScTryLcPackShreshold=" + this.heartbeatManager.hbManager.hbModeFlag);
        } else if (this.heartbeatManager.state != 1) {
            return false;
        } else {
            // In state 1 the expired-receive check comes first, so when both it and
            // isConnectSucceeded hold, the manager is still handed to access$2100.
            if (this.heartbeatManager.isRecvExpired()) {
                ScHeartbeatManager.access$2100(this.heartbeatManager, message.key);
                return false;
            } else if (this.heartbeatManager.isConnectSucceeded()) {
                this.heartbeatManager.state = 3;
                HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK... mHBMgr=" + this.heartbeatManager);
                // On the switch to state 3, hbTimer is stopped before any restart below, and
                // pendingCount starts again from 0.
                this.heartbeatManager.hbTimer.stopTimer();
                this.heartbeatManager.connected = true;
                this.heartbeatManager.pendingCount = 0;
                this.heartbeatManager.hbManager.hbTimer.reset();
                // The first connected heartbeat is delayed by interval minus 20000 ms. With
                // interval 60000 it waits 40000 ms, and that next firing lands in the state 3
                // branch. With interval 15000, i is -5000, so the heartbeat is posted at once.
                int i = this.heartbeatManager.interval - 20000;
                if (i > 0) {
                    HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 delay=" + i);
                    this.heartbeatManager.hbTimer.startTimer(i, message);
                    return false;
                }
                this.heartbeatManager.lastRecvTime = 0L;
                HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr switch to mSCHBStatus=SCHB_STATUS_CONNECTED_OK 1 no delay=" + i);
                // Each post is tried at most twice, because || skips the second attempt when the
                // first one succeeds.
                if (this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port) || this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port)) {
                    HeartbeatManager.logDebug("HeartbeatManager", "mScHbTimer.startTimer() TIMER_INTERVAL=" + this.heartbeatManager.interval);
                    this.heartbeatManager.hbTimer.startTimer(this.heartbeatManager.interval, message);
                    this.heartbeatManager.hbOverTimer.startTimer(120000L, message);
                } else {
                    this.heartbeatManager.state = 4;
                    ScHeartbeatManager.access$2100(this.heartbeatManager, message.key);
                }
                return false;
            } else if (this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port) || this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port)) {
                this.heartbeatManager.hbCount++;
                return true;
            } else {
                ScHeartbeatManager.access$2100(this.heartbeatManager, message.key);
                return false;
            }
        }
        // Connected: after enough received packets, switch to trying a long connection
        if (this.heartbeatManager.pendingCount >= this.heartbeatManager.hbManager.hbModeFlag) {
            this.heartbeatManager.state = 7;
            HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_OK_2_TRY_LC...");
            ScHeartbeatManager.access$2100(this.heartbeatManager, message.key);
            return false;
        }
        // As on the no-delay connect path, lastRecvTime is zeroed before the post. A failed pair
        // of posts sets state 4 and hands off instead of re-arming either timer.
        this.heartbeatManager.lastRecvTime = 0L;
        if (this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port) || this.heartbeatManager.doPostHeartBeat(this.heartbeatManager.address, this.heartbeatManager.port)) {
            this.heartbeatManager.hbTimer.startTimer(this.heartbeatManager.interval, message);
            this.heartbeatManager.hbOverTimer.startTimer(120000L, message);
        } else {
            this.heartbeatManager.state = 4;
            HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mSCHBStatus=SCHB_STATUS_CONNECTED_SEND_FAIL...");
            ScHeartbeatManager.access$2100(this.heartbeatManager, message.key);
        }
        return false;
    }
}
