/*
 * Holds the outcome of a get-st call made without a password: the account, the source and
 * destination appids, the main sig map, the destination sub-appid, the WUserSigInfo, a ret code
 * and an ErrMsg.
 */
package com.tencent.qrom.fawn.wtlogin.result;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class GetStWithoutPasswdResult {
    public String       userAccount; // 用户帐号
    public long         dwSrcAppid; // 源appid
    public long         dwDstAppid; // 目标appid
    public int          dwMainSigMap;
    public long         dwSubDstAppid;

    public ErrMsg    errMsg;
    public int       ret;
    public WUserSigInfo userSigInfo;

    /**
     * dwSrcAppid and dwDstAppid are adjacent longs that the compiler cannot tell apart, while
     * dwSubDstAppid follows the int sig map.
     */
    public GetStWithoutPasswdResult(String userAccount, long dwSrcAppid, long dwDstAppid,
            int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg) {
        this.userAccount = userAccount;
        this.dwSrcAppid = dwSrcAppid;
        this.dwDstAppid = dwDstAppid;
        this.dwMainSigMap = dwMainSigMap;
        this.dwSubDstAppid = dwSubDstAppid;
        this.userSigInfo = userSigInfo;
        this.ret = ret;
        this.errMsg = errMsg;
    }
}
