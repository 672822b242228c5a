/*
 * Binder callback handed to the service with each quickLogin call. It does no work itself and only
 * posts the result to the session's main-thread handler.
 */
package com.tencent.qrom.account.quicklogin;

import android.content.Intent;

import com.tencent.qrom.account.core.ErrorCodes;
import com.tencent.qrom.account.qq.IQuickLoginCallback;

final class SessionResultCallback extends IQuickLoginCallback.Stub {
    final SilentLoginSession mOwner;

    SessionResultCallback(SilentLoginSession session) {
        this.mOwner = session;
    }

    @Override
    public final void onQuickLoginResult(Intent intent) {
        // A null result becomes an ERROR_NO_SESSION failure, and otherwise ResultRunnable parses
        // the Intent later on the main thread.
        if (intent == null) {
            this.mOwner.mHandler.post(new ErrorPostRunnable(this.mOwner, ErrorCodes.ERROR_NO_SESSION,
                    "quick login result is null"));
        } else
            this.mOwner.mHandler.post(new ResultRunnable(this, intent));
    }
}
