/*
 * Sorts incoming statistic items by app package and then into one AppCache per pair of statistic
 * time and source type. cacheData fills in a missing source type and a missing time before it
 * looks for the matching AppCache. cachedCount adds up the new entries across all caches, and
 * getAllAppCaches flattens them for the caller.
 */
package qrom.component.statistic.basic.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.PhoneIdentifiers;

public class DataCacheProcesser {

	private String logTag = "QStatisticDataCacheProcesser";

	/**
	 * Maps a package name to its list of AppCache objects. Each AppCache in a list has its own
	 * statistic time and source type.
	 */
	private HashMap cacheMap = new HashMap();

	private int cachedCount;

	public final void cacheData(QStatisticItemData item) {

		String pkg = item == null ? null : item.getAppPkg();
		if (TextUtils.isEmpty(pkg)) {
			StatLogger.warn(logTag, "cache data appInfo empty, don't cache");
			return;
		}

		// Source type 0 means unset. It becomes 1 when the data type equals the base type and 2
		// otherwise, for example data type 5 with base type 0 gives 2.
		if (item.getSourceType() == 0) { // 未设置数据源时补充
			if (item.getDataType() == item.getBaseType()) {
				item.setSourceType(1);
			} else {
				item.setSourceType(2);
			}
		}

		List appCaches =  (List) cacheMap.get(pkg);
		if (appCaches == null) {
			appCaches = new ArrayList(2);
			cacheMap.put(pkg, appCaches);
		}

		{ // App Cache找到
			AppCache appCache = null;

			long statisTime = item.getStatisTime();
			int andlReportSourceType = item.getSourceType();
			// A time of 0 or less is replaced by the start of today in seconds, so such items join
			// today's cache.
			if (statisTime <= 0) {// 默认存当天
				statisTime = PhoneIdentifiers.getTodayStartSeconds();
			}

			for (int i = 0, appCacheSize = appCaches.size(); i < appCacheSize; i++) {
				AppCache childCache = (AppCache) appCaches.get(i);
				if (childCache != null && statisTime == childCache.getStatisTime() && andlReportSourceType == childCache.getSourceType()) {
					appCache = childCache;
					break;
				}
			}

			if (appCache == null) {
				appCache = new AppCache(pkg, statisTime, andlReportSourceType);
				appCaches.add(appCache);
			}

			// Merged or replaced items return false, so they do not raise the count.
			if (appCache.addItem(item)) { // 仅添加成功才加数
				cachedCount++;
			}
		}
	}

	/**
	 * Returns null when nothing is cached. The order between packages follows HashMap iteration.
	 */
	public final List getAllAppCaches() {
		List resultList = null;
		if (cacheMap == null || cacheMap.isEmpty()) {
			StatLogger.debug(logTag, "getAllAppCaches -> cache is empty");
			return null;
		} else {
			resultList = new ArrayList();
			Set<Map.Entry<String, List<AppCache>>> caches = cacheMap.entrySet();
			for (Map.Entry<String, List<AppCache>> cache : caches) {

				List appCaches = cache.getValue();
				if (appCaches != null && !appCaches.isEmpty()) {
					for (int i = 0; i < appCaches.size(); i++) {
						AppCache appCache = (AppCache) appCaches.get(i);
						if (appCache != null) {

							resultList.add(appCache);
						}
					}
				}
			}
		}

		return resultList;
	}

	public final int getCachedCount() {
		return cachedCount;
	}

	/**
	 * Empties each package list and the map, and sets cachedCount back to 0.
	 */
	public final void clear() {

		Set<Map.Entry<String, List<AppCache>>> caches = cacheMap.entrySet();

		for (Map.Entry<String, List<AppCache>> cache : caches) {
			List appCaches = (List) cache.getValue();
			if (appCaches != null) {
				appCaches.clear();
				for (int i = 0; i < appCaches.size(); i++) {
					AppCache appCache = (AppCache) appCaches.get(i);
					if (appCache != null) {
						appCache.clear();
					}
				}
			}
		}

		cacheMap.clear();

		cachedCount = 0;
	}


}
