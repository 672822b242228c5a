/*
 * Holds the outcome of a RefreshPictureData call: the account, its WUserSigInfo, the returned
 * picture bytes, a ret code and an ErrMsg.
 */
package com.tencent.qrom.fawn.wtlogin.result;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class RefreshPictureDataResult {
    public String             userAccount;
    public byte[]             pictureData;
    public ErrMsg             errMsg;
    public int                ret;
    public WUserSigInfo userSigInfo;

    /**
     * pictureData keeps the very array passed in, so later changes made by the caller show through
     * this object.
     */
    public RefreshPictureDataResult(String userAccount, WUserSigInfo userSigInfo, byte[] pictureData,
            int ret, ErrMsg errMsg) {
        this.userAccount = userAccount;
        this.userSigInfo = userSigInfo;
        this.pictureData = pictureData;
        this.ret = ret;
        this.errMsg = errMsg;
    }


}
