/*
 * Cache processor for the ROM that keeps one stored version per app package and decides whether
 * incoming items match what is already stored. saveAppVersion inserts a record for an unseen
 * package, or raises the stored version when TmsVersion reports it older. isVersionSynced compares
 * the given version with the oldest row of both the common and the special item tables.
 */
package qrom.component.statistic.rom;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.handler.CacheProcess;
import qrom.component.statistic.basic.tms.StatRecord;
import qrom.component.statistic.basic.tms.TmsVersion;

public final class RomDataProcesser extends CacheProcess {

    public RomDataProcesser(StatisticDataDbProcesser statisticDataDbProcesser) {
        super(statisticDataDbProcesser);
        tag = "QStatRomDataProcesser";
    }

    public final void saveAppVersion(String appPkg, String appVer) {
        if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(appVer)) {
            return;
        }

        String[] wheres = new String[]{appPkg};

        // If several records match, only the first one is considered.
        List<StatRecord> records = database.queryTmsVersions("app_package = ?", wheres);
        if (records != null && records.size() > 0) {
            StatRecord record = records.get(0);
            // The first argument is the stored record's version.
            int compareResult = TmsVersion.compareTmsVersion(record.getTmsVersion(), appVer);
            // Only a strictly older stored version (result -1) is replaced. Equal or newer stored
            // versions are left as they are, so this method never moves a version backwards.
            if (compareResult == -1) {
                // local version < new version
                record.setTmsVersion(appVer);
                database.updateTmsVersion(record);
            }
        } else {
            StatRecord record = new StatRecord();
            record.setAppPackage(appPkg);
            record.setTmsVersion(appVer);
            // New records get an empty extra-data string.
            record.setExtraData("");
            database.insertTmsVersion(record);
        }

    }

    public final boolean isVersionSynced(String appPkg, String vCode) {
        if (TextUtils.isEmpty(appPkg) || TextUtils.isEmpty(vCode)) {
            return false;
        }


        // The version counts as synced unless the oldest row of either table carries a different
        // version; no rows (-1) and a match (0) both pass. For example, if the common table holds
        // 3 and the special table holds nothing, an incoming 3 gives true and an incoming 4 gives
        // false.
        int compState = compareStatRecord(appPkg, vCode);
        int compCacheState = compareCacheRecord(appPkg, vCode);

        if (compState == 1 || compCacheState == 1) {
            return false;
        }
        return true;
    }


    private int compareStatRecord(String appPkg, String vCode) {
        String[] wheres = new String[]{appPkg};
        // Reads at most one row, the oldest by _id.
        ArrayList<QStatisticItemData> list = database.queryCommonItems("app_package=?", wheres, "_id ASC LIMIT 1");
        return matchAppVer(list, vCode);
    }

    private int compareCacheRecord(String appPkg, String vCode) {
        String[] wheres = new String[]{appPkg};
        ArrayList<QStatisticItemData> list = database.querySpecialItems("app_package=?", wheres, "_id ASC LIMIT 1");
        return matchAppVer(list, vCode);
    }

    private static int matchAppVer(ArrayList list, String verCode) {
        // Returns -1 for a null list, 0 when the first row's version equals verCode, and 1
        // otherwise. verCode is non-null here because isVersionSynced rejects empty values first.
        int ret = 1;

        if (list == null) {
            ret = -1;
        } else {
            QStatisticItemData data = (QStatisticItemData) list.get(0);

            if (verCode.equals(data.getAppVer())) {
                ret = 0;
            }
        }

        return ret;
    }

}
