// Stand-in for the crash-report SDK's internal error log, which cannot be had: the SDK's own
// failures go to the Android log.
package com.tencent.feedback.common;

import android.util.Log;

/**
 * Logs a failure inside the SDK.
 */
public final class ExceptionLogger {
    private ExceptionLogger() {
    }

    /** Logs the throwable; true once it is logged. */
    public static boolean log(Throwable error) {
        Log.w("ExceptionLogger", error);
        return true;
    }
}
