/*
 * Reads the pending crash count from ErrorReporter and adds it to today's T_SDK_CRASH_COUNT row in
 * the statistics database. If the count is positive, it also wraps the raw crash bytes in a
 * QCrashItemData tagged with the app package and qua. The count is saved before the zero check, so
 * a zero count still creates the day's row when none exists yet.
 */
package qrom.component.statistic.basic.cache;

import android.content.Context;

import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.PhoneIdentifiers;

/** 崩溃统计缓存 **/
public class CrashCacheProcesser {

	public String logTag = "====QStatisticCrashCacheProcesser";

	/***
	 * 获取崩溃统计数据
	 */
	public final QCrashItemData getCrashData(Context context,
			StatisticDataDbProcesser db) {
		int count = ErrorReporter.getCrashCount(context);
		saveCrashCount(context, db, count);
		if (count <= 0) {
			StatLogger.verbose(logTag, "getRQDCrashData crash cnt empty:" + count);
			return null;
		}

		// datas may be null; the log then shows -1 as its length.
		byte[] datas = ErrorReporter.getCrashDatas(context);
		StatLogger.verbose(logTag, "getRQDCrashData crash cnt = " + count
				+ ", datas cnt = " + (datas == null ? -1 : datas.length));

		QCrashItemData rc = new QCrashItemData(datas);
		rc.setAppFlg(StatBuildConfig.getAppPackageName2());
		rc.setAppVer(StatBuildConfig.getQua(context));
		rc.setData(datas);

		return rc;
	}

	/**
	 * Looks up the row matching package, qua, start of today and the fixed key, then inserts a new
	 * row holding curCount or adds curCount to the stored value. Example: a stored "2" plus a
	 * curCount of 3 is saved as "5".
	 */
	private void saveCrashCount(Context ctx,
			StatisticDataDbProcesser db, int curCount) {
		if (ctx == null || db == null)
			return;
		try {
			StatLogger.debug(logTag, "count: " + curCount);
			List l = db.queryCommonItems(
					"app_package=? AND app_version=? AND statis_time= ? AND key= ?",
					new String[] { StatBuildConfig.getAppPackageName2(),
							StatBuildConfig.getQua(ctx),
							String.valueOf(PhoneIdentifiers.getTodayStartSeconds()),
							"T_SDK_CRASH_COUNT" }, null);
			if (l == null || l.size() <= 0) {
				QStatisticItemData item = new QStatisticItemData();
				item.setAppPkg(StatBuildConfig.getAppPackageName2());
				item.setAppVer(StatBuildConfig.getQua(ctx));
				item.setKey("T_SDK_CRASH_COUNT");
				/** 13 为崩溃统计的datatype **/
				item.setDataType(13);
				item.setStatisTime(PhoneIdentifiers.getTodayStartSeconds());
				item.setReportType(1);
				item.setExtra("");
				// Base type 0 is the type AppCache sums per key, matching the additive count kept
				// here.
				item.setBaseType(0);
				item.setSourceType(1);
				item.setData(String.valueOf(curCount));
				item.setReportBaseType(1);
				db.insertCommonItem(item);
			} else {
				// Only the first matching row is updated. Non-numeric stored data makes parseInt
				// throw, and that exception is logged below while the row stays unchanged.
				QStatisticItemData item = (QStatisticItemData) l.get(0);
				int cnt = Integer.parseInt(item.getData()) + curCount;
				StatLogger.debug(logTag, "cnt: " + cnt);
				item.setData(String.valueOf(cnt));
				db.updateCommonItem(item);
			}
		} catch (Exception e) {
			StatLogger.logException(logTag, e);
		}
	}

}
