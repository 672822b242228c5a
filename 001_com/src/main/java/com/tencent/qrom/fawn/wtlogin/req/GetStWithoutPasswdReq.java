/*
 * Holds the inputs of a get-st call made without a password: an account, a source appid, a
 * destination appid and sub-appid, a main sig map and a WUserSigInfo. getProtocol returns
 * WtloginProtocol.get().
 */
package com.tencent.qrom.fawn.wtlogin.req;

import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;

import oicq.wlogin_sdk.request.WUserSigInfo;

public class GetStWithoutPasswdReq extends ApiRequest {

    public String       mUserAccount;
    public long         mDwSrcAppid; // 源appid
    public long         mDwDstAppid; // 目标appid
    public long         mDwSubDstAppid;
    public int          mDwMainSigMap;
    public WUserSigInfo mUserSigInfo;




    /**
     * dwSrcAppid, dwDstAppid and dwSubDstAppid are three adjacent longs, so mixing up source and
     * destination compiles without error.
     */
    public GetStWithoutPasswdReq(String userAccount, long dwSrcAppid, long dwDstAppid,
            long dwSubDstAppid, int dwMainSigMap, WUserSigInfo userSigInfo) {
        mUserAccount = userAccount;
        mDwSrcAppid = dwSrcAppid;
        mDwDstAppid = dwDstAppid;
        mDwSubDstAppid = dwSubDstAppid;
        mDwMainSigMap = dwMainSigMap;
        mUserSigInfo = userSigInfo;
    }

    @Override
    public Protocol getProtocol() {
        return WtloginProtocol.get();
    }
}
