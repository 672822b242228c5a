/*
 * Runs a two-step configuration fetch: first make sure a device GUID exists, then refresh the
 * stored server IP lists, and report the end result to a ConfigListener. dispatchState starts a
 * run only when idle. startMode sets mCurMode and mCurStatus, then either finishes a step locally
 * or opens a short connection. The connection callbacks (getReq, recvData, onConnectError,
 * onAllIpFailed) and the EVENT_UPDATE_GUID notification move the status on. handleStatus turns
 * each mode and status pair into the next step or a listener call, and ends a run by setting the
 * mode back to 0. The callbacks act only while the status is 1, which means a request is in
 * flight.
 */
package qrom.component.push.core;

import TRom.IPListRsp;
import TRom.JoinIPInfo;
import TRom.LoginRsp;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans.ID;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo.eSvrType;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.wup.GuidManager2;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

public class ConfigManager2 extends ShortConnBase implements EventListener, ConfigCallbackBase {
    private static String cachedHost = null;
    private static int defaultPort2 = 8080;

    // 0 = idle, 1 = getting guid, 2 = getting ip list
    int mCurMode = 0;

    /**
     * Status within the current mode. Values set here: 0 just started, 1 request in flight, 2 step
     * succeeded, 3 no network or connect error, 7 empty or invalid response, 8 every IP failed.
     * handleStatus also reacts to 4 in mode 1 by calling processGetGuidTimeout.
     */
    int mCurStatus = 0;

    /**
     * Maximum age in milliseconds of the stored IP lists before a refresh is forced: 86400000 ms
     * is 24 hours. EVENT_UPDATE_IPLIST sets it to 0 so that any positive age forces a refresh.
     * saveIpList puts it back to 24 hours once an IPv4 list arrives.
     */
    private long updateIpThreshold = 86400000;

    private LinkedList messageQueue = new LinkedList<>();

    private ConfigListener configListener = null;

    private ConnectionStrategy connectionStrategy = null;

    private DelayTimer timeoutTimer = new DelayTimer(new TimeoutHandler(this), false);

    /**
     * Registers for the GUID and IP-list events before anything can start a run, so a GUID
     * delivered by the event bus can end a pending GUID step.
     */
    public ConfigManager2(ConnectionStrategy connectionStrategy, ConfigListener configListener) {
        super(connectionStrategy);
        this.connectionStrategy = connectionStrategy;
        this.configListener = configListener;
        EventBus2.getInstance().register(new ID[]{ID.EVENT_UPDATE_GUID, ID.EVENT_UPDATE_IPLIST}, this);
        Context context = AppContextHolder.getInstance().getContext();
        GuidManager2.init();
        GuidManager2.init(context);
    }

    /**
     * Drops the event-bus registration that the constructor made, using the same two event IDs.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        EventBus2.getInstance().unregister(new ID[]{ID.EVENT_UPDATE_GUID, ID.EVENT_UPDATE_IPLIST}, this);
    }

    @Override
    public final void checkSysNet() {
    }

    /**
     * Starts with the GUID step only when no run is in progress. A second call during a run does
     * nothing, so it cannot reset a status that a pending request still needs.
     */
    @Override
    public final void dispatchState() {
        if (this.mCurMode == 0) {
            DebugLog2.log("entry configMgr startGetConfig....");
            LogUtil.LogD("ConfigManager3", "entry configMgr startGetConfig....");
            startMode(1);
        }
    }

    /**
     * Enters mode i with status 0 and runs that step. A step that can finish without the network
     * sets its status and calls handleStatus directly. Otherwise it connects and starts the
     * 80-second timer, and the connection callbacks take over.
     */
    private void startMode(int i) {
        boolean z = true;
        this.mCurMode = i;
        this.mCurStatus = 0;
        String guid;
        if (this.mCurMode == 1) {
            LogUtil.LogD("ConfigManager3", "entry configManager2 startGetGuid....");
            guid = UserInfo.getInstance().getGuid();
            LogUtil.LogD("ConfigManager3", "configManager2 checkIfNeedGetGuid guid=" + guid);
            // A stored GUID that is empty or equal to DEFAULT_GUID counts as missing. Any other
            // stored value skips straight to status 2, and so to the IP-list step.
            if (UserInfo.DEFAULT_GUID.equals(guid) || StringUtil2.isEmpty(guid)) {
                z = false;
            }
            if (!z) {
                this.mCurStatus = 1;
                GuidManager2.init();
                guid = GuidManager2.getGuid();
                LogUtil.LogD("ConfigManager3", "configManager2 WupProxy.getInstance().getGUIDBytes() guid=" + guid);
                // The default or a null GUID from GuidManager2 means no local GUID exists yet, so
                // one has to be fetched over the network.
                if (guid == null || UserInfo.DEFAULT_GUID.equals(guid)) {
                    if (checkNetConnection()) {
                        LogUtil.LogD("ConfigManager3", "configMgr startGetConfig getguid WupProxy.IsOpenWup()=" + GuidManager2.isOpenWup());
                        // When isOpenWup is true no connection is opened here. The status stays 1
                        // until onNotify receives EVENT_UPDATE_GUID or the timer runs out.
                        if (!GuidManager2.isOpenWup()) {
                            connect();
                            this.timeoutTimer.start();
                        }
                        this.timeoutTimer.start(80000L);
                    } else {
                        this.mCurStatus = 3;
                        handleStatus();
                    }
                } else if (guid != null) {
                    UserInfo.getInstance().setGuid(guid);
                    this.mCurStatus = 2;
                    handleStatus();
                }
            } else {
                this.mCurStatus = 2;
                handleStatus();
            }
        } else if (this.mCurMode == 2) {
            LogUtil.LogD("ConfigManager3", "entry configManager2 startGetipList....");
            // When the lists are fresh and non-empty, this step succeeds at once with status 2,
            // and the listener gets onConfigSuccess.
            if (checkIfNeedGetIplist()) {
                this.mCurMode = 2;
                this.mCurStatus = 0;
                if (checkNetConnection()) {
                    this.mCurStatus = 1;
                    DebugLog2.log("configMgr startGetConfig mCurMode=" + this.mCurMode);
                    LogUtil.LogD("ConfigManager3", "configMgr startGetConfig mCurMode=" + this.mCurMode);
                    connect();
                    this.timeoutTimer.start();
                    this.timeoutTimer.start(80000L);
                    return;
                }
                this.mCurStatus = 3;
                handleStatus();
                return;
            }
            this.mCurStatus = 2;
            handleStatus();
        }
    }

    /**
     * Acts on the current mode and status pair. In mode 1, status 2 chains into the IP-list step
     * through startMode(2). Every other handled pair calls onNetworkUnavailable, onConfigSuccess
     * or onConfigFailed, and then sets the mode back to 0 so that dispatchState can start a new
     * run. Pairs not listed, such as status 0 or 1, do nothing.
     */
    final void handleStatus() {
        switch (this.mCurMode) {
            case 1:
                switch (this.mCurStatus) {
                    case 2:
                        startMode(2);
                        return;
                    case 3:
                        if (this.configListener != null) {
                            this.configListener.onNetworkUnavailable();
                        }
                        this.mCurMode = 0;
                        return;
                    case 4:
                        GuidManager2.init();
                        // GuidManager2 is initialised again before the GUID is read, as in
                        // startMode. Whatever it returns decides between failing and moving on.
                        processGetGuidTimeout(GuidManager2.getGuid());
                        return;
                    case 7:
                        LogUtil.LogD("ConfigManager3", "configMgr getguid result null....");
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                        }
                        this.mCurMode = 0;
                        return;
                    case 8:
                        LogUtil.LogD("ConfigManager3", "configMgr getguid all ip is not ok....");
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                        }
                        this.mCurMode = 0;
                        return;
                    default:
                        return;
                }
            case 2:
                switch (this.mCurStatus) {
                    case 2:
                        if (this.configListener != null) {
                            this.configListener.onConfigSuccess();
                        }
                        this.mCurMode = 0;
                        return;
                    case 3:
                        if (this.configListener != null) {
                            this.configListener.onNetworkUnavailable();
                        }
                        this.mCurMode = 0;
                        return;
                    case 4:
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                        }
                        this.mCurMode = 0;
                        return;
                    case 5:
                        this.mCurMode = 0;
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                            return;
                        }
                        return;
                    case 6:
                        this.mCurMode = 0;
                        if (this.configListener != null) {
                            this.configListener.onConfigSuccess();
                            return;
                        }
                        return;
                    case 7:
                        LogUtil.LogD("ConfigManager3", "configMgr getiplist result null....");
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                        }
                        this.mCurMode = 0;
                        return;
                    case 8:
                        LogUtil.LogD("ConfigManager3", "configMgr getiplist all ip is not ok....");
                        if (this.configListener != null) {
                            this.configListener.onConfigFailed();
                        }
                        this.mCurMode = 0;
                        return;
                    default:
                        return;
                }
            default:
                return;
        }
    }

    /**
     * After a wait ends without the GUID arriving, this checks GuidManager2 once more. An empty or
     * default GUID fails the run and sets the mode back to 0. Any other value lets the run go on
     * to the IP-list step. Here, unlike in startMode, the value is not copied into UserInfo.
     */
    private void processGetGuidTimeout(String str) {
        LogUtil.LogD("ConfigManager3", "configManager2 processGetGuid CM_ST_TIMEOUT WupProxy.getInstance().getGUIDStr() guid=" + str);
        if (StringUtil2.isEmpty(str) || UserInfo.DEFAULT_GUID.equals(str)) {
            if (this.configListener != null) {
                this.configListener.onConfigFailed();
            }
            this.mCurMode = 0;
            return;
        }
        startMode(2);
    }

    /**
     * Returns true when either list is null or empty, when the older of the two update times is
     * older than updateIpThreshold, or when reading them throws. For example, a push list updated
     * 30 hours ago and a WUP list updated 2 hours ago give diffTime = 30 h, which is above 24 h,
     * so the result is true. On true, both stored lists are cleared before the new request is
     * sent.
     */
    private boolean checkIfNeedGetIplist() {
        boolean z = false;
        try {
            long currentTimeMillis = System.currentTimeMillis();
            long lastUpdate = UserInfo.getInstance().getLastUpdate(eSvrType.PUSHSOCKET);
            long lastUpdate2 = UserInfo.getInstance().getLastUpdate(eSvrType.WUPPROXY);
            long pushDiff = currentTimeMillis - lastUpdate;
            long diffTime = currentTimeMillis - lastUpdate2;
            // diffTime becomes the larger of the two ages, so the staler list decides.
            if (pushDiff > diffTime) {
                diffTime = pushDiff;
            }
            ArrayList arrayList = UserInfo.getInstance().getIpList(eSvrType.PUSHSOCKET);
            ArrayList arrayList2 = UserInfo.getInstance().getIpList(eSvrType.WUPPROXY);
            int size = arrayList != null ? arrayList.size() : 0;
            int size2 = arrayList2 != null ? arrayList2.size() : 0;
            String ssid = NetworkUtil.getSsid(AppContextHolder.getInstance().getContext());
            LogUtil.LogD("ConfigManager3", "ConfigManager2 checkIfNeedGetIplist diffTime=" + (diffTime / 60000) + "(minitues) pushlist=" + arrayList + " pushlist.size()=" + size + " wuplist=" + arrayList2 + " wuplist.size()=" + size2);
            if (arrayList == null || arrayList.size() == 0 || arrayList2 == null || arrayList2.size() == 0 || diffTime > this.updateIpThreshold) {
                LogUtil.LogD("ConfigManager3", "ConfigManager2 checkIfNeedGetIplist true, ssid=" + ssid + " UPDATE_IP_THRESHOLD=" + this.updateIpThreshold);
                UserInfo.getInstance().setIpList(eSvrType.WUPPROXY, null);
                UserInfo.getInstance().setIpList(eSvrType.PUSHSOCKET, null);
                LogUtil.LogD("ConfigManager3", "ConfigManager2 checkIfNeedGetIplist clear dns cache");
                z = true;
            }
        } catch (Exception e) {
            LogUtil.LogW("ConfigManager3", e);
            z = true;
        }
        return z;
    }

    /**
     * Defaults to true. A Throwable from the availability check is swallowed, so an error here
     * counts as a network that works.
     */
    static boolean checkNetConnection() {
        boolean z = true;
        try {
            if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                LogUtil.LogD("ConfigManager3", "ConfigManager2 check sysNetModule is not work...");
                z = false;
            }
        } catch (Throwable th) {
        }
        return z;
    }

    @Override
    public String getListerName() {
        return ConfigManager2.class.getSimpleName();
    }

    @Override
    public void onNotify(EventMessage eventMessage) {
        switch (eventMessage.id) {
            case EVENT_UPDATE_GUID:
                String str = eventMessage.data;
                logInfo("ConfigManager3", "ConfigManager2 guid=" + str);
                if (str != null && !UserInfo.DEFAULT_GUID.equals(str)) {
                    UserInfo.getInstance().setGuid(str);
                    logInfo("ConfigManager3", "config2 guid=" + str);
                    if (this.mCurMode == 1 && this.mCurStatus == 1) {
                        this.timeoutTimer.start();
                        this.mCurStatus = 2;
                        handleStatus();
                        return;
                    }
                    return;
                }
                return;
            case EVENT_UPDATE_IPLIST:
                LogUtil.LogD("ConfigManager3", "updateiplist configmgr recv EVENT_UPDATE_IPLIST");
                this.updateIpThreshold = 0;
                UserInfo.getInstance().setIpListValid(false);
                return;
            default:
                return;
        }
    }

    /**
     * Builds the request for the step in flight: a login packet while waiting for a GUID, or an
     * IP-list packet while waiting for lists. Any other state logs the mode and status, throws a
     * RuntimeException and catches it at once to log it, then returns an empty UniPacket.
     */
    @Override
    protected final UniPacket getReq() {
        boolean z = true;
        if (this.mCurMode == 1 && this.mCurStatus == 1) {
            LogUtil.LogD("ConfigManager3", "configmgr getReq guid");
            return WupFactory.buildLoginPacket();
        } else if (this.mCurMode != 2 || this.mCurStatus != 1) {
            try {
                LogUtil.LogD("ConfigManager3", "configmgr getReq mCurMode=" + this.mCurMode + " mCurStatus=" + this.mCurStatus);
                throw new RuntimeException("configManager3 getReq status error");
            } catch (Throwable th) {
                LogUtil.LogW("ConfigManager3", th);
                return new UniPacket();
            }
        } else {
            // needAllip is true only when UserInfo holds no IP list yet.
            if (UserInfo.getInstance().hasIpList()) {
                z = false;
            }
            LogUtil.LogD("ConfigManager3", "configmgr getReq iplist needAllip=" + z);
            return WupFactory.buildIpListPacket(z);
        }
    }

    /**
     * Parses a reply according to the current step. Null or zero-length data is ignored, and the
     * status stays 1 until the timer or another callback changes it. Exceptions are only logged,
     * which also leaves the status unchanged. Replies that arrive when the status is not 1 are
     * dropped.
     */
    @Override
    protected final void recvData(byte[] bArr, int i) {
        LogUtil.LogD("ConfigManager3", "recvData length=" + i);
        LogUtil.printHexString("java recvData=", bArr);
        try {
            if (bArr == null || i == 0) {
                return;
            }
            if (this.mCurMode == 1 && this.mCurStatus == 1) {
                LoginRsp parseLoginResponse = WupFactory.parseLoginResponse(bArr);
                // A missing login response or an empty GUID byte array is treated as failure. The
                // raw packet is parsed again only to log a warning for return codes -1 and -2.
                // Both cases end with status 7.
                if (parseLoginResponse == null || parseLoginResponse.vGUID == null || parseLoginResponse.vGUID.length == 0) {
                    int parseRespPacket = JceDataHelper.parseRespPacket(bArr);
                    if (parseRespPacket == -1) {
                        DebugLog.warn("ConfigManager3 push self get guid fail, qua不正确");
                    } else if (parseRespPacket == -2) {
                        DebugLog.warn("ConfigManager3 push self get guid fail, 没有在后台配置相关信息");
                    }
                    this.mCurStatus = 7;
                    handleStatus();
                    return;
                }
                String str = StringUtil2.bytesToString(parseLoginResponse.getVGUID());
                if (str == null || UserInfo.DEFAULT_GUID.equals(str)) {
                    this.mCurStatus = 7;
                    handleStatus();
                    return;
                }
                UserInfo.getInstance().setGuid(str);
                logInfo("ConfigManager3", "push self get, configManager3 guid=" + str);
                // The GUID is stored before handleStatus runs, so the IP-list step that follows
                // finds it in UserInfo.
                this.timeoutTimer.start();
                this.mCurStatus = 2;
                handleStatus();
            } else if (this.mCurMode == 2 && this.mCurStatus == 1) {
                IPListRsp parseIpListResponse = WupFactory.parseIpListResponse(bArr);
                if (parseIpListResponse == null) {
                    this.mCurStatus = 7;
                    handleStatus();
                    return;
                }
                saveIpList(parseIpListResponse);
                this.mCurStatus = 2;
                handleStatus();
            }
        } catch (Exception e) {
            LogUtil.LogW("ConfigManager3", e);
        }
    }

    /**
     * Both checks can run in one call, but handleStatus for mode 1 with status 3 sets the mode to
     * 0, so only one branch acts.
     */
    @Override
    protected final void onConnectError() {
        if (this.mCurMode == 1 && this.mCurStatus == 1) {
            this.mCurStatus = 3;
            handleStatus();
        }
        if (this.mCurMode == 2 && this.mCurStatus == 1) {
            this.mCurStatus = 3;
            handleStatus();
        }
    }

    /**
     * Same pattern as onConnectError, with status 8. In either mode the run reports onConfigFailed
     * and the mode returns to 0.
     */
    @Override
    protected final void onAllIpFailed() {
        if (this.mCurMode == 1 && this.mCurStatus == 1) {
            this.mCurStatus = 8;
            handleStatus();
        }
        if (this.mCurMode == 2 && this.mCurStatus == 1) {
            this.mCurStatus = 8;
            handleStatus();
        }
    }

    /**
     * Sends the message both to DebugLog2.record and to the debug log under the given tag.
     */
    private static void logInfo(String str, String str2) {
        DebugLog2.record(str2);
        LogUtil.LogD(str, str2);
    }

    /**
     * Stores every entry from the IP-list response in UserInfo. Entries with eIPType 1 go to the
     * IPv4 lists and entries with eIPType 2 go to the IPv6 lists. Entries of any other type, or
     * with a null vIPList, are skipped. An entry with eNetType 1 is filed under the current Wi-Fi
     * SSID, and it is dropped if the SSID is empty. Any other entry is filed by its eApnType, and
     * unknown APN types go to the Other list.
     */
    private void saveIpList(IPListRsp iPListRsp) {
        ArrayList vJoinIPInfo = iPListRsp.getVJoinIPInfo();
        try {
            // The client IP is optional. A Throwable while reading it is only logged, and it does
            // not stop the lists from being saved.
            String sClientIp = iPListRsp.getSClientIp();
            if (!StringUtil2.isEmpty(sClientIp)) {
                logInfo("ConfigManager3", "configManager success clientip=" + sClientIp);
                UserInfo.getInstance().setClientIp(sClientIp);
            }
        } catch (Throwable th) {
            logInfo("ConfigManager3", "configManager success rsp.getSClientIp fail");
        }
        logInfo("ConfigManager3", "configManager success saveIpList...ipList=" + vJoinIPInfo.toString());
        Iterator it = vJoinIPInfo.iterator();
        while (it.hasNext()) {
            JoinIPInfo joinIPInfo = (JoinIPInfo) it.next();
            if (joinIPInfo.eIPType == 1 && joinIPInfo.vIPList != null) {
                // Only an IPv4 entry restores the 24-hour threshold and marks the lists valid. An
                // IPv6-only response leaves both as they were, so a threshold of 0 set by
                // EVENT_UPDATE_IPLIST stays in force.
                this.updateIpThreshold = 86400000;
                UserInfo.getInstance().setIpListValid(true);
                if (joinIPInfo.eNetType == 1) {
                    String ssid = NetworkUtil.getSsid(AppContextHolder.getInstance().getContext());
                    if (!StringUtil2.isEmpty(ssid)) {
                        UserInfo.getInstance().setSsidIpv4List(ssid, joinIPInfo.vIPList);
                    }
                } else {
                    switch (joinIPInfo.eApnType) {
                        case 1:
                            UserInfo.getInstance().setIpv4ListApn1(joinIPInfo.vIPList);
                            // falls through: apn 1 is also stored as the default list
                        case 2:
                            UserInfo.getInstance().setIpv4ListDefault(joinIPInfo.vIPList);
                            break;
                        case 3:
                            UserInfo.getInstance().setIpv4ListApn3(joinIPInfo.vIPList);
                            break;
                        case 4:
                            UserInfo.getInstance().setIpv4ListApn4(joinIPInfo.vIPList);
                            break;
                        case 5:
                            UserInfo.getInstance().setIpv4ListApn5(joinIPInfo.vIPList);
                            break;
                        case 6:
                            UserInfo.getInstance().setIpv4ListApn6(joinIPInfo.vIPList);
                            break;
                        case 7:
                            UserInfo.getInstance().setIpv4ListApn7(joinIPInfo.vIPList);
                            break;
                        case 8:
                            UserInfo.getInstance().setIpv4ListApn8(joinIPInfo.vIPList);
                            break;
                        default:
                            UserInfo.getInstance().setIpv4ListApnOther(joinIPInfo.vIPList);
                            break;
                    }
                }
            } else if (joinIPInfo.eIPType == 2 && joinIPInfo.vIPList != null) {
                String ssid2;
                if (joinIPInfo.eNetType == 1) {
                    ssid2 = NetworkUtil.getSsid(AppContextHolder.getInstance().getContext());
                    if (!StringUtil2.isEmpty(ssid2)) {
                        UserInfo.getInstance().setSsidIpv6List(ssid2, joinIPInfo.vIPList);
                    }
                } else {
                    switch (joinIPInfo.eApnType) {
                        case 1:
                            UserInfo.getInstance().setIpv6ListApn1(joinIPInfo.vIPList);
                            // falls through: apn 1 is also stored as the default list
                        case 2:
                            UserInfo.getInstance().setIpv6ListDefault(joinIPInfo.vIPList);
                            break;
                        case 3:
                            UserInfo.getInstance().setIpv6ListApn3(joinIPInfo.vIPList);
                            break;
                        case 4:
                            UserInfo.getInstance().setIpv6ListApn4(joinIPInfo.vIPList);
                            break;
                        case 5:
                            UserInfo.getInstance().setIpv6ListApn5(joinIPInfo.vIPList);
                            break;
                        case 6:
                            UserInfo.getInstance().setIpv6ListApn6(joinIPInfo.vIPList);
                            break;
                        case 7:
                            UserInfo.getInstance().setIpv6ListApn7(joinIPInfo.vIPList);
                            break;
                        case 8:
                            UserInfo.getInstance().setIpv6ListApn8(joinIPInfo.vIPList);
                            break;
                        default:
                            UserInfo.getInstance().setIpv6ListApnOther(joinIPInfo.vIPList);
                            break;
                    }
                }
            }
        }
        logInfo("ConfigManager3", "configManager success saveIpList...end");
    }
}
