/*
 * Forwards every change reported for the observed URI to the manager's refreshAccount, on the
 * handler given at construction.
 */
package com.tencent.qrom.account.core;

import android.database.ContentObserver;
import android.os.Handler;

final class AccountChangeObserver extends ContentObserver {
    final AccountManager manager;

    AccountChangeObserver(AccountManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void onChange(boolean flag) {
        manager.refreshAccount();
    }
}
