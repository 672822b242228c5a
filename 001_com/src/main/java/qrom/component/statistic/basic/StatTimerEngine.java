/*
 * Holds the single background HandlerThread on which the statistics provider handles its messages.
 * The thread is started on the first attach and reused by later providers. release quits the
 * looper and clears the singleton only when it is called with the provider that attached last.
 */
package qrom.component.statistic.basic;

import android.os.HandlerThread;
import android.os.Looper;

public final class StatTimerEngine {
	private static StatTimerEngine instance;
	private String threadName = "QStatisticTimerEngine";

	private HandlerThread handlerThread;

	private StatProviderImpl provider = null;

	private StatTimerEngine() {
	}

	public static StatTimerEngine getInstance() {
		if (instance == null) {
			instance = new StatTimerEngine();
		}
		return instance;
	}

	public synchronized void attach(StatProviderImpl provider) {
		this.provider = provider;
		if (handlerThread == null) {
			handlerThread = new HandlerThread(threadName);
			handlerThread.start();
		}
	}

	public Looper getLooper() {
		// Null before the first attach and after release.
		return handlerThread == null ? null : handlerThread.getLooper();
	}

	public void release(StatProviderImpl provider) {
		if (handlerThread != null
				&& this.provider == provider) {
			Looper loop = handlerThread.getLooper();
			if (loop != null) {
				loop.quit();
			}

			handlerThread = null;
			this.provider = null;
			instance = null;
		}
	}
}
