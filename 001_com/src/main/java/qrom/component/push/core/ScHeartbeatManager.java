package qrom.component.push.core;

import java.util.ArrayList;
import java.util.List;

import qrom.component.push.base.timer.BaseTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerParam;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.HttpCallback;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.WupFactory;

/**
 * 短连心跳管理类
 */
public final class ScHeartbeatManager extends BaseHeartbeatManager implements HttpCallback {
    final HeartbeatManager manager4;

    /**
     * Starts at 0, which tryNextIp ignores; updateState sets 1.
     */
    int state = 0;
    ConnEventListener listener = null;
    /**
     * Heartbeat ticks counted in state 3 and compared with scTryLcPackThreshold.
     */
    int recvCount = 0;
    BaseTimer hbTimer = new HeartbeatTimer(new HeartbeatStatusHandler(this), true);
    BaseTimer hbOverTimer = new DelayTimer(new HeartbeatOvertimeHandler(this), false);

    public ScHeartbeatManager(HeartbeatManager hbMgr, List<ConnInfo> connInfos) {
        super(hbMgr);
        manager4 = hbMgr;
        this.connected = false;

        for (ConnInfo ci : connInfos) {
            String ipPort = ci.ip + ":" + ci.port;
            ipPortMap.put(ipPort, ci);
        }
    }

    /**
     * 按当前状态切换下一个ip或通道
     */
    void tryNextIp(String oldIp) {
        // hbTimer is stopped for every state, including ones where the switch does nothing.
        hbTimer.stop();
        switch (state) {
            case 1: // SCHB_STATUS_POLLING_IP
                reportClose(-4);
                synchronized (ipPortMap) {
                    manager4.logDebug("HeartbeatManager", "SCHBMgr tryNextIp...oldIP=" + oldIp);
                    // A key not in the map stops the method, so a second call for the same address
                    // removes and polls nothing.
                    if (ipPortMap.containsKey(oldIp)) {
                        hbTimer.stop();
                        ipPortMap.remove(oldIp);
                        manager4.logDebug("HeartbeatManager", "SCHBMgr mIpMap.remove=" + oldIp +
                                " mIpMap.size()=" + ipPortMap.size());
                    } else {
                        break;
                    }
                }

                // No address left, or pollIpList failing, gives state 2 and switch 4 after
                // retryDelay.
                if (ipPortMap.size() <= 0 || !pollIpList()) {
                    state = 2;
                    manager4.logDebug("HeartbeatManager", "SCHBMgr mLCHBStatus=SCHB_STATUS_ALL_IP_NOK...");
                    manager4.scheduleSwitch(4, manager4.retryDelay);
                }
                break;
            // States 4, 5 and 6 differ only in close code: -3 for send failure, -4 for overtime,
            // none for 6; state 7 asks for switch 3 instead.
            case 4: // SCHB_STATUS_CONNECTED_SEND_FAIL
                reportClose(-3);
                manager4.scheduleSwitch(4, manager4.retryDelay);
                break;
            case 5: // SCHB_STATUS_CONNECTED_OVERTIME
                reportClose(-4);
                manager4.scheduleSwitch(4, manager4.retryDelay);
                break;
            case 6:
                manager4.scheduleSwitch(4, manager4.retryDelay);
                break;
            case 7: // SCHB_STATUS_CONNECTED_OK_2_TRY_LC
                manager4.scheduleSwitch(3, manager4.retryDelay);
                break;
            default:
                break;
        }
    }

    /**
     * 进入轮询ip状态
     */
    @Override
    protected final void updateState() {
        state = 1;
    }

    /**
     * 尝试连接
     */
    @Override
    protected final boolean tryConnect(String ip, int port) {
        boolean result = false;
        manager4.logDebug("HeartbeatManager", "SCHBMgr tryDoHeartBeat ip=" + ip + " port=" + port);

        // Timing counters are cleared before the post, so a failed post also leaves them at 0;
        // address and failCount change only on success.
        lastConnectTime = 0;
        connectCount = 0;
        totalRecvInterval = 0;
        if (doPostHeartBeat(ip, port)) {
            address = ip;
            failCount = port;

            result = true;
            lastSendTime = 0;
            lastSendTime = lastSendTime + 1;
            String tag = address + ":" + failCount;
            // The probe timer fires HeartbeatStatusHandler after 20000 ms, carrying the ip:port
            // tag that tryNextIp later uses as the map key.
            hbTimer.start(20000L, new TimerParam(tag));
        }

        return result;
    }

    /**
     * True when the address was posted to and has not answered, so polling moves on to the next.
     */
    final boolean isSendLimitReached() {
        return lastConnectTime == 0L && lastSendTime >= 1L;
    }

    /**
     * sendHeartBeat
     */
    final boolean doPostHeartBeat(String ip, int port) {
        boolean result = false;
        String url = "http://" + ip + ":" + port;

        // reportConnect uses the stored address and failCount, not the ip and port being posted
        // to; during tryConnect these still hold the previous values.
        reportConnect(address, failCount);

        byte[] hbPackSnd = null;
        ArrayList<String> facades = null;
        hbPackSnd = WupFactory.buildPushPacket(facades);
        reportRecvResult(2);
        if (hbPackSnd != null) {
            lastRecvStamp = System.currentTimeMillis();
            // Only a return of 0 from doPostReq counts as sent; a null packet fails without
            // posting.
            int ret = manager4.socketSender.doPostReq(url, hbPackSnd, hbPackSnd.length, this);
            PushStat.getInstance().countR3NHost();
            if (ret == 0) result = true;
        }
        return result;
    }

    /**
     * 短连异常回调
     */
    @Override
    public final void onScException() {
        manager4.logDebug("HeartbeatManager", "SC.onScException");
        if (HeartbeatManager.isNetModuleWorking())
            reportClose(-1);
        else
            reportClose(-2);
    }

    /**
     * 心跳返回数据
     */
    @Override
    public final void onScResponse(byte[] backBuffer, int length) {
        if (backBuffer == null || length == 0)
            return;

        manager4.logDebug("HeartbeatManager", "SC.onScResponse recv len=" + length + " bytes");
        LogUtil.printHexString("Sc recvData=", backBuffer);
        PushStat.getInstance().countR3Net();
        long currentStamp = System.currentTimeMillis();
        connectCount++;
        // Adds the time since the last post stamped lastRecvStamp, e.g. 1200 ms for a post at 5000
        // and a reply at 6200.
        totalRecvInterval += (currentStamp - lastRecvStamp);
        lastConnectTime = currentStamp;
        lastRecvTime = currentStamp;
        manager4.lastRecvTime = currentStamp;
        manager4.lastRecvIntervalMs = interval;

        String ipPort = address + ":" + String.valueOf(failCount);
        try {
            // Saves the answering ip:port as the short-connection server address; errors are only
            // logged.
            NetSceneIpInfo.getInstance().saveSvrIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC, ipPort);
        } catch (Exception e) {
            LogUtil.LogW("HeartbeatManager", e);
        }

        if (listener != null) {
            listener.onRecvData(backBuffer, length);
        }

        // Each non-empty response ends with reportClose(1), after listener has received the data.
        reportClose(1);
    }

    /**
     * 连接超时
     */
    @Override
    public final void onScTimeout() {
        manager4.logDebug("HeartbeatManager", "SC.onScTimeout");
        reportClose(-4);
    }

    /**
     * 连接关闭
     */
    @Override
    public final void onScClose() {
        manager4.logDebug("HeartbeatManager", "SC.onScClose");
    }

    /**
     * 发送post数据
     */
    @Override
    protected final boolean sendBytes(byte[] bytes) {
        // Posts to the stored address and failCount; a null array returns false without a request.
        if (bytes == null)
            return false;

        boolean result = false;
        String url = "http://" + address + ":" + failCount;

        int ret = manager4.socketSender.doPostReq(url, bytes, bytes.length, this);
        if (ret == 0) result = true;

        return result;
    }
}
