/*
 * Posted by AccountManager.scheduleRetry after 100 ms; it calls refreshAccount, which starts a
 * sync unless one is pending.
 */
package com.tencent.qrom.account.core;

final class SyncRetryRunnable implements Runnable {
    final AccountManager manager;

    SyncRetryRunnable(AccountManager accountManager) {
        manager = accountManager;
    }

    @Override
    public final void run() {
        manager.refreshAccount();
    }
}
