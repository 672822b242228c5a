/*
 * Process-wide, reference-counted binding to the login service. acquire creates the single
 * instance on first use and counts callers; release unbinds and drops the instance when the count
 * returns to zero. connect starts the bind from INIT, and the ServiceConnection callbacks move the
 * state to CONNECTED or back to INIT, notifying every listener with the previous state. acquire,
 * release and both service callbacks throw unless they run on the main thread.
 */
package com.tencent.qrom.account.quicklogin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.tencent.qrom.account.qq.IQQLogin;
import com.tencent.qrom.account.threading.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class LoginServiceConnection implements ServiceConnection {
    private static final String TAG = LoginServiceConnection.class.getSimpleName();

    /**
     * Counts acquire calls not yet matched by release, and the instance lives while this count is
     * above zero.
     */
    private static int sRefCount = 0;
    public ConnectionState mState = ConnectionState.INIT;
    public IQQLogin mService;
    /**
     * Listeners are notified in the order they were added, and addListener rejects null and
     * duplicates.
     */
    List mListeners;
    private Context mAppContext;

    private static LoginServiceConnection sInstance;

    public static LoginServiceConnection getInstance() {
        return sInstance;
    }

    /**
     * Example: two sessions acquire, giving a count of 2; the first release leaves 1 and keeps the
     * binding.
     */
    public static void acquire(Context context) {
        ThreadUtils.ensureMainThread();
        if (sInstance == null) {
            sInstance = new LoginServiceConnection(context);
        }
        sRefCount++;
    }

    public static void release() {
        ThreadUtils.ensureMainThread();
        sRefCount--;
        if (sRefCount == 0 && sInstance != null) {
            LoginServiceConnection instance = sInstance;
            // Listeners are dropped along with the instance, so later sessions start with an empty
            // list.
            instance.mListeners.clear();

            // Unbinds only when a bind was started, since in INIT there is nothing to unbind.
            if (instance.mState == ConnectionState.CONNECTING || instance.mState == ConnectionState.CONNECTED) {
                instance.mAppContext.unbindService(instance);
            }

            sInstance = null;
        }
    }

    private LoginServiceConnection(Context context) {
        // Keeps the application context so the binding outlives any single Activity that called
        // acquire.
        this.mAppContext = context.getApplicationContext();
        this.mListeners = new ArrayList();
    }

    public final void addListener(ConnectionListener listener) {
        if (listener != null && !this.mListeners.contains(listener))
            this.mListeners.add(listener);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder binder) {
        QRomLog.d(TAG, "============ onServiceConnected =============");
        ThreadUtils.ensureMainThread();
        // Gives the local object when the service runs in this process, and a proxy otherwise.
        this.mService = IQQLogin.Stub.asInterface(binder);
        setState(ConnectionState.CONNECTED);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        ThreadUtils.ensureMainThread();
        QRomLog.d(TAG, "============ onServiceDisconnected ==============");
        this.mService = null;
        // Returning to INIT lets a later connect bind again.
        setState(ConnectionState.INIT);
    }

    // Returns true when a bind is started or one is already in progress / established.
    public final boolean connect() {
        // In CONNECTING or CONNECTED this returns true without binding again. From INIT it returns
        // false when bindService returns false or throws.
        boolean bConnecting = true;
        if (this.mState == ConnectionState.INIT) {
            Intent intent = new Intent();
            intent.setClassName("com.tencent.qrom.account",
                    "com.tencent.qrom.account.qq.service.QQLoginService");
            try {
                if(mAppContext.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
                    // The state changes only after bindService accepts, so listeners see
                    // CONNECTING with INIT as the old state.
                    setState(ConnectionState.CONNECTING);
                    return bConnecting;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bConnecting = false;
        }

        return bConnecting;
    }

    public final boolean isConnected() {
        return this.mState == ConnectionState.CONNECTED;
    }

    private void setState(ConnectionState newState) {
        ConnectionState oldState = this.mState;
        // The new state is stored before listeners run, so they read it from the connection and
        // receive the old state as the argument.
        this.mState = newState;
        // This iterates the live list, so a listener must not add or remove listeners during
        // notification, or the iterator throws ConcurrentModificationException.
        Iterator localIterator = this.mListeners.iterator();
        while (localIterator.hasNext()) {
            ConnectionListener listener = (ConnectionListener) localIterator.next();
            listener.onConnectionStateChanged(this, oldState);
        }
    }
}
