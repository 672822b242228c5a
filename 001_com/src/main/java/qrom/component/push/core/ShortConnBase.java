/*
 * Base for one-shot requests that try a list of server addresses in turn until one accepts the
 * post. connect builds the candidate list and tryNextIp takes entries from its front. tryConnect
 * resolves the address and posts to it, and dispatchState turns the resulting state into a retry
 * or a subclass callback. A reply in state 1 records the address that worked, for later runs, and
 * hands the data to onResponse. An empty list ends in onAllIpFailed, and a lost network ends in
 * onNetworkUnavailable.
 */
package qrom.component.push.core;

import com.qq.jce.wup.UniPacket;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;

import qrom.component.push.base.timer.TaskTimer;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.NetClient;
import qrom.component.push.net.ShortConnCallback;

public abstract class ShortConnBase implements ShortConnCallback {
    private static final String TAG = ShortConnBase.class.getSimpleName();
    private static String lastGoodIp = null;
    private static String defaultProxyHost = null;
    private static int defaultPort = 8080;

    /**
     * Attempt state: 0 attempting, 1 posted and awaiting reply, 2 no network, 3 both sends failed,
     * 4 reply received, 7 list exhausted; dispatchState also treats 6 like 3.
     */
    public int state = 0;
    /**
     * Candidates as "host:port" strings, taken from the front; calling connect again appends to
     * whatever is left.
     */
    private LinkedList ipList = new LinkedList();
    private String currentIp = null;
    private NetClient net = null;
    /**
     * Scheduled for 10 seconds after each accepted post.
     */
    private TaskTimer timeoutTimer = new TaskTimer(new ShortConnTimeoutHandler(this), false);

    /**
     * Static entry that lets other classes in the package run dispatchState on an instance.
     */
    static void dispatchStateOf(ShortConnBase base) {
        base.dispatchState();
    }

    static boolean isSysNetAvailable() {
        return checkSysNet();
    }

    public ShortConnBase(NetClient net) {
        this.net = net;
    }

    /**
     * Order matters: stored WUPPROXY addresses go first, the last scene address is pushed to the
     * front, and the domain entry is appended last as a fallback. In a non-normal environment
     * everything collected is discarded in favour of one fixed address. An exception while
     * collecting is logged, and the attempt still starts with whatever was gathered.
     */
    protected final void connect() {
        try {
            boolean isNormal = NetEnvController.getInstance().isNormalEnv();
            String scIp = NetSceneIpInfo.getInstance().getIp(NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC);
            ArrayList list = UserInfo.getInstance().getIpList(UserInfo.eSvrType.WUPPROXY);
            if(list != null) {
                Iterator it = list.iterator();

                while(it.hasNext()) {
                    String ip = (String)it.next();
                    this.ipList.add(ip);
                }
            }

            // The scene address is skipped when it is empty, when it is the domain entry itself,
            // or when it equals lastGoodIp, so the domain entry is not placed at the front.
            if(!StringUtil2.isEmpty(scIp) && !scIp.contains("wup.push.example") && !scIp.equals(lastGoodIp)) {
                this.ipList.addFirst(scIp);
            }

            if(isNormal) {
                scIp = "wup.push.example:" + defaultPort;
                this.ipList.addLast(scIp);
            } else {
                this.ipList.clear();
                this.ipList.addLast("203.0.113.29:55555");
            }

            Iterator logIt = this.ipList.iterator();

            while(logIt.hasNext()) {
                String ip = (String)logIt.next();
                LogUtil.LogD(TAG, "ShortConnBase mIpList ip=" + ip);
            }
        } catch (Exception ex) {
            LogUtil.LogE(TAG, ex);
        }

        this.tryNextIp();
    }

    /**
     * Any Throwable from the check counts as connected; only a definite "not connected" returns
     * false.
     */
    private static boolean checkSysNet() {
        boolean isOn = true;

        try {
            if(!NetworkUtil.isConnected(AppContextHolder.getInstance().getContext())) {
                LogUtil.LogD(TAG, "ShortConnBase check sysNetModule is not work...");
                isOn = false;
            }
        } catch (Throwable ignored) {
            ;
        }

        return isOn;
    }


    /**
     * Posts one attempt and returns true only when doPostReq returns 0. A domain entry is replaced
     * by a resolved address and sent with a Host header that carries the domain, so the server
     * still sees the name while the request goes to an IP. Any Throwable, including one caused by
     * buildRequest returning null, yields false.
     */
    private boolean tryConnect(String ip, int port) {
        try {
            HashMap headers = new HashMap();
            String url;
            String domainIp;
            byte[] reqData;
            if(!StringUtil2.isEmpty(ip) && ip.contains("wup.push.example")) {
                url = null;
                // Sets the JVM-wide DNS cache lifetimes, for both successful and failed lookups,
                // to 0 so each lookup is fresh; this affects every lookup in the process.
                Security.setProperty("networkaddress.cache.ttl", String.valueOf(0));
                Security.setProperty("networkaddress.cache.negative.ttl", String.valueOf(0));
                // On Wi-Fi the domain is resolved every time; a failed lookup leaves ip null, and
                // the attempt returns false below.
                if(DeviceUtil.isWifi()) {
                    try {
                        url = InetAddress.getByName("wup.push.example").getHostAddress();
                        LogUtil.LogD(TAG, "wifi parse mDomain, tDomainIp=" + url);
                        ip = url;
                    } catch (Throwable ex) {
                        LogUtil.LogW(TAG, ex);
                        ip = url;
                    }
                } else {
                    // On mobile a saved address is reused, and a lookup happens only when none is
                    // saved; any non-empty result is saved for next time.
                    domainIp = UserInfo.getInstance().getDomainIp(UserInfo.eSvrType.WUPPROXY);
                    LogUtil.LogD(TAG, "mobile from file, parse mDomain, tDomainIp=" + domainIp);
                    if(StringUtil2.isEmpty(domainIp)) {
                        try {
                            domainIp = InetAddress.getByName("wup.push.example").getHostAddress();
                            LogUtil.LogD(TAG, "parse mDomain, tDomainIp=" + domainIp);
                        } catch (Throwable ex) {
                            LogUtil.LogW(TAG, ex);
                        }
                    }

                    url = domainIp;
                    if(!StringUtil2.isEmpty(domainIp)) {
                        UserInfo.getInstance().saveDomainIp(UserInfo.eSvrType.WUPPROXY, domainIp);
                        url = domainIp;
                    }

                    ip = url;
                }

                headers.put("Host", "wup.push.example");
            }

            // Covers both an empty entry and a failed resolution.
            if(StringUtil2.isEmpty(ip)) {
                return false;
            }

            url = "http://" + ip + ":" + port;
            reqData = this.buildRequest().encode();
            if(reqData == null) {
                LogUtil.LogD(TAG, "ShortConnBase please override getReq(), it return null...");
                return false;
            }

            if(this.net.doPostReq(url, reqData, reqData.length, this, headers) == 0) {
                return true;
            }
        } catch (Throwable ex) {
            LogUtil.LogW(TAG, ex);
        }

        return false;
    }

    private void dispatchState() {
        switch (this.state) {
            case 2:
                this.onNetworkUnavailable();
                break;
            case 3:
            case 6:
                this.tryNextIp();
        }

    }

    private void tryNextIp() {
        LogUtil.LogD(TAG, "enter ShortConnBase tryNextIp");
        if(this.ipList.size() <= 0) {
            this.state = 7;
            this.onAllIpFailed();
        } else {
            this.currentIp = (String)this.ipList.getFirst();
            String[] temp = this.currentIp.split(":");
            String ip = temp[0];
            int port = 8080;

            try {
                port = Integer.valueOf(temp[1]).intValue();
            } catch (Throwable ignored) {
                ;
            }

            this.ipList.removeFirst();
            LogUtil.LogD(TAG, "ShortConnBase try ip=" + ip);
            this.state = 0;
            if(!checkSysNet()) {
                this.state = 2;
                this.dispatchState();
            } else if(!this.tryConnect(ip, port) && !this.tryConnect(ip, port)) {
                if(!checkSysNet()) {
                    this.state = 2;
                    this.dispatchState();
                } else {
                    this.state = 3;
                    this.dispatchState();
                }
            } else {
                // State 1 is set after scheduling, and onScResponse handles a reply only in state
                // 1.
                this.timeoutTimer.schedule(10000L, null);
                this.state = 1;
            }
        }
    }

    @Override
    public final void onScException() {
    }

    @Override
    public final void onScResponse(byte[] respData, int respLen) {
        if(this.state == 1) {
            try {
                NetSceneIpInfo ipInfo = NetSceneIpInfo.getInstance();
                ipInfo.saveIp(NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC, this.currentIp);
            } catch (Exception ex) {
                LogUtil.LogE(TAG, ex);
            }

            this.state = 4;
            this.onResponse(respData, respLen);
        }
    }

    @Override
    public final void onScTimeout() {
    }

    @Override
    public final void onScClose() {
    }

    protected abstract void onResponse(byte[] respData, int respLen);

    /**
     * Called on every attempt, so it may be built more than once for one request.
     */
    protected abstract UniPacket buildRequest();

    protected abstract void onNetworkUnavailable();

    /**
     * Called when no entries remain, including when connect gathered none.
     */
    protected abstract void onAllIpFailed();

}
