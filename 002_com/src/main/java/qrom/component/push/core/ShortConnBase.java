/*
 * Sends one request by HTTP POST to an ordered list of server addresses, trying each in turn until
 * one answers, with a 10-second timer for each attempt. connect builds the list, then tryNextIp
 * takes the head and posts. The outcome sets state: 1 waiting, 2 network down, 3 post failed, 4
 * answered, 6 timed out, 7 list empty. dispatchState turns 2 into onNetworkUnavailable and 3 or 6
 * into the next address. The reply callback and the timer both act only while state is 1, so only
 * the first of them takes effect.
 */
package qrom.component.push.core;

import com.qq.jce.wup.UniPacket;

import java.net.InetAddress;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo$eSvrType;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.net.HttpCallback;

public abstract class ShortConnBase implements HttpCallback {
    private static final String TAG = ShortConnBase.class.getSimpleName();
    
    /**
     * A response code of -1 is checked by RegisterImpl; 103 and 104 are the errCode values that
     * subclasses broadcast.
     */
    public static final int GUID_INVALIDATE_CODE = -1;
    public static final int NETWORK_NOT_OK_ERR_CODE = 103;
    public static final int ALL_IP_FAILED_ERR_CODE = 104;
    
    private static String domain = null;
    private static int port = 8080;/*默认为http端口*/
    
    /**
     * Public because the inner timeout handler reads and sets it.
     */
    public int state = 0;
    
    private static String cachedIp = null;
    /**
     * Entries are "host" or "host:port" strings, taken from the front one at a time.
     */
    private LinkedList<String> ipList = new LinkedList<String>(); /*要连接的ip列表*/
    private String currentIp = null;/*当前要连接的ip*/
    
    private ConnectionStrategy net = null;
    /**
     * The inner handler gets this instance, so a timeout can move the same request on to its next
     * address.
     */
    private DelayTimer timeoutTimer = new DelayTimer(new ShortConnTimeoutHandler(this), false);
    
    public ShortConnBase(ConnectionStrategy net)
    {
        this.net = net;
    }
    
    protected abstract void onResponse(byte[] bytes, int len);
    protected abstract UniPacket buildRequest();
    protected abstract void onNetworkUnavailable();
    protected abstract void onAllIpFailed();

	/**
	 * Builds the list in this order: stored addresses in order, then the saved SC address at the
	 * front if it is non-empty, is not the domain and differs from cachedIp, then the domain with
	 * the default port at the end in the normal environment. Outside it, the whole list becomes a
	 * single test address. Example: stored [A, B] and SC address C give [C, A, B, domain:8080].
	 */
	protected final void connect() {
        try {
            boolean isNormalEnv = NetEnvController.getInstance().isNormalEnv();
            String scAddr = NetSceneIpInfo.getInstance().getSvrIp(NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC);
            ArrayList<String> ips = UserInfo.getInstance().getIpList(UserInfo$eSvrType.WUPPROXY);
            if (ips != null) {
                for(String ip : ips) {
                    ipList.add(ip);
                }
            }
            if (!StringUtil2.isEmpty(scAddr)
                    && !scAddr.contains("wupproxy.example")
                    && !scAddr.equals(cachedIp)) {
                ipList.addFirst(scAddr);
            }
            if(isNormalEnv) {
                String domainStr = "wupproxy.example:"+port;
                ipList.addLast(domainStr);
            } else {
                ipList.clear();
                ipList.addLast("203.0.113.10:55555");
            }
            
            for(String _ip : ipList) {
                LogUtil.LogD(TAG,"ShortConnBase mIpList ip="+_ip);
            }
        } catch (Exception e) {
            LogUtil.LogE(TAG,e);
        }
        // It runs even after an exception, using whatever list was built. An empty list goes
        // straight to onAllIpFailed, and calling connect again appends to what is left.
        tryNextIp();
    }

    /**
     * Returns true when the check itself throws, so a failing check counts as network available.
     */
    private static boolean checkSysNet() {
        boolean isAvailable = true;
        try {
            if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
                LogUtil.LogD(TAG, "ShortConnBase check sysNetModule is not work...");
                isAvailable = false;
            }
        } catch (Throwable e) {
        }
        return isAvailable;
    }

    /**
     * 分两步:
     * 1. 发起tcp和域名解析
     * 2. 发送http请求
     */
    private boolean tryConnect(String host, int port) {
        HashMap headers = new HashMap();
        boolean result = true;
        if (!StringUtil2.isEmpty(host) && host.contains("wupproxy.example")) {
            //域名：解析
            // 设置DNS 缓存TTL 时间,防止系统默认一直缓存DNS 地址
            Security.setProperty("networkaddress.cache.ttl", "0");
            // These java.security properties are process-wide, so they turn off positive and
            // negative DNS caching for every lookup in the process, not only this one.
            Security.setProperty("networkaddress.cache.negative.ttl", "0");
            String tDomainIp = null;
            
            if (DeviceUtil.isWifi()) {
                //wifi的话，本地解析
                try {
                    InetAddress inetAddress = InetAddress.getByName("wupproxy.example");
                    tDomainIp = inetAddress.getHostAddress();
                    LogUtil.LogD(TAG,"wifi parse mDomain, tDomainIp="+tDomainIp);
                } catch (Throwable e) {
                    LogUtil.LogW(TAG,e);
                }
            } else {
                //3g的话，从文件中取
                tDomainIp = UserInfo.getInstance().getSvrIp(UserInfo$eSvrType.WUPPROXY);//read file
                LogUtil.LogD(TAG,"mobile from file, parse mDomain, tDomainIp="+tDomainIp);
                if(StringUtil2.isEmpty(tDomainIp)){
                    try {
                        InetAddress inetAddress = InetAddress.getByName("wupproxy.example");
                        tDomainIp = inetAddress.getHostAddress();
                        LogUtil.LogD(TAG,"parse mDomain, tDomainIp="+tDomainIp);
                    } catch (Throwable e) {
                        LogUtil.LogW(TAG,e);
                    }
                }
                if(!StringUtil2.isEmpty(tDomainIp)) {
                    UserInfo.getInstance().setSvrIp(UserInfo$eSvrType.WUPPROXY, tDomainIp);//save to file
                }
            }

            headers.put("Host", "wupproxy.example");
            // If resolution failed, tDomainIp is null here and the empty-host branch below returns
            // false.
            host = tDomainIp;
        }
        if (StringUtil2.isEmpty(host)) {
            result = false;
        } else {
            boolean ret = false;
            String urlStr = "http://" + host + ":" + port;
            UniPacket reqData = this.buildRequest();
            byte[] data = reqData.encode();
            if (data == null) {
                LogUtil.LogD(TAG, "ShortConnBase please override getReq(), it return null...");
            } else {
                ret = net.doPostReq(urlStr, data, data.length, this, headers) == 0 ? true : false;
            }
            result = ret;
        }
        return result;
    }
    
    /**
     * States 1, 4, 7 and any unlisted value do nothing.
     */
    private void dispatchState() {
        switch (state) {
            case 2:// onNetworkUnavailable
                onNetworkUnavailable();
                break;
            case 3:// connect failed
            case 6:// ontimeout
                tryNextIp();
                break;
            case 1://waiting
            case 4://finish
            case 7://AllIpFailed
                break;
        }
    }

    /**
     * 取下一个ip并发起请求
     */
    private void tryNextIp() {
        LogUtil.LogD(TAG, "enter ShortConnBase tryNextIp");
        if (ipList.size() <= 0) {
            state = 7;
            onAllIpFailed();
        } else {

            currentIp = (String)ipList.getFirst();

            String ip = currentIp;
            // "C:9000" gives host C and port 9000. An entry without a colon throws on index 1, the
            // exception is swallowed, and the port stays 8080.
            String[] handleTcpInfo = ip.split(":");
            String hostTcp = handleTcpInfo[0];
            int port = 8080;
            try {
                port = Integer.valueOf(handleTcpInfo[1]);
            }catch(Throwable e){

            }
            // The entry is removed before the attempt, so later tries never pick it again.
            ipList.removeFirst();/*移除第一个*/

            LogUtil.LogD(TAG, "ShortConnBase try ip=" + hostTcp);

            state = 0;
            boolean curNetOk = checkSysNet();
            if (!curNetOk) {
                state = 2;
                dispatchState();
            } else {
                // waiting from before the post: the answer can come before tryConnect returns
                state = 1;
                boolean ret = tryConnect(hostTcp, port);
                // One immediate retry against the same address before treating it as failed.
                if(ret != true) {
                    //重试
                    ret = tryConnect(hostTcp, port);
                }
                if (ret) {
                    // The timer is armed only after a post is accepted. State stays 1 until the
                    // reply or the timeout.
                    timeoutTimer.schedule(10000);
                } else {

                    // If the network is down now, the request stops with onNetworkUnavailable and
                    // skips the remaining addresses. Otherwise state 3 recurses into tryNextIp, so
                    // the depth can reach the list length.
                    curNetOk = checkSysNet();
                    if (!curNetOk) {
                        state = 2;
                        dispatchState();
                    } else {
                        state = 3;//设置
                        dispatchState();//执行下一个
                    }
                }
            }
        }
    }

    /**
     * Acts only while state is 1. It saves currentIp as the SC address, which connect puts first
     * for later requests. It then sets 4 so a later timeout does nothing.
     */
    @Override
    public final void onScResponse(byte[] body, int len) {
        if (state == 1) {
            try {
                NetSceneIpInfo.getInstance().saveSvrIp(NetSceneIpInfo.eNetSceneSvrType.WUPPROXY_SC, currentIp);
            } catch (Exception e) {
                LogUtil.LogE(TAG,e);
            }
            state = 4;
            onResponse(body, len);
        }
    }

    /**
     * Close, exception and timeout from the connection layer are ignored. A post that was accepted
     * but never answered is caught only by the 10-second timer.
     */
    @Override
    public final void onScClose() {
    }

    @Override
    public final void onScException() {
    }

    @Override
    public final void onScTimeout() {
    }
    
    private class ShortConnTimeoutHandler implements TimerCallback {
        final ShortConnBase request;
        ShortConnTimeoutHandler(ShortConnBase req) {
            this.request = req;
        }
        @Override
        public boolean onTimeout(TimerParam obj) {
            // A timeout after a reply (state 4) or after the list ran out is ignored.
            if (request.state == 1) {
                boolean curNetOk = checkSysNet();
                if (!curNetOk) {
                    request.state = 2;//设置
                    request.dispatchState();//执行下一个
                } else {
                    //设置为ontimeout
                    request.state = 6;//设置
                    request.dispatchState();//执行下一个
                }
            }
            return false;
        }
    }
}
