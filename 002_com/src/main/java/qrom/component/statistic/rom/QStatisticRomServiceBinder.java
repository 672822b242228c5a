/*
 * Receives lists of statistic items and crash items from other processes through the AIDL stub.
 * Each list is handed to the data manager of the shared statistics engine. The return value is 1
 * when a list was passed on and 0 when it was null or empty.
 */
package qrom.component.statistic.rom;

import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQStatisticRomService;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;

public class QStatisticRomServiceBinder extends IQStatisticRomService.Stub {
    public static final String TAG = "QStatisticRomServiceBinder";

    @Override
    public int triggerStatisticData(List<QStatisticItemData> list) {
        // Null or empty input is refused with 0 and is neither posted nor logged.
        if (list == null || list.size() <= 0) {
            return 0;
        }
        // The whole list is handed over in one call; the log then records its size.
        StatProviderImpl.getInstance().getEngine().getDataManager().postBatch(list);
        QRomLog.i("QStatisticRomServiceBinder", "triggerStatisticData:" + list.size());
        return 1;
    }

    @Override
    public int triggerCrashData(List<QCrashItemData> list) {
        if (list == null || list.size() <= 0) {
            return 0;
        }
        StatProviderImpl.getInstance().getEngine().getDataManager().postCrashes(list);
        QRomLog.i("QStatisticRomServiceBinder", "triggerCrashData:" + list.size());
        return 1;
    }
}
