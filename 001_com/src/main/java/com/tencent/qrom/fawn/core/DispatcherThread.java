/*
 * Runs one named looper thread that carries dispatch work. init creates and starts it once. run
 * prepares the looper, creates the handler, records its id and runs the started runnable, then
 * loops until quit and afterwards releases the Dispatcher singleton. postTask and postTaskDelay
 * return false until run has created the handler, so callers racing thread start must handle the
 * refusal. release posts a quit to the loop and clears the static reference right away.
 */
package com.tencent.qrom.fawn.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import qrom.component.log.QRomLog;

public class DispatcherThread extends Thread {

	private static final String LOG_TAG = DispatcherThread.class
			.getSimpleName();

	private static DispatcherThread sDispatcherThread;

	private Handler mIOHandler;

	/**
	 * Set inside run, so getThreadId returns 0 before the thread has started.
	 */
	private long mThreadId;

	private Runnable mStartedRunnable; // will run in IO Thread

	public static DispatcherThread get() {
		return sDispatcherThread;
	}

	public static void init(Runnable startedRunnable) {
		if (sDispatcherThread == null) {
			synchronized (DispatcherThread.class) {
				if (sDispatcherThread == null) {
					sDispatcherThread = new DispatcherThread();
					sDispatcherThread.startWithRunnable(startedRunnable);
				}
			}
		}
	}

	public static void release() {
		if (sDispatcherThread != null) {
			final Object waitObject = new Object();
			sDispatcherThread.getHandler().post(new Runnable() {
				@Override
				public void run() {
					synchronized (waitObject) {
						waitObject.notifyAll();
					}
					Looper looper = Looper.myLooper();
					looper.quit();
				}
			});
			sDispatcherThread = null;
		}
	}

	protected DispatcherThread() {
		super();
		setName("FawnDispatcher");
		setUncaughtExceptionHandler(new UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				e.printStackTrace();
			}
		});
	}

	public long getThreadId() {
		return mThreadId;
	}

	public void startWithRunnable(Runnable startedRunnable) {
		mStartedRunnable = startedRunnable;
		start();
	}

	@Override
	public void run() {
		Looper.prepare();
		Process.setThreadPriority(Process.THREAD_PRIORITY_FOREGROUND);
		mIOHandler = new Handler();
		mThreadId = Thread.currentThread().getId();

		Dispatcher.initOnIOThread();

		if (mStartedRunnable != null) {
			// run in IO thread
			mStartedRunnable.run();
			mStartedRunnable = null;
		}

		Looper.loop();

		// Reached only after the looper quits, so the dispatcher is destroyed on this thread.
		Dispatcher.releaseOnIOThread();
	}

	public Handler getHandler() {
		return mIOHandler;
	}

	public boolean postTask(Runnable runable) {
		if (mIOHandler == null) {
			QRomLog.e(LOG_TAG, "IO Thead has not been started!");
			return false;
		}

		mIOHandler.post(runable);

		return true;
	}

	public boolean postTaskDelay(Runnable r, long delayMillis) {
		if (mIOHandler == null) {
			QRomLog.e(LOG_TAG, "IO Thead has not been started!");
			return false;
		}

		mIOHandler.postDelayed(r, delayMillis);

		return true;
	}
}
