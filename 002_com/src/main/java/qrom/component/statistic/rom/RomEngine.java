/*
 * Specialises the statistics base engine for ROM-level reporting. initDataManager builds a
 * RomDataManager tagged with romSessionTag and a RomTimerManager, and takes the BasicStatEngine
 * singleton as the source of the app key. Connectivity-change and screen-on broadcasts are
 * registered, and both drive the data manager's idle handling. getAppKey and getChannelId fall
 * back to fixed negative code strings when no value is available.
 */
package qrom.component.statistic.rom;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.BasicStatEngine;
import qrom.component.statistic.basic.provider.RomInfoProvider;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public class RomEngine extends QStatisticBaseEngine {
    /**
     * Read only when initDataManager constructs the data manager, so it must be set before that
     * call; later changes do not reach the existing manager.
     */
    public String romSessionTag = null;
    private RomInfoProvider romInfoProvider;

    public RomEngine() {
        this.tag = "QStateRomEngine";
    }

    @Override
    protected final void initDataManager(Context context) {
        StatLogger.debug(this.tag, "rom initByMainDataProcess threadid = " + Thread.currentThread().getId());
        this.dataManager = new RomDataManager(this, this.romSessionTag);
        this.dataManager.init(context);
        // onReceiveData casts cacheManager to RomTimerManager, so it depends on this concrete type
        // being stored here.
        this.cacheManager = new RomTimerManager(this);
        this.cacheManager.init(context);
        this.romInfoProvider = BasicStatEngine.getInstance();
        if (this.romInfoProvider != null) {
            getAppContext2();
        }
        StatLogger.info(this.tag, "initMainProcesser -> end");
    }

    @Override
    protected final void addReceiverActions(IntentFilter intentFilter) {
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        intentFilter.addAction("android.intent.action.SCREEN_ON");
    }

    @Override
    protected final void onConnectivityChanged() {
        super.onConnectivityChanged();
        // On a connectivity change the data manager first runs its before-shutdown step and then
        // its idle step; screen-on runs only the idle step.
        getDataManager().onBeforeShutdown();
        getDataManager().onIdle();
    }

    @Override
    protected final void onScreenOn() {
        super.onScreenOn();
        getDataManager().onIdle();
    }

    @Override
    public final void onIdle() {
        super.onIdle();
    }

    @Override
    public final String getAppKey() {
        String query;
        // With no provider the key is "-10005"; a provider returning null or "" yields "-10008".
        if (this.romInfoProvider == null) {
            query = "-10005";
        } else {
            query = this.romInfoProvider.getAppKey();
        }
        if (!TextUtils.isEmpty(query)) {
            return query;
        }
        query = "-10008";
        if (this.romInfoProvider != null) {
            getAppContext2();
        }
        return query;
    }

    @Override
    public final String getChannelId() {
        String romTmsMaxVer = StatConfig.getRomTmsMaxVer(getAppContext2());
        if (!TextUtils.isEmpty(romTmsMaxVer)) {
            return romTmsMaxVer;
        }
        return "-10008";
    }

    @Override
    public final void onReceiveData(int i, int i2, int i3, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String str, byte[] bArr) {
        super.onReceiveData(i, i2, i3, qRomWupReqExtraData, qRomWupRspExtraData, str, bArr);
        // The null check covers data arriving before initDataManager has created the timer
        // manager.
        if (i3 == 501 && this.cacheManager != null) {
            ((RomTimerManager) this.cacheManager).checkReportTimeout();
        }
    }
}
