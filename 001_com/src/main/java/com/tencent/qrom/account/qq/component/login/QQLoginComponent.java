/*
 * Runs a QQ login through the Wtlogin SDK as a small state machine over INIT, LOGINING, VALIDATING
 * and SUCCESS. loginByPassword queues a ticket request on the shared SequenceApiRunner and enters
 * LOGINING. Its result arrives in OnGetStWithPasswd, which either finishes the login or asks
 * listeners for a picture code and enters VALIDATING. While validating, refreshImage fetches a new
 * picture and checkPictureAndGetSt submits the typed code, whose result goes to
 * OnCheckPictureAndGetSt. State changes go through setState, which notifies every listener;
 * failures notify onWtLoginFailed and then reset to INIT, clearing the shared account info.
 */
package com.tencent.qrom.account.qq.component.login;

import android.content.Context;

import com.tencent.qrom.account.comm.ErrorInfo;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.runner.SequenceApiRunner;
import com.tencent.qrom.fawn.wtlogin.WtloginMethod;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;
import com.tencent.qrom.fawn.wtlogin.req.CheckPictureAndGetStReq;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithPasswdReq;
import com.tencent.qrom.fawn.wtlogin.req.RefreshPictureDataReq;
import com.tencent.qrom.fawn.wtlogin.result.CheckPictureAndGetStResult;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithPasswdResult;
import com.tencent.qrom.fawn.wtlogin.result.RefreshPictureDataResult;

import java.util.ArrayList;
import java.util.List;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.ErrMsg;

import qrom.component.log.QRomLog;

public class QQLoginComponent
{
	private static final String TAG = QQLoginComponent.class.getSimpleName();
	
    /**
     * Caller-supplied label; the component itself never reads it.
     */
    private String mTag;
    private long mAppId;
    /**
     * Defaults to 1 and is sent with every password login request.
     */
    private long mSubAppId = 1L;
    private State mState = State.INIT;
    /**
     * Holds no nulls and no duplicates, and listeners are notified in the order they registered.
     */
    private List<IQQLoginComponentListener> mLoginListenerList = new ArrayList();
    /**
     * Also exposed through getLoginHelper, and used to read the stored picture, prompt and basic
     * user info after SDK results.
     */
    private WtloginDataLayer mLoginHelper;
    /**
     * One instance for the component's lifetime: the account is filled in when a login starts, and
     * uin, nickname and face URL on success. It is emptied on every return to INIT.
     */
    private QQSimpleAccountInfo mAccountInfo;

    /**
     * Throws for a null context or an appId of 0 or less, so mAppId is always positive.
     */
    public QQLoginComponent(Context context, long appId)
    {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null");
        }
        if (appId <= 0L) {
            throw new IllegalArgumentException("appId should not <= 0");
        }
        this.mAccountInfo = new QQSimpleAccountInfo();
        this.mAppId = appId;
        QRomLog.e("Corwin", "QQLoginComponent init:");
        this.mLoginHelper = WtloginDataLayer.get(context);
    }

    /**
     * Only affects login requests started after this call.
     */
    public void setSubAppId(long subAppId)
    {
        this.mSubAppId = subAppId;
    }

    /**
     * Null and already registered listeners are ignored.
     */
    public void registerQQLoginListener(IQQLoginComponentListener listener)
    {
        if ((listener != null) && (!this.mLoginListenerList.contains(listener))) {
            this.mLoginListenerList.add(listener);
        }
    }

    public void unregisterQQLoginListener(IQQLoginComponentListener listener)
    {
        if (listener != null) {
            this.mLoginListenerList.remove(listener);
        }
    }

    public WtloginHelper getLoginHelper()
    {
        return this.mLoginHelper;
    }

    public State getState()
    {
        return this.mState;
    }

    public QQSimpleAccountInfo getAccountInfo()
    {
        return this.mAccountInfo;
    }

    /**
     * Returns SUCCESS once the request is queued, not once login succeeds; the outcome reaches
     * listeners later. Null or empty arguments throw instead of returning an error.
     */
    public ErrorInfo loginByPassword(final String account, final String password)
    {
        if ((account == null) || (account.isEmpty())) {
            throw new IllegalArgumentException("account should not be null or empty!");
        }
        if ((password == null) || (password.isEmpty())) {
            throw new IllegalArgumentException("password should not be null or empty");
        }

        ErrorInfo resp;
        // A new login may start from INIT or SUCCESS only; from LOGINING or VALIDATING nothing is
        // sent and STATE_ERROR is returned.
        if (this.mState != State.INIT && this.mState != State.SUCCESS)
        {
            resp = ErrorInfo.STATE_ERROR;
        }
        else
        {
            // Stored before the request so the error callback and later picture requests can read
            // the account from mAccountInfo.
            this.mAccountInfo.setAccount(account);
            WUserSigInfo sigInfo = new WUserSigInfo();
            GetStWithPasswdReq apiReq = new GetStWithPasswdReq(account, this.mAppId, this.mSubAppId, 131136, password, sigInfo);
            ApiRunner apiRunner = SequenceApiRunner.get();
            apiRunner.run(new WtloginMethod(apiReq), new IApiMethodCallback()
            {
                public void onComplete(int reqId, ApiRequest apiRequest, ApiResult result, UserData userData)
                {
                    GetStWithPasswdResult resp = (GetStWithPasswdResult)result.getResp();
                    QQLoginComponent.this.OnGetStWithPasswd(resp.userAccount, resp.dwSrcAppid, resp.dwMainSigMap, resp.dwDstAppid, resp.userPasswd, resp.userSigInfo, resp.ret, resp.errMsg);
                }

                public void onError(int reqId, ApiRequest apiRequest, int errorCode, String errorMsg, UserData userData)
                {
                    // The runner's error code is replaced by -1, and wtLoginFailed resets the
                    // state to INIT.
                    QQLoginComponent.this.wtLoginFailed(QQLoginComponent.this.mAccountInfo.getAccount(), -1, errorMsg);
                }
            });
            // Listeners see LOGINING once the request has been handed to the runner.
            setState(State.LOGINING);
            resp = ErrorInfo.SUCCESS;
        }
        return resp;
    }

    /**
     * Only resets local state and account info from LOGINING or VALIDATING; in INIT or SUCCESS it
     * does nothing.
     */
    public void cancel()
    {
        if ((this.mState == State.LOGINING) || (this.mState == State.VALIDATING)) {
            switchStateToInit();
        }
    }

    /**
     * Clears the SDK's stored login data for this account under mAppId, then resets to INIT
     * whatever the current state.
     */
    public void logout(String account)
    {
        this.mLoginHelper.ClearUserLoginData(account, this.mAppId);
        switchStateToInit();
    }

    /**
     * Valid only in VALIDATING; the state does not change, and the new picture reaches listeners
     * through OnRefreshPictureData.
     */
    public ErrorInfo refreshImage()
    {
        ErrorInfo resp;
        if (this.mState != State.VALIDATING) {
            QRomLog.w(TAG, "refreshImage Called, but not in VALIDATING STATE");
            resp = ErrorInfo.STATE_ERROR;
        }
        else
        {
            WUserSigInfo userSigInfo = new WUserSigInfo();
            RefreshPictureDataReq apiReq = new RefreshPictureDataReq(this.mAccountInfo.getAccount(), userSigInfo);
            ApiRunner apiRunner = SequenceApiRunner.get();
            apiRunner.run(new WtloginMethod(apiReq), new IApiMethodCallback()
            {
                public void onComplete(int reqId, ApiRequest apiRequest, ApiResult result, UserData userData)
                {
                    RefreshPictureDataResult resp = (RefreshPictureDataResult)result.getResp();
                    QQLoginComponent.this.OnRefreshPictureData(resp.userAccount, resp.userSigInfo, resp.pictureData, resp.ret, resp.errMsg);
                }

                public void onError(int reqId, ApiRequest apiRequest, int errorCode, String errorMsg, UserData userData)
                {
                    // Runner errors are only logged here, so listeners get neither a new picture
                    // nor a failure callback.
                    QRomLog.w(QQLoginComponent.TAG, "RefreshPictureData onError:" + errorCode + ", errorMsg:" + errorMsg);
                }
            });
            resp = ErrorInfo.SUCCESS;
        }
        return resp;
    }

    /**
     * Outside VALIDATING the call only logs. Inside it, the code is sent and the state becomes
     * LOGINING until OnCheckPictureAndGetSt handles the reply.
     */
    public void checkPictureAndGetSt(String code)
    {
        if (this.mState != State.VALIDATING)
        {
            QRomLog.w(TAG, "refreshImage Called, but not in VALIDATING STATE");
        }
        else
        {
            WUserSigInfo userSigInfo = new WUserSigInfo();
            // The code is encoded with the platform default charset, and a null code throws a
            // NullPointerException here.
            CheckPictureAndGetStReq apiReq = new CheckPictureAndGetStReq(this.mAccountInfo.getAccount(), code.getBytes(), userSigInfo);
            ApiRunner apiRunner = SequenceApiRunner.get();
            apiRunner.run(new WtloginMethod(apiReq), new IApiMethodCallback()
            {
                public void onComplete(int reqId, ApiRequest apiRequest, ApiResult result, UserData userData)
                {
                    CheckPictureAndGetStResult resp = (CheckPictureAndGetStResult)result.getResp();
                    QQLoginComponent.this.OnCheckPictureAndGetSt(resp.userAccount, resp.userInput, resp.userSigInfo, resp.ret, resp.errMsg);
                }

                public void onError(int reqId, ApiRequest apiRequest, int errorCode, String errorMsg, UserData userData)
                {
                    // Reported to listeners as a login failure, which also returns the state to INIT.
                    QRomLog.w(QQLoginComponent.TAG, "checkPictureAndGetSt onError:" + errorCode + ", errorMsg:" + errorMsg);
                    QQLoginComponent.this.wtLoginFailed(QQLoginComponent.this.mAccountInfo.getAccount(), -1, errorMsg);
                }
            });
            setState(State.LOGINING);
        }
    }

    /**
     * Account info is cleared before the state is set, so listeners notified of INIT already see
     * the empty info.
     */
    private void switchStateToInit()
    {
        this.mAccountInfo.clear();
        setState(State.INIT);
    }

    /**
     * mState is updated before any listener runs, so getState() inside a callback returns the new
     * state. Listeners are notified even when the state does not change.
     */
    private void setState(State state)
    {
        State orignalState = this.mState;
        this.mState = state;
        for (IQQLoginComponentListener listenr : this.mLoginListenerList)
        {
            QRomLog.d(TAG, "onStateChanged listenr:" + listenr.getClass().getName() + ", state:" + state);
            listenr.onStateChanged(this, orignalState);
        }
    }

    /**
     * The account info is filled in before SUCCESS is announced, so listeners can read uin,
     * nickname and face URL at once.
     */
    private void wtLoginSuccess(String userAccount)
    {
        WloginSimpleInfo info = new WloginSimpleInfo();
        this.mLoginHelper.GetBasicUserInfo(userAccount, info);
        // The nickname and image URL bytes are decoded with the platform default charset.
        this.mAccountInfo.setUin(String.valueOf(info._uin)).setNickName(new String(info._nick)).setFaceUrl(new String(info._img_url));
        setState(State.SUCCESS);
    }

    /**
     * Listeners get the failure while the account info is still filled in; only afterwards is it
     * cleared and the state set to INIT.
     */
    private void wtLoginFailed(String userAccount, int errorCode, String errorMsg)
    {
        QRomLog.d(TAG, " wtLoginFailed errorCode=" + errorCode + ", errorMsg=" + errorMsg);
        for (IQQLoginComponentListener listener : this.mLoginListenerList) {
            listener.onWtLoginFailed(this, userAccount, errorCode, errorMsg);
        }
        switchStateToInit();
    }


    /**
     * Three outcomes of the password request. With ret 2, listeners get requireValidateCode with
     * the stored picture and prompt, then the state becomes VALIDATING. With ret 0, the login
     * succeeds. Any other value fails the login with the SDK message, except 160, which changes
     * nothing and leaves the state at LOGINING.
     */
    private void OnGetStWithPasswd(String userAccount, long dwSrcAppid, int dwMainSigMap, long dwSubDstAppid, String userPasswd, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg)
    {
        QRomLog.d(TAG, userAccount + " OnGetStWithPasswd result is " + ret);
        if (ret == 2)
        {
            ValidateInfo validateInfo = new ValidateInfo();
            validateInfo.setImageBytes(this.mLoginHelper.GetPictureData(userAccount));
            validateInfo.setPromotValue(this.mLoginHelper.getImagePrompt(userAccount, this.mLoginHelper.GetPicturePrompt(userAccount)));
            validateInfo.setUserAccount(userAccount);
            for (IQQLoginComponentListener listenr : this.mLoginListenerList)
            {
                listenr.requireValidateCode(this, validateInfo);
            }
            setState(State.VALIDATING);
        }
        else if (ret != 160)
        {
            if (ret == 0) {
                wtLoginSuccess(userAccount);
            } else {
                wtLoginFailed(userAccount, ret, errMsg.getMessage());
            }
        }
    }

    /**
     * Handles results the same way as OnGetStWithPasswd, except that ret 2 only notifies listeners
     * and does not change the state.
     */
    private void OnGetStWithoutPasswd(String userAccount, long dwSrcAppid, long dwDstAppid, int dwMainSigMap, long dwSubDstAppid, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg)
    {
        QRomLog.d(TAG, userAccount + " OnGetStWithoutPasswd result is " + ret);
        if (ret == 2)
        {
            byte[] image_buf = this.mLoginHelper.GetPictureData(userAccount);
            String prompt_value = this.mLoginHelper.getImagePrompt(userAccount, this.mLoginHelper.GetPicturePrompt(userAccount));
            ValidateInfo validateInfo = new ValidateInfo();
            validateInfo.setImageBytes(image_buf);
            validateInfo.setPromotValue(prompt_value);
            validateInfo.setUserAccount(userAccount);
            for (IQQLoginComponentListener listenr : this.mLoginListenerList)
            {
                listenr.requireValidateCode(this, validateInfo);
            }
        }
        else if (ret != 160)
        {
            if (ret == 0) {
                wtLoginSuccess(userAccount);
            } else {
                wtLoginFailed(userAccount, ret, errMsg.getMessage());
            }
        }
    }

    /**
     * In both cases the state stays VALIDATING. On ret 0 listeners get onValidateCodeChanged with
     * a null prompt; otherwise they get onWtRefreshValidateCodeFailed with ret as the code.
     */
    private void OnRefreshPictureData(String userAccount, WUserSigInfo sigInfo, byte[] data, int ret, ErrMsg errMsg)
    {
        QRomLog.d(TAG, userAccount + " OnRefreshPictureData result is " + ret);
        if (ret == 0)
        {
            ValidateInfo validateInfo = new ValidateInfo();
            // The picture is read back from the helper's stored data; the data parameter is not
            // used.
            validateInfo.setImageBytes(this.mLoginHelper.GetPictureData(userAccount));
            validateInfo.setPromotValue(null);
            validateInfo.setUserAccount(userAccount);
            for (IQQLoginComponentListener listenr : this.mLoginListenerList)
            {
                listenr.onValidateCodeChanged(this, validateInfo);
            }
        }
        else
        {
            for (IQQLoginComponentListener listenr : this.mLoginListenerList)
            {
                listenr.onWtRefreshValidateCodeFailed(this, ret, errMsg.getMessage());
            }
        }
    }

    /**
     * With ret 2 the code was not accepted: a fresh picture and prompt go to onValidateCodeChanged
     * and the state returns to VALIDATING. With ret 0 the login succeeds. Every other value, 160
     * included, fails the login and resets to INIT.
     */
    private void OnCheckPictureAndGetSt(String userAccount, byte[] userInput, WUserSigInfo userSigInfo, int ret, ErrMsg errMsg)
    {
        QRomLog.d(TAG, userAccount + " OnCheckPictureAndGetSt result is " + ret);
        if (ret == 2)
        {
            ValidateInfo validateInfo = new ValidateInfo();
            validateInfo.setImageBytes(this.mLoginHelper.GetPictureData(userAccount));
            validateInfo.setPromotValue(this.mLoginHelper.getImagePrompt(userAccount, this.mLoginHelper.GetPicturePrompt(userAccount)));
            validateInfo.setUserAccount(userAccount);
            for (IQQLoginComponentListener listenr : this.mLoginListenerList)
            {
                listenr.onValidateCodeChanged(this, validateInfo);
            }
            setState(State.VALIDATING);
        }
        else if (ret == 0)
        {
            wtLoginSuccess(userAccount);
        }
        else
        {
            wtLoginFailed(userAccount, ret, errMsg.getMessage());
        }
    }

    /**
     * Reports an SDK exception as a login failure with code -1 for the account in mAccountInfo.
     */
    private void OnException(ErrMsg errMsg, int cmd, WUserSigInfo userSigInfo)
    {
        wtLoginFailed(this.mAccountInfo.getAccount(), -1, errMsg.getMessage());
    }

    public String getTag()
    {
        return this.mTag;
    }

    public void setTag(String tag)
    {
        this.mTag = tag;
    }

    /**
     * INIT is both the starting state and the state after cancel, logout or any failure.
     */
    public static enum State
    {
        INIT,
        LOGINING,
        VALIDATING,
        SUCCESS;
    }
}
