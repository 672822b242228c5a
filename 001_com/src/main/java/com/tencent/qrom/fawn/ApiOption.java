/*
 * Holds per-request settings: whether the callback should run on the calling thread, that thread's
 * Handler, and a timeout.
 */
package com.tencent.qrom.fawn;

import android.os.Handler;

import com.tencent.qrom.base.ThreadUtil;

/**
 * {@link ApiRequest}执行的额外配置参数类，例如控制IO线程回调当前请求线程、设置超时时间等
 */
public class ApiOption {
    private Handler mCallThreadHandler;
    private boolean mIsCallbackInCallThread;
    private int mTimeout = -1;

    public ApiOption(boolean isCallbackInCallThread) {
        // The handler is captured only here, from the constructing thread, which must have a
        // Looper. setIsCallbackInCallThread changes only the flag, so getCallThreadHandler stays
        // null if the option was built with false.
        if (isCallbackInCallThread) {
            mCallThreadHandler = ThreadUtil.getCurrentThreadHandler();
        }
        mIsCallbackInCallThread = isCallbackInCallThread;
    }

    public boolean isCallbackInCallThread() {
        return mIsCallbackInCallThread;
    }

    public ApiOption setIsCallbackInCallThread(boolean isCallbackInCallThread) {
        this.mIsCallbackInCallThread = isCallbackInCallThread;
        return this;
    }

    public int getTimeout() {
        return mTimeout;
    }

    public ApiOption setTimeout(int timeout) {
        this.mTimeout = timeout;
        return this;
    }

    public Handler getCallThreadHandler() {
        return mCallThreadHandler;
    }
}
