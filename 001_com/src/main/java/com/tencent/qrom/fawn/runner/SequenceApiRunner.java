/*
 * Runs API calls one at a time on a private HandlerThread, starting the next only after the
 * previous one answers. run wraps each call in an ApiCallState and posts it; the handler thread
 * queues it in mCallList and starts it only when no call is in flight. When the dispatcher
 * answers, ApiCallState calls HandleResponse or HandleError, which post the state back to the
 * handler thread, so mCallList and mIsSuspending are touched only on that one thread. The finished
 * call is removed, the next queued call started, and then the user callback is invoked.
 */
package com.tencent.qrom.fawn.runner;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.v4.util.SparseArrayCompat;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;

public class SequenceApiRunner extends ApiRunner implements IApiCallStateDataRunner, Handler.Callback {

    /**
     * Message codes for the handler thread: queue a new call, deliver a success, deliver an error.
     */
    private static final int MSG_APICALL_REQ = 0;
    private static final int MSG_APICALL_RSP_SUC = 1;
    private static final int MSG_APICALL_RSP_ERR = 2;

    private static SequenceApiRunner sInstance;
    private SparseArrayCompat<ApiCallState> mCallList = new SparseArrayCompat<ApiCallState>();
    private HandlerThread mHandlerThread;
    /**
     * Bound to mHandlerThread's looper with this object as the callback, so handleMessage always
     * runs on that thread.
     */
    private Handler mHandler;
    // is SuspendingFawnCall
    private boolean mIsSuspending;

    /**
     * Lazily creates one shared instance; the public constructor also allows separate runners,
     * each with its own thread.
     */
    public static SequenceApiRunner get() {
        if (sInstance == null) {
            synchronized (SequenceApiRunner.class) {
                if (sInstance == null) {
                    sInstance = new SequenceApiRunner();
                }
            }
        }
        return sInstance;
    }

    public SequenceApiRunner() {
        // The thread is started before its looper is read, and getLooper blocks until that looper
        // is ready.
        mHandlerThread = new HandlerThread("SequenceApiRunner");
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper(), this);
    }

    @Override
    public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(IApiMethod<ApiReq, ReturnType, RespType> method,
                                                                                       IApiMethodCallback<ReqType, ReturnType, RespType> apiMethodCallback,
                                                                                       UserData userData,
                                                                                       ApiOption apiOption) {
        // A null option is replaced so the delivery step can always read it without a null check.
        apiOption = apiOption == null ? new ApiOption(true) : apiOption; // default
                                                                         // std
        ApiCallState<ReqType, ApiReq, ReturnType, RespType> apiState = new ApiCallState<ReqType, ApiReq, ReturnType, RespType>(
                apiMethodCallback, method, apiOption, userData, this);

        // The id is known before the handler thread sees the call, so it is returned at once while
        // queuing happens later.
        Message msg = new Message();
        msg.what = MSG_APICALL_REQ;
        msg.obj = apiState;
        mHandler.sendMessage(msg);
        return apiState.getReqId();
    }

    @Override
    public void cancel(int fawnReqId) {
    }

    /**
     * Called by ApiCallState when an outcome is ready, possibly from another thread; posting hands
     * the state over to the runner's thread.
     */
    @Override
    public void HandleResponse(ApiCallState apiCallState) {
        Message msg = new Message();
        msg.what = MSG_APICALL_RSP_SUC;
        msg.obj = apiCallState;
        mHandler.sendMessage(msg);
    }

    @Override
    public void HandleError(ApiCallState apiCallState) {
        Message msg = new Message();
        msg.what = MSG_APICALL_RSP_ERR;
        msg.obj = apiCallState;
        mHandler.sendMessage(msg);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_APICALL_REQ: {
                final ApiCallState apiCallReqState = (ApiCallState) msg.obj;
                // Every call is queued here; mIsSuspending, despite its name, marks that one call
                // is already in flight, so later calls wait in the list.
                mCallList.append(apiCallReqState.getReqId(), apiCallReqState);
                if (mIsSuspending == false) {
                    mIsSuspending = true;
                    apiCallReqState.start();
                }
                break;
            }

            case MSG_APICALL_RSP_SUC: {
                final ApiCallState apiCallRspState = (ApiCallState) msg.obj;
                // An outcome for a state no longer in the list is dropped by returning early.
                if (mCallList.get(apiCallRspState.getReqId()) == null) {
                    return true;
                }
                mCallList.remove(apiCallRspState.getReqId());

                // SparseArrayCompat keeps its keys sorted, so valueAt(0) is the waiting call with
                // the smallest request id, and starting it keeps one call in flight. With an empty
                // list the flag clears, so the next call queued by run starts immediately.
                if (mCallList.size() == 0) {
                    mIsSuspending = false;
                } else {
                    ApiCallState reqApiCall = mCallList.valueAt(0);
                    reqApiCall.start();
                }

                // The queue moves on before the user callback runs, so the next request is already
                // sent while this result is being delivered.
                if (apiCallRspState.getApiMethodCallback() != null) {
                    ApiOption apiOption = apiCallRspState.getApiOption();
                    // With isCallbackInCallThread the callback is posted to the option's
                    // call-thread handler; otherwise it runs here on the runner's thread. Both
                    // paths catch and print any Throwable, so a failing callback does not
                    // propagate into the looper that runs it.
                    if (apiOption.isCallbackInCallThread()) {
                        apiOption.getCallThreadHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    apiCallRspState.getApiMethodCallback()
                                                   .onComplete(apiCallRspState.getReqId(),
                                                               apiCallRspState.getApiRequest(),
                                                               apiCallRspState.getSuspendApiResult(),
                                                               apiCallRspState.getUserData());
                                } catch (Throwable t) {
                                    t.printStackTrace();
                                }
                            }
                        });
                    } else {
                        try {
                            apiCallRspState.getApiMethodCallback()
                                           .onComplete(apiCallRspState.getReqId(), apiCallRspState.getApiRequest(),
                                                       apiCallRspState.getSuspendApiResult(),
                                                       apiCallRspState.getUserData());
                        } catch (Throwable t) {
                            t.printStackTrace();
                        }
                    }
                }
                break;
            }

            case MSG_APICALL_RSP_ERR: {
                final ApiCallState apiCallState = (ApiCallState) msg.obj;
                // Same flow as a success: drop unknown states, remove this one, start the next
                // queued call, then deliver onError with the recorded code and message.
                if (mCallList.get(apiCallState.getReqId()) == null) {
                    return true;
                }

                mCallList.remove(apiCallState.getReqId());
                if (mCallList.size() == 0) {
                    mIsSuspending = false;
                } else {
                    ApiCallState reqApiCall = mCallList.valueAt(0);
                    reqApiCall.start();
                }

                if (apiCallState.getApiMethodCallback() != null) {
                    if (apiCallState.getApiMethodCallback() != null) {
                        ApiOption apiOption = apiCallState.getApiOption();
                        if (apiOption.isCallbackInCallThread()) {
                            apiOption.getCallThreadHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        apiCallState.getApiMethodCallback()
                                                    .onError(apiCallState.getReqId(),
                                                             apiCallState.getApiRequest(),
                                                             apiCallState.getSuspendErrorCode(),
                                                             apiCallState.getSuspendErrorMsg(), apiCallState
                                                                                                            .getUserData());
                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            try {
                                apiCallState.getApiMethodCallback()
                                            .onError(apiCallState.getReqId(), apiCallState.getApiRequest(),
                                                     apiCallState.getSuspendErrorCode(),
                                                     apiCallState.getSuspendErrorMsg(), apiCallState.getUserData());
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                        }
                    }
                }
                break;
            }
            default: {
                // Unknown message codes are reported as not handled.
                return false;
            }
        }
        return false;
    }
}
