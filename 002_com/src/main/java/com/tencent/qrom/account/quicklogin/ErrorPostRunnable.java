/*
 * Posted failure report: it calls onFailure with the stored code and message, then sets the
 * session back to INIT and resets it.
 */
package com.tencent.qrom.account.quicklogin;

final class ErrorPostRunnable
        implements Runnable {
    final SilentLoginSession mOwner;
    final int mErrorCode;
    final String mErrorMessage;

    ErrorPostRunnable(SilentLoginSession session, int code, String msg) {
        this.mOwner = session;
        this.mErrorCode = code;
        this.mErrorMessage = msg;
    }

    @Override
    public final void run() {
        // A null callback means the session was reset or released, and the report is then skipped.
        if (this.mOwner.mCallback != null) {
            this.mOwner.mCallback.onFailure(this.mErrorCode, this.mErrorMessage);
            this.mOwner.mState = QuickLoginState.INIT;
            this.mOwner.reset();
        }
    }
}
