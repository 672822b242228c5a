/*
 * Drives the detect heartbeat one step each time DetectHbManager.hbTimer2 expires, branching on
 * detectHbStatus. State 2 checks the first connect and starts probing in state 4. State 4
 * stretches the heartbeat interval by 60000 ms for each round that survives. State 8 moves a
 * connection made after detection has ended into stable state 16, and state 16 sends a heartbeat
 * every succHbTime. A failed check sets status 64, raises a shared counter on HeartbeatManager and
 * hands over to reconnect; a successful round re-arms hbTimer2 from here, so the cycle goes on
 * only through this method.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

final class DetectTimerCallback implements TimerCallback {
    final DetectHbManager owner;

    DetectTimerCallback(DetectHbManager owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onTimeout(TimerParam timer) {
        // Ignores expiries from a manager that is no longer the current channel.
        if (owner.manager3.curHbChannel == owner) {
            HeartbeatManager.logDebug("HeartbeatManager","entry DetectHBMgr onTimerExpired...p.arg0="+ timer.arg0 +" mDetectHbStatus=" + owner.detectHbStatus);
            if (owner.detectHbStatus == 16) {
                // A timeout here calls reconnect and returns; otherwise the reset below runs:
                // the failure count is cleared and state is set back to 16.
                if (owner.isInactive()) {
                    HeartbeatManager.logDebug("HeartbeatManager","DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_CONNECTED_OK"
                                    + " overtime...");
                    owner.detectHbStatus = 64;
                    owner.manager3.failCntOnStableDetectHb++;
                    owner.hbTimer2.stop();
                    String arg0 = timer.arg0;
                    owner.reconnect();
                    return false;
                }
                owner.manager3.failCntOnStableDetectHb = 0;
                owner.detectHbStatus = 16;
                owner.lastRecvTime = 0L;
                owner.sendHeartBeat();
                HeartbeatManager.logDebug(
                        "HeartbeatManager",
                        "DetectHBMgr mDetectHbStatus="
                                + "DETECT_HB_STATUS_CONNECTED_OK"
                                + " 2 mHbTimer.startTimer() mSuccHbTime="
                                + owner.manager3.succHbTime
                                + " clear mFailCntOnStableDetectHb=0");
                // The next stable check comes after succHbTime, and fallbackTimer checks activity
                // again 120000 ms after this heartbeat.
                owner.hbTimer2.start(owner.manager3.succHbTime,
                        timer);
                owner.fallbackTimer.start(120000L,
                        timer);
            } else if (owner.detectHbStatus == 8) {
                // State 8 is set by pollIpList once detection has ended; the connect is judged
                // here, at the first expiry of hbTimer2.
                if (owner.isUnconnected()) {
                    HeartbeatManager
                            .logDebug("HeartbeatManager",
                                    "DetectHBMgr mDetectHbStatus == DETECT_HB_STATUS_CONNECTED_OK_CHECK overtime...");
                    owner.detectHbStatus = 64;
                    owner.manager3.failCntOnStableDetectHb++;
                    String arg0 = timer.arg0;
                    owner.reconnect();
                } else {
                    owner.detectHbStatus = 16;

                    // succHbTime is cut by 10000 ms at most once per HeartbeatManager, and only
                    // while the result stays above the channel's interval: 270000 with interval
                    // 240000 becomes 260000, but with interval 265000 it stays 270000.
                    if (!owner.manager3.adjustedOnce) {
                        owner.manager3.adjustedOnce = true;
                        if (owner.manager3.succHbTime - 10000 > owner.interval) {
                            owner.manager3.succHbTime -= 10000;

                            HeartbeatManager
                                    .logDebug("HeartbeatManager",
                                            "DetectHBMgr mDetectHbStatus="
                                                    + "DETECT_HB_STATUS_CONNECTED_OK"
                                                    + " 2 mSuccHbTime-10s="
                                                    + owner.manager3.succHbTime);
                        } else {
                            HeartbeatManager.logDebug("HeartbeatManager",
                                            "DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_CONNECTED_OK" + " 2 mSuccHbTime"
                                                    + owner.manager3.succHbTime);
                        }
                    }
                    owner.connected = true;
                    HeartbeatManager.logDebug("HeartbeatManager","DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_CONNECTED_OK" + " 2 mFailCntOnDetectHb=" + owner.manager3.detectFailCount);
                    // The first stable heartbeat is due 20000 ms before succHbTime; for example,
                    // succHbTime 260000 gives a delay of 240000.
                    int delay = owner.manager3.succHbTime
                            - 20000;
                    HeartbeatManager.logDebug("HeartbeatManager",
                            "DetectHBMgr mDetectHbStatus="
                                    + "DETECT_HB_STATUS_CONNECTED_OK"
                                    + " 2 mHbTimer.startTimer() delay=" + delay);
                    owner.hbTimer2.start(delay, timer);
                }
            } else if (owner.detectHbStatus == 2) {
                // State 2 checks whether the first connect of a detect round succeeded.
                if (owner.isUnconnected()) {
                    HeartbeatManager.logDebug("HeartbeatManager", "DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_POLLING_IP" + " overtime...");
                    owner.detectHbStatus = 64;
                    owner.manager3.detectFailCount++;
                    String arg0 = timer.arg0;
                    owner.reconnect();
                } else {
                    owner.connected = true;
                    owner.detectHbStatus = 4;

                    // curTimeInterval is the interval to try next. While curHbTime still equals
                    // succHbTime, the round starts one 60000 ms step past it, so 270000 gives
                    // 330000. Otherwise curHbTime holds the interval last reached in state 4, such
                    // as 390000, and that interval is tried again. In both cases curHbTime goes
                    // back to succHbTime.
                    if (owner.manager3.curHbTime == owner.manager3.succHbTime) {
                        owner.manager3.curTimeInterval = owner.manager3.curHbTime + 60000;
                        owner.manager3.curHbTime = owner.manager3.succHbTime;
                    } else {
                        owner.manager3.curTimeInterval = owner.manager3.curHbTime;
                        owner.manager3.curHbTime = owner.manager3.succHbTime;
                    }
                    HeartbeatManager.logDebug("HeartbeatManager",
                            "DetectHBMgr mDetectHbStatus="
                                    + "DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT"
                                    + " 2 mSuccHbTime=" + owner.manager3.succHbTime
                                    + " mCurHbTime=" + owner.manager3.curHbTime
                                    + " mCurTimeInterval=" + owner.manager3.curTimeInterval
                                    + " (" + (owner.manager3.curTimeInterval / 1000.0 / 60.0) + "m)");
                    // The timer fires 20000 ms early, so 330000 gives 310000; at that expiry the
                    // state-4 branch records 330000 in curHbTime and sends a heartbeat.
                    int delay = owner.manager3.curTimeInterval
                            - 20000;
                    HeartbeatManager.logDebug("HeartbeatManager",
                            "DetectHBMgr mDetectHbStatus="
                                    + "DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT"
                                    + " 2 mHbTimer.startTimer() delay=" + delay);
                    owner.hbTimer2.start(delay, timer);
                }
            } else if (owner.detectHbStatus == 4) {
                // An inactive connection at this expiry counts as a detect failure and ends the
                // round through reconnect.
                if (owner.isInactive()) {
                    owner.detectHbStatus = 64;
                    HeartbeatManager.logDebug("HeartbeatManager",
                                "DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_CONNECTED_OVERTIME" + " overtime...");
                    owner.manager3.detectFailCount++;
                    owner.hbTimer2.stop();
                    String arg0 = timer.arg0;
                    owner.reconnect();
                } else {
                    owner.detectHbStatus = 4;
                    owner.lastRecvTime = 0L;
                    // A live connection marks curTimeInterval as reached and raises the next try
                    // by 60000 ms: 330000 becomes curHbTime and 390000 the next timer delay, and
                    // fallbackTimer checks activity after 120000 ms.
                    owner.manager3.curHbTime = owner.manager3.curTimeInterval;
                    owner.manager3.curTimeInterval += 60000;
                    owner.sendHeartBeat();
                    HeartbeatManager
                            .logDebug("HeartbeatManager",
                                    "DetectHBMgr mDetectHbStatus="
                                            + "DETECT_HB_STATUS_CONNECTED_OK_CONTINUE_DETECT"
                                            + " 2 mSuccHbTime="
                                            + owner.manager3.succHbTime
                                            + " mCurHbTime=" + owner.manager3.curHbTime
                                            + " mCurTimeInterval=" + owner.manager3.curTimeInterval
                                            + " ("
                                            + (owner.manager3.curTimeInterval / 1000.0 / 60.0)
                                            + "m)");
                    owner.hbTimer2.start(owner.manager3.curTimeInterval, timer);
                    owner.fallbackTimer.start(
                            120000L, timer);
                }
            }
        }
        return false;
    }
}
