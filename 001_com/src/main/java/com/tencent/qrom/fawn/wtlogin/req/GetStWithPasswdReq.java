/*
 * Holds an account, an appid, a sub-appid, a main sig map and a password for a GetStWithPasswd
 * call, along with the WUserSigInfo to use. getProtocol returns WtloginProtocol.get().
 */
package com.tencent.qrom.fawn.wtlogin.req;

import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class GetStWithPasswdReq extends ApiRequest {
    public String       userAccount;
    public long         dwAppid;
    public long         dwSubAppid;
    public int          dwMainSigMap;
    public String       userPasswd;
    public WUserSigInfo userSigInfo;


    /**
     * dwAppid and mSubAppId are adjacent longs, so the compiler cannot catch a swap between them;
     * mSubAppId ends up in dwSubAppid.
     */
    public GetStWithPasswdReq(String userAccount, long dwAppid, long mSubAppId, int dwMainSigMap,
            String userPasswd, WUserSigInfo userSigInfo) {
        this.userAccount = userAccount;
        this.dwAppid = dwAppid;
        this.dwSubAppid = mSubAppId;

        this.dwMainSigMap = dwMainSigMap;
        this.userPasswd = userPasswd;

        this.userSigInfo = userSigInfo;
    }

    @Override
    public Protocol getProtocol() {
        return WtloginProtocol.get();
    }
}
