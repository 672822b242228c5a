/*
 * Bundles the inputs of a GetA1WthA1 call: a login account, a source appid and type, and the
 * destination package name, SSO version, appids, version and signature, plus a WUserSigInfo and a
 * WFastLoginInfo. getProtocol returns WtloginProtocol.get().
 */
package com.tencent.qrom.fawn.wtlogin.req;

import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wtlogin.WtloginProtocol;

import oicq.wlogin_sdk.request.WFastLoginInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;

public class GetA1WthA1Req extends ApiRequest {


    /**
     * These initializer values never reach a caller, because the only constructor overwrites
     * mAppid and mType with its arguments.
     */
    public long mAppid = 1600000196L;// 源appid
    public long mType = 0x01;


    public String mLoginUin;

    public byte[] mPkgName;
    public long   mDstSsoVer;
    public long   mDstAppid;
    public long   mSubDstAppid;
    public byte[] mDstAppVer;
    public byte[] mAppSign;

    public WUserSigInfo mUsignInfo;
    public WFastLoginInfo mFastLoginInfo;


    /**
     * mDstSsoVer, mDstAppid and mSubDstAppid are adjacent long parameters, so passing them in the
     * wrong order still compiles.
     */
    public GetA1WthA1Req(String mLoginUin, long mAppid, long mType, byte[] mPkgName,
            long mDstSsoVer, long mDstAppid, long mSubDstAppid, byte[] mDstAppVer, byte[] mAppSign,
            WUserSigInfo mUsignInfo, WFastLoginInfo mFastLoginInfo) {
        this.mLoginUin = mLoginUin;
        this.mAppid = mAppid;
        this.mType = mType;
        this.mPkgName = mPkgName;
        this.mDstSsoVer = mDstSsoVer;
        this.mDstAppid = mDstAppid;
        this.mSubDstAppid = mSubDstAppid;
        this.mDstAppVer = mDstAppVer;
        this.mAppSign = mAppSign;
        this.mUsignInfo = mUsignInfo;
        this.mFastLoginInfo = mFastLoginInfo;
    }

    @Override
    public Protocol getProtocol() {
        return WtloginProtocol.get();
    }
}
