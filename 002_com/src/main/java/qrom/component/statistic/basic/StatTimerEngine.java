/*
 * Owns the background HandlerThread whose looper StatProviderImpl uses for its message handler.
 * The thread is started by the first attach and kept across later attaches. release quits the
 * looper and drops the singleton, but only when it is given the provider that was attached last.
 */
package qrom.component.statistic.basic;

import android.os.HandlerThread;
import android.os.Looper;

import qrom.component.statistic.basic.log.StatLogger;

public final class StatTimerEngine {
    private static StatTimerEngine instance;
    private HandlerThread handlerThread;
    private StatProviderImpl provider = null;
    private String threadName = "QStatisticTimerEngine";

    private StatTimerEngine() {
    }

    public static StatTimerEngine getInstance() {
        if (instance == null) {
            instance = new StatTimerEngine();
        }
        return instance;
    }

    /**
     * Synchronized so that two attaches cannot both start a thread; each call replaces the
     * remembered provider.
     */
    public final synchronized void attach(StatProviderImpl statProviderImpl) {
        this.provider = statProviderImpl;
        if (this.handlerThread == null) {
            this.handlerThread = new HandlerThread(this.threadName);
            this.handlerThread.start();
            StatLogger.debug(this.threadName, "thread --> init:");
        }
    }

    /**
     * Returns null before the first attach and after release.
     */
    public final Looper getLooper() {
        return this.handlerThread == null ? null : this.handlerThread.getLooper();
    }

    /**
     * Once the looper quits, handlers built on it can no longer deliver messages; the next
     * getInstance creates a new engine.
     */
    public final void release(StatProviderImpl statProviderImpl) {
        if (this.handlerThread != null && this.provider == statProviderImpl) {
            StatLogger.debug(this.threadName, "thread --> releaseHandlerThread:" + Thread.currentThread().getId());
            StatLogger.error(this.threadName, "releaseHandlerThread");
            Looper looper = this.handlerThread.getLooper();
            if (looper != null) {
                looper.quit();
            }
            this.handlerThread = null;
            this.provider = null;
            instance = null;
        }
    }
}
