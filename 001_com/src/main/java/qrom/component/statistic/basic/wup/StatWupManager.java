/*
 * Sends statistics requests over WUP and passes responses and errors on to a QStatisticBaseEngine,
 * through one lazily created shared instance. getInstance creates the instance and reads the
 * report type from the build config. init stores the context and engine, and ensureStarted runs
 * startup once with that stored context, so init should come first. buildRomInfo fills one shared
 * TRomInfo with package, ROM and device identifiers and the network name. release clears the
 * instance, the started flag and the report type, so the next getInstance builds a fresh manager.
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

public final class StatWupManager
		extends
		QRomComponentWupManager
{
	private static StatWupManager instance = null;
	/**
	 * Stays -1 until getInstance reads the init mode, and release sets it back to -1; every
	 * request is sent with this value.
	 */
	private static int reportType = -1;
	protected TRomInfo romInfo = new TRomInfo();
	protected APPInfo appInfo = new APPInfo();
	private Context context;
	private QStatisticBaseEngine baseEngine;
	private boolean started = false;

	private StatWupManager()
	{
	}

	public static StatWupManager getInstance()
	{
		if (instance == null)
		{
			instance = new StatWupManager();
			// The mode is read only when the instance is created, so a config change takes effect
			// only after release.
			reportType = StatBuildConfig.getInitMode();
		}
		return instance;
	}

	public final StatWupManager ensureStarted()
	{
		if (!started)
		{
			// Uses the context stored by init; before init it is null.
			startup(context);
			started = true;
		}
		return instance;
	}

	public final void init(Context wupContext, QStatisticBaseEngine engine)
	{
		context = wupContext;
		baseEngine = engine;
	}

	public final TRomInfo buildRomInfo()
	{
		Context wupContext = getContext();
		RomBaseInfo romBaseInfo = getRomBaseInfo();
		// The same romInfo object is returned and overwritten on every call.
		romInfo.stRomBaseInfo = romBaseInfo;
		// Base-info fields are filled only when getRomBaseInfo returns an object; the fields below
		// are set either way.
		if (romBaseInfo != null)
		{
			romBaseInfo.sPackName = wupContext.getPackageName();
			romBaseInfo.iRomId = getQRomId();
			romBaseInfo.sIMEI = PhoneIdentifiers.getImei(wupContext);
			romBaseInfo.sQIMEI = StatProviderImpl.getInstance().getQimeiString();
		}
		romInfo.sPkgName = wupContext.getPackageName();
		romInfo.sAPN = NetworkType.getNetworkName(wupContext);
		romInfo.sMac = PhoneIdentifiers.getCachedId(wupContext);
		romInfo.sIMSI = PhoneIdentifiers.getImsi(wupContext);
		return romInfo;
	}

	private Context getContext()
	{
		return context;
	}

	public final int sendRequest(int cmdId, UniPacket requestPacket, QRomWupReqExtraData reqExtraData)
	{
		// Sends once, with no retry, using the report type read at creation.
		return requestWupNoRetry(reportType, cmdId, requestPacket, reqExtraData, -1L);
	}

	@Override
	public final void onGuidChanged(byte[] guid)
	{
	}

	@Override
	public final void onReceiveAllData(int reqId, int reportType, int cmdId, QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String sCmdName, byte[] rspBuffer)
	{
		// Without an engine supplied through init, responses are only logged.
		if (baseEngine != null)
		{
			baseEngine.onReceiveData(reqId, reportType, cmdId, reqExtraData, rspExtraData, sCmdName, rspBuffer);
		}
		else
		{
			StatLogger.error("QStatictisWupEngine", "onReceiveAllData -> baseEngin is null");
		}
	}

	@Override
	public final void onReceiveError(int reqId, int reportType, int cmdId, QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String sCmdName, int protoErrCode, String protoErrMsg)
	{
		if (baseEngine != null)
		{
			baseEngine.onReceiveError(reqId, reportType, cmdId, reqExtraData, rspExtraData, sCmdName, protoErrCode, protoErrMsg);
		}
		else
		{
			StatLogger.error("QStatictisWupEngine", "onReceiveError -> baseEngin is null");
		}
	}

	@Override
	public final void release()
	{
		super.release();
		// Clearing the static instance lets getInstance build a new one, which reads the init mode
		// again.
		instance = null;
		started = false;
		reportType = -1;
	}
}
