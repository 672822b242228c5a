/*
 * Owns the heartbeat mode of the push connection and the channel object that carries it out. start
 * creates the Android Handler on first use and switches to LC mode. switchHbMode rebuilds the
 * candidate server list on every call and builds an LcHeartbeatManager, ScHeartbeatManager or
 * DetectHbManager for the requested mode; on failure it calls scheduleSwitch to try another mode
 * later. Delayed switches come back into switchHbMode. The channel managers read and write the
 * protected interval and failure fields, and compare themselves to curHbChannel to tell whether
 * they are still current.
 */
package qrom.component.push.core;

import android.os.Handler;
import android.os.Message;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;

public final class HeartbeatManager implements Handler.Callback{
    /**
     * Ports paired with the resolved host in buildServerList, giving three host:port entries for
     * each host.
     */
    private static final String[] DEFAULT_PORTS = { "80", "443", "8080" };
    private static List cachedList = null;
    /**
     * host:port entries used instead of a resolved host when the network environment is not
     * normal.
     */
    private static final String[] FALLBACK_IPS = { "203.0.113.10:8080",
            "203.0.113.11:51626" };
    /**
     * Static, so all instances share it: buildServerList clears and refills it and switchHbMode
     * reads it, so its contents come from the last buildServerList call.
     */
    private static List ipList = new ArrayList();
    /**
     * Milliseconds; getIntervalMinutes turns 270000 into 4.5.
     */
    protected static int DEFAULT_HB_INTERVAL = 270000;
    static boolean enabled = false;
    private static int requestSeq = 0;
    /**
     * 心跳模式
     */
    int curHbMode = 0;
    /**
     * isPhoneSleep compares the current time with lastRecvTime in milliseconds, and the gap must
     * also exceed lastRecvIntervalMs.
     */
    long lastRecvTime = 0L;
    int lastRecvIntervalMs = 0;
    /**
     * 上一包活动时间
     */
    long lastActivityTime = 0L;
    protected int retryCount = 0;
    protected String detectAddress = null;
    protected int succHbTime = DEFAULT_HB_INTERVAL;
    /**
     * Field initializers run in order, so succHbTime, curHbTime and curTimeInterval all start at
     * the value DEFAULT_HB_INTERVAL has when the object is constructed.
     */
    protected int curHbTime = succHbTime;
    protected int curTimeInterval = curHbTime;
    /**
     * Detect-round failures counted by DetectHbManager and its callbacks; 3 or more make the next
     * detect start in check state 8.
     */
    protected int detectFailCount = 0;
    /**
     * Failures of the stable detect heartbeat; 4 or more make DetectHbManager.reconnect switch to
     * LC mode.
     */
    protected int failCntOnStableDetectHb = 0;
    /**
     * Guards the one-time 10000 ms cut of succHbTime made in DetectTimerCallback.
     */
    protected boolean adjustedOnce = false;
    /**
     * Delay before a fallback switch; each switchHbMode call resets it to 0 on Wi-Fi and to 5000
     * ms otherwise.
     */
    protected int retryDelay = 5000;
    PushManager callback = null;
    qrom.component.push.net.ConnectionMgr connector = null;
    qrom.component.push.net.ConnectionStrategy socketSender = null;
    /**
     * The active channel; the managers and timer callbacks compare themselves with it, and
     * sendData and resetHeartBeatInterval go through it.
     */
    BaseHeartbeatManager curHbChannel = null;
    private Handler handler = null;
    int hbModeFlag = 1;
    long timeStamp = 0L;
    HeartbeatTimer hbTimer = new HeartbeatTimer(this, new HeartbeatTimerCallback(this));


    public HeartbeatManager(PushManager pushManager,
            qrom.component.push.net.ConnectionMgr connMgr,
            qrom.component.push.net.ConnectionStrategy strategy) {
        callback = pushManager;
        this.connector = connMgr;
        this.socketSender = strategy;
    }

    /**
     * 开启心跳
     */
    public final void start() {
    	// Only an idle manager (mode 0) starts; the handler is created once and kept, because
    	// scheduleSwitch and stop use it.
    	if(curHbMode==0){
    		if (handler == null) {
    			handler = new Handler(this);
    		}
    		switchHbMode(1);
    	}
    }

    /**
     * 停止心跳
     */
    public final void stop() {
        if (curHbMode != 0) {
            LogUtil.LogD("HeartbeatManager", "stopHeartBeatForce...");
            // Drops every posted delayed switch before going idle, so no pending task can restart
            // a channel after stop.
            handler.removeCallbacksAndMessages(null);
            switchHbMode(0);
        }
    }

    /**
     * 重置心跳间隔 
     */
    public final void resetHeartBeatInterval(int intervalSec) {
        try {
            if (curHbChannel != null) {
                // Converts seconds to milliseconds, so 300 gives 300000; an input above 2147483
                // overflows int.
                int intervalMs = intervalSec * 1000;
                LogUtil.LogD("HeartbeatManager",
                        "resetHeartBeatInterval...valueMs=" + intervalMs);
                curHbChannel.setHeartbeatInterval(intervalMs);
                callback.reportPushStatus();
            }
        } catch (Exception e) {
        	LogUtil.LogE("HeartbeatManager", e);
        }
    }
    public final int getCurMode() {
        return curHbMode;
    }
    public final double getIntervalMinutes() {
        // succHbTime is in milliseconds, so 270000 gives 4.5; with no channel the result is 0.
        if (curHbChannel != null)
            return (double) succHbTime / 1000 / 60;
        else
            return 0;

    }

    public static void buildServerList() {
        int idx = 0;
        // In a normal environment one host is resolved and paired with the default ports;
        // otherwise the fixed fallback entries are added as they are.
        boolean netOk = NetEnvController.getInstance().isNormalEnv();
        ipList.clear();
        if (netOk) {
            String host = null;
            // On Wi-Fi the domain is resolved by DNS on every call; a failed lookup leaves host
            // null and ipList empty.
            if (DeviceUtil.isWifi()) {
                try {
                    host = InetAddress
                            .getByName(
                            		"push.service.example")
                            .getHostAddress();
                    LogUtil.LogD("HeartbeatManager",
                            "wifi checkNetEnvConfig parse mDomain="
                            		+"push.service.example"
                                    + " to ip=" + host);
                } catch (Throwable e) {
                	LogUtil.LogW("HeartbeatManager", e);
                }
            } else {
                // On mobile data the server IP saved in UserInfo is used first, and DNS is tried
                // only when none is saved; a resolved IP is then saved for later calls.
                host = UserInfo.getInstance().getSvrIp(
                        UserInfo.eSvrType.PUSHSOCKET);
                LogUtil.LogD("HeartbeatManager",
                        "mobile form file, checkNetEnvConfig parse mDomain="
                                + "push.service.example" + " to ip=" + host);

                if (StringUtil2.isEmpty(host)) {
                    try {
                        host = InetAddress
                                .getByName(
                                		"push.service.example")
                                .getHostAddress();
                        LogUtil.LogD("HeartbeatManager",
                                "mobile checkNetEnvConfig parse mDomain="
                                		+"push.service.example"
                                        + " to ip=" + host);
                    } catch (Throwable e) {
                    	LogUtil.LogW("HeartbeatManager", e);
                    }
                    if (!StringUtil2.isEmpty(host)) {
                        UserInfo.getInstance()
                                .setSvrIp(UserInfo.eSvrType.PUSHSOCKET,
                                        host);
                    }
                }
            }
            if (!StringUtil2.isEmpty(host)) {
                String[] ports = DEFAULT_PORTS;
                int length = ports.length;
                // For host h this adds h:80, h:443 and h:8080 in that order.
                for (;; idx++) {
                    if (idx >= length) {
                        break;
                    }
                    String hostPort = host + ":" + ports[idx];
                    ipList.add(hostPort);
                }
            }
        } else {
            String[] ips = FALLBACK_IPS;
            int length2 = ips.length;
            while (true) {
                if (idx >= length2) {
                    break;
                }
                String hostPort = ips[idx];
                ipList.add(hostPort);
                idx++;
            }
        }
        
    }

    /**
     * Needs start() to have created the handler, otherwise handler is null. The task is posted as
     * a Runnable, not sent as a message, so the removeMessages(10101) call in switchHbMode does
     * not cancel switches that are already posted; stop() cancels them.
     */
    final void scheduleSwitch(int mode, long delayMs) {
        Message message = handler.obtainMessage();
        message.what = 10101;
        message.arg1 = mode;
        message.obj = null;
        DelayedSwitchTask callback = new DelayedSwitchTask(this, message);
        handler.postDelayed(callback, delayMs);

    }

    /**
     * Messages with what 10101 carry the target mode in arg1; any error from the switch is logged
     * instead of thrown.
     */
    @Override
    public final boolean handleMessage(Message message) {
        try {
            switch (message.what) {
            case 10101:

                switchHbMode(message.arg1);
            }
        } catch (Throwable e) {
        	LogUtil.LogW("HeartbeatManager", e);
        }
        return false;
    }

    /**
     * Returns true only when all three hold: more than 1200000 ms since the last received packet,
     * a gap also larger than lastRecvIntervalMs, and more than 300000 ms since the last activity.
     * A packet 25 min ago with activity 6 min ago gives true, but activity 4 min ago gives false.
     * While lastRecvTime is still 0 the first gap is very large.
     */
    public final boolean isPhoneSleep() {
        long diff = 0;
        long diff2 = 0L;
        long now = System.currentTimeMillis();
        diff = (now - lastRecvTime);
        diff2 = lastRecvIntervalMs;
        LogUtil.LogD("HeartbeatManager",
                "checkIfPhoneSleep diff=" + diff +" threshold=1200000 lastRecvPackTimerInterval=" + diff2);
        
        long actDiff = now - lastActivityTime;
        LogUtil.LogD("HeartbeatManager", "checkIfPhoneSleep diff2=" + actDiff + " threshold2=300000");
        if (diff <= 1200000L || diff <= diff2 || actDiff <= 300000L) {
            return false;
        } else {
            return true;
        }
    }
    /**
     * 重置心跳模式
     * @param mode 0 HB_MODE_IDLE, 1 HB_MODE_LC, 2 HB_MODE_SC, 3 HB_MODE_SC_OK_TRY_LC,
     *             4 HB_MODE_SC_NOK_TRY_LC, 5 HB_MODE_DO_DETECT_HB
     */
    final void switchHbMode(int mode) {
        // The loop reruns the body only when the network is down: mode is set to 0 and continue
        // rebuilds the list and goes idle; every other path leaves by break or return.
        while (true) {
            if (this.handler != null) {
                this.handler.removeMessages(10101);
            }

            LinkedList<ConnInfo> connList = new LinkedList<ConnInfo>();
            ArrayList svrIpList = UserInfo.getInstance().getSvrIpList(
                    UserInfo.eSvrType.PUSHSOCKET);
            String apnType = NetworkUtil.getApnType();
            int svrIpCount;
            StringBuilder logBuilder = (new StringBuilder())
                    .append("switchHBMODE apntype=")
                    .append(apnType)
                    .append(" svrIpList=")
                    .append(svrIpList)
                    .append(" svrIpList.size=");
            if (svrIpList == null) {
                svrIpCount = 0;
            } else {
                svrIpCount = svrIpList.size();
            }

            LogUtil.LogD("HeartbeatManager",
                    logBuilder.append(svrIpCount).toString());
            // Stored server entries come first, in stored order; an entry that does not split into
            // exactly two parts is skipped, and a bad port is logged and skipped.
            if (svrIpList != null && svrIpList.size() != 0) {
                for (String svrIp : (ArrayList<String>) svrIpList) {
                    try {
                        String[] parts = svrIp.split(":");
                        if (parts.length == 2) {
                            ConnInfo info = new ConnInfo();
                            info.set(parts[0],
                                    Integer.valueOf(parts[1]));
                            connList.add(info);
                        }
                    } catch (Throwable e) {
                    	LogUtil.LogW("HeartbeatManager", e);
                    }
                }
            }

            try {
                NetSceneIpInfo.eNetSceneSvrType sceneType;
                // Mode 2 (SC) takes the SC scene address and every other mode the LC one; a found
                // address goes to the front of the list, so it is tried first.
                if (mode == 2) {
                    sceneType = NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC;
                } else {
                    sceneType = NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC;
                }
                String sceneAddress = NetSceneIpInfo.getInstance().getSvrAddress(sceneType);
                if (!StringUtil2.isEmpty(sceneAddress)) {
                    String[] parts = sceneAddress.split(":");
                    ConnInfo info = new ConnInfo();
                    info.set(parts[0],
                            Integer.valueOf(parts[1]));
                    connList.addFirst(info);
                }
            } catch (Exception e) {
                LogUtil.LogW("HeartbeatManager", e);
            }

            // Outside the normal environment only ipList entries remain; these are the fallback
            // entries if buildServerList last ran in that environment.
            if (!NetEnvController.getInstance().isNormalEnv()) {
                connList.clear();
            }

            for (String hostPort : (List<String>) ipList) {
                try {
                    String[] parts = hostPort.split(":");
                    ConnInfo info = new ConnInfo();
                    info.set(parts[0],
                            Integer.valueOf(parts[1]));
                    connList.addLast(info);
                } catch (Exception e) {
                	LogUtil.LogW("HeartbeatManager", e);
                }
            }

            logDebug("HeartbeatManager", "HeartbeatManager iplist:");
            for (ConnInfo info : connList) {
                if (info != null) {
                    logDebug("HeartbeatManager",
                            "hb ip=" + info.ip + " port=" + info.port);
                }
            }

            // With no candidates the manager goes idle and returns before reportPushStatus; this
            // also happens when mode 0 is requested.
            if (connList.size() == 0) {
                this.callback.onConnectFailed();
                logDebug("HeartbeatManager",
                                "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
                this.hbTimer.stop();
                this.curHbChannel = null;
                this.curHbMode = 0;
                return;
            }

            if (DeviceUtil.isWifi()) {
                this.retryDelay = 0;
            } else {
                this.retryDelay = 5000;
            }

            // curHbMode is set before the network check, and the rerun with mode 0 overwrites it
            // when the network is down.
            this.curHbMode = mode;
            logDebug("HeartbeatManager", "hb switch to mode: " + this.curHbMode);
            if (mode == 1) {
                logDebug("HeartbeatManager",
                                "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_LC...");
                if (!isNetModuleWorking()) {
                	this.callback.onNoNetwork();
                	mode = 0;
                    continue;
                }

                this.curHbChannel = null;
                this.curHbChannel = new LcHeartbeatManager(this, connList);
                this.callback
                        .setConnCallbackRef((ConnectionCallback) this.curHbChannel);
                // On a failed start, LC (1) and SC_OK_TRY_LC (3) schedule SC (2), SC schedules
                // SC_NOK_TRY_LC (4), and a failed 4 goes idle at once and reports a connect
                // failure.
                if (!this.curHbChannel.start()) {
                    this.scheduleSwitch(2,
                            (long) this.retryDelay);
                }
            } else if (mode == 2) {
                logDebug("HeartbeatManager",
                        "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC...");
                if (!isNetModuleWorking()) {
                    this.callback.onNoNetwork();
                    mode = 0;
                    continue;
                }

                this.curHbChannel = null;
                // The SC channel gets the PushManager as its listener instead of being registered
                // through setConnCallbackRef like the other channels.
                this.curHbChannel = new ScHeartbeatManager(this,
                        (List) connList);
                ((ScHeartbeatManager) this.curHbChannel).listener = this.callback;
                if (!this.curHbChannel.start()) {
                    this.scheduleSwitch(4,
                            (long) this.retryDelay);
                }
            } else if (mode == 4) {
                logDebug("HeartbeatManager",
                                "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_NOK_TRY_LC...");
                if (!isNetModuleWorking()) {
                	this.callback.onNoNetwork();
                	mode = 0;
                    continue;
                }

                this.curHbChannel = null;
                this.curHbChannel = new LcHeartbeatManager(this, connList);
                this.callback
                        .setConnCallbackRef((ConnectionCallback) this.curHbChannel);
                if (!this.curHbChannel.start()) {
                    this.switchHbMode(0);
                    this.callback.onConnectFailed();
                }
            } else if (mode == 3) {
                logDebug("HeartbeatManager",
                                "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_OK_TRY_LC...");
                if (!isNetModuleWorking()) {
                	this.callback.onNoNetwork();
                	mode = 0;
                    continue;
                }

                this.curHbChannel = null;
                this.curHbChannel = new LcHeartbeatManager(this, connList);
                this.callback
                        .setConnCallbackRef((ConnectionCallback) this.curHbChannel);
                if (!this.curHbChannel.start()) {
                    this.scheduleSwitch(2,
                            (long) this.retryDelay);
                }
            } else if (mode == 5) {
                logDebug("HeartbeatManager",
                                "HeartbeatManager reset mCurHBMode=HB_MODE_DO_DETECT_HB...");
                if (!isNetModuleWorking()) {
                	this.callback.onNoNetwork();
                    logDebug("HeartbeatManager",
                            "HeartbeatManager quit HB_MODE_DO_DETECT_HB 1...");
                    mode = 0;
                    continue;
                }

                // Detect mode needs detectAddress; without it, or when the detect channel fails to
                // start, LC mode is scheduled after retryDelay.
                if (!StringUtil2.isEmpty(this.detectAddress)) {
                    this.curHbChannel = null;
                    this.curHbChannel = new DetectHbManager(this, connList);
                    this.callback
                            .setConnCallbackRef((ConnectionCallback) this.curHbChannel);
                    if (!this.curHbChannel.start()) {
                    	logDebug("HeartbeatManager",
                                "HeartbeatManager quit HB_MODE_DO_DETECT_HB 2...");
                        this.scheduleSwitch(1,
                                (long) this.retryDelay);
                    }
                } else {
                    this.scheduleSwitch(1,
                            (long) this.retryDelay);
                }
            } else if (mode == 0) {
                logDebug("HeartbeatManager",
                                "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
                // Idle mode stops the shared heartbeat timer and drops the channel, so later
                // expiries of the old channel's timers fail their curHbChannel check.
                this.hbTimer.stop();
                this.curHbChannel = null;
            }
            break;
        }

        // Reached after every switch that passes the empty-list check, including the idle rerun.
        this.callback.reportPushStatus();
    }

    /**
     * Treats the network as up unless NetworkUtil reports it unavailable; if the check itself
     * throws, the result stays true.
     */
    static boolean isNetModuleWorking() {
        boolean netOnline = true;
        try {
            AppContextHolder ctxHolder = AppContextHolder.getInstance();
            if (!NetworkUtil.isNetworkAvailable(ctxHolder.getContext())) {
            	logDebug("HeartbeatManager", "HeartbeatManager check sysNetModule is not work...");
                netOnline = false;
            }
        } catch (Throwable e) {
            
        }
        return netOnline;
    }

    public final boolean sendData(byte[] payload) {
        // Returns false when no channel is active, and otherwise the channel's own result.
        if (curHbChannel != null)
            return curHbChannel.sendBytes(payload);
        else
            return false;
    }

    static void logDebug(String tag, String msg) {
        DebugLog2.log(msg);
        LogUtil.LogD(tag, msg);
    }

    public static int nextRequestSeq() {
    	// Locks on a string literal, which is a single interned object, so calls from all
    	// instances run one at a time. Values run from 1 to 10001: when requestSeq is 10000 the
    	// call returns 10001 and resets the counter to 0, so the next call returns 1.
    	synchronized ("HeartbeatManager") {
            int seq = requestSeq + 1;
            requestSeq = seq;
            if (seq > 10000) {
                requestSeq = 0;
            }
            return seq;
        }
    }
}
