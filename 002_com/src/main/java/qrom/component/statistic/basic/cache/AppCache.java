/*
 * Groups the statistic items of one app, one statistic time and one source type by item key, and
 * merges each new item according to its base type. Items enter only through addItem, getAllItems
 * flattens the per-key lists, and clear empties both the map and the counter. addItem's boolean
 * result tells the caller whether a new entry was stored, and DataCacheProcesser uses that result
 * to keep its own total.
 */
package qrom.component.statistic.basic.cache;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * 单个应用的统计数据缓存
 * 
 * 
 */
public final class AppCache {
    /**
     * 所属统计时间
     */
    private long statisTime = -1;
    /**
     * 数据来源类型
     */
    private int sourceType = -1;
    /**
     * 所属应用包名
     */
    private String appPackage = null;

    /**
     * Maps an item key to a list of items. A list is created the first time its key is seen and
     * can stay empty when the base type matches no case, which is why getAllItems skips empty
     * lists.
     */
    HashMap itemsByKey = new HashMap();
    /**
     * Counts only items stored as new entries; replacements and merges leave it unchanged.
     */
    int cacheCount;

    public AppCache(String appPackage, long statisTime, int sourceType) {
        this.appPackage = appPackage;
        this.statisTime = statisTime;
        this.sourceType = sourceType;
    }

    /**
     * Base types 1 and 3 append every item, 2 keeps only the latest item per key, and 0 sums
     * numeric data into the first item. Returns false for a null item, empty key or data, a
     * replacement or a merge; any other base type leaves the list as it is and returns true.
     */
    public final boolean addItem(QStatisticItemData item) {
        boolean result = true;

        // A null item yields a null key, and the isEmpty check then short-circuits before
        // item.getData() is called.
        String key = item == null ? null : item.getKey();
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(item.getData())) {
            List items = (List) itemsByKey.get(key);
            if (items == null)
                itemsByKey.put(key, items = new ArrayList());
            switch (item.getBaseType()) {
                case 1:
                    items.add(item);
                    cacheCount += 1;
                    break;
                case 2:
                    if (items.isEmpty()) {
                        items.add(item);
                        cacheCount += 1;
                    } else {
                        // A second type-2 item with the same key replaces the first, so the list
                        // keeps size 1 and cacheCount does not grow.
                        items.clear();
                        items.add(item);
                        result = false;
                    }
                    break;
                case 0:
                    if (items.isEmpty()) {
                        items.add(item);
                        cacheCount += 1;
                    } else {
                        // The existing item keeps the running total: stored data "3" plus new data
                        // "4" becomes "7".
                        addCountData((QStatisticItemData) items.get(0), item);
                        result = false;
                    }
                    break;
                case 3:
                    items.add(item);
                    cacheCount += 1;
                    break;
                default:
                    break;
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Writes the sum into orgItem in place. If either value fails to parse, the total is reset to
     * "0"; if either value is empty, nothing changes.
     */
    private static void addCountData(QStatisticItemData orgItem,
            QStatisticItemData newItem) {
        if (!TextUtils.isEmpty(newItem.getData())
                && !TextUtils.isEmpty(orgItem.getData())) {
            try {
                int currCount = Integer.parseInt(newItem.getData());
                int orgCount = Integer.parseInt(orgItem.getData());
                orgItem.setData(String.valueOf(currCount + orgCount));
            } catch (Exception e) {
                StatLogger.warn("QAppDataCachePool",
                        "cacheItem error,stat count value key:"
                                + orgItem.getKey() + ", curData:"
                                + newItem.getData() + ",orgData:"
                                + orgItem.getData());
                StatLogger.logException("QAppDataCachePool", e);
                orgItem.setData("0");
            }
        } else {
            StatLogger.info("QAppDataCachePool", "saveActionCntData empty");
        }
    }

    /**
     * Returns null, not an empty list, when no key was ever added. The result follows HashMap
     * order, not insertion order.
     */
    public final List getAllItems() {
        List items = null;
        if (itemsByKey != null && !itemsByKey.isEmpty()) {
            items = new ArrayList();
            Iterator iterator = itemsByKey.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry value = (Map.Entry) iterator.next();
                if ((value != null) && (value.getValue() != null)
                        && (!((List) value.getValue()).isEmpty())) {
                    items.addAll((Collection) value.getValue());
                }
            }
        }
        return items;
    }

    public final long getStatisTime() {
        return statisTime;
    }

    public final String getAppPackage() {
        return appPackage;
    }

    public final void clear() {
        itemsByKey.clear();
        cacheCount = 0;
    }

    public final int getSourceType() {
        return sourceType;
    }
}
