/*
 * Sends a RomAccountLogoutReq as the "logout" call of the "qracc" service and decodes the
 * integer-coded RomAccountLogoutRsp. It takes no user ticket: the only field added before sending
 * is the ROM base info, which the private Request copies from the WUP manager. getResult returns a
 * new Response that reads the reply under "stRomAccountLogoutRsp".
 */
package com.tencent.qrom.account.wup;

import TRom.RomAccountLogoutReq;
import TRom.RomAccountLogoutRsp;

import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.WupMethod;
import com.tencent.qrom.fawn.wup.result.JceIntApiResult;

import qrom.component.wup.QRomComponentWupManager;

public class LogoutMethod extends WupMethod<RomAccountRequest<RomAccountLogoutReq>, Integer, RomAccountLogoutRsp> {

    public LogoutMethod(RomAccountLogoutReq req) {
        super(new Request(req));
    }

    @Override
    public ApiResult<Integer, RomAccountLogoutRsp> getResult() {
        return new Response(RomAccountLogoutRsp.class);
    }

    private static class Response extends JceIntApiResult<RomAccountLogoutRsp> {

        public Response(Class<RomAccountLogoutRsp> respTypeClazz) {
            super(respTypeClazz);
        }

        @Override
        public String getRespFlag() {
            return "stRomAccountLogoutRsp";
        }
    }

    private static class Request extends RomAccountRequest<RomAccountLogoutReq> {

        public Request(RomAccountLogoutReq req) {
            super();
            setReq(req);
        }

        @Override
        protected String getReqFlag() {
            return "stRomAccountLogoutReq";
        }

        @Override
        protected String getFuncName() {
            return "logout";
        }

        @Override
        public void fillWupParameters(QRomComponentWupManager wupManager) {
            // Replaces any base info already in the caller's struct with the manager's current
            // value, so the caller does not have to fill it.
            getReq().setStRomBaseInfo(wupManager.getRomBaseInfo());
        }

    }
}
