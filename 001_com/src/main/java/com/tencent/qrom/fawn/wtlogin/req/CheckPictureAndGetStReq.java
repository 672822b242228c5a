/*
 * Holds the account, the user's input bytes and a WUserSigInfo for a CheckPictureAndGetSt call,
 * and reports WtloginProtocol.get() as its protocol, like the other requests in this package.
 */
package com.tencent.qrom.fawn.wtlogin.req;

import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class CheckPictureAndGetStReq extends ApiRequest {
    public String userAccount;
    public byte[] userInput;
    public WUserSigInfo userSigInfo;


    /**
     * All three references are stored as given: the byte array is not copied and nothing is
     * checked for null.
     */
    public CheckPictureAndGetStReq(String userAccount, byte[] userInput, WUserSigInfo userSigInfo) {
        this.userAccount = userAccount;
        this.userInput = userInput;
        this.userSigInfo = userSigInfo;


    }

    @Override
    public Protocol getProtocol() {
        return WtloginProtocol.get();
    }

}
