/*
 * Statistic engine for the ROM process. It builds the ROM data manager and a report timer, and
 * turns connectivity changes and screen-on events into idle checks on the data manager. It also
 * supplies the app key and channel id used for reporting. The app key comes from the shared
 * RomInfoProvider's device id and the channel id from the stored maximum TMS version, each
 * replaced by a numeric code when missing. A response with transaction id 501 restarts the daily
 * report timer.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.beacon.BasicStatEngine;
import qrom.component.statistic.basic.device.RomInfoProvider;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class RomEngine extends QStatisticBaseEngine {
    protected String romSessionTag;
    // 保存ROM相关信息的数据源
    private RomInfoProvider deviceIdSource;

    public RomEngine() {
        super();
        romSessionTag = null;

        tag = "QStateRomEngine";
    }

    /**
     * 初始化数据管理
     *
     * @param context
     */
    @Override
    protected final void initDataManager(Context context) {
        // The data manager receives romSessionTag as it stands: null unless a subclass has
        // assigned it.
        dataManager = new RomDataManager(this, romSessionTag);
        dataManager.init(context);
        // The timer needs this engine, because its timeout calls engine.flushCacheImmediately.
        cacheManager = new RomTimerManager(this);
        cacheManager.start(context);

        deviceIdSource = BasicStatEngine.getRomInfoProvider();
        if (deviceIdSource != null) {
            getAppContext();
        }
    }

    /**
     * add actions for network and screen broadcasts
     *
     * @param filter
     */
    @Override
    protected final void addReceiverActions(IntentFilter filter) {
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction(Intent.ACTION_SCREEN_ON);
    }

    @Override
    protected final void onConnectivityChanged() {
        super.onConnectivityChanged();
        if (deviceIdSource != null) {
        }
        // Pending cache or crash data is first saved within one second, and then the four-hour
        // idle check runs.
        getDataManager().onBeforeShutdown();
        getDataManager().onIdle();
    }

    @Override
    protected final void onScreenOn() {
        // Screen-on only runs the idle check, which acts only when four hours have passed since
        // the last recorded send.
        getDataManager().onIdle();
    }

    @Override
    public final void onIdle() {
        super.onIdle();
        if (deviceIdSource != null) {
        }
    }

    /**
     * -10005 表示没有设备信息来源 -10008 表示获取结果为空
     *
     * @return
     */
    @Override
    public final String getAppKey() {
        String appKey;

        if (deviceIdSource == null) {
            appKey = "-10005";
        } else {
            appKey = deviceIdSource.getDeviceId();
        }

        // The empty check covers both a null and an empty device id.
        if (TextUtils.isEmpty(appKey)) {
            appKey = "-10008";

            if (deviceIdSource != null) {
                getAppContext();
            }
        }

        return appKey;
    }

    /**
     * 累计版本号
     *
     * @return
     */
    @Override
    public final String getChannelId() {
        String accVersion = StatConfig.getRomTmsMaxVer(
                getAppContext());

        // -10008 marks that no maximum TMS version has been stored.
        if (TextUtils.isEmpty(accVersion)) {
            accVersion = "-10008";
        }

        return accVersion;
    }

    @Override
    public final void onReceiveData(int domain, int service, int transId,
                                    QRomWupReqExtraData req, QRomWupRspExtraData rsp, String funcName,
                                    byte[] sBuffer) {
        super.onReceiveData(domain, service, transId, req, rsp, funcName,
                sBuffer);

        // Transaction 501 pushes the next timed flush a full day (86400000 ms) out.
        if (transId == 501) {
            if (cacheManager != null) {
                cacheManager.onResetTimer();
            }
        }
    }

}
