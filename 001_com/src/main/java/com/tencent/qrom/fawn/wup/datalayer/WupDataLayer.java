/*
 * Sends each wup request as a blocking call on a shared pool of daemon threads and posts the
 * outcome back to the thread that called handle(). handle() lets the request fill in its wup
 * parameters, packs it, and adds its id to mPending before the send starts. The posted task
 * delivers only if removing the id succeeds, so cancel(), which only removes the id, makes the
 * answer be dropped while the send still runs. deliver() turns a null answer into a network error,
 * an empty one into an empty-response error, and anything else into the response content.
 */
package com.tencent.qrom.fawn.wup.datalayer;

import android.content.Context;
import android.os.Handler;
import android.os.Parcelable;

import com.qq.jce.wup.UniPacket;
import com.tencent.qrom.account.support.WupManager;
import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ErrorCode;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.datalayer.IDataCallback;
import com.tencent.qrom.fawn.datalayer.IDataLayer;
import com.tencent.qrom.fawn.datalayer.ResponseData;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wup.WupProtocol;
import com.tencent.qrom.fawn.wup.req.WupRequest;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import qrom.component.log.QRomLog;

/**
 * Sends wup requests through the app's WupManager. Each request is packed on the dispatcher's
 * thread, sent on a worker thread, and its answer bytes (or the failure) are handed back on the
 * dispatcher's thread; a cancelled request's answer is dropped.
 */
public class WupDataLayer implements IDataLayer {
    private static final String TAG = WupDataLayer.class.getSimpleName();
    private static final Protocol[] SUPPORT_PROTOCOLS = new Protocol[] {
        WupProtocol.get()
    };
    /**
     * Shared by all instances; cached threads are created as sends overlap, and they are daemons,
     * so a send in progress does not keep the process alive.
     */
    private static final ExecutorService sSender = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "wup-datalayer");
            thread.setDaemon(true);
            return thread;
        }
    });

    private final Context mContext;
    /** Requests sent and not answered or cancelled yet; touched on the dispatcher's thread only. */
    private final Set<Integer> mPending = new HashSet<Integer>();

    public WupDataLayer(Context context) {
        mContext = context.getApplicationContext();
    }

    @Override
    public void handle(final int requestId, ApiRequest<?> apiRequest, ApiOption apiOption, final UserData userData,
            final IDataCallback cb) throws Exception {
        final WupManager wupManager = WupManager.getInstance(mContext);
        // Any other request type fails here with a ClassCastException before anything is recorded.
        WupRequest<?> wupRequest = (WupRequest<?>) apiRequest;
        wupRequest.fillWupParameters(wupManager);
        final UniPacket packet = wupRequest.toUniPacket();
        // Bound to the calling thread's looper, so handle() must run on a thread that has one; the
        // answer is posted back to that thread.
        final Handler callerHandler = new Handler();
        // Added before the send starts, so the posted answer finds its id unless the request was
        // cancelled. Two open requests with one id share one entry: the first answer is delivered
        // and the second is dropped.
        mPending.add(requestId);
        sSender.execute(new Runnable() {
            @Override
            public void run() {
                final byte[] answer = wupManager.sendSynWupRequest(packet);
                callerHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // remove() returns true only once per add, so each answer is delivered at
                        // most once.
                        if (mPending.remove(requestId)) {
                            deliver(requestId, answer, userData, cb);
                        }
                    }
                });
            }
        });
    }

    private void deliver(int requestId, byte[] answer, UserData userData, IDataCallback cb) {
        if (answer == null) {
            QRomLog.w(TAG, "no answer for request " + requestId);
            cb.onDataError(requestId, ErrorCode.NETWORK_ERROR.getErrorCode(), ErrorCode.NETWORK_ERROR.getErrorMsg(),
                    userData);
        } else if (answer.length == 0) {
            cb.onDataError(requestId, ErrorCode.EMPTY_RESPONSE_ERROR.getErrorCode(),
                    ErrorCode.EMPTY_RESPONSE_ERROR.getErrorMsg(), userData);
        } else {
            ResponseData<Parcelable> response = new ResponseData<Parcelable>();
            response.setContent(answer);
            response.setUserData(userData);
            cb.onDataResponse(requestId, response);
        }
    }

    @Override
    public void cancel(int requestId) {
        mPending.remove(requestId);
    }

    @Override
    public void suspend(List<Integer> requestIdList) {
    }

    @Override
    public void resume(List<Integer> requestIdList) {
    }

    @Override
    public Protocol[] getProtocols() {
        return SUPPORT_PROTOCOLS;
    }
}
