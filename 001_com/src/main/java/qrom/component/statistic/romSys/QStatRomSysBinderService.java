/*
 * Server-side implementation of IQRomStatSysService that turns incoming binder calls into calls on
 * the StatProviderImpl instance. Most methods unpack the request Bundle into ContentValues, or
 * into a String array for deletion, and forward it. They return either the provider's int result
 * or a fixed 0. Malformed requests are answered with negative codes without reaching the provider:
 * -1 or -4 for a null bundle, -2 for an empty payload, and -99 for an unknown request type. The
 * Bundle keys read here are the ones RomStatProxy writes on the client side.
 */
package qrom.component.statistic.romSys;

import android.content.ContentValues;
import android.os.Bundle;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.IQRomStatSysService;
import qrom.component.statistic.basic.log.StatLogger;

public class QStatRomSysBinderService extends IQRomStatSysService.Stub {

    private String TAG = "QStatRomSysBinderService";

    @Override
    public byte[] getDatas(int type) {
        return null;
    }

    @Override
    public int destroyStat(Bundle values) {

        // A null bundle leaves -1, so the provider still receives a destroy request, with
        // instance_pid -1; a bundle without the key yields 0 from getInt.
        int instance_pid = -1;

        if (values != null) {
            instance_pid = values.getInt("instance_pid");
        }

        ContentValues v = new ContentValues();
        v.put("instance_pid", instance_pid);

        StatProviderImpl.getInstance().postDestroy(v);
        return 0;
    }

    @Override
    public String getQIMEI() {
        return StatProviderImpl.getInstance().getQimeiString();
    }

    @Override
    public String getTmsVersion() {
        return StatProviderImpl.getInstance().getTmsVersionString();
    }

    @Override
    public int reportAllStatDatas() {
        StatProviderImpl.getInstance().postReportDataState();
        return 0;
    }

    @Override
    public int initBeacon() {
        StatProviderImpl.getInstance().postFlush();
        return 0;
    }

    @Override
    public int triggerStatisticUserData(Bundle data) {
        return 0;
    }

    @Override
    public int synStatisticData2Rom(int SJ_TYPE, Bundle reqData) {

        // Only SJ_TYPE 0 is handled; any other value falls through to -99, even when reqData is
        // null.
        if (SJ_TYPE == 0) {
            if (reqData != null) {

                // getInt returns 0 when "type" is absent, so a bundle without it is routed as
                // statistic data (case 0).
                int type = reqData.getInt("type");
                byte[] translateStatDatas = reqData.getByteArray("data");
                // The payload is checked before the type, so an unknown type with an empty array
                // yields -2 rather than -99.
                if (translateStatDatas == null || translateStatDatas.length == 0) {
                    return -2;
                } else {

                    ContentValues v = new ContentValues();
                    v.put("translateStatDatas", translateStatDatas);

                    // Types 0, 1 and 2 correspond to RomStatProxy.synStatData0, synStatData1 and
                    // synStatData2; the provider's own return code is passed back to the caller.
                    switch (type) {
                        case 0:
                            return StatProviderImpl.getInstance().postTriggerStatisticData(v);

                        case 1:
                            return StatProviderImpl.getInstance().postTriggerCrashData(v);

                        case 2:
                            return StatProviderImpl.getInstance().postTranslateOtherDevice(v);

                        default:
                            return -99;
                    }

                }

            } else {
                return -1;
            }
        }
        return -99;
    }

    @Override
    public int saveStatCacheImmediatyly() {
        StatProviderImpl.getInstance().postSaveCache();
        return 0;
    }

    @Override
    public int deleteRomInvalidData(Bundle v) {
        if (v == null) {
            StatLogger.e(TAG, "deleteRomInvalidData -> reqValues is null");
            return -1;
        } else {
            String app_package = v.getString("app_package");
            String app_version = v.getString("app_version");
            String extra_data = v.getString("extra_data");

            // Order is fixed as package, version, extra data; keys missing from the bundle become
            // null entries rather than shrinking the array.
            String[] reqDatas = new String[3];
            reqDatas[0] = app_package;
            reqDatas[1] = app_version;
            reqDatas[2] = extra_data;
            return StatProviderImpl.getInstance().postDeleteInvalidVersion(reqDatas);
        }
    }

    @Override
    public int triggerDataByType(int requestCode, Bundle reqData) {

        if (reqData == null) {
            StatLogger.e(TAG, "triggerDataByType -> reqData is null");
            return -4;

        } else {
            String key = reqData.getString("key");
            String data = reqData.getString("data");
            // Defaults when keys are absent: type -1, base_type -1, report_type 1, statis_time -1,
            // report_base_type 0; source_type and the immediate-report flag fall back to 0 through
            // plain getInt.
            int data_type = reqData.getInt("type", -1);
            int base_type = reqData.getInt("base_type", -1);
            int source_type = reqData.getInt("source_type");
            int report_type = reqData.getInt("report_type", 1);
            long statis_time = reqData.getLong("statis_time", -1);
            String app_package = reqData.getString("app_package");
            String app_version = reqData.getString("app_version");

            String extra_data = reqData.getString("extra_data");

            int immediately_report = reqData.getInt("values_key_immediately_report");
            int report_base_type = reqData.getInt("report_base_type", 0);

            // Every field is copied under the same key name it arrived with, and insertItem's
            // return value becomes the binder result.
            ContentValues values = new ContentValues();
            values.put("app_package", app_package);
            values.put("app_version", app_version);
            values.put("key", key);
            values.put("type", data_type);
            values.put("data", data);
            values.put("statis_time", statis_time);
            values.put("report_type", report_type);
            values.put("extra_data", extra_data);

            values.put("base_type", base_type);
            values.put("source_type", source_type);

            values.put("values_key_immediately_report", immediately_report);

            values.put("report_base_type", report_base_type);
            return StatProviderImpl.getInstance().insertItem(values);
        }
    }
}
