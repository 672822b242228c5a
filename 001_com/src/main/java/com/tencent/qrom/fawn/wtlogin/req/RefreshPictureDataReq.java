/*
 * Pairs an account with a WUserSigInfo for a RefreshPictureData call and reports
 * WtloginProtocol.get() as its protocol.
 */
package com.tencent.qrom.fawn.wtlogin.req;

import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class RefreshPictureDataReq extends ApiRequest {
    public String userAccount;
    public WUserSigInfo userSigInfo;


    /**
     * Both references are stored as given, and neither is checked for null.
     */
    public RefreshPictureDataReq(String userAccount, WUserSigInfo userSigInfo) {
        this.userAccount = userAccount;
        this.userSigInfo = userSigInfo;

    }

    @Override
    public Protocol getProtocol() {
        return WtloginProtocol.get();
    }

}
