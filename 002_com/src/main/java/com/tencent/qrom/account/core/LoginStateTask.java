/*
 * Runs AccountManager.isLoggedIn as a BlockingTask on the given handler and boxes the flag for
 * callers that are off the main thread.
 */
package com.tencent.qrom.account.core;

import android.os.Handler;

import com.tencent.qrom.account.threading.BlockingTask;

final class LoginStateTask extends BlockingTask<Boolean> {
    final AccountManager manager;

    LoginStateTask(AccountManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public final void doWork() {
        mResult = Boolean.valueOf(manager.isLoggedIn());
    }
}
