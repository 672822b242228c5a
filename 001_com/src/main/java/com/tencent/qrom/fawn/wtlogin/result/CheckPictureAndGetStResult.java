/*
 * Holds the outcome of a CheckPictureAndGetSt call: the account and input bytes it was made with,
 * the returned WUserSigInfo, and a ret code paired with an ErrMsg.
 */
package com.tencent.qrom.fawn.wtlogin.result;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class CheckPictureAndGetStResult {
    public String    userAccount;
    public byte[]    userInput;
    public ErrMsg    errMsg;
    public int       ret;
    public WUserSigInfo userSigInfo;

    /**
     * The sig info comes before ret and errMsg here, which differs from the order in which the
     * fields are declared.
     */
    public CheckPictureAndGetStResult(String userAccount, byte[] userInput, WUserSigInfo userSigInfo,
            int ret, ErrMsg errMsg) {
        this.userAccount = userAccount;
        this.userInput = userInput;
        this.userSigInfo = userSigInfo;
        this.ret = ret;
        this.errMsg = errMsg;
    }
}
