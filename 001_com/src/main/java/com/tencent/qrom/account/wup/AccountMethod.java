/*
 * Sends a RomAccountReq as the "account" call of the "qracc" service and decodes the reply as an
 * integer-coded RomAccountRsp. The constructor wraps the caller's struct in the private Request,
 * whose fillWupParameters stamps the WUP manager's ROM base info into it. getResult supplies a
 * fresh Response that reads the reply under its own flag, which differs from the request flag.
 */
package com.tencent.qrom.account.wup;

import TRom.RomAccountReq;
import TRom.RomAccountRsp;

import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.WupMethod;
import com.tencent.qrom.fawn.wup.result.JceIntApiResult;

import qrom.component.wup.QRomComponentWupManager;

public class AccountMethod extends WupMethod<RomAccountRequest<RomAccountReq>, Integer, RomAccountRsp> {

    public AccountMethod(RomAccountReq req) {
        super(new Request(req));
    }

    @Override
    public ApiResult<Integer, RomAccountRsp> getResult() {
        return new Response(RomAccountRsp.class);
    }

    private static class Response extends JceIntApiResult<RomAccountRsp> {

        public Response(Class<RomAccountRsp> respTypeClazz) {
            super(respTypeClazz);
        }

        @Override
        public String getRespFlag() {
            return "stRomAccountRsp";
        }
    }

    private static class Request extends RomAccountRequest<RomAccountReq> {

        public Request(RomAccountReq req) {
            super();
            setReq(req);
        }

        @Override
        protected String getReqFlag() {
            return "stRomAccountReq";
        }

        @Override
        protected String getFuncName() {
            return "account";
        }

        @Override
        public void fillWupParameters(QRomComponentWupManager wupManager) {
            // Overwrites whatever base info the caller put in the struct, so callers need not set
            // it themselves.
            getReq().setStRomBaseInfo(wupManager.getRomBaseInfo());
        }

    }

}
