/*
 * Tracks one API call through a small state machine and holds back its outcome while suspended.
 * The owning runner builds it, then calls start, suspend, resume or cancel; start sends the method
 * through Dispatcher with this object as the callback, and onComplete or onError record the
 * outcome. In REQUESTING the outcome goes straight to the runner's HandleResponse or HandleError;
 * in SUSPPENDING_REQUESTING it is kept and replayed by resume. FINISHED is terminal, so each
 * instance hands its outcome to the runner at most once.
 */
package com.tencent.qrom.fawn.runner;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;

public class ApiCallState<ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> implements
    IApiMethodCallback<ReqType, ReturnType, RespType> {
    /**
     * init, didn't request yet. requestting, has requestted.
     * suspending, has requestted and has suspend.
     */
    public enum State {
        /**
         * Moves: INIT to REQUESTING via start; REQUESTING to SUSPPENDING_REQUESTING via suspend;
         * from there back to REQUESTING via resume, or to SUSPENDING_WITH_RESULT when an outcome
         * arrives; REQUESTING or SUSPENDING_WITH_RESULT to FINISHED on delivery; cancel sets
         * FINISHED from any state.
         */
        INIT , REQUESTING , SUSPPENDING_REQUESTING , SUSPENDING_WITH_RESULT , FINISHED ,
    }

    private IApiMethod<ApiReq, ReturnType, RespType> mApiMethod;

    private IApiMethodCallback<ReqType, ReturnType, RespType> mApiMethodCallback;

    private IApiCallStateDataRunner mDataRunner;

    private State mState;

    private int mReqId;

    /**
     * Holds the last outcome from the dispatcher so resume can replay it; despite the names, this
     * and the two error fields are set whether or not the call was suspended.
     */
    private ApiResult<ReturnType, RespType> mSuspendApiResult;

    private int mSuspendErrorCode;

    private String mSuspendErrorMsg;

    private ApiOption mApiOption;

    private UserData mUserData;

    /**
     * init
     * 
     * @param apiMethodCallback
     * @param apiMethod
     * @param apiOption
     * @param userData
     * @param dataRunner
     */
    public ApiCallState(IApiMethodCallback<ReqType, ReturnType, RespType> apiMethodCallback,
                        IApiMethod<ApiReq, ReturnType, RespType> apiMethod, ApiOption apiOption, UserData userData,
                        IApiCallStateDataRunner dataRunner) {
        // The id is fixed at construction, so runners can return it and key their lists by it
        // before the request is sent.
        this.mReqId = Dispatcher.createRequestId();
        this.mApiMethodCallback = apiMethodCallback;
        this.mApiMethod = apiMethod;
        this.mApiOption = apiOption;
        this.mUserData = userData;
        this.mDataRunner = dataRunner;
        this.mState = State.INIT;
    }

    public void start() {
        if (this.mState == State.INIT) {
            this.mState = State.REQUESTING;
            Dispatcher.get().sendWithRequestId(this.mReqId, this.mApiMethod, this.mApiOption, this.mUserData, this);
        }
    }

    /**
     * suspend will do nothing,and the coming response and
     * error we will cache it. when resume, it will call
     * onComplete or onError;
     */
    public void suspend() {
        // Only a sent, unanswered call can be suspended; a call still in INIT stays there, and
        // resume then starts it.
        if (this.mState == State.REQUESTING) {
            this.mState = State.SUSPPENDING_REQUESTING;
        }
    }

    /**
     * if call resume, we will call the cached
     * ApiCallState.onComplete
     */
    public void resume() {
        if (this.mState == State.INIT) {
            start();
        } else if (this.mState == State.SUSPPENDING_REQUESTING) {
            this.mState = State.REQUESTING;
        } else if (this.mState == State.SUSPENDING_WITH_RESULT) {
            this.mState = State.FINISHED;
            // The replay choice rests on the error code alone: a nonzero code replays HandleError,
            // zero replays HandleResponse.
            if (this.mSuspendErrorCode != 0) {
                this.mDataRunner.HandleError(this);
            } else {
                this.mDataRunner.HandleResponse(this);
            }
        }
    }

    public void cancel() {
        // Dispatcher is told only if a request was actually sent; setting FINISHED means any later
        // outcome is stored but not passed on.
        if (this.mState == State.REQUESTING || this.mState == State.SUSPPENDING_REQUESTING)
            Dispatcher.get().cancel(this.mReqId);
        this.mState = State.FINISHED;
    }

    public State getState() {
        return mState;
    }

    public IApiMethodCallback<ReqType, ReturnType, RespType> getApiMethodCallback() {
        return mApiMethodCallback;
    }

    public int getReqId() {
        return mReqId;
    }

    public UserData getUserData() {
        return mUserData;
    }

    public ApiResult<ReturnType, RespType> getSuspendApiResult() {
        return this.mSuspendApiResult;
    }

    public ApiRequest<ReqType> getApiRequest() {
        return this.mApiMethod.getApiRequest();
    }

    public int getSuspendErrorCode() {
        return this.mSuspendErrorCode;
    }

    public String getSuspendErrorMsg() {
        return this.mSuspendErrorMsg;
    }

    public ApiOption getApiOption() {
        return mApiOption;
    }

    @Override
    public void onComplete(int reqId, ApiRequest<ReqType> apiRequest, ApiResult<ReturnType, RespType> apiResult,
                           UserData userData) {
        // Each instance is registered under its own id, so a mismatch means the dispatcher routed
        // a callback to the wrong state.
        if (reqId != this.mReqId) {
            throw new Error("Should not get here! Fawn has implemention error!");
        }
        this.mSuspendApiResult = apiResult;
        if (this.mState == State.REQUESTING) {
            this.mState = State.FINISHED;
            this.mDataRunner.HandleResponse(this);
        } else if (this.mState == State.SUSPPENDING_REQUESTING) {
            this.mState = State.SUSPENDING_WITH_RESULT;
        }
    }

    @Override
    public void onError(int reqId, ApiRequest<ReqType> apiRequest, int errorCode, String errorMsg, UserData userData) {
        if (reqId != this.mReqId) {
            throw new Error("Should not get here! Fawn has implemention error!");
        }
        this.mSuspendErrorCode = errorCode;
        this.mSuspendErrorMsg = errorMsg;
        if (this.mState == State.REQUESTING) {
            this.mState = State.FINISHED;
            this.mDataRunner.HandleError(this);
        } else if (this.mState == State.SUSPPENDING_REQUESTING) {
            this.mState = State.SUSPENDING_WITH_RESULT;
        }
    }
}
