/*
 * Holds the outcome of a GetA1WthA1 call: the account, the source appid and sub-appid, the main
 * sig map, and the destination name, SSO version, appids, version and signature. It also carries
 * the WUserSigInfo and WFastLoginInfo, a ret code and an ErrMsg.
 */
package com.tencent.qrom.fawn.wtlogin.result;

import oicq.wlogin_sdk.request.WFastLoginInfo;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

public class GetA1WthA1Result {

    public String mUserAccount;
    public long   mDwSrcAppid;
    public int    mDwMainSigMap;
    public long   mDwSubSrcAppid;
    public byte[] mDstAppName;
    public long   mDwDstSsoVer;
    public long   mDwDstAppid;
    public long   mDwSubDstAppid;
    public byte[] mDstAppVer;
    public byte[] mDstAppSign;

    public WUserSigInfo mUserSigInfo;
    public WFastLoginInfo mFastLoginInfo;

    public int        mRet;
    public ErrMsg     mErrMsg;




    /**
     * There are fourteen parameters with runs of the same type. mDwDstSsoVer, mDwDstAppid and
     * mDwSubDstAppid are all long, and mDstAppVer and mDstAppSign are both byte[], so a swap
     * within either run compiles silently.
     */
    public GetA1WthA1Result(String mUserAccount, long mDwSrcAppid, int mDwMainSigMap,
            long mDwSubSrcAppid, byte[] mDstAppName, long mDwDstSsoVer, long mDwDstAppid,
            long mDwSubDstAppid, byte[] mDstAppVer, byte[] mDstAppSign,
            WUserSigInfo mUserSigInfo, WFastLoginInfo mFastLoginInfo, int mRet, ErrMsg mErrMsg) {
        this.mUserAccount = mUserAccount;
        this.mDwSrcAppid = mDwSrcAppid;
        this.mDwMainSigMap = mDwMainSigMap;
        this.mDwSubSrcAppid = mDwSubSrcAppid;
        this.mDstAppName = mDstAppName;
        this.mDwDstSsoVer = mDwDstSsoVer;
        this.mDwDstAppid = mDwDstAppid;
        this.mDwSubDstAppid = mDwSubDstAppid;
        this.mDstAppVer = mDstAppVer;
        this.mDstAppSign = mDstAppSign;
        this.mUserSigInfo = mUserSigInfo;
        this.mFastLoginInfo = mFastLoginInfo;
        this.mRet = mRet;
        this.mErrMsg = mErrMsg;
    }
}
