package com.tencent.qrom.fawn.runner;

import android.support.v4.util.SparseArrayCompat;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * the api group manager. the user can use it to make a mutex
 * execute. and all the run's callback will be run in
 * sameThread with run's thread. all the methods must be in
 * one thread.
 */
public class GroupApiRunner extends ApiRunner implements IApiCallStateDataRunner {
    /**
     * Holds the calls not yet delivered, keyed by request id. A call is removed when it is
     * delivered or cancelled.
     */
    private SparseArrayCompat<ApiCallState> mCallList = new SparseArrayCompat<ApiCallState>();
    private long mWorkerThreadId;
    private boolean isSuspending;

    public static GroupApiRunner create() {
        return new GroupApiRunner();
    }

    protected GroupApiRunner() {
        // The creating thread becomes the only thread allowed to use this runner; checkThread
        // enforces this.
        this.mWorkerThreadId = Thread.currentThread().getId();
        isSuspending = false;
    }

    /**
     * all request was called will suspend it self it no need to
     * suspend requests we didn't called.
     */
    public void suspend() {
        checkThread();
        for (int i = 0; i < this.mCallList.size(); ++i) {
            this.mCallList.valueAt(i).suspend();
        }
        // Set after the loop, so calls added later by run() are created but not started until
        // resume().
        isSuspending = true;
    }

    /**
     * after suspend, you may resolve it.
     */
    public void resume() {
        checkThread();
        isSuspending = false;
        // resuming may deliver a cached result, which removes the call from mCallList
        List<ApiCallState> calls = new ArrayList<ApiCallState>();
        for (int i = 0; i < this.mCallList.size(); ++i) {
            calls.add(this.mCallList.valueAt(i));
        }
        for (ApiCallState call : calls) {
            call.resume();
        }
    }

    /**
     * destroy this runner. after destroy, onComplete and
     * onError will not be triggered. all the request will be
     * send cancel and all left reqeuset will be missed.so you
     * don't get request response next. after call this mothod,
     * you call run and send any more request will occur
     * exception, it will post in sameThread
     */
    public void destroy() {
        checkThread();
        handleCancelAll();
        // -1 makes every later checkThread throw, so the runner cannot be used after destroy.
        this.mWorkerThreadId = -1;
    }

    @Override
    public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
                                                                                       IApiMethodCallback<ReqType, ReturnType, RespType> apiMethodCallback,
                                                                                       UserData userData,
                                                                                       ApiOption apiOption) {
        checkThread();
        if (method == null) {
            throw new IllegalArgumentException("apiMethod should not be null");
        }
        if (apiOption == null) {
            // A caller-supplied option must deliver on the call thread. All callbacks must land on
            // the worker thread, because HandleResponse touches mCallList without locking.
            apiOption = new ApiOption(true); // default is
                                             // same thread
                                             // with
                                             // caller
        } else if(!apiOption.isCallbackInCallThread())
        {
            throw new IllegalArgumentException("group manager callback thread must be in one!");
        }

        ApiCallState<ReqType, ApiReq, ReturnType, RespType> call = new ApiCallState<ReqType, ApiReq, ReturnType, RespType>(
                apiMethodCallback, method, apiOption, userData, this);

        // The call is added before start(), so a result that start() delivers at once finds it.
        this.mCallList.append(call.getReqId(), call);

        // While suspended the call stays INIT; resume() then starts it through
        // ApiCallState.resume.
        if(!isSuspending)             
        {
            call.start();
        }
        return call.getReqId();
    }

    @Override
    public void cancel(int requestId) {
        this.checkThread();
        ApiCallState call = this.mCallList.get(requestId);
        if (call != null) {
            this.mCallList.remove(requestId);
            call.cancel();
        }
    }

    /**
     * call all request's canel(Dispatcher. cancel())
     */
    public void cancelAll() {
        this.checkThread();
        this.handleCancelAll();
    }

    private void handleCancelAll() {
        // cancel() does not remove entries, so iterating by index is safe here; clear() then
        // empties the list in one step.
        for (int i = 0; i < this.mCallList.size(); ++i) {
            this.mCallList.valueAt(i).cancel();
        }
        this.mCallList.clear();
    }

    @Override
    public void HandleResponse(ApiCallState call) {
        // A cancelled or already delivered call is no longer in the list, so a late result never
        // reaches the caller.
        if (this.mCallList.get(call.getReqId()) == null)
            return;
        this.mCallList.remove(call.getReqId());

        if (call.getApiMethodCallback() != null) {
            call.getApiMethodCallback().onComplete(call.getReqId(), call.getApiRequest(),
                                                   call.getSuspendApiResult(), call.getUserData());
        }
    }

    @Override
    public void HandleError(ApiCallState call) {
        if (this.mCallList.get(call.getReqId()) == null)
            return;
        this.mCallList.remove(call.getReqId());

        if (call.getApiMethodCallback() != null) {
            call.getApiMethodCallback().onError(call.getReqId(), call.getApiRequest(),
                                                call.getSuspendErrorCode(), call.getSuspendErrorMsg(),
                                                call.getUserData());
        }
    }

    protected boolean isInWorkerThread() {
        return this.mWorkerThreadId == Thread.currentThread().getId();
    }

    protected void checkThread() {
        // Destroyed runners are caught first, so the message says why the call was refused and not
        // just which thread is wrong.
        if (this.mWorkerThreadId <= 0)
            throw new RuntimeException("GroupApiRunner has been destroyed!");
        if (!isInWorkerThread()) {
            throw new RuntimeException("must be called in worker thread, workerThread is " + mWorkerThreadId);
        }
    }

    protected long getWorkThreadId() {
        return mWorkerThreadId;
    }
}
