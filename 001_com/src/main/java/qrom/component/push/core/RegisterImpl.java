/*
 * Registers one app with the server through the ShortConnBase retry path and reports the outcome
 * to that app by broadcast. ShortConnBase calls buildRequest for each attempt and then one of
 * onResponse, onNetworkUnavailable or onAllIpFailed. Each of these first removes the request from
 * the dispatcher's registerMap. It then broadcasts either the token or an error code: 103 for no
 * network, 104 for failure, 105 for a rejected reply. Both kinds of bundle carry reqId so the app
 * can match the answer to its request.
 */
package qrom.component.push.core;

import TRom.RegisteTokenRsp;

import android.os.Bundle;
import android.os.Messenger;

import com.qq.jce.wup.UniPacket;

import java.util.Map;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.net.NetClient;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

public final class RegisterImpl extends ShortConnBase {
    final RegisterDispatcher manager;
    private String appId;
    private Messenger messenger;
    private String guid;
    private int reqId;

    /**
     * Only stores the request data and logs; sending starts when connect() in ShortConnBase runs.
     */
    public RegisterImpl(RegisterDispatcher manager, int reqId, NetClient net, String appid,
                        String guid, Messenger messenger) {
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

        RegisterDispatcher.log(RegisterDispatcher.TAG, "do RegisterImpl...");
    }

    @Override
    protected final UniPacket buildRequest() {
        return WupFactory.buildRegisterPacket(this.appId, this.guid);
    }

    /**
     * The return code is checked before the parsed body: -1 is reported as 105 even if a body was
     * parsed. Otherwise a parsed RegisteTokenRsp yields a success bundle with the token, and a
     * null reply or a body that cannot be parsed falls through to 104.
     */
    @Override
    protected final void onResponse(byte[] respData, int respLen) {
        this.checkSysNet();

        if (respData != null) {
            UniPacket resp = JceDataHelper.createRespPacket(respData);
            int retcode = JceDataHelper.getRespCode(resp);
            RegisteTokenRsp registerResp = WupFactory.parseRegisterResponse(resp);
            if (retcode == -1) {
                DebugLog.logError("RegisterImpl app " + this.appId + " 注册失败" + ", due to guid=0" + " reqid=" + this.reqId);
                this.reportError(105);
                return;
            } else if (registerResp != null) {
                DebugLog.log("RegisterImpl app " + this.appId + " 注册成功" + ", token=" + registerResp.sToken + " reqid=" + this.reqId);
                String token = registerResp.getSToken();
                RegisterDispatcher.logResult(RegisterDispatcher.TAG, "do RegisterImpl sucess...appid=" + this.appId);

                // The success bundle carries tokenId and ReqId but no errCode, which is what sets
                // it apart from the error bundle.
                Bundle errData = new Bundle();
                errData.putString("reqMethod", "register");
                errData.putString("tokenId", token);
                errData.putInt("ReqId", this.reqId);
                TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", this.appId, "Key_Bundle",
                        errData);
                return;
            }
        }
        this.reportError(104);
    }

    @Override
    protected final void onNetworkUnavailable() {
        DebugLog.logError("RegisterImpl app " + this.appId + " 注册失败" + ", due to network is not ok");
        this.checkSysNet();
        this.reportError(103);
    }

    @Override
    protected final void onAllIpFailed() {
        DebugLog.logError("RegisterImpl app " + this.appId + " 注册失败" + ", due to all ip is not ok");
        this.checkSysNet();
        this.reportError(104);
    }

    /**
     * Error bundle shared by every failure path, with the app id as the broadcast target.
     */
    private void reportError(int error) {
        RegisterDispatcher.logResult(RegisterDispatcher.TAG, "do RegisterImpl failed...appid=" + this.appId);

        Bundle errData = new Bundle();
        errData.putString("reqMethod", "register");
        errData.putInt("errCode", error);
        errData.putInt("ReqId", this.reqId);
        TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.resp", this.appId, "Key_Bundle",
                errData);
    }

    // Drops this request from the dispatcher's pending register map.
    private void checkSysNet() {
        synchronized (this.manager.registerMap) {
            Map reqMap = (Map) this.manager.registerMap.get(this.appId);
            if (reqMap != null) {
                // reqId is boxed to Integer here, so the inner map must key its entries by Integer
                // for the lookup and removal to match.
                if (reqMap.containsKey(this.reqId)) {
                    reqMap.remove(this.reqId);
                }

                // Removing an app's emptied inner map keeps registerMap holding only apps that
                // still have pending requests.
                if (reqMap.size() == 0) {
                    this.manager.registerMap.remove(this.appId);
                }
            }

        }
    }
}
