/*
 * Runs one UserTicketWupMethod at a time with a user ticket attached, retrying once with a
 * refreshed ticket when the reply asks for it. send fetches a ticket through
 * UserTicketFetcherProxy; GetTicketCallback fills it into the method and hands the method to the
 * ApiRunner, with this object as the runner's callback. onComplete either starts one refresh,
 * which leads back to the same run path, or forwards the result to the caller. Each delivered
 * outcome and each cancel ends in finished(), which returns the state to READY.
 */
package com.tencent.qrom.account.wup.ticket;

import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.account.events.A1TicketErrorEvent;
import com.tencent.qrom.account.qq.UserTicketFetcherProxy;
import com.tencent.qrom.account.qq.UserTicketManager;
import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.req.WupRequest;

import org.simple.eventbus.EventBus;

import qrom.component.log.QRomLog;

public class UserTicketWupApiCall<ReqType extends JceStruct, ReturnType, RespType extends JceStruct> implements
        IApiMethodCallback<ReqType, ReturnType, RespType> {

    private static final String TAG = UserTicketWupApiCall.class.getSimpleName();

    private UserTicketFetcherProxy mUserTicketFetcherProxy;

    private ApiRunner mApiRunner;

    private UserTicketWupMethod<? extends WupRequest<ReqType>, ReturnType, RespType> mApiMethod;
    private IApiMethodCallback<ReqType, ReturnType, RespType> mApiMethodCallback;
    private UserData mUserData;
    private ApiOption mApiOption;

    /**
     * -1 while no request is in flight; onComplete and onError ignore any id that differs, which
     * drops replies arriving after cancel or finished.
     */
    private int mRequestId = -1;
    /**
     * Bumped for every ticket fetch and by cancel; each GetTicketCallback keeps the value it was
     * made with. Example: send raises it from 100 to 101, cancel raises it to 102, so the callback
     * holding 101 is dropped when it fires.
     */
    private int mCurrentTicketTaskId = 100;
    /**
     * Set once a refresh succeeds, so a second refresh-worthy reply is delivered to the caller
     * instead of refreshing again.
     */
    private boolean mHasRefreshTicketSuccess = false;
    private CallState mCallState = CallState.READY;

    public UserTicketWupApiCall(ApiRunner apiRunner) {
        if (apiRunner == null) {
            throw new IllegalArgumentException("runner should not be null");
        }
        this.mApiRunner = apiRunner;
        this.mUserTicketFetcherProxy = new UserTicketFetcherProxy();
    }

    public boolean send(
            UserTicketWupMethod<? extends WupRequest<ReqType>, ReturnType, RespType> apiMethod,
            IApiMethodCallback<ReqType, ReturnType, RespType> callback) {
        return send(apiMethod, callback, null, null);
    }

    public boolean send(
            UserTicketWupMethod<? extends WupRequest<ReqType>, ReturnType, RespType> apiMethod,
            IApiMethodCallback<ReqType, ReturnType, RespType> callback,
            ApiOption option) {
        return send(apiMethod, callback, null, option);
    }

    public boolean send(
            UserTicketWupMethod<? extends WupRequest<ReqType>, ReturnType, RespType> apiMethod,
            IApiMethodCallback<ReqType, ReturnType, RespType> callback,
            UserData userData) {
        return send(apiMethod, callback, userData, null);
    }

    public boolean send(
            UserTicketWupMethod<? extends WupRequest<ReqType>, ReturnType, RespType> apiMethod,
            IApiMethodCallback<ReqType, ReturnType, RespType> callback,
            UserData userData,
            ApiOption option) {

        // A call already in progress makes send return false without touching its state.
        if (mCallState != CallState.READY) {
            return false;
        }

        if (apiMethod == null) {
            throw new IllegalArgumentException("apiMethod should not be null");
        }
        if (callback == null) {
            throw new IllegalArgumentException("apiOption should not be null");
        }
        // A missing option is replaced by new ApiOption(true); whatever option is used must report
        // callbacks in the call thread, or an exception is thrown.
        if (option == null) {
            option = new ApiOption(true);
        }
        if (!option.isCallbackInCallThread()) {
            throw new IllegalArgumentException("only support callback in call thread");
        }

        mApiMethod = apiMethod;
        mApiMethodCallback = callback;
        mUserData = userData;
        mApiOption = option;

        mCurrentTicketTaskId++;
        mUserTicketFetcherProxy.getUserTicket(new GetTicketCallback(mCurrentTicketTaskId));
        mCallState = CallState.REQUEST_TICKET;
        return true;
    }

    public boolean isRequesting() {
        return mCallState != CallState.READY;
    }

    public void cancel() {
        if (isRequesting()) {
            // While waiting for a ticket there is no runner request yet, so bumping the task id is
            // enough to make the pending ticket callback drop itself; otherwise the runner request
            // is cancelled by its id.
            if (mCallState == CallState.REQUEST_TICKET || mCallState == CallState.REFRESH_TICKET) {
                mCurrentTicketTaskId++;
            } else {
                mApiRunner.cancel(mRequestId);
            }

            finished();
        }
    }

    @Override
    public void onComplete(int requestId, ApiRequest<ReqType> req, ApiResult<ReturnType, RespType> result,
            UserData userData) {
        if (mRequestId != requestId) {
            QRomLog.d(TAG, "onComplete reqId=" + requestId + ", but not equals to mRequestId=" + mRequestId);
            return;
        }

        // The refreshed ticket re-fills the method and reruns it, so this result is not delivered
        // to the caller.
        if (mApiMethod.isResultNeedRefreshTicket(result) && !mHasRefreshTicketSuccess) {
            mCurrentTicketTaskId++;
            // 票据失效，刷新票据后重新发起请求（只刷新一次）
            mUserTicketFetcherProxy.refreshUserTicket(new GetTicketCallback(mCurrentTicketTaskId));
            mCallState = CallState.REFRESH_TICKET;
            return;
        }
        // A password error still delivers the result below; it only adds an A1TicketErrorEvent for
        // the ticket's account on the default EventBus.
        if (mApiMethod.isPasswordError(result)) {
            UserTicketManager.UserTicket currentTicket = mApiMethod.getCurrentUserTicket();
            if (currentTicket != null) {
                EventBus.getDefault().post(
                        new A1TicketErrorEvent(currentTicket.getAccount(), A1TicketErrorEvent.ErrorType.A1Error));
            } else {
                QRomLog.w(TAG, "onComplete get password error, but currentTicket is null! "
                        + "that maybe is a bug!");
            }

        }
        // Exceptions from the caller's callback are caught so finished() still runs and this
        // object returns to READY.
        try {
            mApiMethodCallback.onComplete(mRequestId, req, result, userData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finished();
    }

    @Override
    public void onError(int requestId, ApiRequest<ReqType> req, int errorCode, String errorMsg,
            UserData userData) {
        if (requestId != mRequestId) {
            QRomLog.d(TAG, "onError reqId=" + requestId + ", but not equals to mRequestId=" + mRequestId);
            return;
        }
        onCallError(errorCode, errorMsg);
    }

    private void onCallError(int errorCode, String errorMsg) {
        try {
            // Ticket failures have no runner request, so the method's own request is passed to the
            // caller.
            mApiMethodCallback.onError(mRequestId, mApiMethod.getApiRequest(), errorCode, errorMsg, mUserData);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        finished();
    }

    /**
     * mCurrentTicketTaskId is not reset here, so task ids keep increasing across calls.
     */
    private void finished() {
        // 初始化变量
        mCallState = CallState.READY;
        mRequestId = -1;
        this.mApiMethod = null;
        this.mApiMethodCallback = null;
        this.mUserData = null;
        this.mApiOption = null;
        this.mHasRefreshTicketSuccess = false;
    }

    private class GetTicketCallback implements UserTicketManager.IGetUserTicketCallback {

        private int mTaskId;

        public GetTicketCallback(int taskId) {
            this.mTaskId = taskId;
        }

        @Override
        public void onGetUserTicketFinished(UserTicketManager.UserTicket userTicket, int errorCode, String errorMsg) {

            // A mismatched id means cancel or a newer fetch has superseded this one.
            if (mTaskId != mCurrentTicketTaskId) {
                QRomLog.i(TAG, "drop ticket task because canceled, mTaskId=" + mTaskId
                        + ", mCurrentTaskId=" + mCurrentTicketTaskId);
                return;
            }

            if (errorCode != 0) {
                onCallError(errorCode, errorMsg);
                return;
            }

            // Only a successful refresh sets the flag; a failed refresh goes through the error
            // path above.
            if (mCallState == CallState.REFRESH_TICKET) {
                mHasRefreshTicketSuccess = true;
            }

            // The ticket is filled before every run, so a rerun after a refresh sends the new
            // token.
            mApiMethod.fillUserTicket(userTicket);
            mRequestId = mApiRunner.run(mApiMethod, UserTicketWupApiCall.this, mApiOption);

            // A negative id from the runner is reported as error -102 and ends the call.
            if (mRequestId < 0) {
                onCallError(-102, "sendint request failed");
            } else {
                mCallState = CallState.SENDING_REQUEST;
            }
        }
    }

    private enum CallState {
        READY, // 可以发起请求
        REQUEST_TICKET, // 正在获取票据
        SENDING_REQUEST,// 请求已发出，正在等待返回结果
        REFRESH_TICKET // 刷新票据后，重新发起它请求
    }

}
