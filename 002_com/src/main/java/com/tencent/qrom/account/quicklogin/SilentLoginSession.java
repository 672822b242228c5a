/*
 * Drives a silent login over the shared service connection. The constructor acquires that
 * connection and registers as a listener. When the state moves from CONNECTING to CONNECTED while
 * a callback is set, the session sends the login Intent, and the result or failure comes back
 * through SessionResultCallback and runnables posted to the main thread. reset clears the
 * callback, uin and app id after each outcome. release must run on the main thread and drops the
 * listener and the connection reference.
 */
package com.tencent.qrom.account.quicklogin;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.qrom.account.core.ErrorCodes;
import com.tencent.qrom.account.threading.ThreadUtils;

import oicq.wlogin_sdk.request.WtloginHelper;

import qrom.component.log.QRomLog;

public class SilentLoginSession implements ConnectionListener {
    public static final String TAG = SilentLoginSession.class.getSimpleName();
    public QuickLoginCallback mCallback;
    public LoginServiceConnection mConnection;
    /**
     * A disconnect from CONNECTED is reported as a failure only while this is REQUESTING.
     */
    public QuickLoginState mState;
    public long mUin;
    public long mAppId;

    WtloginHelper mLoginHelper;
    /**
     * Handler on the main looper that delivers every result and failure report.
     */
    Handler mHandler;

    public SilentLoginSession(Context context) {
        this.mState = QuickLoginState.INIT;
        ThreadUtils.ensureMainThread();
        // acquire must come before getInstance, which returns null until the first acquire.
        LoginServiceConnection.acquire(context);
        this.mConnection = LoginServiceConnection.getInstance();
        this.mConnection.addListener(this);

        this.mLoginHelper = new WtloginHelper(context);
        this.mHandler = new Handler(Looper.getMainLooper());
    }

    public final void release() {
        ThreadUtils.ensureMainThread();
        LoginServiceConnection conn = this.mConnection;
        if (this != null) {
            // Removing the listener first stops later state changes from reaching this session.
            conn.mListeners.remove(this);
        }
        // The binding ends only when the last session using it releases.
        LoginServiceConnection.release();
        this.mConnection = null;
        this.mCallback = null;
        this.mLoginHelper = null;
    }

    public final boolean quickLogin() {
        // A null Intent means the helper cannot prepare a silent login for this uin and app id, so
        // nothing is sent.
        Intent intent = this.mLoginHelper.PrepareSilenceLoginIntent(mUin, mAppId, "1");
        if (intent == null) {
            QRomLog.d(TAG, "PrepareQloginIntent return null, not support quick login");
            return false;
        }

        boolean bResult = true;
        SessionResultCallback callback = new SessionResultCallback(this);
        try {
            // mService is set only once the connection is CONNECTED, so this call needs that
            // state.
            this.mConnection.mService.quickLogin(intent, callback);
        } catch (RemoteException localRemoteException) {
            localRemoteException.printStackTrace();
            // A RemoteException makes the method return false, which the state handler reports as
            // ERROR_SERVER.
            bResult = false;
        }
        return bResult;
    }

    // oldState is the state before the change; the connection already holds the new one.
    @Override
    public final void onConnectionStateChanged(LoginServiceConnection connection, ConnectionState oldState) {
        ConnectionState cstate = connection.mState;
        // With no callback set there is no pending request, and state changes are ignored.
        if (this.mCallback != null)
            switch (oldState) {
                // Example: connect from INIT gives CONNECTING, then CONNECTED; this second change
                // sends the request, whereas CONNECTING to INIT means the bind failed.
                case CONNECTING:
                    if (cstate == ConnectionState.CONNECTED) {
                        if (!quickLogin()) {
                            postFailure(ErrorCodes.ERROR_SERVER, "sendQuickLoginRequest failed!");
                        }
                    } else if (cstate == ConnectionState.INIT) {
                        postFailure(ErrorCodes.ERROR_NOT_INIT, "connect service failed!");
                    }
                    break;
                case CONNECTED:
                    // Fails the request only when the service drops while a request is in flight.
                    if ((cstate == ConnectionState.INIT) && (this.mState == QuickLoginState.REQUESTING)) {
                        postFailure(ErrorCodes.ERROR_LOGIN_AGENT, "service disconnected!");
                    }
                    break;
            }
    }

    /**
     * The failure is posted, so it reaches the callback on the main thread after the current
     * notification returns.
     */
    private void postFailure(int code, String msg) {
        this.mHandler.post(new ErrorDispatchRunnable(this, code, msg));
    }

    /**
     * Leaves mState unchanged, so callers set the state before resetting.
     */
    public final void reset() {
        this.mCallback = null;
        this.mUin = 0L;
        this.mAppId = 0L;
    }
}
