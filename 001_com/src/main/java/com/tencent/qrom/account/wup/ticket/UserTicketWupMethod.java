/*
 * Base for WUP methods that carry a user ticket: fillUserTicket records the ticket and then lets
 * the subclass write it into its request. The two result checks tell UserTicketWupApiCall whether
 * to refresh the ticket and retry or to report a password error.
 */
package com.tencent.qrom.account.wup.ticket;

import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.account.qq.UserTicketManager;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.WupMethod;
import com.tencent.qrom.fawn.wup.req.WupRequest;

public abstract class UserTicketWupMethod<ApiReq extends WupRequest<? extends JceStruct>, ReturnType, RespType extends JceStruct>
        extends WupMethod<ApiReq, ReturnType, RespType> {

    protected UserTicketManager.UserTicket mCurrentUserTicket;

    public UserTicketWupMethod(ApiReq apiReq) {
        super(apiReq);
    }

    public void fillUserTicket(UserTicketManager.UserTicket userTicket) {
        mCurrentUserTicket = userTicket;
        onFillUserTicket(userTicket);
    }

    /**
     * Null until the first fill; after a refresh it holds the most recent ticket.
     */
    public UserTicketManager.UserTicket getCurrentUserTicket() {
        return mCurrentUserTicket;
    }

    public abstract void onFillUserTicket(UserTicketManager.UserTicket userTicket);

    public abstract boolean isResultNeedRefreshTicket(ApiResult<ReturnType, RespType> result);

    public abstract boolean isPasswordError(ApiResult<ReturnType, RespType> result);
}
