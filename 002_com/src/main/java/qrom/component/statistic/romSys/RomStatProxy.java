/*
 * Gives callers one entry point to the ROM statistics service in either role. getBinderService
 * prepares the current process as host, registering its pid with StatProviderImpl and handing out
 * a cached QStatRomSysBinderService. Most other methods look up the remote service under the
 * "qrom_framework_stat" system service name, pack their arguments into a Bundle with the keys the
 * service reads, and return the remote result. Integer methods return -1 when no service is found
 * and -2 when the remote call throws; the QIMEI and TMS version getters return the string codes
 * -10102, -10103 and -10104 instead. The singleton and its cached binder are the only shared
 * state.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import java.util.Map;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.impl.StatisticImpl;

public final class RomStatProxy {
    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static RomStatProxy instance;
    private String TAG = "QStatRomSysProxyer";
    /**
     * Built once by getBinderService and handed out on every later call.
     */
    private QStatRomSysBinderService binderService;

    private RomStatProxy() {

    }

    public static RomStatProxy getInstance() {
        if (instance == null)
            instance = new RomStatProxy();
        return instance;
    }


    /**
     * 获取binder实例，初始化provider
     *
     * @param context Context
     * @return QStatRomSysBinderService
     */
    public final QStatRomSysBinderService getBinderService(Context context) {
        // Host initialisation runs on every call, not only the first. The current pid is
        // registered with the provider as the main process, and the context is passed to
        // StatisticImpl before the binder is returned.
        ContentValues mainProcessValues = new ContentValues();
        mainProcessValues.put("instance_pid", android.os.Process.myPid());
        StatProviderImpl.getInstance().initMainProcess(context, mainProcessValues);
        StatisticImpl.getInstance().setContext(context);
        if (binderService == null)
            binderService = new QStatRomSysBinderService();
        return binderService;
    }

    /**
     * 获取binder远程服务
     *
     * @param context Context
     * @return IQRomStatSysService
     */
    public final IQRomStatSysService getRemoteService(Context context) {
        IQRomStatSysService romStatSysService = null;
        try {
            // A missing system service gives a null interface. Any exception, such as a failed
            // cast, is logged and also ends in null, which callers turn into -1 or -10102.
            romStatSysService = IQRomStatSysService.Stub.asInterface((IBinder) context.getSystemService("qrom_framework_stat"));
        } catch (Exception e1) {
            StatLogger.logException(TAG, "getQRomBinderServiceForSdk", e1);
        }
        return romStatSysService;
    }

    /**
     * 删除无效数据
     *
     * @param context     Context
     * @param packageName 包名
     * @param appVersion  版本号
     * @param extraData   附加数据
     * @return int
     */
    public final int deleteInvalidData(Context context, String packageName, String appVersion, String extraData) {
        int ret = 0x00000000;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "deleteRomInvalidData ->binder is null ");
            ret = -1;
        } else {
            try {
                // These keys match the ones QStatRomSysBinderService.deleteRomInvalidData reads.
                Bundle mBundle = new Bundle();
                mBundle.putString("app_package", packageName);
                mBundle.putString("app_version", appVersion);
                mBundle.putString("extra_data", extraData);
                ret = romStatSysService.deleteRomInvalidData(mBundle);
            } catch (Exception e) {
                StatLogger.logException(TAG, "deleteRomInvalidData ->binder get data fails", e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 同步类型0的统计数据到rom
     *
     * @param context     Context
     * @param formatDatas
     * @return int
     */
    public final int synStatData0(Context context, byte[] formatDatas) {
        // Inner type 0, which QStatRomSysBinderService routes as statistic data.
        int ret = synStatDataByType(context, 0, formatDatas);
        return ret;
    }

    /**
     * 同步类型1的统计数据到rom
     *
     * @param context     Context
     * @param formatDatas
     * @return int
     */
    public final int synStatData1(Context context, byte[] formatDatas) {
        // Inner type 1, which QStatRomSysBinderService routes as crash data.
        int ret = synStatDataByType(context, 1, formatDatas);
        return ret;
    }

    /**
     * 同步类型2的统计数据到rom
     *
     * @param context     Context
     * @param formatDatas
     * @return int
     */
    public final int synStatData2(Context context, byte[] formatDatas) {
        // Inner type 2, which QStatRomSysBinderService routes to postTranslateOtherDevice.
        int ret = synStatDataByType(context, 2, formatDatas);
        return ret;
    }

    /**
     * 按类型同步统计数据到rom
     *
     * @param context     Context
     * @param datatype
     * @param formatDatas
     * @return int
     */
    private int synStatDataByType(Context context, int datatype, byte[] formatDatas) {
        int ret = 0;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "synStatData2Rom ->binder is null, dataType =  " + datatype);
            ret = -1;
        } else {
            try {
                StatLogger.i(TAG, "synStatData2Rom ->binder synStatisticData2Rom, dataType =  " + datatype);
                Bundle formatDataList = new Bundle();
                formatDataList.putInt("type", datatype);
                formatDataList.putByteArray("data", formatDatas);
                // The outer data_type is always 0, the only value synStatisticData2Rom handles,
                // and the real type travels inside the Bundle. For example, synStatData1 sends
                // type 1, and the service answers with its crash-data result, or with -2 if the
                // bytes are null or empty.
                ret = romStatSysService.synStatisticData2Rom(0, formatDataList);
            } catch (Exception e) {
                StatLogger.logException(TAG, "synStatData2Rom ->binder get data fails,  dataType =  " + datatype, e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 获取Qimei信息
     *
     * @param context Context
     * @return String
     */
    public final String getQimei(Context context) {
        String ret = "";
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            // -10102 means no service was found; -10103 below means the remote call threw.
            ret = "-10102";
        } else {
            try {
                StatLogger.e(TAG, "getQimei-> romStatSysService");
                ret = romStatSysService.getQIMEI();
            } catch (Exception e) {
                StatLogger.logException(TAG, "getQimei ->binder get data fails", e);
                ret = "-10103";
            }
        }
        // A blank reply from the service becomes -10104, so callers receive a code rather than a
        // blank string.
        if (FormatUtils.isBlank(ret))
            ret = "-10104";
        return ret;
    }

    /**
     * 获取tms版本
     *
     * @param context Context
     * @return String
     */
    public final String getTmsVersion(Context context) {
        String ret = "";
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            ret = "-10102";
        } else {
            try {
                ret = romStatSysService.getTmsVersion();
            } catch (Exception e) {
                StatLogger.logException(TAG, "getTmsVersion ->binder get data fails", e);
                ret = "-10103";
            }
        }
        // Same blank-to-code rule as in getQimei.
        if (FormatUtils.isBlank(ret))
            ret = "-10104";
        return ret;
    }

    /**
     * 上报所有统计数据
     *
     * @param context Context
     * @return int
     */
    public final int reportAllStatData(Context context) {
        int ret = 0x00000000;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "reportAllStatDatas ->binder is null ");
            ret = -1;
        } else {
            try {
                ret = romStatSysService.reportAllStatDatas();
            } catch (Exception e) {
                StatLogger.logException(TAG, "reportAllStatDatas ->binder get data fails", e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 销毁统计服务
     *
     * @param context Context
     * @return int
     */
    public final int destroyStat(Context context) {
        int ret = 0x00000000;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "destroyStat ->binder is null ");
            ret = -1;
        } else {
            try {
                Bundle mBundle = new Bundle();
                // Sends this process's pid under instance_pid, the key destroyStat reads on the
                // service side.
                int pid = android.os.Process.myPid();
                mBundle.putInt("instance_pid", pid);
                ret = romStatSysService.destroyStat(mBundle);
            } catch (Exception e) {
                StatLogger.logException(TAG, "destroyStat ->binder get data fails", e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 立即保存统计数据
     *
     * @param context Context
     * @return int
     */
    public final int saveStatCacheImmediately(Context context) {
        int ret = 0x00000000;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "saveStatCacheImmediately ->binder is null ");
            ret = -1;
        } else {
            try {
                ret = romStatSysService.saveStatCacheImmediatyly();
            } catch (Exception e) {
                StatLogger.logException(TAG, "saveStatCacheImmediately ->binder get data fails,", e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 初始化beacon数据
     *
     * @param context Context
     * @return int
     */
    public final int initBeacon(Context context) {
        int ret = 0x00000000;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "initBeacon ->binder is null ");
            ret = -1;
        } else {
            try {
                // QStatRomSysBinderService answers this call by posting a flush to its provider.
                ret = romStatSysService.initBeacon();
            } catch (Exception e) {
                StatLogger.logException(TAG, "initBeacon ->binder get data fails, ", e);
                ret = -2;
            }
        }
        return ret;
    }

    /**
     * 上报push统计数据
     *
     * @param context
     * @param logData 日志数据
     * @return int
     */
    public final int triggerStatDataByMap(Context context, Map logData) {
        int ret = 0;
        // The map is flattened to a query string first. A blank result returns -3 without
        // contacting the service.
        String logDataString = FormatUtils.buildQueryString(logData);
        if (FormatUtils.isBlank(logDataString)) {
            StatLogger.e(TAG, "triggerStatDataByType -> data is empty！ ");
            ret = -3;
        } else {
            String logKey = "push-100001";
            // Fixed push values in parameter order: functionId 7, statisType 7, reportType 1,
            // sourceType 2, baseType 3, reportImmediately -1, valuesKeyBaseType 4. The Bundle
            // therefore carries type 7, report_type 1, source_type 2, base_type 3,
            // values_key_immediately_report -1 and report_base_type 4.
            ret = triggerStatDataByType(context, 7, logKey, logDataString, 7, 1, 2, 3, -1, 4);
        }
        return ret;
    }

    /**
     * Sends one statistics record to the service's triggerDataByType and fills every key that
     * method reads. The caller supplies the key, the data and the type fields; the time, package
     * and version come from this app, and extra_data is always empty. Returns -1 without a
     * service, -2 if the remote call throws, and otherwise the service's result.
     */
    public final int triggerStatDataByType(Context context, int functionId, String dataKey, String dataStr, int statisType, int reportType, int sourceType, int baseType, int reportImmediately, int valuesKeyBaseType) {
        int ret = 0;
        IQRomStatSysService romStatSysService = getRemoteService(context);
        if (romStatSysService == null) {
            StatLogger.i(TAG, "triggerStatDataByType ->binder is null, reqType =  " + functionId + ", dataStatType = " + statisType);
            ret = -1;
        } else {
            // The Bundle is built outside the try, so only a throwing remote call maps to -2.
            Bundle logBundle = new Bundle();
            logBundle.putString("key", dataKey);
            logBundle.putString("data", dataStr);
            logBundle.putInt("type", statisType);
            logBundle.putInt("source_type", sourceType);
            logBundle.putInt("base_type", baseType);
            logBundle.putString("extra_data", "");
            logBundle.putInt("report_type", reportType);
            // statis_time comes from PhoneIdentifiers.getTodayStartSeconds, not from the caller.
            logBundle.putLong("statis_time", PhoneIdentifiers.getTodayStartSeconds());
            logBundle.putString("app_package", StatBuildConfig.getAppPackageName2());
            logBundle.putString("app_version", StatBuildConfig.getQua(context));
            logBundle.putInt("values_key_immediately_report", reportImmediately);
            logBundle.putInt("report_base_type", valuesKeyBaseType);
            try {
                ret = romStatSysService.triggerDataByType(functionId, logBundle);
            } catch (Exception e) {
                StatLogger.logException(TAG, "triggerStatDataByType ->binder get data fails", e);
                ret = -2;
            }
        }
        return ret;
    }

}
