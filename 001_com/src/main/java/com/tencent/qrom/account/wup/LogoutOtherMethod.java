/*
 * Sends a RomAccountLogoutOtherReq as the "logoutOther" call of the "qracc" service, part of
 * account merging. As a RomAccountUserTicketMethod, its request receives account info only when a
 * user ticket is filled in: the ticket is converted to a RomAccountInfo and placed in the request
 * by fillRomAccountInfo, while the private Request adds the ROM base info from the WUP manager.
 * The reply is decoded as an integer-coded RomAccountLogoutOtherRsp under the "stRsp" flag, and
 * its ret code decides whether the ticket is refreshed or a password error reported.
 */
package com.tencent.qrom.account.wup;

import TRom.RomAccountInfo;
import TRom.RomAccountLogoutOtherReq;
import TRom.RomAccountLogoutOtherRsp;

import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.result.JceIntApiResult;

import qrom.component.wup.QRomComponentWupManager;

/**
 * 账号合并功能
 * <p>
 * Class: <code>com.tencent.qrom.account.wup.LogoutOtherMethod</code>
 * <p>
 */
public class LogoutOtherMethod
        extends RomAccountUserTicketMethod<RomAccountRequest<RomAccountLogoutOtherReq>, RomAccountLogoutOtherRsp> {

    /**
     * 构造函数。
     * 
     * @param req
     *            请求包内容
     */
    public LogoutOtherMethod(RomAccountLogoutOtherReq req) {
        super(new Request(req));
    }

    @Override
    protected void fillRomAccountInfo(RomAccountInfo accountInfo) {
        // Replaces the account info on every fill, so after a ticket refresh the retried request
        // carries the new token.
        getApiRequest().getReq().setStRomAccountInfo(accountInfo);
    }

    @Override
    public ApiResult<Integer, RomAccountLogoutOtherRsp> getResult() {
        return new Response(RomAccountLogoutOtherRsp.class);
    }

    /**
     * 请求包封装类。
     * <p>
     * Class: <code>com.tencent.qrom.account.wup.LogoutOtherMethod.Request</code>
     * <p>
     */
    private static class Request extends RomAccountRequest<RomAccountLogoutOtherReq> {

        /**
         * 构造函数。
         * 
         * @param req
         *            请求包内容
         */
        public Request(RomAccountLogoutOtherReq req) {
            super();
            setReq(req);
        }

        @Override
        protected String getReqFlag() {
            return "stReq";
        }

        @Override
        protected String getFuncName() {
            return "logoutOther";
        }

        @Override
        public void fillWupParameters(QRomComponentWupManager wupManager) {
            getReq().setStRomBaseInfo(wupManager.getRomBaseInfo());
        }
    }

    /**
     * 响应包封装类。
     * <p>
     * Class: <code>com.tencent.qrom.account.wup.LogoutOtherMethod.Response</code>
     * <p>
     */
    private static class Response extends JceIntApiResult<RomAccountLogoutOtherRsp> {

        /**
         * 构造函数。
         * 
         * @param respTypeClazz
         *            响应包预期类型。
         */
        public Response(Class<RomAccountLogoutOtherRsp> respTypeClazz) {
            super(respTypeClazz);
        }

        @Override
        public String getRespFlag() {
            return "stRsp";
        }
    }

}
