/*
 * Ties the app's account managers to one AccountManager: each non-null BaseAccountManager is given
 * that manager, added to its listener list and indexed by sub-platform id, and a receiver is
 * registered for the login and logout broadcasts. It is also the AccountManager's update callback,
 * and it detaches itself after the first update. Construction has to run on the main thread.
 */
package com.tencent.qrom.account.core;

import android.content.Context;
import android.content.IntentFilter;
import android.util.SparseArray;

import com.tencent.qrom.account.threading.ThreadUtils;

public final class AccountSystem implements AccountUpdateCallback {
    /**
     * Read by LoginActionReceiver, which throws IllegalStateException while it is null.
     */
    public static AccountSystem instance;
    /**
     * Set on the first account update, after which the callback is detached.
     */
    public boolean closed;
    public AccountObserver observer = null;
    private SparseArray managersById;
    private LoginActionReceiver receiver;
    public AccountManager accountManager;

    public AccountSystem(Context context, BaseAccountManager... managers) {
        managersById = new SparseArray();
        accountManager = new AccountManager(context);
        accountManager.callback = this;
        receiver = new LoginActionReceiver();
        BaseAccountManager mgr;
        // Every manager in the array is registered.
        for (int i = 0; i < managers.length; i++) {
            mgr = managers[i];
            if (mgr != null) {
                AccountManager manage = accountManager;
                ThreadUtils.ensureMainThread();
                mgr.accountManager = manage;
                AccountManager manager = mgr.accountManager;
                ThreadUtils.ensureMainThread();
                if (mgr != null) {
                    // Registration fails while AccountManager is walking its listeners.
                    if (manager.notifying) {
                        throw new IllegalStateException("please do'not call this when in notifying");
                    }
                    // The contains check keeps a manager from being added twice.
                    if (!manager.listeners.contains(mgr)) {
                        manager.listeners.add(mgr);
                    }
                }
                // Managers are recorded by sub-platform id so that duplicates are rejected.
                if (managersById.get(mgr.getSubPlatformId()) != null) {
                    throw new IllegalArgumentException("managers should not has same id!!!");
                }
                managersById.put(mgr.getSubPlatformId(), mgr);
            }
        }
        // Both actions lead LoginActionReceiver to call refreshAccount.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.qrom.account.LOGIN");
        filter.addAction("com.tencent.qrom.account.LOGOUT");
        context.getApplicationContext().registerReceiver(receiver, filter);
    }

    /**
     * Runs once: it sets closed and clears accountManager.callback, so later updates no longer
     * reach this object.
     */
    @Override
    public final void onAccountUpdated() {
        if (observer != null && !closed) {
            AccountObserver observer = this.observer;
        }
        closed = true;
        accountManager.callback = null;
    }

}
