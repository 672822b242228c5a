/*
 * Queries a given user's basic, possibly privacy-filtered, profile through the
 * "getRomUserInfoFilter" call of the "qracc" service. Unlike the plain account call it extends
 * RomAccountUserTicketMethod, so its request gets account info only when a user ticket is filled
 * in: the ticket is turned into a RomAccountInfo, handed to fillRomAccountInfo and stored in the
 * request struct. The private Request adds the ROM base info from the WUP manager, and the private
 * Response decodes the integer-coded reply under the "stRsp" flag.
 */
package com.tencent.qrom.account.wup;

import TRom.RomAccountInfo;
import TRom.RomUserInfoFilterReq;
import TRom.RomUserInfoFilterRsp;

import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.result.JceIntApiResult;

import qrom.component.wup.QRomComponentWupManager;

/**
 * 查询指定用户（UIN）的基本（可能被设置过隐私的）信息，账号合并功能之一
 * <p>
 * Class: <code>com.tencent.qrom.account.wup.GetRomUserInfoFilterMethod</code>
 * <p>
 */
public class GetRomUserInfoFilterMethod extends RomAccountUserTicketMethod<RomAccountRequest<RomUserInfoFilterReq>, RomUserInfoFilterRsp> {

    /**
     * 构造函数。
     * 
     * @param req
     *            请求包内容
     */
    public GetRomUserInfoFilterMethod(RomUserInfoFilterReq req) {
        super(new Request(req));
    }

    @Override
    public ApiResult<Integer, RomUserInfoFilterRsp> getResult() {
        return new Response(RomUserInfoFilterRsp.class);
    }

    @Override
    protected void fillRomAccountInfo(RomAccountInfo accountInfo) {
        // Reached from onFillUserTicket each time a ticket is filled, including after a refresh,
        // so a retried request carries the new token rather than the old one.
        getApiRequest().getReq().setStRomAccountInfo(accountInfo);
    }

    /**
     * 请求包封装类。
     * <p>
     * Class: <code>com.tencent.qrom.account.wup.GetRomUserInfoFilterMethod.Request</code>
     * <p>
     */
    private static class Request extends RomAccountRequest<RomUserInfoFilterReq> {

        /**
         * 构造函数。
         * 
         * @param req
         *            请求包内容
         */
        public Request(RomUserInfoFilterReq req) {
            super();
            setReq(req);
        }

        @Override
        protected String getReqFlag() {
            return "stReq";
        }

        @Override
        protected String getFuncName() {
            return "getRomUserInfoFilter";
        }

        @Override
        public void fillWupParameters(QRomComponentWupManager wupManager) {
            getReq().setStRomBaseInfo(wupManager.getRomBaseInfo());
        }
    }

    /**
     * 响应包封装类。
     * <p>
     * Class: <code>com.tencent.qrom.account.wup.GetRomUserInfoFilterMethod.Response</code>
     * <p>
     */
    private static class Response extends JceIntApiResult<RomUserInfoFilterRsp> {

        /**
         * 构造函数。
         * 
         * @param respTypeClazz
         *            响应包预期类型。
         */
        public Response(Class<RomUserInfoFilterRsp> respTypeClazz) {
            super(respTypeClazz);
        }

        @Override
        public String getRespFlag() {
            return "stRsp";
        }
    }
}
