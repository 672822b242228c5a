/*
 * Runs a detect-mode heartbeat channel on top of LcHeartbeatManager. It connects to the single
 * address held in HeartbeatManager.detectAddress and records the progress of the probe as a number
 * in detectHbStatus. DetectTimerCallback on hbTimer2 and DetectOvertimeCallback on fallbackTimer
 * move that status forward. Failures from onLcClose and from both callbacks go to reconnect, which
 * reads the failure counters shared on HeartbeatManager and asks it to schedule the next mode
 * switch. Status starts at 1, which no callback, onLcClose or reconnect handles, so pollIpList
 * must set 2 or 8 through updateState before anything else acts.
 */
package qrom.component.push.core;

import java.util.List;

import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;

public final class DetectHbManager extends LcHeartbeatManager {
    /**
     * The owning HeartbeatManager, kept so this class and both timer callbacks can read and update
     * the shared detect counters, intervals and current channel.
     */
    final HeartbeatManager manager3;
    /**
     * 2 POLLING_IP, 4 CONNECTED_OK_CONTINUE_DETECT, 8 CONNECTED_OK_CHECK,
     * 16 CONNECTED_OK, 64 CONNECTED_OVERTIME, 128 CONNECTED_CLOSE
     */
    int detectHbStatus = 1;
    /**
     * Main probe timer; each expiry goes to DetectTimerCallback, which re-arms it every round with
     * the next delay.
     */
    qrom.component.push.base.timer.BaseTimer hbTimer2 = new qrom.component.push.base.timer.DelayTimer(
            new DetectTimerCallback(this), false);
    /**
     * Activity check started 120000 ms after each probe or stable heartbeat;
     * DetectOvertimeCallback turns its expiry into a failure if the channel is inactive by then.
     */
    qrom.component.push.base.timer.BaseTimer fallbackTimer =
            new qrom.component.push.base.timer.DelayTimer(
                    new DetectOvertimeCallback(this), false);

    public DetectHbManager(HeartbeatManager manager, List list) {
        super(manager, list);
        manager3 = manager;
    }

    @Override
    protected final boolean pollIpList() {
        // Picks the starting status from the shared fail count: after 3 failed detect rounds the
        // manager starts in check state 8 instead of probing again in state 2.
        updateState();
        boolean connected = false;
        try {
            if (!StringUtil2.isEmpty(manager3.detectAddress)) {
                // detectAddress is split as host:port, so "h:8080" gives ip h and port 8080; a
                // value with no colon or a non-numeric port throws, and the catch below treats
                // that as a failed connect.
                String[] parts = manager3.detectAddress.split(":");
                String ip = parts[0];
                int port = Integer.valueOf(parts[1]);
                connected = super.tryConnect(ip, port);
                HeartbeatManager.logDebug("HeartbeatManager",
                        "DetectHBMgr mDetectHbStatus="
                        + "DETECT_HB_STATUS_POLLING_IP"
                        + " 2 tryDoHeartBeat ip=" + ip + " port=" + port);
                if (connected) {
                    HeartbeatManager.logDebug("HeartbeatManager",
                            "DetectHBMgr mDetectHbStatus="
                            + "DETECT_HB_STATUS_POLLING_IP"
                            + " 2 tryDoHeartBeat ip=" + ip + " port=" + port + " connect success");
                    return connected;
                }
            }
        } catch (Throwable e) {
            LogUtil.LogW("HeartbeatManager", e);
        }
        HeartbeatManager.logDebug("HeartbeatManager",
                "DetectHBMgr mDetectHbStatus="
                + "DETECT_HB_STATUS_POLLING_IP" + " 2 connect fail");
        connected = false;
        return connected;
    }

    @Override
    protected final void updateState() {

        if (manager3.detectFailCount >= 3) {
            HeartbeatManager.logDebug("HeartbeatManager", "DetectHBMgr finish Detect, enter stable hb....mFailCntOnDetectHb >= DETECT_HB_FINISH_THRESHOLD");
            detectHbStatus = 8;
        } else {
            detectHbStatus = 2;
        }
    }

    @Override
    protected final boolean tryConnect(String host, int port) {
        return super.tryConnect(host, port);
    }

    @Override
    public final void onLcResponse(byte[] data, int len) {
        super.onLcResponse(data, len);
    }

    @Override
    public final void onLcClose() {
        HeartbeatManager.logDebug("HeartbeatManager","DetectHBMgr onLcClose...");
        // Only closes in states 2, 4, 16 and 32 count; a close in 8, 64 or 128 is ignored here, so
        // a close after an overtime that reconnect already handled is not counted again.
        if (detectHbStatus == 2
                || detectHbStatus == 16
                || detectHbStatus == 32
                || detectHbStatus == 4) {
            // Failures in 2 or 4 count against the detect rounds, and updateState ends detection
            // after 3; failures in 16 count against the stable heartbeat, and reconnect goes to LC
            // mode after 4.
            if (detectHbStatus == 2 || detectHbStatus == 4) {
                manager3.detectFailCount++;
            } else if (detectHbStatus == 16) {
                manager3.failCntOnStableDetectHb++;
            }
            detectHbStatus = 128;
            HeartbeatManager.logDebug("HeartbeatManager","DetectHBMgr mDetectHbStatus=" + "DETECT_HB_STATUS_CONNECTED_CLOSE" + "...");
            reportClose(1);
            String hostPort = address + ":" + failCount;
            reconnect();
        }
    }

    final void reconnect() {
        // Only the failure states 64 (overtime) and 128 (closed) lead to a switch; any other
        // status leaves the switch doing nothing.
        switch (detectHbStatus) {
        case 64:
        case 128:
            hbTimer2.stop();
            if (detectHbStatus == 64) {
                reportClose(-4);
            }
            HeartbeatManager.logDebug("HeartbeatManager",
                    "DetectHBMgr mFailCntOnDetectHb=" + manager3.detectFailCount
                            + " mFailCntOnStableDetectHb=" + manager3.failCntOnStableDetectHb);
            // On mobile data with the screen off, the manager goes idle at once. With the screen
            // on, it schedules a switch to LC mode and falls through to the checks below, which
            // schedule one more switch.
            if (!DeviceUtil.isWifi()) {
                if (DeviceUtil.isScreenOff()) {
                    LogUtil.LogD("HeartbeatManager",
                            "mobile net and screenoff, DetectHBMgr switchHBMODE(HB_MODE_IDLE)");
                    manager3.switchHbMode(0);
                    break;
                } else {
                    LogUtil.LogD("HeartbeatManager",
                            "mobile net and screenon, DetectHBMgr switchHBMODE(HB_MODE_LC)");

                    manager3.scheduleSwitch(1,
                            manager3.retryDelay);
                }
            }
            // Picks the next mode: 4 or more stable failures go to LC mode, an overtime on mobile
            // data waits 120000 ms before detecting again, and every other case detects again
            // after 5000 ms.
            if (manager3.failCntOnStableDetectHb >= 4) {
                LogUtil.LogD("HeartbeatManager",
                        "DetectHBMgr switch LC...   mFailCntOnStableDetectHb >= MAX_HB_FINISH_THRESHOLD");
                manager3.scheduleSwitch(1, manager3.retryDelay);
            } else if (!DeviceUtil.isWifi() && detectHbStatus == 64) {
                HeartbeatManager.logDebug(
                        "HeartbeatManager",
                        "occur overtime, net very weak, DetectHBMgr start reSwitch to HB_MODE_DO_DETECT_HB... delay 120s");
                manager3.scheduleSwitch(5, 120000L);
            } else {
                HeartbeatManager.logDebug("HeartbeatManager",
                        "DetectHBMgr start reSwitch to HB_MODE_DO_DETECT_HB... delay 5s");
                manager3.scheduleSwitch(5, 5000L);
            }
            break;
        }
    }

    /**
     * Callers of getHbTimer get hbTimer2, so its expiries are handled by DetectTimerCallback.
     */
    @Override
    protected final qrom.component.push.base.timer.BaseTimer getHbTimer() {
        return hbTimer2;
    }
}
