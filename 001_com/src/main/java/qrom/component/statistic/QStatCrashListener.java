/*
 * Callback for crash handling: it gets every crash detail when a crash is saved and hooks at the
 * start and end of handling. The init overloads pass it on.
 */
package qrom.component.statistic;

public abstract class QStatCrashListener {

	public abstract boolean onCrashSaving(boolean isNativeCrash, String crashType, String crashTime, String message, int pid,
			long versionCode, String stacktrace, String logcat, String others);

	public abstract void onCrashHandleStart();
	
	public abstract boolean onCrashHandleEnd();
}
