/*
 * Unregisters one app's token through the ShortConnBase retry path and broadcasts the outcome to
 * that app, tagged with reqId. Each ending (a reply, no network, or all addresses tried) first
 * removes the request from the dispatcher's unregisterMap. It then sends either a success bundle
 * or errCode 103 (no network) or 104 (any other failure).
 */
package qrom.component.push.core;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.net.NetClient;
import qrom.component.push.wup.WupFactory;

public final class UnRegisterImpl extends ShortConnBase {
    final RegisterDispatcher manager;
    private String appId;
    private Messenger messenger;
    private String guid;
    private int reqId;

    /**
     * Only stores the request data and logs; sending starts when connect() in ShortConnBase runs.
     */
    public UnRegisterImpl(RegisterDispatcher manager, int reqId, NetClient net,
                          String appid, String guid, Messenger messenger) {
        super(net);

        this.appId = null;
        this.messenger = null;
        this.guid = null;
        this.reqId = 0;

        this.manager = manager;
        this.appId = appid;
        this.messenger = messenger;
        this.guid = guid;
        this.reqId = reqId;

        RegisterDispatcher.log(RegisterDispatcher.TAG, "do UnRegisterImpl...");
    }

    @Override
    protected final UniPacket buildRequest() {
        return WupFactory.buildTokenUnregisterPacket(this.appId, this.guid);
    }

    /**
     * Success needs both a non-null reply and a non-null parse result; anything else is reported
     * as 104. No return code is checked here.
     */
    @Override
    protected final void onResponse(byte[] respData, int respLen) {
        this.checkSysNet();

        if (respData != null && WupFactory.parseUnregisterResponse(respData) != null) {
            RegisterDispatcher.log(RegisterDispatcher.TAG, "UnRegisterImpl send result back!");
            RegisterDispatcher.log(RegisterDispatcher.TAG, "do UnRegisterImpl success...");
            DebugLog.log("UnRegisterImpl app " + this.appId + " 反注册成功" + " reqid=" + this.reqId);
            // The success bundle holds only reqMethod and ReqId; the lack of errCode is what marks
            // it as success.
            Bundle errData = new Bundle();
            errData.putString("reqMethod", "unRegister");
            errData.putInt("ReqId", this.reqId);
            TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", this.appId, "Key_Bundle",
                    errData);
            return;
        }
        this.reportError(104);
    }

    @Override
    protected final void onNetworkUnavailable() {
        this.checkSysNet();
        this.reportError(103);
    }

    @Override
    protected final void onAllIpFailed() {
        this.checkSysNet();
        this.reportError(104);
    }

    /**
     * Shared error bundle: 103 comes from onNetworkUnavailable, and 104 from the other failure
     * paths.
     */
    private void reportError(int error) {
        RegisterDispatcher.log(RegisterDispatcher.TAG, "do UnRegisterImpl failed...");
        DebugLog.log("UnRegisterImpl app " + this.appId + " 反注册失败" + " reqid=" + this.reqId);
        Bundle errData = new Bundle();
        errData.putString("reqMethod", "unRegister");
        errData.putInt("errCode", error);
        errData.putInt("ReqId", this.reqId);
        TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", this.appId, "Key_Bundle",
                errData);
    }

    // Drops this request from the dispatcher's pending unregister map.
    private void checkSysNet() {
        synchronized (this.manager.unregisterMap) {
            Map reqMap = (Map) this.manager.unregisterMap
                    .get(this.appId);
            if (reqMap != null) {
                // reqId is boxed to Integer, so keys stored as any other type would not match.
                if (reqMap.containsKey(this.reqId)) {
                    reqMap.remove(this.reqId);
                }

                // An app whose last pending unregister has finished is removed from unregisterMap
                // entirely.
                if (reqMap.size() == 0) {
                    this.manager.unregisterMap.remove(this.appId);
                }
            }

        }
    }
}
