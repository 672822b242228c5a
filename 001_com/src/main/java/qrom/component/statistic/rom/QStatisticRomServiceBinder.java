/*
 * AIDL service stub through which the ROM side hands over lists of statistic items and crash
 * records. Each non-empty list is passed to the data manager of the engine held by the
 * StatProviderImpl singleton, and the call returns 1 when a list was passed on and 0 otherwise.
 */
package qrom.component.statistic.rom;

import java.util.List;

import qrom.component.log.QRomLog;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQStatisticRomService;

/**
 * 此类专门为Rom提供接口。
 */
public class QStatisticRomServiceBinder extends IQStatisticRomService.Stub {

    public static final String TAG = "QStatisticRomServiceBinder";

    @Override
    public int triggerStatisticData(List data) {
        // Null and empty lists are rejected with 0, so the caller can tell an ignored call from an
        // accepted one (1). The return value does not say whether storing later succeeded.
        if (data != null && data.size() > 0) {
            StatProviderImpl.getInstance().getEngine().getDataManager().postBatch(data);
            QRomLog.i(TAG, "triggerStatisticData:" + data.size());
            return 1;
        }

        return 0;
    }

    @Override
    public int triggerCrashData(List data) {
        if (data != null && data.size() > 0) {
            StatProviderImpl.getInstance().getEngine().getDataManager().postCrashes(data);
            QRomLog.i(TAG, "triggerCrashData:" + data.size());
            return 1;
        }

        return 0;
    }
}
