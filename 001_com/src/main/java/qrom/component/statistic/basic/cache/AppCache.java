/*
 * Holds the statistic items of one app package for one statistic time and one source type, grouped
 * by item key. addItem chooses how a new item joins its key's list from the item's base type:
 * summing, appending or replacing. getAllItems flattens all lists for reporting. cacheCount grows
 * only when an item becomes a new entry.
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

public final class AppCache {

    /**
     * Counts entries added as new. Merges and replacements leave it as is, and clear sets it back
     * to 0.
     */
    int cacheCount;
    private long statisTime = -1;
    private int sourceType = -1;

    private String appPackage = null;
    HashMap itemsByKey = new HashMap();

    public AppCache(String appPack, long statisTime, int sourceType) {
        this.appPackage = appPack;
        this.statisTime = statisTime;
        this.sourceType = sourceType;
    }

    /**
     * Returns true only when the item became a new list entry. An empty key or empty data returns
     * false and stores nothing. The key's list is created before the switch, so a base type
     * outside 0 to 3 leaves an empty list under the key, drops the item, and still returns true.
     */
    public final boolean addItem(QStatisticItemData item) {
        String key = item == null ? null : item.getKey();
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(item.getData())) {
            return false;
        } else {
            boolean added = true;

            List list = (List) itemsByKey.get(key);
            if (list == null) {
                list = new ArrayList();
                itemsByKey.put(key, list);
            }

            switch (item.getBaseType()) {
                case 0:
                    // 相同KEY累加计数
                    if (list.isEmpty()) {
                        list.add(item);
                        cacheCount++;
                        added = true;
                    } else {
                        // Base type 0 keeps one entry per key and adds the numbers into it. For
                        // example, stored "3" plus incoming "4" becomes "7", and the call returns
                        // false.
                        addCountData((QStatisticItemData) list.get(0), item);
                        added = false;
                    }

                    break;

                case 1:
                    list.add(item);
                    cacheCount++;
                    added = true;
                    break;

                case 2:
                    //合并 相同KEY仅保留一个
                    if (list.isEmpty()) {
                        list.add(item);
                        cacheCount++;
                        added = true;
                    } else {
                        // Base type 2 keeps only the newest item for the key. The entry count is
                        // unchanged because one item replaces another.
                        list.clear();
                        list.add(item);
                        added = false;
                    }

                    break;

                case 3:
                    list.add(item);
                    cacheCount++;
                    added = true;
                    break;
            }

            return added;
        }
    }

    /**
     * 计数
     * data 计数类
     * inData
     */
    private static void addCountData(QStatisticItemData data, QStatisticItemData inData) {

        // If either value is empty, a warning is logged and the stored value stays as it was.
        if (TextUtils.isEmpty(inData.getData()) || TextUtils.isEmpty(data.getData())) {
            StatLogger.warn("QAppDataCachePool", "saveActionCntData empty");
            return;
        }

        try {
            int savedTime = Integer.parseInt(inData.getData());
            int outTime = Integer.parseInt(data.getData());
            data.setData(String.valueOf(savedTime + outTime));
        } catch (Exception e) {
            StatLogger.logException("QAppDataCachePool", e);
            // A value that is not an integer resets the stored count to "0". For example, "3" plus
            // "abc" becomes "0".
            data.setData("0");
        }
    }

    /**
     * Returns null rather than an empty list when nothing is cached. The item order follows
     * HashMap iteration, so no order between keys is guaranteed.
     */
    public final List getAllItems() {
        List resultList = null;
        if (itemsByKey == null || itemsByKey.isEmpty()) {
            return null;
        } else {

            resultList = new ArrayList();
            Set<Map.Entry<String, List<QStatisticItemData>>> datas = itemsByKey.entrySet();

            for (Map.Entry<String, List<QStatisticItemData>> data : datas) {
                if (data != null && data.getValue() != null && !data.getValue().isEmpty()) {
                    resultList.addAll(data.getValue());
                }
            }
        }

        return resultList;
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
