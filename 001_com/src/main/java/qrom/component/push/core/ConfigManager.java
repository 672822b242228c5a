/*
 * Runs a two-stage configuration fetch: mode 1 obtains a GUID when none is stored, then mode 2
 * fetches server IP lists, and mode 0 means idle. startGetConfig enters the flow. advanceState
 * posts the request for each mode over the ConnectionStrategy and arms a 30-second timer. The
 * reply (onScResponse) or the timeout (ConfigTimeoutCallback) then sets step and calls
 * dispatchResult, which either moves on to mode 2 or ends the flow. At the end it notifies the
 * ConfigListener and the waiting TYPE_GUIDIP_USER customers by broadcast, with error 103 for no
 * network and 104 for other failures. currentHost and currentPort are static, so all instances
 * share them, and refreshHost sets them.
 */
package qrom.component.push.core;

import TRom.IPListRsp;
import TRom.JoinIPInfo;
import TRom.LoginRsp;

import android.os.Bundle;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.net.HttpCallback;
import qrom.component.push.wup.WupFactory;

public class ConfigManager implements ConfigCallbackBase, HttpCallback {
    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * Static and mutable; refreshHost copies this pair into currentHost and currentPort when the
     * environment is normal.
     */
    private static String defaultHost = "203.0.113.97";
    private static int defaultPort = 8080;
    /**
     * Target of every config request; refreshHost switches it between the default pair and a fixed
     * pair used outside the normal environment.
     */
    private static String currentHost = defaultHost;
    private static int currentPort = defaultPort;
    /**
     * Flow stage: 0 idle, 1 fetching the GUID, 2 fetching the IP lists; startGetConfig only starts
     * a run from 0, so a run in progress is not restarted.
     */
    private int mode = 0;
    /**
     * Progress within the current mode: 0 just entered, 1 request posted and awaiting reply, 2 no
     * network, 3 send failed or no host, 4 reply handled, 5 stage skipped, 6 timed out, 7 reply
     * unusable. Package-visible because ConfigTimeoutCallback reads and writes it.
     */
    int step = 0;
    private ConnectionStrategy netClient = null;
    private ConfigListener callback = null;
    /**
     * Fires ConfigTimeoutCallback after the delay set in advanceState; the callback acts only
     * while step is still 1.
     */
    private DelayTimer timeoutTimer = new DelayTimer(new ConfigTimeoutCallback(this), false);

    /**
     * net carries the requests and delivers replies to this object; callback may be null, because
     * every use of it is guarded by a null check.
     */
    public ConfigManager(ConnectionStrategy net, ConfigListener callback) {
        this.netClient = net;
        this.callback = callback;
    }

    @Override
    public final void refreshHost() {
        // In the normal environment the default pair is used; otherwise a fixed host on port 55555
        // replaces it.
        if(NetEnvController.getInstance().isNormalEnv()) {
            // Resolves the domain only when no default address is set; a failed lookup is logged
            // and leaves currentHost null, which advanceState reports as step 3.
            if(defaultHost == null) {
                try {
                    defaultHost = InetAddress.getByName("wup.push.example").getHostAddress();
                } catch (Exception ex) {
                    LogUtil.LogE(TAG, ex);
                }
            }

            currentHost = defaultHost;
            currentPort = defaultPort;
        } else {
            currentHost = "203.0.113.180";
            currentPort = 55555;
        }

    }

    @Override
    public final void startGetConfig() {
        if(this.mode == 0) {
            qrom.component.push.base.utils.DebugLog2.log("entry configMgr startGetConfig....");
            LogUtil.LogD(TAG, "entry configMgr startGetConfig....");
            // Always starts at mode 1; advanceState moves on to mode 2 by itself when no GUID
            // fetch is needed.
            this.advanceState(1);
        }

    }

    /**
     * Enters nextMode, resets step, then decides in order: skip the stage, report no network,
     * report no host, try the request twice, or wait for the reply. isNull marks a stage that must
     * fetch from the server: in mode 1 only when no GUID is stored, in mode 2 always.
     */
    private void advanceState(int nextMode) {
        this.mode = nextMode;
        this.step = 0;
        boolean isNull = false;
        if(this.mode == 1) {
            if(UserInfo.getInstance().getGuid() == null) {
                isNull = true;
            }
        } else if(this.mode == 2) {
            isNull = true;
        }

        // Example: mode 1 with a stored GUID sets step 5, dispatchResult turns that into
        // advanceState(2), and only the mode 2 request goes out.
        if(!isNull) {
            this.step = 5;
            this.dispatchResult();
        } else if(!isNetworkAvailable()) {
            // The network is checked before the host, so an offline device reports 103 even when
            // no host is set.
            this.step = 2;
            this.dispatchResult();
        } else if(currentHost == null) {
            this.step = 3;
            this.dispatchResult();
        } else if(!this.sendConfigRequest(currentHost, currentPort) && !this.sendConfigRequest(currentHost, currentPort)) {
            if(!isNetworkAvailable()) {
                this.step = 2;
                this.dispatchResult();
            } else {
                this.step = 3;
                this.dispatchResult();
            }
        } else {
            // Step 1 is set after scheduling; onScResponse and the timeout callback both do
            // nothing unless step is 1.
            this.timeoutTimer.schedule(30000L);
            this.step = 1;
            qrom.component.push.base.utils.DebugLog2.log("configMgr startGetConfig mCurMode=" + this.mode);
            LogUtil.LogD(TAG, "configMgr startGetConfig mCurMode=" + this.mode);
        }

    }

    private boolean sendConfigRequest(String ip, int port) {
        String url = "http://" + ip + ":" + port;
        byte[] reqData = null;

        if(this.mode == 1) {
            reqData = WupFactory.buildIpListRequest();
        } else if(this.mode == 2) {
            reqData = WupFactory.buildScreenStatus();
        }

        return reqData != null && this.netClient.doPostReq(url, reqData, reqData.length, this) == 0;
    }

    /**
     * Package-visible so ConfigTimeoutCallback can use it. Any Throwable from the check is
     * swallowed and counts as available, so only a definite "not available" yields false.
     */
    static boolean isNetworkAvailable() {
        boolean isOn = true;

        try {
            if(!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                LogUtil.LogD(TAG, "ConfigManager check sysNetModule is not work...");
                isOn = false;
            }
        } catch (Throwable ignored) {
            ;
        }

        return isOn;
    }

    /**
     * Turns the (mode, step) pair into the next action. Every ending case sets mode back to 0 so
     * startGetConfig can run again; mode 1 steps 4 and 5 chain into mode 2, and mode 2 steps 4 and
     * 5 report success. Steps 0 and 1, and mode 0, do nothing.
     */
    final void dispatchResult() {
        switch (this.mode) {
            case 1:
                switch (this.step) {
                    case 2:
                        if(this.callback != null) {
                            this.callback.onNoNetwork();
                        }

                        this.mode = 0;
                        // 103 tells the customers the network was missing; the other mode 1
                        // failures send 104.
                        notifyGuidIpFailure(103);
                        break;
                    case 3:
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        this.mode = 0;
                        notifyGuidIpFailure(104);
                        break;
                    case 4:
                    case 5:
                        // Step 4 (GUID just saved) and step 5 (GUID already stored) both continue
                        // to the IP-list stage, reusing this manager and its timer.
                        this.advanceState(2);
                        break;
                    case 6:
                        LogUtil.LogD(TAG, "configMgr getguid timeout....");
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        this.mode = 0;
                        notifyGuidIpFailure(104);
                        break;
                    case 7:
                        LogUtil.LogD(TAG, "configMgr get guid result null....");
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        this.mode = 0;
                        notifyGuidIpFailure(104);
                }
                break;
            case 2:
                switch (this.step) {
                    case 2:
                        this.mode = 0;
                        if(this.callback != null) {
                            this.callback.onNoNetwork();
                        }

                        notifyGuidIpFailure(103);
                        break;
                    case 3:
                        this.mode = 0;
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        notifyGuidIpFailure(104);
                        break;
                    case 4:
                    case 5:
                        // On step 4 the waiting customers were already answered and cleared by
                        // saveIpList before this runs, so only the listener is told here.
                        this.mode = 0;
                        if(this.callback != null) {
                            this.callback.onConfigSuccess();
                        }
                        break;
                    case 6:
                        LogUtil.LogD(TAG, "configMgr getiplist timeout....");
                        this.mode = 0;
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        notifyGuidIpFailure(104);
                        break;
                    case 7:
                        LogUtil.LogD(TAG, "configMgr getiplist result null....");
                        if(this.callback != null) {
                            this.callback.onConfigFailed();
                        }

                        this.mode = 0;
                        notifyGuidIpFailure(104);
                }
        }

    }

    @Override
    public final void onScException() {
        LogUtil.LogD(TAG, "configMgr.onScException");
    }

    @Override
    public final void onScResponse(byte[] recvData, int recvLen) {
        LogUtil.LogD(TAG, "configMgr.onScResponse");
        if(this.step == 1) {
            LogUtil.LogD(TAG, "recvData length=" + recvLen);
            LogUtil.printHexString("java recvData=", recvData);
            if(this.mode == 1) {
                try {
                    LoginRsp loginRsp = WupFactory.parseLoginResponse(recvData);
                    String guid = StringUtil2.bytesToString(loginRsp.getVGUID());
                    LogUtil.printHexString("1 configMgr recv guid=", loginRsp.getVGUID());
                    LogUtil.LogD(TAG, "2 configMgr recv guid=" + guid);
                    if(guid == null) {
                        this.step = 7;
                        this.dispatchResult();
                        return;
                    }

                    // Stored before step 4 so that saveIpList can put it in the customer broadcast
                    // during mode 2.
                    UserInfo.getInstance().saveGuid(guid);
                } catch (Exception ex) {
                    LogUtil.LogE(TAG, ex);
                }
            } else if(this.mode == 2) {
                IPListRsp ipListRsp = WupFactory.parseIpListResponse(recvData);
                if(ipListRsp == null) {
                    this.step = 7;
                    this.dispatchResult();
                    return;
                }

                saveIpList(ipListRsp);
            }

            this.step = 4;
            this.dispatchResult();
        }

    }

    @Override
    public final void onScTimeout() {
        LogUtil.LogD(TAG, "configMgr.onScTimeout");
    }

    @Override
    public final void onScClose() {
        LogUtil.LogD(TAG, "configMgr.onScClose");
    }

    /**
     * Sends one error bundle to each waiting TYPE_GUIDIP_USER customer, then removes them all, so
     * a later outcome is not sent to them again. With no customers nothing is sent or removed.
     */
    private static void notifyGuidIpFailure(int error) {
        List customerList = CustomersManager.getInstance().getCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
        if(customerList != null && customerList.size() > 0) {
            Iterator it = customerList.iterator();

            while(it.hasNext()) {
                String toUserName = (String)it.next();
                Bundle errData = new Bundle();
                errData.putString("reqMethod", "getGuidIp");
                errData.putInt("errCode", error);
                TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", toUserName, "Key_Bundle", errData);
            }

            CustomersManager.getInstance().removeCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
        }

    }

    /**
     * Makes two passes over the response. The first gives each waiting customer a list of
     * IpListItem built from every entry, plus the stored GUID, and then clears the customers. The
     * second stores the entries in UserInfo: eIPType 1 goes to the Wup lists and eIPType 2 to the
     * Push lists, and any other type is not stored.
     */
    private static void saveIpList(IPListRsp resp) {
        ArrayList vIpInfoList = resp.getVJoinIPInfo();
        List customerList = CustomersManager.getInstance().getCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
        if(customerList != null && customerList.size() > 0) {
            Iterator customerIt = customerList.iterator();

            while(customerIt.hasNext()) {
                String toUserName = (String)customerIt.next();
                ArrayList ipItems = new ArrayList();
                Iterator it = vIpInfoList.iterator();

                while(it.hasNext()) {
                    JoinIPInfo ipItem = (JoinIPInfo)it.next();
                    IpListItem ipListItem = new IpListItem();
                    ipListItem.mIpType = ipItem.eIPType;
                    ipListItem.mApnType = ipItem.eApnType;
                    ipListItem.mNetType = ipItem.eNetType;
                    ipListItem.mIpList = ipItem.vIPList;
                    ipItems.add(ipListItem);
                }

                Bundle bundle = new Bundle();
                String guid = UserInfo.getInstance().getGuidString();
                bundle.putString("reqMethod", "getGuidIp");
                bundle.putString("guid", guid);
                bundle.putParcelableArrayList("IpList", ipItems);
                TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", toUserName, "Key_Bundle", bundle);
            }

            CustomersManager.getInstance().removeCustomers(CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
        }

        qrom.component.push.base.utils.DebugLog2.record("configManager success saveIpList...");
        LogUtil.LogD(TAG, "configManager success saveIpList...");
        Iterator infoIt = vIpInfoList.iterator();

        while(infoIt.hasNext()) {
            JoinIPInfo ipInfo = (JoinIPInfo)infoIt.next();
            // An eIPType 1 entry needs a non-null vIPList to be stored.
            if(ipInfo.eIPType == 1 && ipInfo.vIPList != null) {
                // eNetType 1 lists are keyed by the current Wi-Fi SSID and skip the APN switch;
                // when the SSID is empty the entry is not stored at all.
                if(ipInfo.eNetType == 1) {
                    String wifikey = NetworkUtil.getWifiSsid(AppContextHolder.getInstance().getContext());
                    if(!StringUtil2.isEmpty(wifikey)) {
                        UserInfo.getInstance().setWifiWupIpList(wifikey, ipInfo.vIPList);
                    }
                    continue;
                }

                // Example: an entry with eIPType 1, eNetType 0 and eApnType 4 is saved by
                // setWup3gnetList; an eApnType outside 1 to 8 goes to the default list.
                switch (ipInfo.eApnType) {
                    case 1:
                        // APN type 1 also fills the APN type 2 list.
                        UserInfo.getInstance().setWupCmwapList(ipInfo.vIPList);
                        UserInfo.getInstance().setWupCmnetList(ipInfo.vIPList);
                        break;
                    case 2:
                        UserInfo.getInstance().setWupCmnetList(ipInfo.vIPList);
                        break;
                    case 3:
                        UserInfo.getInstance().setWup3gwapList(ipInfo.vIPList);
                        break;
                    case 4:
                        UserInfo.getInstance().setWup3gnetList(ipInfo.vIPList);
                        break;
                    case 5:
                        UserInfo.getInstance().setWupUniwapList(ipInfo.vIPList);
                        break;
                    case 6:
                        UserInfo.getInstance().setWupUninetList(ipInfo.vIPList);
                        break;
                    case 7:
                        UserInfo.getInstance().setWupCtwapList(ipInfo.vIPList);
                        break;
                    case 8:
                        UserInfo.getInstance().setWupCtnetList(ipInfo.vIPList);
                        break;
                    default:
                        UserInfo.getInstance().setWupDefaultList(ipInfo.vIPList);
                }
            } else if(ipInfo.eIPType == 2) {
                // Same Wi-Fi rule as above, applied to the Push lists.
                if(ipInfo.eNetType == 1) {
                    String wifikey = NetworkUtil.getWifiSsid(AppContextHolder.getInstance().getContext());
                    if(!StringUtil2.isEmpty(wifikey)) {
                        UserInfo.getInstance().setWifiPushIpList(wifikey, ipInfo.vIPList);
                    }
                    continue;
                }

                switch (ipInfo.eApnType) {
                    case 1:
                        // APN type 1 also fills the APN type 2 list.
                        UserInfo.getInstance().setPushCmwapList(ipInfo.vIPList);
                        UserInfo.getInstance().setPushCmnetList(ipInfo.vIPList);
                        break;
                    case 2:
                        UserInfo.getInstance().setPushCmnetList(ipInfo.vIPList);
                        break;
                    case 3:
                        UserInfo.getInstance().setPush3gwapList(ipInfo.vIPList);
                        break;
                    case 4:
                        UserInfo.getInstance().setPush3gnetList(ipInfo.vIPList);
                        break;
                    case 5:
                        UserInfo.getInstance().setPushUniwapList(ipInfo.vIPList);
                        break;
                    case 6:
                        UserInfo.getInstance().setPushUninetList(ipInfo.vIPList);
                        break;
                    case 7:
                        UserInfo.getInstance().setPushCtwapList(ipInfo.vIPList);
                        break;
                    case 8:
                        UserInfo.getInstance().setPushCtnetList(ipInfo.vIPList);
                        break;
                    default:
                        UserInfo.getInstance().setPushDefaultList(ipInfo.vIPList);
                }
            }
        }
    }
}
