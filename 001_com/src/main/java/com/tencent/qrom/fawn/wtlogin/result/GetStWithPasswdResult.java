/*
 * Holds the outcome of a GetStWithPasswd call: the account, the source and destination appids, the
 * main sig map, the password, the WUserSigInfo, a ret code and an ErrMsg.
 */
package com.tencent.qrom.fawn.wtlogin.result;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class GetStWithPasswdResult {
    public String    userAccount;
    public long      dwSrcAppid;
    public long      dwDstAppid;
    public int       dwMainSigMap;
    public String    userPasswd;
    public ErrMsg    errMsg;
    public int       ret;
    public WUserSigInfo userSigInfo;

    /**
     * dwMainSigMap comes before dwDstAppid here, unlike the field order. Passing a long where the
     * int is expected fails to compile, but an int given for dwDstAppid widens silently.
     */
    public GetStWithPasswdResult(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwDstAppid,
            String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
        this.userAccount = userAccount;
        this.dwSrcAppid = dwSrcAppid;
        this.dwDstAppid = dwDstAppid;
        this.dwMainSigMap = dwMainSigMap;
        this.userPasswd = userPasswd;
        this.userSigInfo = userSigInfo;
        this.ret = ret;
        this.errMsg = errMsg;
    }
}
