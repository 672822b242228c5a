/*
 * Shared base for account calls that authenticate with a user ticket. It turns the ticket into a
 * RomAccountInfo that each subclass copies into its own request struct, and it reads the reply's
 * ret code: -10 and -12 ask the caller to refresh the ticket and retry, while -11 is reported as a
 * password error.
 */
package com.tencent.qrom.account.wup;

import TRom.RomAccountInfo;

import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.account.qq.UserTicketManager;
import com.tencent.qrom.account.wup.ticket.UserTicketWupMethod;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.req.WupRequest;

import oicq.wlogin_sdk.tools.util;

/**
 * 抽象的Method
 * <p>
 * Class: <code>com.tencent.qrom.account.wup.RomAccountUserTicketMethod</code>
 * <p>
 */
public abstract class RomAccountUserTicketMethod<ApiReq extends WupRequest<? extends JceStruct>, RespType extends JceStruct> extends
        UserTicketWupMethod<ApiReq, Integer, RespType> {

    public RomAccountUserTicketMethod(ApiReq apiReq) {
        super(apiReq);
    }

    @Override
    public void onFillUserTicket(UserTicketManager.UserTicket userTicket) {
        RomAccountInfo accountInfo = new RomAccountInfo();
        accountInfo.setERomTokenType(0);
        accountInfo.setERomAccountType(0);
        // The app id is cast to int, the ticket's _sig bytes are converted to a string to form the
        // token, and the account is the ticket's uin.
        accountInfo.setITokenAppId((int) userTicket.getAppId());
        accountInfo.setSAccountToken(util.buf_to_string(userTicket.getTicket()._sig));
        accountInfo.setSAccount(userTicket.getUin());
        fillRomAccountInfo(accountInfo);
    }

    /**
     * 填充RomAccountInfo数据，子类实现
     * 
     * @param accountInfo
     */
    protected abstract void fillRomAccountInfo(RomAccountInfo accountInfo);

    @Override
    public boolean isResultNeedRefreshTicket(ApiResult<Integer, RespType> result) {
        int ret = result.getRet();
        return -10 == ret || -12 == ret;
    }

    @Override
    public boolean isPasswordError(ApiResult<Integer, RespType> result) {
        int ret = result.getRet();
        return -11 == ret;
    }

}
