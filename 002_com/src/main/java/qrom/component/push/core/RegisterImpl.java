/*
 * Carries out one register request for an app on top of ShortConnBase. The base class walks the
 * server addresses and calls back here. This class builds the register packet from the app id and
 * the qua string, parses the reply and broadcasts the outcome to the app, tagged with the request
 * id. Every outcome first removes this request from the dispatcher's registerMap. It then sends a
 * response bundle holding either a tokenId or an errCode.
 */
package qrom.component.push.core;

import TRom.RegisteTokenRsp;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

public final class RegisterImpl extends ShortConnBase
{
	final RegisterDispatcher manager;
	private String appId2 = null;
	private Messenger messenger = null;
	private String guid = null;
	private int reqId = 0;
	
	public RegisterImpl(RegisterDispatcher manager, int reqid, ConnectionStrategy net, String appId, String qua, Messenger messenger)
	{
		super(net);
		this.manager = manager;
		appId2 = appId;
		this.messenger = messenger;
		// The field named guid holds the qua argument, and buildRequest passes it to the packet
		// builder.
		this.guid = qua;
		this.reqId = reqid;
		DebugLog2.log("do RegisterImpl...");
		LogUtil.LogD(RegisterDispatcher.TAG, "do RegisterImpl...");
	}

    @Override
    protected final UniPacket buildRequest() {
        return WupFactory.buildRegisterPacket(appId2, guid);
    }

	@Override
    protected final void onResponse(byte[] bytes, int len)
    {
        // The entry is removed before the reply is parsed, so the dispatcher accepts the same
        // request id again whatever the outcome.
        checkSysNet();
        if (bytes != null) {
            UniPacket ret = JceDataHelper.createRespPacket(bytes);
            int code = JceDataHelper.getRespCode(ret);
            RegisteTokenRsp resp = WupFactory.parseRegisterResponse(ret);
            // A response code of -1 is reported as error 105, not the 104 at the end. It is
            // checked before resp, so it wins even when a response body parses.
            if (code == ShortConnBase.GUID_INVALIDATE_CODE) {
                // ret = -1, means guid not exist
                DebugLog.error("RegisterImpl app " + appId2 + " 注册失败, due to guid=0 reqid="+this.reqId);
                this.reportError(105);
                return;
            } else if (resp != null) {
                DebugLog.info("RegisterImpl app " + appId2 + " 注册成功, token=" + resp.sToken+" reqid="+this.reqId);
                // 广播通知注册成功
                String tokenId = resp.getSToken();
                RegisterDispatcher td = manager;
                DebugLog2.logResult("do RegisterImpl sucess...appid=" + appId2);
                LogUtil.LogD(RegisterDispatcher.TAG, "do RegisterImpl sucess...appid=" + appId2);
                Bundle data = new Bundle();
                data.putString("reqMethod", "register");
                data.putString("tokenId", tokenId);
                data.putInt("ReqId", this.reqId);
                // The success bundle holds reqMethod, tokenId and ReqId but no errCode key, while
                // every failure bundle from reportError holds one.
                TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId2, "Key_Bundle", data);
                return;
            }
        }
        // Null bytes, or a reply that does not parse and whose code is not -1, are reported as
        // code 104.
        reportError(ShortConnBase.ALL_IP_FAILED_ERR_CODE);
    }

    @Override
    protected final void onNetworkUnavailable() {
        DebugLog.error("RegisterImpl app " + appId2 + " 注册失败, due to network is not ok");
        checkSysNet();
        reportError(ShortConnBase.NETWORK_NOT_OK_ERR_CODE);
    }
    
    @Override
    protected final void onAllIpFailed() {
        DebugLog.error("RegisterImpl app " + appId2 + " 注册失败, due to all ip is not ok");
        checkSysNet();
        reportError(ShortConnBase.ALL_IP_FAILED_ERR_CODE);
    }
    
    /**
     * Sends to the same action, app and bundle key as the success path, with errCode in place of
     * tokenId.
     */
    private void reportError(int errCode) {
        RegisterDispatcher td = this.manager;
        DebugLog2.logResult("do RegisterImpl failed...appid=" + appId2);
        LogUtil.LogD(RegisterDispatcher.TAG, "do RegisterImpl failed...appid=" + appId2);
        Bundle data = new Bundle();
        data.putString("reqMethod", "register");
        data.putInt("errCode", errCode);
        data.putInt("ReqId", this.reqId);
        TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", appId2, "Key_Bundle", data);
    }
    
    /**
     * Removes this request id under the registerMap lock, the same lock
     * RegisterDispatcher.register holds. An inner map left empty is removed as well, so the outer
     * map keeps no app ids without requests. Calling it twice is harmless.
     */
    private void checkSysNet() {
        synchronized (this.manager.registerMap) {
            Map tApps = (Map) this.manager.registerMap.get(appId2);
            if (tApps != null) {
                if (tApps.containsKey(this.reqId)) {
                    tApps.remove(this.reqId);
                }
                if (0 == tApps.size()) {
                    this.manager.registerMap.remove(appId2);
                }
            }
        }
    }
}
