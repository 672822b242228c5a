/*
 * Crash reporter for ROM data that decides whether an incoming crash belongs to an app version not
 * yet seen. isNewCrash reads the oldest stored crash row for the package and compares that row's
 * app version with the given one.
 */
package qrom.component.statistic.rom;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;

public final class RomCrashProcesser extends qrom.component.statistic.basic.handler.CrashReporter {

    public RomCrashProcesser(StatisticDataDbProcesser dataProcesser) {
        super(dataProcesser);
        logTag = "QStatRomCrashProcesser";
    }


    public final boolean isNewCrash(String appPkg, String vCode) {
        ArrayList<QCrashItemData> list = database.queryCrashItems("app_package=?", new String[]{appPkg}, "_id ASC LIMIT 1");
        boolean ret = false;

        // Any nonzero result counts as new: -1 when the query gave no list, 1 when the oldest
        // row's version differs. For example, stored "2.0" against incoming "2.1" gives 1, so the
        // result is true.
        int matchCode = matchAppVer(list, vCode);
        if (matchCode != 0) {
            ret = true;
        }
        return ret;
    }

    /**
     * -1：无记录，0：版本一致，1：版本不同
     */
    private static int matchAppVer(ArrayList list, String verCode) {
        int ret = 1;

        if (list == null) {
            ret = -1;
        } else {
            // Only the first element is compared, because the query is ordered by _id and limited
            // to one row.
            QCrashItemData data = (QCrashItemData) list.get(0);

            if (verCode.equals(data.getAppVer())) {
                ret = 0;
            }
        }

        return ret;
    }
}
