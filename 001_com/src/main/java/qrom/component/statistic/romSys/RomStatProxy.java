/*
 * Entry point that works on both sides of the ROM statistics binder. getBinderService runs in the
 * hosting process: it initializes StatProviderImpl with this process's pid, gives StatisticImpl
 * the context, and hands out one shared QStatRomSysBinderService. Every other method looks up the
 * "qrom_framework_stat" system service anew on each call and packs its arguments into a Bundle,
 * using the keys the server reads. It then maps failures to fixed codes: -1 when no binder is
 * available and -2 when the call throws. The string getters instead return "-10102", "-10103" or
 * "-10104".
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Process;

import java.util.Map;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.impl.StatisticImpl;

public final class RomStatProxy {

    /**
     * Created on the first getInstance call; later calls return the same object.
     */
    private static RomStatProxy instance;

    private RomStatProxy() {
    }

    public static RomStatProxy getInstance() {
        if (instance == null) {
            instance = new RomStatProxy();
        }
        return instance;
    }

    /**
     * Built on the first getBinderService call and reused afterwards.
     */
    private QStatRomSysBinderService binderService;

    private String TAG = "QStatRomSysProxyer";

    public final QStatRomSysBinderService getBinderService(Context context) {

        // initMainProcess runs on every getBinderService call, not only the first, each time with
        // the caller's pid.
        ContentValues v = new ContentValues();
        v.put("instance_pid", Process.myPid());

        StatProviderImpl.getInstance().initMainProcess(context, v);
        StatisticImpl.getInstance().setContext(context);

        if (binderService == null) {
            binderService = new QStatRomSysBinderService();
        }
        return binderService;
    }

    public final IQRomStatSysService getRemoteService(Context context) {

        IQRomStatSysService statSysService = null;
        try {
            // Any exception during lookup or conversion is logged and leaves statSysService null.
            // Every caller treats null as "no binder", returning -1 or "-10102".
            IBinder binder = (IBinder) context.getSystemService("qrom_framework_stat");
            statSysService = IQRomStatSysService.Stub.asInterface(binder);
        } catch (Exception e) {
            StatLogger.exception(TAG, "getQRomBinderServiceForSdk", e);
        }
        return statSysService;
    }

    /**
     * data_key travels as extra_data, which the server places at index 2 of its request array.
     */
    public final int deleteInvalidData(Context context, String app_package, String app_version, String data_key) {
        IQRomStatSysService binder = getRemoteService(context);
        if (binder == null) {
            StatLogger.info(TAG, "deleteRomInvalidData ->binder is null ");
            return -1;
        }
        try {
            Bundle data = new Bundle();
            data.putString("app_package", app_package);
            data.putString("app_version", app_version);
            data.putString("extra_data", data_key);
            return binder.deleteRomInvalidData(data);
        } catch (Exception e) {
            StatLogger.exception(TAG, "deleteRomInvalidData ->binder get data fails", e);
            return -2;
        }
    }

    public final int synStatData0(Context context, byte[] data) {

        // Type 0 is routed by the server to postTriggerStatisticData; 1 goes to crash data and 2
        // to the other-device translation.
        return synStatDataByType(context, 0, data);
    }

    public final int synStatData1(Context context, byte[] data) {

        return synStatDataByType(context, 1, data);
    }

    public final int synStatData2(Context context, byte[] data) {

        return synStatDataByType(context, 2, data);
    }

    /**
     * A null or empty array is still sent. The server then answers -2, the same code a local
     * binder exception produces here.
     */
    private int synStatDataByType(Context context, int dataType, byte[] data) {
        IQRomStatSysService binder = getRemoteService(context);
        if (binder == null) {
            StatLogger.info(TAG, "synStatData2Rom ->binder is null, dataType =  " + dataType);
            return -1;
        }
        try {
            StatLogger.info(TAG, "synStatData2Rom ->binder synStatisticData2Rom, dataType =  " + dataType);
            Bundle bundle = new Bundle();
            bundle.putInt("type", dataType);
            bundle.putByteArray("data", data);
            // The first argument is always 0, the only SJ_TYPE the server accepts.
            return binder.synStatisticData2Rom(0, bundle);
        } catch (Exception e) {
            StatLogger.exception(TAG, "synStatData2Rom ->binder get data fails,  dataType =  " + dataType, e);
            return -2;
        }
    }

    public final String getQimei(Context c) {
        IQRomStatSysService binder = getRemoteService(c);
        if (binder == null) {
            // "-10102" means no binder, "-10103" means the call threw, and "-10104" means the
            // service answered with a blank string.
            return "-10102";
        }
        try {
            String data = binder.getQIMEI();
            return FormatUtils.isBlank(data) ? "-10104" : data;
        } catch (Exception e) {
            StatLogger.exception(TAG, "getQimei ->binder get data fails", e);
            return "-10103";
        }
    }

    public final String getTmsVersion(Context c) {
        IQRomStatSysService binder = getRemoteService(c);
        if (binder == null) {
            return "-10102";
        }
        try {
            String data = binder.getTmsVersion();
            return FormatUtils.isBlank(data) ? "-10104" : data;
        } catch (Exception e) {
            StatLogger.exception(TAG, "getTmsVersion ->binder get data fails", e);
            return "-10103";
        }
    }

    public final int reportAllStatData(Context context) {
        // Returns the server's result, which QStatRomSysBinderService fixes at 0, or -1/-2 for
        // local failures.
        IQRomStatSysService binder = getRemoteService(context);
        if (binder == null) {
            StatLogger.info(TAG, "reportAllStatDatas ->binder is null ");
            return -1;
        }
        try {
            return binder.reportAllStatDatas();
        } catch (Exception e) {
            StatLogger.exception(TAG, "reportAllStatDatas ->binder get data fails", e);
            return -2;
        }
    }

    public final int destroyStat(Context context) {
        IQRomStatSysService binder = getRemoteService(context);
        if (binder == null) {
            StatLogger.info(TAG, "destroyStat ->binder is null ");
            return -1;
        }
        int result = -2;
        try {
            Bundle data = new Bundle();
            // The server forwards this pid as instance_pid to postDestroy.
            data.putInt("instance_pid", Process.myPid());
            result = binder.destroyStat(data);
        } catch (Exception e) {
            StatLogger.exception(TAG, "destroyStat ->binder get data fails", e);
        }
        // the remote result is returned; a failed binder call yields -2
        return result;
    }


    public final int saveStatCacheImmediately(Context context) {
        IQRomStatSysService binder = getRemoteService(context);
        if (binder == null) {
            StatLogger.info(TAG, "saveStatCacheImmediately ->binder is null ");
            return -1;
        }
        try {
            // The method name is spelled as the interface declares it.
            return binder.saveStatCacheImmediatyly();
        } catch (Exception e) {
            StatLogger.exception(TAG, "saveStatCacheImmediately ->binder get data fails,", e);
            return -2;
        }
    }


    public final int initBeacon(Context c) {
        IQRomStatSysService binder = getRemoteService(c);
        if (binder == null) {
            StatLogger.info(TAG, "initBeacon ->binder is null ");
            return -1;
        }
        try {
            return binder.initBeacon();
        } catch (Exception e) {
            StatLogger.exception(TAG, "initBeacon ->binder get data fails, ", e);
            return -2;
        }
    }

    public final int triggerStatDataByMap(Context context, Map map) {
        // The map is flattened by StatProvider.toQueryString; a blank result returns -3 without
        // contacting the service.
        String data = StatProvider.toQueryString(map);
        if (FormatUtils.isBlank(data)) {
            StatLogger.e(TAG, "triggerStatDataByType -> data is empty！ ");
            return -3;
        }
        // Fixed arguments: reqType 7, key "push-100001", data type 7, report type 1, source_type
        // 2, base_type 3, immediate-report -1, report_base_type 4.
        return triggerStatDataByType(context, 7, "push-100001", data, 7, 1, 2, 3, -1, 4);
    }

    public final int triggerStatDataByType(Context c, int reqType, String key, String data, int dataStatType, int reportType, int source_type, int base_type,
                                           int values_key_immediately_report, int report_base_type) {

        IQRomStatSysService binder = getRemoteService(c);
        if (binder == null) {
            StatLogger.info(TAG, "triggerStatDataByType ->binder is null, reqType =  " + reqType + ", dataStatType = " + dataStatType);
            return -1;
        }
        // extra_data is always an empty string here. The server copies the remaining values into
        // ContentValues under the same keys.
        Bundle v = new Bundle();
        v.putString("key", key);
        v.putString("data", data);
        v.putInt("type", dataStatType);
        v.putInt("source_type", source_type);
        v.putInt("base_type", base_type);
        v.putString("extra_data", "");
        v.putInt("report_type", reportType);
        // The time sent is the start of today in seconds, not the moment of the call; app_version
        // carries the QUA string rather than a version name.
        v.putLong("statis_time", PhoneIdentifiers.getTodayStartSeconds());
        v.putString("app_package", StatBuildConfig.getAppPackageName2());
        v.putString("app_version", StatBuildConfig.getQua(c));
        v.putInt("values_key_immediately_report", values_key_immediately_report);
        v.putInt("report_base_type", report_base_type);
        try {
            // reqType arrives at the server as requestCode.
            return binder.triggerDataByType(reqType, v);
        } catch (Exception e) {
            StatLogger.exception(TAG, "triggerStatDataByType ->binder get data fails", e);
            return -2;
        }
    }
}
