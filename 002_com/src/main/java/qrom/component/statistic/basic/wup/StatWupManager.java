/*
 * Holds one shared WUP manager for statistics reports. init must supply the context and engine
 * before ensureStarted, because startup and buildRomInfo read that context. buildRomInfo fills a
 * device and package description, and sendRequest sends packets using the report mode captured
 * when the instance was created. Response and error callbacks are forwarded to the engine. release
 * clears the static state so the next getInstance builds a fresh manager.
 */
package qrom.component.statistic.basic.wup;

import TRom.APPInfo;
import TRom.RomBaseInfo;
import TRom.TRomInfo;

import android.content.Context;

import com.qq.jce.wup.UniPacket;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.NetworkType;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public final class StatWupManager extends QRomComponentWupManager {
    /**
     * One TRomInfo object is reused; every buildRomInfo call overwrites its fields and returns
     * that same object.
     */
    protected TRomInfo romInfo = new TRomInfo();
    /**
     * Static report mode: -1 until getInstance creates an instance, and reset to -1 by release.
     */
    private static int reportType = -1;
    protected APPInfo appInfo = new APPInfo();
    private Context context;
    private QStatisticBaseEngine basEngin;
    private static StatWupManager instance = null;
    /**
     * Guards startup so repeated ensureStarted calls start the manager only once per instance.
     */
    private boolean hasStarted = false;

    private StatWupManager() {
    }

    public static StatWupManager getInstance() {
        if (instance == null) {
            instance = new StatWupManager();
            // The mode is read only when a new instance is made, so after release the next
            // getInstance reads StatBuildConfig again.
            reportType = StatBuildConfig.getInitMode();
        }
        return instance;
    }

    public final StatWupManager ensureStarted() {
        if (!this.hasStarted) {
            // startup receives whatever context init stored, so init has to run first.
            startup(this.context);
            this.hasStarted = true;
        }
        return instance;
    }

    public final void init(Context context, QStatisticBaseEngine Engine) {
        this.context = context;
        this.basEngin = Engine;
    }

    public final TRomInfo buildRomInfo() {
        Context context = getContext();
        RomBaseInfo rmbInfo = getRomBaseInfo();
        this.romInfo.stRomBaseInfo = rmbInfo;
        // rmbInfo and romInfo.stRomBaseInfo are the same object. Its package, ROM id, IMEI and
        // QIMEI are set only when getRomBaseInfo returns non-null, while the fields below are
        // always filled.
        if (rmbInfo != null) {
            rmbInfo.sPackName = context.getPackageName();
            this.romInfo.stRomBaseInfo.iRomId = getQRomId();
            this.romInfo.stRomBaseInfo.sIMEI = PhoneIdentifiers.getImei(context);
            this.romInfo.stRomBaseInfo.sQIMEI = StatProviderImpl.getInstance().getQimeiString();
        }
        this.romInfo.sPkgName = context.getPackageName();
        this.romInfo.sAPN = NetworkType.getNetworkName(context);
        this.romInfo.sMac = PhoneIdentifiers.getCachedId(context);
        this.romInfo.sIMSI = PhoneIdentifiers.getImsi(context);
        StatLogger.debug("QStatictisWupEngine", "stat report data before get guid:" + getGUIDStr() + ", tRomInfo.sIMSI:" + this.romInfo.sIMSI);
        return this.romInfo;
    }

    private Context getContext() {
        return this.context;
    }

    public final int sendRequest(int reqNo, UniPacket data, QRomWupReqExtraData wupReqExtraData) {
        // Every request goes out without retry under the static report mode set in getInstance.
        return requestWupNoRetry(reportType, reqNo, data, wupReqExtraData, -1L);
    }

    @Override
    public final void onGuidChanged(byte[] bArr) {
    }

    @Override
    public final void onReceiveAllData(int reportMode, int reqNo, int serialNo, QRomWupReqExtraData qRomWupReqExtraData, QRomWupRspExtraData qRomWupRspExtraData, String packageName, byte[] rspData) {
        // Responses reach the engine only after init has stored it; otherwise they are logged and
        // dropped.
        if (this.basEngin != null) {
            this.basEngin.onReceiveData(reportMode, reqNo, serialNo, qRomWupReqExtraData, qRomWupRspExtraData, packageName, rspData);
        } else {
            StatLogger.error("QStatictisWupEngine", "onReceiveAllData -> baseEngin is null");
        }
    }

    @Override
    public final void onReceiveError(int reportMode, int reqNo, int serialNo, QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rsqExtraData, String packageName, int errorCode, String errorMsgString) {
        if (this.basEngin != null) {
            this.basEngin.onReceiveError(reportMode, reqNo, serialNo, reqExtraData, rsqExtraData, packageName, errorCode, errorMsgString);
        } else {
            StatLogger.error("QStatictisWupEngine", "onReceiveError -> baseEngin is null");
        }
    }

    @Override
    public final void release() {
        // The superclass is released first, then the static singleton, start flag and mode are
        // cleared.
        super.release();
        instance = null;
        hasStarted = false;
        reportType = -1;
    }
}
