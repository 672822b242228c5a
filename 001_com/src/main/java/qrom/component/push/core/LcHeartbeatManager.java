/*
 * Manages the long-connection heartbeat channel: the constructor fills ipPortMap with ip:port
 * keys, tryConnect opens a socket through manager2.connector and sends a register or heartbeat
 * packet, and the connection callbacks update timing fields, state and the saved last address. The
 * integer state records the channel's phase, and tryNextIp reads it to choose between dropping an
 * address during polling, reconnecting, or scheduling a switch on manager2.
 * LcHeartbeatOverTimeCallback advances state when hbOverTimer expires. A private lock guards the
 * check-and-set into the reconnect states, so only the first caller that finds the trigger state
 * proceeds.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.ScheduleTask;
import qrom.component.push.base.timer.ScheduleTimer;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.LongConnProxy;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.WupFactory;

/**
 * 长连心跳信息及策略管理器
 */
public class LcHeartbeatManager extends BaseHeartbeatManager implements ConnectionCallback {
    final HeartbeatManager manager2; //持有外部心跳管理类引用

    /**
     * Starts at 1; updateState sets 2 (polling). The other values used are single bits such as 8,
     * 16, 256, 512, 2048 and 4096, each matched exactly.
     */
    int state = 1;
    /**
     * Guards only the test-and-set into states 128 and 8192, so two racing closes or timeouts
     * start at most one reconnect.
     */
    private Object lock = new Object();

    ScheduleTimer hbTimer = new HeartbeatTimer(new LcHeartbeatTimerCallback(this), true);
    ScheduleTimer hbOverTimer = new DelayTimer(new LcHeartbeatOverTimeCallback(this), false);
    boolean onlyWifiDetect = false;

    public LcHeartbeatManager(HeartbeatManager hbMgr, List<ConnInfo> connInfos) {
        super(hbMgr);
        manager2 = hbMgr;
        this.connected = false;

        // Keys use ip:port; a repeated ip:port keeps a single entry holding the last ConnInfo, and
        // timer task keys use the same form.
        for (ConnInfo ci : connInfos) {
            String ipPort = ci.ip + ":" + ci.port;
            ipPortMap.put(ipPort, ci);
        }

        for (Map.Entry<String, ConnInfo> entry : ipPortMap.entrySet()) {
            manager2.logDebug("HeartbeatManager", "LCHBMgr hb ip=" + entry.getKey());
        }
    }

    /**
     * 尝试连接下一个
     */
    void tryNextIp(String oldIp) {
        // The action depends on state at call time, so callers set state first; for example
        // onLcClose sets 64 before calling, which leads to reconnect. Any state not listed does
        // nothing.
        switch (state) {
            case 2: // LCHB_STATUS_POLLING_IP
                reportClose(-4);
                synchronized (ipPortMap) {
                    manager2.logDebug("HeartbeatManager", "LCHBMgr tryNextIp...oldIP=" + oldIp);
                    // If the key is not in the map nothing further happens, so a repeated call for
                    // the same address does not poll twice.
                    if (ipPortMap.containsKey(oldIp)) {
                        hbTimer.stop();
                        ipPortMap.remove(oldIp);
                        manager2.logDebug("HeartbeatManager", "LCHBMgr mIpMap.remove=" + oldIp +
                                " mIpMap.size()=" + ipPortMap.size());
                    } else {
                        break;
                    }
                }

                // An empty map or a failed pollIpList means every address failed: state 4, then
                // either the mobile detect watchdog plus onAllIpFailed when curHbMode is 4, or
                // switch 2 after retryDelay.
                if (ipPortMap.size() <= 0 || !pollIpList()) {
                    state = 4;
                    manager2.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_ALL_IP_NOK...");
                    if (manager2.curHbMode == 4) {
                        manager2.openMobileDetectHbWatchDog();
                        manager2.callback.onAllIpFailed();
                    } else {
                        manager2.scheduleSwitch(2, manager2.retryDelay);
                    }
                }
                break;

            // No break: the overtime case adds close report -4, then runs the same code as a
            // detected close.
            case 2048: // LCHB_STATUS_DO_DETECT_HB_OVERTIME
                reportClose(-4);
            case 4096: // LCHB_STATUS_DO_DETECT_HB_CLOSE
                hbTimer.stop();
                // On wifi the check-and-set under lock lets one caller move to 8192, bump
                // detectFailCount and schedule switch 5 in 5000 ms; a later caller finds state
                // changed and returns.
                if (DeviceUtil.isWifi()) {
                    synchronized (lock) {
                        if (state == 2048 || state == 4096) {
                            state = 8192;
                            manager2.logDebug("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_DETECT_HB_RECONNECT.. delay 5s");
                        } else {
                            return;
                        }
                    }
                    manager2.detectFailCount++;
                    manager2.scheduleSwitch(5, 5000);
                } else { //移动网络
                    if (DeviceUtil.isScreenOff()) {
                        LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnectOnDetectHb ");
                        manager2.openMobileDetectHbWatchDog();
                    } else {
                        manager2.scheduleSwitch(1, manager2.retryDelay);
                    }
                }
                break;

            case 32: // LCHB_STATUS_CONNECTED_OVERTIME
                reportClose(-4);
                try {
                    // Overwrites the saved last address with an empty string before reconnecting;
                    // an exception is printed and ignored.
                    NetSceneIpInfo.getInstance().saveLastIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, "");
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
                reconnect();
                break;

            case 64: // LCHB_STATUS_CONNECTED_CLOSE
                reconnect();
                break;
            default:
                break;
        }
    }

    protected ScheduleTimer getHbTimer() {
        return hbTimer;
    }

    @Override
    protected void updateState() {
        state = 2;
    }

    /**
     * 尝试连接 (java层)
     */
    @Override
    protected boolean tryConnect(String ip, int port) {
        String TAG = "LCHBMgr";
        boolean result;

        if (manager2.curHbMode == 1)
            TAG = "LCHBMgr";
        else if (manager2.curHbMode == 5)
            TAG = "DetectHBMgr";

        manager2.logDebug("HeartbeatManagerLC", "java doLcConnect...");
        LongConnProxy.DO_LC_CONNECT_ST connectResult = manager2.connector.doLcConnect(ip, port);
        // Only IP_OK and ELSE_IP_OK count as connected; IP_NOK and any other result both give
        // false.
        if (connectResult == LongConnProxy.DO_LC_CONNECT_ST.IP_OK || connectResult == LongConnProxy.DO_LC_CONNECT_ST.ELSE_IP_OK) {
            result = true;
        } else if (connectResult == LongConnProxy.DO_LC_CONNECT_ST.IP_NOK) {
            result = false;
        } else {
            result = false;
        }

        manager2.logDebug("HeartbeatManager", TAG + " tryDoHeartBeat ip=" + ip + " port=" + port);
        if (result) {
            // failCount holds the port; together with address it forms the ip:port key that timers
            // and callbacks use.
            address = ip;
            failCount = port;
            lastConnectTime = 0;
            lastRecvTime = 0;
            connectCount = 0;
            totalRecvInterval = 0;
            // Counters are cleared for the new address, and lastSendTime ends at 1 to record the
            // send that follows.
            lastSendTime = 0;
            lastSendTime = lastSendTime + 1;
            sendHeartBeat();
            //不管心跳包是否发送成功都启动超时定时器
            String tag = address + ":" + failCount;
            // The task key matches the ipPortMap key built in the constructor, so passing it to
            // tryNextIp removes exactly this entry.
            getHbTimer().start(20000L, new ScheduleTask(tag));
        } else {
            manager2.logDebug("HeartbeatManager", TAG + " tryDoHeartBeat doLcConnect return false...");
        }

        return result;
    }

    /**
     * 重连
     */
    private void reconnect() {
        // Reconnects on wifi or when the screen is on; only mobile with the screen off falls back
        // to the watchdog. Under lock only states 64 and 32 move to 128, so a second call returns
        // without scheduling.
        if (DeviceUtil.isWifi() || !DeviceUtil.isScreenOff()) {
            synchronized (lock) {
                if (state == 64 ||
                        state == 32) {
                    state = 128;
                    manager2.logDebug("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_RECONNECT..");
                } else {
                    return;
                }
            }
            hbTimer.stop();
            manager2.scheduleSwitch(1, manager2.retryDelay);
        } else {
            LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnect ");
            manager2.openMobileDetectHbWatchDog();
        }
    }

    /**
     * 发送心跳包 (java层)
     */
    public final void sendHeartBeat() {
        // Nothing is sent, and no timestamps change, while the connector reports no connection.
        if (manager2.connector.getConnInfo().connected) {
            reportConnect(address, failCount);
            byte[] hbPackSnd;
            // Until connected is true the packet is a register packet, and reportRecvResult(1) is
            // recorded even if it could not be built.
            if (connected) {
                hbPackSnd = WupFactory.createHeartbeatPacket();
            } else {
                ArrayList<String> facades = null;
                hbPackSnd = WupFactory.createRegisterPacket(facades);
                if (hbPackSnd == null) { //创建失败时重试一次
                    hbPackSnd = WupFactory.createRegisterPacket(facades);
                }
                reportRecvResult(1);
            }

            if (hbPackSnd != null) {
                // lastRecvStamp marks the send time; onLcResponse adds now minus this stamp to
                // totalRecvInterval.
                lastRecvStamp = System.currentTimeMillis();
                manager2.lastActivityTime = System.currentTimeMillis();

                LogUtil.printHexString("LC java ===sendData=", hbPackSnd);
                manager2.connector.doLcSend(hbPackSnd);
                PushStat.getInstance().countR3NHost();
                manager2.callback.onHeartbeatSent();
                // Heartbeats are counted in stats only after a response has set lastConnectTime.
                if (0 != lastConnectTime) {
                    PushStat.getInstance().incHeartbeatCount();
                }
            }
        }
    }

    /**
     * 连接异常状态
     */
    @Override
    public final void onLcException(String exception) {
        String tag = "LCHBMgr";

        if (manager2.curHbMode == 1)
            tag = "LCHBMgr";
        else if (manager2.curHbMode == 5)
            tag = "DetectHBMgr";

        manager2.logDebug("HeartbeatManager", tag + " onLcException...");
        if (HeartbeatManager.isNetModuleWorking())
            reportClose(-1);
        else
            reportClose(-2);
    }

    /**
     * 处理服务器返回
     */
    @Override
    public void onLcResponse(byte[] responseData, int length) {
        if (responseData == null || length == 0)
            return;

        String tag = "LCHBMgr";

        if (manager2.curHbMode == 1)
            tag = "LCHBMgr";
        else if (manager2.curHbMode == 5)
            tag = "DetectHBMgr";

        manager2.logVerbose("HeartbeatManagerLC", tag + " TCP onLcResponse recv len=" + length);

        int old_mobile_hb_succ = 0;

        // A 1-byte reply after an earlier response is taken as a heartbeat ack: curHbTime becomes
        // succHbTime, so 270000 ms logs as 4.5 m. In state 512 on mobile, 10000 ms less, here
        // 260000, is saved as the mobile interval.
        if (0 != lastConnectTime && length == 1) {
            manager2.succHbTime = manager2.curHbTime;
            double printSuccHbTime = (manager2.succHbTime / 1000.0) / 60.0;
            manager2.logDebug("HeartbeatManager", tag + " mSuccHbTime=" + manager2.succHbTime + " (" + printSuccHbTime + "m)");

            if (state == 512 && !(DeviceUtil.isWifi())) {
                old_mobile_hb_succ = manager2.succHbTime;
                old_mobile_hb_succ = old_mobile_hb_succ - 10 * 1000; // 侦测成功后减10s保存为移动网络心跳间隔
                LogUtil.LogD("HeartbeatManager", "mobile saveCurMobileNetHbInterval mSuccHbTime-10s=" + old_mobile_hb_succ);
                UserInfo.getInstance().saveMobileHbInterval(old_mobile_hb_succ);
            }
        }

        PushStat.getInstance().countR3Net();

        long currentStamp = System.currentTimeMillis();
        connectCount++;
        // Adds the time since sendHeartBeat stamped lastRecvStamp; a send at 1000 and a reply at
        // 1350 adds 350.
        totalRecvInterval += (currentStamp - lastRecvStamp);
        lastConnectTime = currentStamp;
        lastRecvTime = currentStamp;
        manager2.lastRecvTime = currentStamp;

        // Records the larger of curTimeInterval and interval: 300000 against 240000 stores 300000.
        if (manager2.curTimeInterval > interval) {
            manager2.lastRecvIntervalMs = manager2.curTimeInterval;
        } else {
            manager2.lastRecvIntervalMs = interval;
        }

        // The answering address is saved as the last LC address; storage errors are logged and do
        // not stop the callback.
        String ipPort = address + ":" + String.valueOf(failCount);
        try {
            NetSceneIpInfo.getInstance().saveLastIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, ipPort);
        } catch (Exception e) {
            LogUtil.LogE("HeartbeatManager", e);
        }
    }

    @Override
    public final void onLcTimeout() {
        reportClose(-4);
    }

    /**
     * 长连接关闭
     */
    @Override
    public void onLcClose() {
        manager2.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=" + state + " Close...");
        // In state 2 (polling) the closed address is dropped via tryNextIp, except on mobile with
        // the screen off, where only the watchdog is opened.
        if (state == 2) {
            manager2.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP Close...");
            if (DeviceUtil.isWifi()) {
                tryNextIp(address + ":" + failCount);
            } else { //移动网络
                if (DeviceUtil.isScreenOff()) {
                    LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not try other ip");
                    manager2.openMobileDetectHbWatchDog();
                } else {
                    tryNextIp(address + ":" + failCount);
                }
            }
        } else {
            // Connected states 8 and 16 become 64 and reconnect; detect states 256 and 512 become
            // 4096 and take the detect-close path. The second if cannot also match, since
            // tryNextIp leaves state at neither 256 nor 512.
            if (state == 8 || state == 16) {
                state = 64;
                manager2.logDebug("HeartbeatManager", "LCHBMgr LCHB_STATUS_CONNECTED_CLOSE...");
                reportClose(1);
                tryNextIp(address + ":" + failCount);
            }

            if (state == 512 || state == 256) {
                state = 4096;
                manager2.logDebug("HeartbeatManager", "LCHBMgr LCHB_STATUS_DO_DETECT_HB_CLOSE...");
                reportClose(1);
                tryNextIp(address + ":" + failCount);
            }
        }
    }

    /**
     * 发送信息
     */
    @Override
    protected final boolean sendBytes(byte[] bytes) {
        String tag = "LCHBMgr";
        if (manager2.curHbMode == 1)
            tag = "LCHBMgr";
        else if (manager2.curHbMode == 5)
            tag = "DetectHBMgr";

        manager2.logDebug("HeartbeatManager", tag + " entry LC doSendMsg2Svr...");
        boolean result;
        // doLcSend returning 0 means success; any other value is a failure.
        if (manager2.connector.doLcSend(bytes) == 0) {
            manager2.logDebug("HeartbeatManager", tag + " doSendMsg2Svr... ok");
            result = true;
        } else {
            manager2.logDebug("HeartbeatManager", tag + " doSendMsg2Svr... fail");
            result = false;
        }

        return result;
    }
}
