/*
 * Timer task that repeats the merge-check request while a merge is running; FlashWupManager
 * schedules it after a merge-start reply. It reuses the cached FlashState.frameworkMd5 instead of
 * recomputing it, and sets iFlag to 1. Replies come back on the same model command pair as the
 * initial check, so onReceiveAllData uses FlashState.state to tell them apart.
 */
package com.tencent.qrom.flashtool.wup.check;

import TRom.RomBaseInfo;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeReq;

import java.util.TimerTask;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public final class CheckMergeTimerTask extends TimerTask {
	final FlashWupManager manager;

	public CheckMergeTimerTask(FlashWupManager manager) {
		super();
		this.manager = manager;
	}

	@Override
	public final void run() {
		QRomLog.d("FlashWupManager", "CheckMergeTask run");
		RomBaseInfo info = new RomBaseInfo();
		info.sQUA = manager.getQua();
		info.vGUID = manager.getGUIDBytes();
		info.sIMEI = ToolUtils.readDeviceId(manager.context);
		info.sQIMEI = "";
		info.iRomId = 10001;
		// TODO:硬编码
		info.sLC = "2113";
		info.sPackName = manager.packageName;
		CheckBrushMergeReq mCheckBrushMergeReq = new CheckBrushMergeReq();
		mCheckBrushMergeReq.stBrushParam = FlashWupManager.buildBrushParam();
		mCheckBrushMergeReq.sFrameworkMd5 = FlashState.frameworkMd5;
		mCheckBrushMergeReq.stTRomInfo = info;
		mCheckBrushMergeReq.iFlag = 1;
		String servantName = "phonebrush";
		String funcName = "checkMergeResult";
		String flag = "req";
		UniPacket sendPacket = QRomWupDataBuilder.createReqUnipackageV3(servantName, funcName, flag, mCheckBrushMergeReq);
		// Runs on the Timer thread once per period, until onReceiveAllData or onReceiveError
		// cancels the timer.
		int reqid = manager.requestWupNoRetry(manager.modelCmd, manager.modelSubCmd, sendPacket);
		Log.d("FlashWupManager", "reqId=" + reqid);
	}
}
