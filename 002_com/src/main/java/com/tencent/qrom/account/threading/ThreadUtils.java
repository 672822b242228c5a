/*
 * Tells whether the current thread is the main looper's thread, and ensureMainThread throws
 * IllegalStateException on any other thread.
 */
package com.tencent.qrom.account.threading;

import android.os.Looper;

public final class ThreadUtils {
    public static void ensureMainThread() {
        if (!(isMainThread())) {
            throw new IllegalStateException("please call in main thread!");
        }
    }

    public static boolean isMainThread() {
        return (Thread.currentThread() == Looper.getMainLooper().getThread());
    }
}
