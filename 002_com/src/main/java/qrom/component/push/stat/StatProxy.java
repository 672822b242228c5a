/*
 * Forwards statistic calls to QStatExecutor, each guarded by _inFymk; with the flag false,
 * getQimei returns null, reportAllWithResult returns 0 and the other methods do nothing.
 */
package qrom.component.push.stat;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.QStatExecutor;

public final class StatProxy 
{
	/**
	 * Starts as true and nothing in this class changes it, so every call reaches QStatExecutor.
	 */
	private static boolean _inFymk = true;
	
	public static void init(Context c)
	{
		if (_inFymk) 
		{
			QStatExecutor.init(c);	
		}	
	}
	
	public static String getQimei()
	{
		if (_inFymk) 
		{
			return QStatExecutor.getQIMEI();
		}
		return null;
	}
	
	
	public static void reportUserAction(String key)
	{
		if (_inFymk)
		{
			// User actions and user state both go through the ByWifi variants of QStatExecutor's
			// triggers.
			QStatExecutor.triggerUserActionCntByWifi(key);
		}
	}
	
	public static void reportPushData(Map data)
	{
		if (_inFymk) 
		{
			QStatExecutor.triggerPushData(data);
		}
	}
	
	public static int reportAllWithResult()
	{
		if (_inFymk) 
		{
			return QStatExecutor.reportAllStatDatasWithReturn();
		}
		return 0;
	}
	
	public static void reportAll()
	{
		if (_inFymk)
		{
			QStatExecutor.reportAllStatDatas();
		}
	}
	
	public static void reportAppUsage(Map data)
	{
		if (_inFymk)
		{
			QStatExecutor.triggerAppUsageInfo(data);
		}
	}
	
	public static void reportThirdAppCrash(Map data)
	{
		if (_inFymk)
		{
			QStatExecutor.triggerThirdAppCrashTimes(data);
		}
	}
	
	public static void reportExternalCrash(byte[] data)
	{
		if (_inFymk)
		{
			QStatExecutor.triggerExternalCrashData(data);
		}
	}
	
	public static void reportUserStateNew(String key, String value)
	{
		if (_inFymk)
		{
			QStatExecutor.triggerUserStateNewByWifi(key, value);
		}
	}
}
