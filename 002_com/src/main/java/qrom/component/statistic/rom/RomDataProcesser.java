/*
 * Stores the latest TMS version for each app package and decides whether an app's incoming items
 * match the versions already stored. saveAppVersion inserts a record for a new package and updates
 * an existing one only when the version comparison returns -1. isVersionSynced checks the oldest
 * stored row for the package in both the common and special item tables, and reports a mismatch if
 * either row has a different version.
 */
package qrom.component.statistic.rom;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.handler.CacheProcess;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.tms.StatRecord;
import qrom.component.statistic.basic.tms.TmsVersion;

public final class RomDataProcesser extends CacheProcess {
    public RomDataProcesser(StatisticDataDbProcesser statisticDataDbProcesser) {
        super(statisticDataDbProcesser);
        this.tag = "QStatRomDataProcesser";
    }

    public final void saveAppVersion(String str, String str2) {
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            String[] strArr = new String[]{str};
            // Existing TMS records are looked up by package; only the first returned record is
            // examined below.
            List tmsVersions = this.database.queryTmsVersions("app_package = ?", strArr);
            if (tmsVersions == null || tmsVersions.size() <= 0) {
                StatRecord statRecord = new StatRecord();
                statRecord.setAppPackage(str);
                statRecord.setTmsVersion(str2);
                statRecord.setExtraData("");
                this.database.insertTmsVersion(statRecord);
                StatLogger.debug(this.tag, "insert app tms ver by:" + statRecord.getAppPackage());
                return;
            }
            StatRecord statRecord2 = (StatRecord) tmsVersions.get(0);
            int compareTmsVersion = TmsVersion.compareTmsVersion(statRecord2.getTmsVersion(), str2);
            // Only a comparison result of exactly -1 rewrites the stored version; any other result
            // leaves it unchanged.
            if (compareTmsVersion == -1) {
                statRecord2.setTmsVersion(str2);
                this.database.updateTmsVersion(statRecord2);
                StatLogger.debug(this.tag, "update app tms ver by:" + statRecord2.getAppPackage());
            }
        }
    }

    public final boolean isVersionSynced(String str, String str2) {
        boolean z = false;
        // An empty package or version gives false.
        if (!(TextUtils.isEmpty(str) || TextUtils.isEmpty(str2))) {
            int compareStatRecord = compareStatRecord(str, str2);
            int compareCacheRecord = compareCacheRecord(str, str2);
            // Example: the oldest common row for the package has version "2" and "3" is passed, so
            // compareStatRecord gives 1 and the result is false. Results of 0 or -1 from both
            // tables give true.
            if (compareStatRecord == 1 || compareCacheRecord == 1) {
                z = false;
            } else {
                z = true;
            }
        }
        return z;
    }

    private int compareStatRecord(String str, String str2) {
        // Sorting by _id ascending with LIMIT 1 compares against the oldest row stored for the
        // package.
        ArrayList queryCommonItems = this.database.queryCommonItems("app_package=?", new String[]{str}, "_id ASC LIMIT 1");
        if (queryCommonItems != null) {
            return str2.equals(((QStatisticItemData) queryCommonItems.get(0)).getAppVer()) ? 0 : 1;
        } else {
            return -1;
        }
    }

    private int compareCacheRecord(String str, String str2) {
        // Same check as compareStatRecord, run on the special items table.
        ArrayList querySpecialItems = this.database.querySpecialItems("app_package=?", new String[]{str}, "_id ASC LIMIT 1");
        if (querySpecialItems != null) {
            return str2.equals(((QStatisticItemData) querySpecialItems.get(0)).getAppVer()) ? 0 : 1;
        } else {
            return -1;
        }
    }
}
