/*
 * Pushes stored crash records to the ROM side in frames and deletes each frame from the local
 * database once the receiver reports success. syncCrashToRom reads every crash row in ascending
 * _id order and serializes frames of up to 200 rows. Each frame is sent through RomStatProxy on
 * ROM-compatible builds, or through a content-provider update otherwise. A positive result deletes
 * that frame's id range and records the sync time; an exception stops the remaining frames.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.CrashReporter;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

/**
 * 处理崩溃数据上传
 */
public final class App2RomCrashProcesser extends CrashReporter {

    /**
     * Passes the shared database up to CrashReporter and replaces the log tag used by this
     * subclass.
     */
    public App2RomCrashProcesser(StatisticDataDbProcesser database) {
        super(database);
        logTag = "QStatApp2RomCrashProcesser";
    }

    public final void syncCrashToRom() {
        // 同步崩溃数据到rom
        ArrayList<QCrashItemData> crashItems = database.queryCrashItems(null, null, "_id ASC");
        if (crashItems == null || crashItems.isEmpty()) {
            StatLogger.warn(logTag, "synCrash2Rom -> crash datas is empty");
            return;
        }

        try {
            int cnt = crashItems.size();
            StatLogger.info(logTag, "synCrash2Rom -> Aidl getDataFromApp data cnt = " + cnt);

            int FRAME_CNT = 200; // 每次上传200条

            int from = 0, to = 0;
            // With 450 rows the frames cover indexes 0–199, 200–399 and 400–449; to is clamped to
            // cnt on the last frame, and the loop ends once to reaches cnt, so any non-empty list
            // gets at least one frame.
            while (to < cnt) {
                to = from + FRAME_CNT;
                if (to > cnt) {
                    to = cnt;
                }

                // 序列化
                byte[] serialBuf = StatSerializUtils.serializeCrashItems(crashItems.subList(from, to), 5);

                int ret = 0;
                // ret is the framework response on compatible builds and the provider's update
                // result otherwise; in both cases only a value above zero counts as success.
                if (StatBuildConfig.isRomCompatible(getContext())) { 
                    ret = RomStatProxy.getInstance().synStatData1(getContext(), serialBuf);
                    StatLogger.info(logTag, "synStatisticCrashData2Rom ->framework resp = " + ret);
                } else {
                    ContentValues values = new ContentValues();
                    values.put("translateStatDatas", serialBuf);
                    ret = getContext().getContentResolver().update(
                            AppUriFactory.buildTranslateAppCrashUri(getContext()),
                            values, null, null);
                    StatLogger.info(logTag, "synStatisticCrashData2Rom ->normal resp = " + ret);
                }

                // 删除已同步的数据
                if ( ret > 0 ) { // 同步成功
                    // This removes the rows from the first to the last id in the frame. It relies
                    // on the "_id ASC" order, so rows of a failed frame are kept.
                    saveAppPackages(
                            "_id >=? and _id <=? ", 
                            new String[]{ "" + crashItems.get(from).getId(), "" + crashItems.get(to - 1).getId() });
                    StatConfig.setApp2RomSyncDataSuccTime(getContext(), System.currentTimeMillis());
                }
                // from advances whether or not the frame succeeded, so a failed frame is skipped
                // in this run and its rows remain in the database for a later sync.
                from = to;
            }
        } catch (Exception e) {
            StatLogger.logException(logTag, e);
        }
    }
}
