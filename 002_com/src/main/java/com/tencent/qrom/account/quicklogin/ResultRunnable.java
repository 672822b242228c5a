/*
 * Main-thread task that turns the quick-login result Intent into signature info through the
 * session's login helper. On success it calls onSuccess, marks the session SUCCESS and resets it.
 * On failure it posts an ErrorPostRunnable carrying the Intent's error code and message.
 */
package com.tencent.qrom.account.quicklogin;

import android.content.Intent;

import com.tencent.qrom.account.core.ErrorCodes;

import oicq.wlogin_sdk.request.WUserSigInfo;

final class ResultRunnable
        implements Runnable {
    final SessionResultCallback mOwner;
    final Intent mIntent;

    ResultRunnable(SessionResultCallback callback, Intent intent) {
        this.mOwner = callback;
        this.mIntent = intent;
    }

    @Override
    public final void run() {
        WUserSigInfo info;
        // A released session has a null helper, and the result is then dropped.
        if (this.mOwner.mOwner.mLoginHelper == null) {
            return;
        }
        info = this.mOwner.mOwner.mLoginHelper.ResolveQloginIntent(mIntent);
        if (info == null) {
            // A missing errorCode falls back to ERROR_BUSY, and a missing or empty errorMsg is
            // replaced by a fixed message.
            int code = this.mIntent.getIntExtra("errorCode", ErrorCodes.ERROR_BUSY);
            String extra = this.mIntent.getStringExtra("errorMsg");
            String msg;
            if (extra == null || extra.isEmpty()) {
                msg = "ResolveQloginIntent parse sigInfo returns null";
            } else {
                msg = extra;
            }

            // The failure goes through a further post instead of being reported inline, so it runs
            // after any tasks already queued.
            this.mOwner.mOwner.mHandler.post(new ErrorPostRunnable(this.mOwner.mOwner, code, msg));
        } else {
            SilentLoginSession session = this.mOwner.mOwner;
            // This is skipped when the callback was already cleared, for example by a failure
            // report that has been delivered.
            if (session.mCallback != null) {
                session.mCallback.onSuccess(info);
                session.mState = QuickLoginState.SUCCESS;
                session.reset();
            }
        }
    }
}
