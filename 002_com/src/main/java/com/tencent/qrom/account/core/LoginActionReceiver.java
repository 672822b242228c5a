/*
 * Handles the login and logout broadcasts that AccountSystem registers for. Both actions make the
 * shared AccountManager call refreshAccount, and any other action is ignored. It throws
 * IllegalStateException when AccountSystem.instance is not set.
 */
package com.tencent.qrom.account.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qrom.account.threading.ThreadUtils;

public final class LoginActionReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (AccountSystem.instance == null)
            throw new IllegalStateException("did you call AccountSystem.startUp");
        AccountSystem system = AccountSystem.instance;
        if (system != null)
            if ("com.tencent.qrom.account.LOGIN".equals(action)) {
                AccountManager manager = system.accountManager;
                // Receivers registered without a handler get their broadcasts on the main thread,
                // so this check holds.
                ThreadUtils.ensureMainThread();
                manager.refreshAccount();
            } else if ("com.tencent.qrom.account.LOGOUT".equals(action)) {
                AccountManager manager = system.accountManager;
                ThreadUtils.ensureMainThread();
                manager.refreshAccount();
            }
    }
}
