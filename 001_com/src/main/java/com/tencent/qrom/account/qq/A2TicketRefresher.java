/*
 * Asks the login SDK for fresh tickets for an account without a password and reports the outcome.
 * start sends a GetStWithoutPasswdReq through SequenceApiRunner. The runner's onComplete unpacks
 * the result into OnGetStWithoutPasswd, which turns ret into onSuccess or onError, while runner
 * failures go straight to onError. Both paths pass the Callback the helper from
 * WtloginDataLayer.get.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;

import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SequenceApiRunner;
import com.tencent.qrom.fawn.wtlogin.WtloginMethod;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithoutPasswdReq;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithoutPasswdResult;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

import qrom.component.log.QRomLog;

public class A2TicketRefresher extends WtloginListener
{

    private static final String TAG = A2TicketRefresher.class.getSimpleName();
    private Context mContext;
    /**
     * Checked to be above zero in the constructor, as is mSubAppId.
     */
    private long mAppId;
    private long mSubAppId;
    private String mAccount;
    /**
     * Read only when the result arrives, so setCallback must run before start for the outcome to
     * be seen; with no callback the outcome is dropped.
     */
    private Callback mCallback;
    
    public A2TicketRefresher(Context context, long appId, long subAppId, String account)
    {
        // Bad ids or an empty account fail here, at construction, instead of as a later
        // asynchronous error.
        if (appId <= 0 || subAppId <= 0) {
            throw new IllegalArgumentException("appId or subAppId should not <= 0");
        }
        
        if (account == null || account.isEmpty())
        {
            throw new IllegalArgumentException("account should not be null or empty");
        }
        
        // The application context is kept, so the refresher does not hold on to an Activity.
        mContext = context.getApplicationContext();
        mAppId = appId;
        mSubAppId = subAppId;
        mAccount = account;
    }
    
    public void setCallback(Callback callback) {
        mCallback = callback;
    }
    
    public boolean start()
    {
        QRomLog.d(TAG, "Send GetStWithoutPasswd mAccount=" + mAccount + ", mAppId="
                + mAppId + ", mSubAppId=" + mSubAppId);
        WUserSigInfo userSigInfo = new WUserSigInfo();
        // mAppId fills both the second and third request arguments; the sig map mask is a fixed
        // constant passed as is.
        ApiRequest apiReq = new GetStWithoutPasswdReq(
                mAccount,
                mAppId, 
                mAppId, 
                mSubAppId, 
                0x000200C0,
                userSigInfo);
        
        ApiRunner apiRunner = SequenceApiRunner.get();
        apiRunner.run(new WtloginMethod(apiReq),
                      new IApiMethodCallback<GetStWithoutPasswdReq, Integer, GetStWithoutPasswdResult>()
                      {
                          @Override
                          public void onComplete(int reqId,
                                  ApiRequest<GetStWithoutPasswdReq> apiRequest,
                                  ApiResult<Integer, GetStWithoutPasswdResult> result, UserData userData)
                          {
                              GetStWithoutPasswdResult stResult = result.getResp();
                              OnGetStWithoutPasswd(stResult.userAccount, stResult.dwSrcAppid, stResult.dwDstAppid, stResult.dwMainSigMap, stResult.dwSubDstAppid, stResult.userSigInfo, stResult.ret, stResult.errMsg);
                          }

                          @Override
                          public void onError(int reqId,
                                  ApiRequest<GetStWithoutPasswdReq> apiRequest,
                                  int errorCode, String errorMsg, UserData userData)
                          {
                              A2TicketRefresher.this.onError(errorCode, errorMsg);
                          }
                          
                          
                      });
        // Always true, because the request is only queued here and any failure arrives later
        // through the callback.
        return true;
    }
    
    @Override
    public void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid, WUserSigInfo sigInfo, int ret, ErrMsg errMsg)
    {
        QRomLog.d(TAG, "OnGetStWithoutPasswd userAccount=" + userAccount + " dwSrcAppid="
                + dwSrcAppid + ", dwDstAppid=" + dwDstAppid
                + ", dwSubDstAppid=" + dwSubDstAppid + ", ret=" + ret + ", errorMsg="
                + errMsg.getMessage());

        // Only ret 0 counts as success; any other value goes to onRefreshFailed with the SDK's
        // message.
        if (ret == 0) {
            onSuccess();
        } else {
            onError(ret, errMsg.getMessage());
        }
    }
    
    private void onSuccess() {
        if (mCallback != null) {
            mCallback.onRefreshSuccess(WtloginDataLayer.get(mContext));
        }
    }
    
    private void onError(int errorCode, String errorMessage) {
        if (mCallback != null) {
            mCallback.onRefreshFailed(WtloginDataLayer.get(mContext), errorCode, errorMessage);
        }
    }
    
    
    /**
     * Both methods receive the helper from WtloginDataLayer.get for the application context.
     */
    public static interface Callback {
        public void onRefreshSuccess(WtloginHelper wTloginHelper);
        public void onRefreshFailed(WtloginHelper wTloginHelper, int errorCode, String errorMsg);
    }

}
