/*
 * Main-thread task that reports a failure to the session's callback, then sets the session back to
 * INIT and clears its callback and ids.
 */
package com.tencent.qrom.account.quicklogin;

final class ErrorDispatchRunnable
        implements Runnable {
    final SilentLoginSession mOwner;
    final int mErrorCode;
    final String mErrorMessage;

    ErrorDispatchRunnable(SilentLoginSession session, int code, String message) {
        this.mOwner = session;
        this.mErrorCode = code;
        this.mErrorMessage = message;
    }

    @Override
    public final void run() {
        // When the callback is already cleared, the task does nothing, so a session that was reset
        // or released gets no report.
        if (this.mOwner.mCallback != null) {
            this.mOwner.mCallback.onFailure(this.mErrorCode, this.mErrorMessage);
            this.mOwner.mState = QuickLoginState.INIT;
            this.mOwner.reset();
        }
    }
}
