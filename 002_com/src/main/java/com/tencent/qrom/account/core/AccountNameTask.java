/*
 * Runs AccountManager.getUserName, which yields the stored uin, as a BlockingTask on the given
 * handler for callers off the main thread.
 */
package com.tencent.qrom.account.core;

import android.os.Handler;

import com.tencent.qrom.account.threading.BlockingTask;

final class AccountNameTask extends BlockingTask<String> {
    final AccountManager manager;

    AccountNameTask(AccountManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void doWork() {
        mResult = manager.getUserName();
    }
}
