/*
 * Takes the crash count from ErrorReporter and adds it to a daily T_SDK_CRASH_COUNT row held by
 * StatisticDataDbProcesser. It also wraps the pending exception bytes in a QCrashItemData for
 * reporting. The count is saved before the crash item is built, and it is saved even when it is
 * zero.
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

public class CrashCacheProcesser {

	protected String logTag = "====QStatisticCrashCacheProcesser";

	/**
	 * Returns null when the count is 0 or less. Otherwise it returns an item carrying the
	 * exception bytes, this app's package name and its qua as the version.
	 */
	public final QCrashItemData getCrashData(Context context, StatisticDataDbProcesser dbProcesser) {

		int crashCnt = ErrorReporter.countExceptionData(context);
		saveCrashCount(context, dbProcesser, crashCnt);

		QCrashItemData crashItem = null;
		if (crashCnt <= 0) {
			StatLogger.debug(logTag, "getRQDCrashData crash cnt empty:" + crashCnt);
		} else {

			byte[] crashData = ErrorReporter.getExceptionData(context);
			StatLogger.debug(logTag, "getRQDCrashData crash cnt = " + crashCnt);

			crashItem = new QCrashItemData(crashData);
			crashItem.setAppFlg(StatBuildConfig.getAppPackageName2());
			crashItem.setAppVer(StatBuildConfig.getQua(context));
			crashItem.setData(crashData);
		}

		return crashItem;
	}

	/**
	 * Does nothing if the context or the processor is null. A row matches on package, qua, today's
	 * start in seconds and the crash-count key, and only the first match is used. For example, a
	 * stored "2" plus crashCnt 3 is updated to "5". A stored value that is not an integer throws;
	 * the catch logs it and nothing is written.
	 */
	private void saveCrashCount(Context context, StatisticDataDbProcesser dbProcesser, int crashCnt) {

		if (context == null || dbProcesser == null) {
			return;
		}
		try {
			final String selection = "app_package=? AND app_version=? AND statis_time= ? AND key= ?";

			// find old cnt item
			int selectionArgsCnt = 4;
			final String selectionArgs[] = new String[selectionArgsCnt];
			selectionArgs[0] = StatBuildConfig.getAppPackageName2();
			selectionArgs[1] = StatBuildConfig.getQua(context);
			selectionArgs[2] = String.valueOf(PhoneIdentifiers.getTodayStartSeconds());
			selectionArgs[3] = "T_SDK_CRASH_COUNT";

			List oldDatas = dbProcesser.queryCommonItems(selection, selectionArgs, null);
			if (oldDatas != null && oldDatas.size() > 0) {

				QStatisticItemData oldItem = (QStatisticItemData) oldDatas.get(0);
				int oldValue = Integer.parseInt(oldItem.getData());
				oldItem.setData(String.valueOf(oldValue + crashCnt));
				dbProcesser.updateCommonItem(oldItem);
			} else {
				// No row exists for today yet, so a new one is inserted holding this call's count.
				// Base type 0 is the summing type in AppCache.
				QStatisticItemData item = new QStatisticItemData();
				item.setAppPkg(StatBuildConfig.getAppPackageName2());
				item.setAppVer(StatBuildConfig.getQua(context));

				// 设置参数--------------------------
				item.setKey("T_SDK_CRASH_COUNT");
				item.setDataType(13);
				item.setStatisTime(PhoneIdentifiers.getTodayStartSeconds());
				item.setReportType(1);
				item.setExtra("");
				item.setBaseType(0);
				item.setSourceType(1);

				item.setData("" + crashCnt);
				item.setReportBaseType(1);
				dbProcesser.insertCommonItem(item);
			}

		} catch (Exception e) {
			StatLogger.logException(logTag, e);
		}
	}
}
