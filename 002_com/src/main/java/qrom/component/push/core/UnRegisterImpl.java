/*
 * Carries out one unregister request on top of ShortConnBase, mirroring RegisterImpl but working
 * on the dispatcher's unregisterMap. The packet is built from the app id and the token id. A
 * success broadcast holds reqMethod "unRegister" and ReqId. Failures also hold errCode 103 or 104.
 * There is no -1 check here, so any reply that parseUnregisterResponse rejects becomes 104.
 */
package qrom.component.push.core;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.wup.WupFactory;

public final class UnRegisterImpl extends ShortConnBase
{
	final RegisterDispatcher manager;
	private String appId2 = null;
	private Messenger messenger = null;
	private String guid = null;
	private int reqId = 0;
	
	public UnRegisterImpl(RegisterDispatcher manager, int reqid, ConnectionStrategy net, String appId, String tokenId, Messenger messenger)
	{
		super(net);
		this.manager = manager;
		appId2 = appId;
		this.messenger = messenger;
		// The field named guid holds the token id, which buildRequest passes to the packet
		// builder.
		this.guid = tokenId;
		this.reqId = reqid;
		DebugLog2.log("do UnRegisterImpl...");
		LogUtil.LogD(RegisterDispatcher.TAG, "do UnRegisterImpl...");
	}

    @Override
    protected final UniPacket buildRequest() {
        return WupFactory.buildTokenUnregisterPacket(appId2, guid);
    }

	@Override
    protected final void onResponse(byte[] bytes, int len)
    {
        // Removed before parsing, so the request id can be used again whatever the outcome.
        checkSysNet();
        if (bytes != null) {
            // The raw bytes go straight to the parser. RegisterImpl first builds a response packet
            // and reads its code.
            if (WupFactory.parseUnregisterResponse(bytes) != null) {
                // 广播通知反注册成功
                RegisterDispatcher td = manager;
                DebugLog2.log("UnRegisterImpl send result back!");
                LogUtil.LogD(RegisterDispatcher.TAG, "UnRegisterImpl send result back!");
                td = manager;
                DebugLog2.log("do UnRegisterImpl success...");
                LogUtil.LogD(RegisterDispatcher.TAG, "do UnRegisterImpl success...");

                DebugLog.info("UnRegisterImpl app " + appId2 + " 反注册成功 reqid="+this.reqId);
                Bundle data = new Bundle();
                data.putString("reqMethod", "unRegister");
                data.putInt("ReqId", this.reqId);
                TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId2, "Key_Bundle", data);
                return;
            }
        }
        // Null bytes, or a reply the parser rejects, are reported as code 104.
        reportError(ShortConnBase.ALL_IP_FAILED_ERR_CODE);
    }

    @Override
    protected final void onNetworkUnavailable() {
        checkSysNet();
        reportError(ShortConnBase.NETWORK_NOT_OK_ERR_CODE);
    }
    
    @Override
    protected final void onAllIpFailed() {
        checkSysNet();
        reportError(ShortConnBase.ALL_IP_FAILED_ERR_CODE);
    }
    
    /**
     * Uses the same action, app and "Key_Bundle" key as the success path, adding errCode. No token
     * is sent back in either case.
     */
    private void reportError(int errCode) {
        RegisterDispatcher td = this.manager;
        DebugLog2.log("do UnRegisterImpl failed...");
        LogUtil.LogD(RegisterDispatcher.TAG, "do UnRegisterImpl failed...");
        DebugLog.info("UnRegisterImpl app " + appId2 + " 反注册失败 reqid="+this.reqId);
        Bundle data = new Bundle();
        data.putString("reqMethod", "unRegister");
        data.putInt("errCode", errCode);
        data.putInt("ReqId", this.reqId);
        TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId2, "Key_Bundle", data);
    }
    
    /**
     * Removes this request id under the unregisterMap lock, the same lock
     * RegisterDispatcher.unregister holds. It drops the app entry once its inner map is empty, and
     * calling it twice is harmless.
     */
    private void checkSysNet() {
        synchronized (this.manager.unregisterMap) {
            Map tApps = (Map) this.manager.unregisterMap.get(appId2);
            if (tApps != null) {
                if (tApps.containsKey(this.reqId)) {
                    tApps.remove(this.reqId);
                }
                if (0 == tApps.size()) {
                    this.manager.unregisterMap.remove(appId2);
                }
            }
        }
    }
}
