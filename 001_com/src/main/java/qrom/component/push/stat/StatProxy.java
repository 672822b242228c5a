/*
 * Reaches qrom.component.statistic.QStatExecutor only through reflection, so the push code has no
 * compile-time dependency on the statistics library. Each call loads the class by name, looks up a
 * public method by name and parameter types, and invokes it with the Class as receiver, which
 * reflection ignores for static methods. Any Throwable, including a missing class or method, is
 * logged with a hint to add the statistics jar. Value-returning calls then fall back to null or 0.
 */
package qrom.component.push.stat;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Map;

public final class StatProxy {
	/**
	 * Gates every public method; nothing in this class reassigns it.
	 */
	private static boolean enabled = true;

	/**
	 * Called from TCMManager.initInBackground with the application context.
	 */
	public static void init(Context context) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method init = cls.getMethod("init",
						new Class<?>[] { Context.class });

				init.invoke(cls,
						new Object[] { context });
			} catch (Throwable localThrowable) {
				// Covers ClassNotFoundException, NoSuchMethodException and exceptions raised
				// inside the invoked method alike.
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	/**
	 * Returns null when the flag is off or the lookup fails.
	 */
	public static String getQimei() {
		String qimei = null;
		if (enabled) {
			qimei = fetchQimei();
		}
		return qimei;
	}

	/**
	 * Forwards to triggerUserActionCntByWifi with the key unchanged.
	 */
	public static void reportUserAction(String key) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportUserAction = cls.getMethod(
						"triggerUserActionCntByWifi",
						new Class<?>[] { String.class });

				reportUserAction.invoke(cls, new Object[] { key });
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	/**
	 * Forwards the map to triggerPushData; PushStat uses this outside the framework.
	 */
	public static void reportPushData(Map data) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportPushData = cls.getMethod("triggerPushData",
						new Class<?>[] { Map.class });

				reportPushData.invoke(cls, new Object[] { data });
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	/**
	 * Returns 0 when disabled or on any failure. A null result from the target would fail on
	 * unboxing and is caught, giving 0 as well.
	 */
	public static int reportAllWithResult() {
		int count = 0;
		if (enabled)
			return queryReportAllStatDatas();
		return count;
	}

	public static void reportAll() {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportAll = cls.getMethod("reportAllStatDatas",
						new Class<?>[0]);

				reportAll.invoke(cls, new Object[0]);
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	public static void reportAppUsage(Map data) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportAppUsage = cls.getMethod("triggerAppUsageInfo",
						new Class<?>[] { Map.class });

				reportAppUsage.invoke(cls, new Object[] { data });
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	public static void reportThirdAppCrash(Map data) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportThirdAppCrash = cls.getMethod(
						"triggerThirdAppCrashTimes",
						new Class<?>[] { Map.class });

				reportThirdAppCrash.invoke(cls, new Object[] { data });
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	public static void reportExternalCrash(byte[] data) {
		if (enabled)
			try {
				Class<?> cls = Class
						.forName("qrom.component.statistic.QStatExecutor");

				Method reportExternalCrash = cls.getMethod(
						"triggerExternalCrashData",
						new Class<?>[] { byte[].class });

				reportExternalCrash.invoke(cls, new Object[] { data });
			} catch (Throwable localThrowable) {
				Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
				localThrowable.printStackTrace();
			}
	}

	/**
	 * Kept apart from getQimei so the enabled check stays in the public method; any failure leaves
	 * str null.
	 */
	private static String fetchQimei() {
		String str = null;
		try {
			Class<?> cls = Class
					.forName("qrom.component.statistic.QStatExecutor");

			Method getQIMEI = cls.getMethod("getQIMEI", new Class<?>[0]);

			str = (String) getQIMEI.invoke(cls, new Object[0]);
		} catch (Throwable localThrowable) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			localThrowable.printStackTrace();
		}
		return str;
	}

	private static int queryReportAllStatDatas() {
		int count = 0;
		try {
			Class<?> cls = Class
					.forName("qrom.component.statistic.QStatExecutor");

			Method method = cls.getMethod("reportAllStatDatasWithReturn",
					new Class<?>[0]);

			// The result is unboxed from Integer, so the target must return an int or Integer
			// value.
			count = ((Integer) method.invoke(cls, new Object[0])).intValue();
		} catch (Throwable localThrowable) {
			Log.d("StatProxy", "请添加使用qrom.component.statistic.jar");
			localThrowable.printStackTrace();
		}
		return count;
	}
}
