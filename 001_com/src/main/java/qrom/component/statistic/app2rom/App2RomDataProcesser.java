/*
 * Moves stored statistic rows from the local database to the ROM side and deletes what was
 * accepted. All three methods read rows in ascending _id order, serialize them and send the bytes
 * through RomStatProxy on ROM-compatible builds or through a content-provider update otherwise.
 * Sent rows are deleted only when the result is above zero. Common and cross-device data are read
 * in repeated queries of at most 2000 rows and stop at the first failure; special data is read
 * once and sent in 2000-row slices that go on past failures. Each method returns at once when the
 * current package name is empty.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.CacheProcess;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

/**
  * 统计业务数据 - 消息处理器
  */
public final class App2RomDataProcesser extends CacheProcess {

    public App2RomDataProcesser(StatisticDataDbProcesser database) {
        super(database);
        tag = "QStatApp2RomDataProcesser";
    }

    public final void syncStatData() {
        // 没有要同步的APP时不要
        if (TextUtils.isEmpty(StatBuildConfig.getCurrentPackageName())) {
            return;
        }

        try {
            // Each pass takes the 2000 oldest rows; successful passes delete them, so the next
            // query returns the following rows. The loop ends when the table is empty or a send
            // fails.
            while (true) {
                // 获取数据库中的数据
                ArrayList<QStatisticItemData> statItems = database.queryCommonItems(null, null, "_id ASC LIMIT 2000");
                if (statItems == null || statItems.isEmpty()) {
                    return;
                }

                int cnt = statItems.size();

                // 发送数据
                byte[] serialBuf = StatSerializUtils.serializeStatisticItems(statItems, 13);

                int ret = 0;
                if (StatBuildConfig.isRomCompatible(getContext())) { 
                    ret = RomStatProxy.getInstance().synStatData0(getContext(), serialBuf);
                    StatLogger.info(tag, "synStatisticData2Rom -> framework resp = " + ret);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("translateStatDatas", serialBuf);
                    ret = getContext().getContentResolver().update(
                            AppUriFactory.buildTranslateAppStatUri(getContext()), 
                            values, null, null);
                    StatLogger.info(tag, "synStatisticData2Rom ->normal resp = " + ret);
                }

                // 删除已同步的数据
                if ( ret > 0 ) { // 同步成功
                    // Deleting every _id up to the batch's last id removes exactly this batch,
                    // because the batch holds the lowest ids in ascending order; a batch of ids
                    // 1–2000 deletes _id <= 2000.
                    deleteCommonItems(
                            "_id <=? ", 
                            new String[]{ "" + statItems.get(cnt - 1).getId() });
                    // The success time is recorded here and in the crash sync, but not in the
                    // special or cross-device syncs.
                    StatConfig.setApp2RomSyncDataSuccTime(getContext(), System.currentTimeMillis());
                } else {
                    // 同步失败时停止，避免反复发送同一批数据
                    return;
                }
            }
        } catch (Exception e) {
            StatLogger.logException(tag, e);
        }
    }

    public final void syncSpecialStatData() {
        // 没有要同步的APP时不要
        if (TextUtils.isEmpty(StatBuildConfig.getCurrentPackageName())) {
            return;
        }

        // Unlike the common sync, all special rows are loaded in one query and sliced in memory
        // below.
        ArrayList<QStatisticItemData> statItems = database.querySpecialItems(null, null, "_id ASC");
        if (statItems == null || statItems.isEmpty()) {
            StatLogger.warn(tag, "synSpeStatData2Rom -> static data is empty ");
            return;
        }
        try {
            int cnt = statItems.size();
            StatLogger.info(tag, "Aidl getDataFromApp data cnt = " + cnt);

            int FRAME_CNT = 2000; // 2000条数据上传一次

            int from = 0, to = 0;
            // With 4500 rows the slices cover indexes 0–1999, 2000–3999 and 4000–4499, each
            // serialized and sent as its own payload.
            while (to < cnt) {
                to = from + FRAME_CNT;
                if (to > cnt) {
                    to = cnt;
                }

                // 序列化
                byte[] serialBuf = StatSerializUtils.serializeStatisticItems(statItems.subList(from, to), 13);

                // 上传到rom
                int ret = 0;
                if (StatBuildConfig.isRomCompatible(getContext())) { 
                    ret = RomStatProxy.getInstance().synStatData0(getContext(), serialBuf);
                    StatLogger.info(tag, "synSpeStatData2Rom ->framework resp = " + ret);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("translateStatDatas", serialBuf);
                    ret = getContext().getContentResolver().update(
                            AppUriFactory.buildTranslateAppStatUri(getContext()), 
                            values, null, null);
                    StatLogger.info(tag, "synSpeStatData2Rom ->normal resp = " + ret);
                }

                // 删除已同步的数据
                if (ret > 0) { // 同步成功
                    // Deletes only the id range of this slice, so rows of an earlier failed
                    // slice are kept.
                    deleteSpecialItems(
                            "_id >=? AND _id <=? ", 
                            new String[]{"" + statItems.get(from).getId(), "" + statItems.get(to - 1).getId()});
                }
                // from moves on after a failed slice too, so that slice stays in the table while
                // rows of later slices can still be deleted.
                from = to;
            }
        } catch (Exception e) {
            // An exception ends the remaining slices; slices deleted before it stay deleted.
            StatLogger.logException(tag, e);
        }
    }

    public final void syncOtherDeviceData() {
        // 没有要同步的APP时不要
        if (TextUtils.isEmpty(StatBuildConfig.getCurrentPackageName())) {
            return;
        }

        try {
            // This loop works like syncStatData, but with other-device rows, the synStatData2
            // call, the translateOtherDeviceData key and the other-device URI.
            while (true) {
                // 获取数据库中的数据
                ArrayList<QStatOtherDeviceItemData> statItems = 
                        database.queryOtherDeviceItems(null, null, "_id ASC LIMIT 2000");
                if (statItems == null || statItems.size() <= 0) {
                    return;
                }

                // 发送数据
                int ret = 0;
                int cnt = statItems.size();
                byte[] serialBuf =  StatSerializUtils.serializeOtherDeviceItems(statItems, 15);
                if (StatBuildConfig.isRomCompatible(getContext())) { 
                    ret = RomStatProxy.getInstance().synStatData2(getContext(), serialBuf);
                    StatLogger.info(tag, "synOtherStatData2Rom ->framework resp = " + ret);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("translateOtherDeviceData", serialBuf);
                    ret = getContext().getContentResolver().update(
                            AppUriFactory.buildOtherDeviceStatUri(getContext()), 
                            values, null, null);
                    StatLogger.info(tag, "synOtherStatData2Rom ->normal resp = " + ret);
                }

                // 删除已同步的数据
                if (ret > 0) { // 同步成功
                    // The same id rule as the common sync applies: the batch held the lowest ids,
                    // so deleting up to its last id removes just this batch.
                    deleteOtherDeviceItems(
                            "_id <=? ", 
                            new String[]{ "" + statItems.get(cnt - 1).getId() });
                } else {
                    // 同步失败时停止，避免反复发送同一批数据
                    return;
                }
            }
        } catch (Exception e) {
            StatLogger.logException(tag, e);
        }
    }
}
