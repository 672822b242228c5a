/*
 * Runs doWork on the handler's thread and blocks the calling thread until it finishes, then
 * returns whatever doWork stored in mResult.
 */
package com.tencent.qrom.account.threading;

import android.os.Handler;

import java.util.concurrent.Semaphore;

public abstract class BlockingTask<T> implements Runnable {
    /**
     * Starts with zero permits, so acquire blocks until run releases one.
     */
    private Semaphore mSemaphore = new Semaphore(0);
    public T mResult;
    private Handler mHandler;

    public BlockingTask(Handler handler) {
        this.mHandler = handler;
    }

    public final T execute() {
        try {
            this.mHandler.post(this);
            // Must not be called on the handler's own thread, because the posted task could never
            // run and the wait would not end.
            this.mSemaphore.acquire();
        } catch (InterruptedException localInterruptedException) {
            // After an interrupt, execute returns mResult as it stands, possibly before doWork has
            // run.
            localInterruptedException.printStackTrace();
        }
        return this.mResult;
    }

    @Override
    public void run() {
        // If doWork throws, the semaphore is never released and the caller stays blocked.
        doWork();
        this.mSemaphore.release();
    }

    public abstract void doWork();
}
