/*
 * Serves the IQRomStatSysService Binder interface on the hosting side and turns each incoming call
 * into a request on the StatProviderImpl singleton. Incoming Bundles are unpacked, and their
 * values are repacked into ContentValues or a string array. The provider's result, or a fixed
 * status code, goes back to the caller. Negative codes mark rejected input: -1 for a null Bundle
 * in synStatisticData2Rom and deleteRomInvalidData, -2 for empty payload bytes, -4 for a null
 * Bundle in triggerDataByType, and -99 when synStatisticData2Rom meets a type it does not handle.
 * The instance keeps no state apart from its log tag.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.os.Bundle;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * rom统计服务类
 * 初始化服务，返回此类实例
 * */
public class QStatRomSysBinderService extends IQRomStatSysService.Stub {
    private String TAG = "QStatRomSysBinderService";

    /**
     * 构造方法
     */
    public QStatRomSysBinderService() {
    }

    /**
     * 触发销毁通知
     *
     * @param bundle
     * @return int
     */
    @Override
    public int destroyStat(Bundle bundle) {
        StatLogger.e(TAG, "destroyStat -> start");
        // A null Bundle sends pid -1 on. A Bundle without the key yields 0, the getInt default.
        // postDestroy is called in either case.
        int pid = -1;
        if (bundle != null)
            pid = bundle.getInt("instance_pid");
        ContentValues reqValues = new ContentValues();
        reqValues.put("instance_pid", pid);
        StatProviderImpl.getInstance().postDestroy(reqValues);
        // Returns 0 whatever postDestroy did, so the caller cannot see its outcome.
        return 0;

    }

    /**
     * 获取qimei
     *
     * @return String
     */
    @Override
    public String getQIMEI() {
        StatLogger.e(TAG, "getQIMEI -> start");
        return StatProviderImpl.getInstance().getQimeiString();
    }

    /**
     * 获取tmsversion
     *
     * @return String
     */
    @Override
    public String getTmsVersion() {
        return StatProviderImpl.getInstance().getTmsVersionString();
    }

    /**
     * 报告所有统计数据
     *
     * @return int
     */
    @Override
    public int reportAllStatDatas() {
        StatLogger.e(TAG, "reportAllStatDatas -> start");
        // Reporting is only posted to the provider, and the 0 returned does not reflect its
        // result.
        StatProviderImpl.getInstance().postReportDataState();
        return 0;
    }

    /**
     * 初始化信标
     *
     * @return int
     */
    @Override
    public int initBeacon() {
        StatLogger.e(TAG, "initBeacon -> start");
        // Beacon initialisation is carried out here by posting a flush to the provider.
        StatProviderImpl.getInstance().postFlush();
        return 0;
    }

    /**
     * 触发统计用户数据
     *
     * @param reqData
     * @return int
     */
    @Override
    public int triggerStatisticUserData(Bundle reqData) {
        StatLogger.e(TAG, "triggerStatisticUserData -> start");
        int retCode = 0;

        return retCode;
    }

    /**
     * 同步统计数据到rom
     *
     * @param data_type
     * @param formatDatas
     * @return int
     */
    @Override
    public int synStatisticData2Rom(int data_type, Bundle formatDatas) {
        StatLogger.e(TAG, "synStatisticData2Rom -> start");
        // Stays -99 when the outer data_type is not 0, or when the inner type is not 0, 1 or 2.
        // For example, data_type 0 with type 5 and non-empty bytes falls to the default branch and
        // returns -99.
        int retCode = -99;
        if (data_type == 0) {

            if (formatDatas == null) {
                retCode = -1;
            } else {
                // A Bundle without "type" yields 0, so it is routed as statistic data.
                int dataType = formatDatas.getInt("type");
                byte[] dataStatDatas = formatDatas.getByteArray("data");
                // Null or zero-length payloads are refused with -2 before anything reaches the
                // provider.
                if (dataStatDatas == null || dataStatDatas.length == 0) {
                    retCode = -2;
                } else {
                    StatLogger.e(TAG, "synStatisticData2Rom -> dataType = " + dataType);
                    ContentValues dataValues = new ContentValues();
                    // All three routes receive the same ContentValues, holding the raw bytes under
                    // translateStatDatas; only the provider method differs.
                    dataValues.put("translateStatDatas", dataStatDatas);
                    switch (dataType) {
                        //如果是统计数据
                        case 0:
                            // In each case the provider's return value becomes the code sent back
                            // to the caller.
                            retCode = StatProviderImpl.getInstance().postTriggerStatisticData(dataValues);
                            break;
                        //如果是crash信息
                        case 1:
                            retCode = StatProviderImpl.getInstance().postTriggerCrashData(dataValues);
                            break;
                        //如果是其他有回显信息
                        case 2:
                            retCode = StatProviderImpl.getInstance().postTranslateOtherDevice(dataValues);
                            break;
                        default:
                            break;
                    }
                }
            }

        }

        return retCode;
    }

    /**
     * 保存统计缓存立即
     *
     * @return int
     */
    @Override
    public int saveStatCacheImmediatyly() {
        StatLogger.e(TAG, "saveStatCacheImmediatyly -> start");
        StatProviderImpl.getInstance().postSaveCache();
        return 0;
    }

    /**
     * 删除rom无效数据
     *
     * @param data
     * @return int
     */
    @Override
    public int deleteRomInvalidData(Bundle data) {
        StatLogger.e(TAG, "deleteRomInvalidData -> start");
        // -99 is always replaced below, by -1 for a null Bundle or by the provider's result.
        int retCode = -99;
        if (data == null) {
            StatLogger.e(TAG, "deleteRomInvalidData -> reqValues is null");
            retCode = -1;
        } else {
            String packageName = data.getString("app_package");
            String appVersion = data.getString("app_version");
            String clearData = data.getString("extra_data");
            // The array is positional: package name, version, extra data. Keys missing from the
            // Bundle become null entries that are passed on unchanged.
            String[] params = new String[3];
            params[0] = packageName;
            params[1] = appVersion;
            params[2] = clearData;
            retCode = StatProviderImpl.getInstance().postDeleteInvalidVersion(params);
        }
        return retCode;
    }

    /**
     * 获取数据
     *
     * @param data_type
     * @return byte[]
     */
    @Override
    public byte[] getDatas(int data_type) {
        StatLogger.e(TAG, "getDatas -> start");
        byte[] retDatas = null;
        return retDatas;
    }

    /**
     * 触发数据类型
     *
     * @param dataAction
     * @param reqData
     * @return int
     */
    @Override
    public int triggerDataByType(int dataAction, Bundle reqData) {
        // A null Bundle here yields -4, unlike the -1 used by the other methods.
        int retCode = -99;
        if (reqData == null) {
            StatLogger.e(TAG, "triggerDataByType -> reqData is null");
            retCode = -4;
        } else {
            String dataKey = reqData.getString("key");
            String dataStr = reqData.getString("data");
            // Defaults when a key is absent: type and base_type -1, source_type 0, report_type 1,
            // statis_time -1, values_key_immediately_report 0 and report_base_type 0. Absent
            // strings stay null.
            int dataStatType = reqData.getInt("type", -1);
            int statisType = reqData.getInt("base_type", -1);
            int sourceType = reqData.getInt("source_type");
            int reportType = reqData.getInt("report_type", 1);
            long statisTime = reqData.getLong("statis_time", -1);
            String packageName = reqData.getString("app_package");
            String appVersion = reqData.getString("app_version");
            String extraData = reqData.getString("extra_data");
            int reportImmediately = reqData.getInt("values_key_immediately_report");
            int valuesKeyBaseType = reqData.getInt("report_base_type", 0x0);
            // Each value is stored under the same key it was read from, so the provider sees the
            // caller's keys with the defaults above filled in.
            ContentValues values = new ContentValues();

            values.put("app_package", packageName);
            values.put("app_version", appVersion);
            values.put("key", dataKey);
            values.put("type", dataStatType);
            values.put("data", dataStr);
            values.put("statis_time", statisTime);
            values.put("report_type", reportType);
            values.put("extra_data", extraData);
            values.put("base_type", statisType);
            values.put("source_type", sourceType);
            values.put("values_key_immediately_report", reportImmediately);
            values.put("report_base_type", valuesKeyBaseType);

            // The provider's insert result is returned unchanged.
            retCode = StatProviderImpl.getInstance().insertItem(values);
        }
        return retCode;
    }
}
