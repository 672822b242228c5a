/*
 * Two-level in-memory cache: an app package maps to a list of AppCache buckets, one for each
 * statistic time and source type. cacheData fills in a missing source type and time, finds or
 * creates the bucket and delegates to AppCache.addItem. cachedCount grows only when addItem
 * reports a new entry. getAllAppCaches flattens the buckets, and clear drops everything and resets
 * the count.
 */
package qrom.component.statistic.basic.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.PhoneIdentifiers;

/** 运营分析统计数据缓存 **/
public class DataCacheProcesser {

	private String logTag = "QStatisticDataCacheProcesser";
	/**
	 * Package name to List of AppCache.
	 */
	private HashMap cacheMap = new HashMap();
	private int cachedCount;

	/** 新的数据缓存至内存 **/
	public final void cacheData(QStatisticItemData itemData) {
		String sourceApp = itemData == null ? null: itemData.getAppPkg();
		if (TextUtils.isEmpty(sourceApp)) {
			StatLogger.info(logTag, "cache data appInfo empty, don't cache");
			return;
		}
		StatLogger.debug(logTag, "data source type: " + itemData.getSourceType());
		// Mutates the caller's item. Example: dataType 5 with baseType 5 gets source type 1, and
		// dataType 13 with baseType 0 gets 2.
		if (0 == itemData.getSourceType()) {//  如果原始值来源类型是缺省
			//  dataType等于记录值类型时来源类型为1, 否则为2
			if (itemData.getDataType() == itemData.getBaseType()) {
				itemData.setSourceType(1);
			} else {
				itemData.setSourceType(2);
			}
		}
		List list = (List) cacheMap.get(sourceApp);
		if (list == null) {
			list = new ArrayList(2);
			cacheMap.put(sourceApp, list);
		}
		long statisTime = itemData.getStatisTime();
		int sourceType = itemData.getSourceType();
		// A non-positive time is replaced by today's start, so untimed items share a bucket with
		// today's timed items of the same source type.
		if (statisTime <= 0L) {
			statisTime = PhoneIdentifiers
					.getTodayStartSeconds();
		}
		int len = list.size();
		AppCache findedItem = null;
		// Linear search on time and source type; the first match wins.
		for (int i = 0; i < len; i++) {
			AppCache cur = (AppCache) list.get(i);
			if ((cur != null) && (statisTime == cur.getStatisTime()) &&
					(sourceType == cur.getSourceType())) {
				findedItem = cur;
				break;
			}
		}

		if (findedItem == null) {
			findedItem = new AppCache(sourceApp, statisTime,
					sourceType);
			list.add(findedItem);
		}

		// Example: a second base-type-0 item with the same key merges and returns false, so
		// cachedCount stays unchanged.
		if (findedItem.addItem(itemData)) {
			this.cachedCount += 1;
		}
	}

	/** 获取所有缓存数据 **/
	public final List getAllAppCaches() {
		List items = null;
		if (cacheMap == null || cacheMap.isEmpty()) {
			StatLogger.verbose(logTag,
					"getAllAppCaches -> cache is empty");
			return null;
		}

		items = new ArrayList();
		Iterator dataIterator = cacheMap.entrySet().iterator();
		while (dataIterator.hasNext()) {
			Map.Entry entry = (Map.Entry) dataIterator.next();
			List dataList = (List) entry.getValue();
			if (dataList != null && !dataList.isEmpty()) {
				for (int i = 0; i < dataList.size(); i++) {
					AppCache appCache = (AppCache) dataList.get(i);
					if (appCache != null) {
						items.add(appCache);
					}
				}
			}
		}

		return items;
	}

	/** 获取当前内存中缓存数据量 **/
	public final int getCachedCount() {
		return this.cachedCount;
	}

	/** 清理内存 **/
	public final void clear() {
		for (Iterator iter = cacheMap.entrySet().iterator(); iter.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			List dataList = (List) entry.getValue();
			if (dataList == null) {
				continue;
			}
			dataList.clear();
			for (int i = 0; i < dataList.size(); i++) {
				AppCache dataSet = (AppCache) dataList.get(i);
				if (dataSet == null)
					continue;
				dataSet.clear();
			}
		}
		// After the per-app lists are emptied, the map and count are reset, so the next cacheData
		// starts with fresh buckets.
		cacheMap.clear();
		cachedCount = 0;
	}
}
