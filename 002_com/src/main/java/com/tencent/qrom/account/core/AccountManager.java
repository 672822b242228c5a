/*
 * Keeps a cached copy of the QRom login state and tells registered listeners to prune stored login
 * data whenever that copy is replaced. State arrives two ways: a blocking provider query the first
 * time a getter runs, and a sync through the shared login service connection, started by content
 * changes, login broadcasts, retries or connection drops. loadFromService connects if needed and
 * sets syncPending, and onConnectionStateChanged finishes or retries the sync. applyAccountInfo
 * stores the result, fires the update callback and walks the listeners.
 */
package com.tencent.qrom.account.core;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.tencent.qrom.account.qq.ParcelAccountInfo;
import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;
import com.tencent.qrom.account.quicklogin.AccountStoreImpl;
import com.tencent.qrom.account.quicklogin.ConnectionListener;
import com.tencent.qrom.account.quicklogin.ConnectionState;
import com.tencent.qrom.account.quicklogin.LoginRequestBase;
import com.tencent.qrom.account.quicklogin.LoginServiceConnection;
import com.tencent.qrom.account.threading.ThreadUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import qrom.component.log.QRomLog;

public class AccountManager implements ConnectionListener {
    AccountUpdateCallback callback;
    private Context mContext;
    private LoginRequestBase mLoginRequest;
    /**
     * Holds ListenerHandler entries added by AccountSystem; an entry returning REMOVE_LISTENING is
     * removed while the list is being walked.
     */
    List listeners;
    private LoginServiceConnection mServiceClient;
    boolean notifying = false;
    /**
     * True once any account info has been applied, logged in or not; until then each getter runs a
     * blocking provider query first.
     */
    private boolean mLogedIn = false;
    /**
     * Set while a connect attempt is under way for a sync, so refreshAccount does not start a
     * second one.
     */
    private boolean syncPending = false;
    private Handler mHandler;

    /**
     * Queried for the account row and observed, with descendants, for changes that trigger
     * refreshAccount.
     */
    private static final Uri accountUri = Uri.parse("content://com.tencent.qrom.account.qq/all");
    private static String TAG = AccountManager.class.getSimpleName();

    protected AccountManager(Context context) {
        ThreadUtils.ensureMainThread();
        mContext = context.getApplicationContext();
        listeners = new ArrayList();
        mLoginRequest = new AccountStoreImpl();
        LoginServiceConnection.acquire(mContext);
        mServiceClient = LoginServiceConnection.getInstance();
        mServiceClient.addListener(this);
        // The observer runs on the main-looper handler, so its refreshAccount call passes the
        // main-thread check.
        mContext.getContentResolver().registerContentObserver(accountUri, true, new AccountChangeObserver(this, getHandler()));
    }

    public final boolean isLoggedIn() {
        if (!mLogedIn)
            loadFromProvider();
        return mLoginRequest.isFlag();
    }

    final String getUserName() {
        if (!mLogedIn)
            loadFromProvider();
        // Returns the uin field; for a logged-out state this comes from an empty
        // QQSimpleAccountInfo.
        return mLoginRequest.getAccountInfo().getUin();
    }

    final String getUserNick() {
        if (!mLogedIn)
            loadFromProvider();
        // Returns the account field of the stored info, not its nickname.
        return mLoginRequest.getAccountInfo().getAccount();
    }

    @Override
    public final void onConnectionStateChanged(LoginServiceConnection bridge, ConnectionState previous) {
        ConnectionState state = bridge.mState;
        // A sync waiting on a connect resumes on CONNECTED, or on INIT is dropped and retried;
        // without a pending sync, a drop from CONNECTED to INIT starts a resync.
        if (syncPending && previous == ConnectionState.CONNECTING) {
            if (state == ConnectionState.CONNECTED)
                loadFromService();
            else if (state == ConnectionState.INIT) {
                QRomLog.e(TAG, "connecting to service failed, sync login info failed!");
                syncPending = false;
                scheduleRetry();
            }
        } else if (previous == ConnectionState.CONNECTED && state == ConnectionState.INIT)
            refreshAccount();
    }

    public final void refreshAccount() {
        ThreadUtils.ensureMainThread();
        if (!syncPending)
            loadFromService();
    }

    private void loadFromService() {
        ThreadUtils.ensureMainThread();
        // When not connected, the read waits for onConnectionStateChanged; if connect() returns
        // false, a retry is scheduled in 100 ms.
        if (!mServiceClient.isConnected()) {
            if (mServiceClient.connect())
                syncPending = true;
            else {
                syncPending = false;
                scheduleRetry();
            }
        } else {
            try {
                ParcelAccountInfo parcelAccountInfo = mServiceClient.mService.syncAccountInfo();
                // When logged out, an empty account info replaces whatever the parcel holds, so no
                // stale user fields survive.
                QQSimpleAccountInfo info = parcelAccountInfo.isLogin() ? parcelAccountInfo : new QQSimpleAccountInfo();
                applyAccountInfo(parcelAccountInfo.isLogin(), parcelAccountInfo.getActionTimestamp(), info);
            } catch (RemoteException remoteException) {
                remoteException.printStackTrace();
            }
            // Cleared even when the remote call throws; no retry is scheduled then, so the next
            // trigger starts the next sync.
            syncPending = false;
        }
    }

    // Reads the login state directly from the account content provider
    private void loadFromProvider() {
        ThreadUtils.isMainThread();
        QRomLog.w(TAG, "updateAccountInfoByProvider be called, this will cause some time to update the account state for first start!");
        // Runs on the calling thread; columns 0 to 6 hold login flag, account, uin, face URL,
        // nickname, rom id and timestamp.
        Cursor c = mContext.getContentResolver().query(accountUri, null, null, null, null);
        try {
            if (c != null && c.moveToNext()) {
                // Any positive value means logged in: 1 gives true, 0 gives false; when false the
                // user fields stay empty but the timestamp is still applied.
                boolean flag = c.getInt(0) > 0 ? true : false;
                QQSimpleAccountInfo info = new QQSimpleAccountInfo();
                if (flag) {
                    info.setAccount(c.getString(1));
                    info.setUin(c.getString(2));
                    info.setFaceUrl(c.getString(3));
                    info.setNickName(c.getString(4));
                    info.setRomId(c.getLong(5));
                }
                long time = c.getLong(6);
                applyAccountInfo(flag, time, info);
                // Because this clears syncPending, a connect already under way will not run
                // loadFromService when it completes.
                syncPending = false;
            }
        } finally {
            if (null != c) {
                c.close();
            }
        }
    }

    private void applyAccountInfo(boolean logedin, long tm, QQSimpleAccountInfo info) {
        LoginRequestBase store = mLoginRequest;
        store.setFlag(logedin);
        store.setTime(tm);
        store.setAccountInfo(info);
        // Marks the cache as filled even for a logged-out state, so the getters stop querying the
        // provider.
        mLogedIn = true;
        if (callback != null)
            callback.onAccountUpdated();
        Iterator iterator;
        if (logedin) {
            // While notifying is true, listener registration in AccountSystem throws
            // IllegalStateException.
            notifying = true;
            iterator = listeners.iterator();
            while (iterator.hasNext())
                if (com.tencent.qrom.account.core.ListenerResult.REMOVE_LISTENING == ((ListenerHandler) iterator.next()).removeOtherAccounts())
                    iterator.remove();
            notifying = false;
        } else {
            notifying = true;
            iterator = listeners.iterator();
            while (iterator.hasNext())
                if (com.tencent.qrom.account.core.ListenerResult.REMOVE_LISTENING == ((ListenerHandler) iterator.next()).clearAllAccounts())
                    iterator.remove();
            notifying = false;
        }
    }

    private void scheduleRetry() {
        // The runnable calls refreshAccount, which can schedule another retry, so repeated
        // failures retry every 100 ms.
        getHandler().postDelayed(new SyncRetryRunnable(this), 100L);
    }

    /**
     * Lazily creates one main-looper handler under a lock; it serves the content observer, retries
     * and the blocking tasks.
     */
    final Handler getHandler() {
        if (mHandler == null)
            synchronized (this) {
                if (mHandler == null) {
                    mHandler = new Handler(Looper.getMainLooper());
                }
            }
        return mHandler;
    }
}
