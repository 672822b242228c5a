/*
 * Builds and sends one merge-check request describing this device, so that the reply reaches the
 * device-check listener; in Xpose mode it does nothing. It runs as a Runnable, and the reply
 * arrives later in FlashWupManager.onReceiveAllData on the model command pair.
 */
package com.tencent.qrom.flashtool.wup.check;

import TRom.RomBaseInfo;

import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeReq;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public final class BrushMergeCheckTask implements Runnable {
	final DeviceCheckContext deviceContext;

	public BrushMergeCheckTask(DeviceCheckContext deviceContext) {
		this.deviceContext = deviceContext;
	}

	@Override
	public final void run() {
		FlashWupManager manager = FlashWupManager.getInstance();
		CheckModelListener checkModelListener = deviceContext.listener;
		if (!FlashState.isXpose) {
			// The hash must be computed first because the request below copies
			// FlashState.frameworkMd5.
			FlashWupManager.computeFrameworkMd5();
			// The listener is registered before sending so that the reply or error on the model
			// command pair is delivered to CheckModelCallback.
			manager.callback = checkModelListener;
			RomBaseInfo info = new RomBaseInfo();
			info.sQUA = manager.getQua();
			info.vGUID = manager.getGUIDBytes();
			info.sIMEI = ToolUtils.readDeviceId(manager.context);
			info.sQIMEI = "";
			info.iRomId = 10001;
			info.sLC = "2113";
			info.sPackName = manager.packageName;
			CheckBrushMergeReq mCheckBrushMergeReq = new CheckBrushMergeReq();
			mCheckBrushMergeReq.stBrushParam = FlashWupManager.buildBrushParam();
			mCheckBrushMergeReq.sFrameworkMd5 = FlashState.frameworkMd5;
			QRomLog.d("FlashWupManager", "stBrushParam=" + mCheckBrushMergeReq.stBrushParam);
			mCheckBrushMergeReq.stTRomInfo = info;
			String servantName = "phonebrush";
			String funcName = "checkMergeResult";
			String flag = "req";
			UniPacket sendPacket = QRomWupDataBuilder.createReqUnipackageV3(servantName, funcName, flag, mCheckBrushMergeReq);
			// Sent once without retry; a failure reaches onReceiveError, which passes it to this
			// listener only when FlashState.state is 1.
			int reqid = manager.requestWupNoRetry(manager.modelCmd, manager.modelSubCmd, sendPacket);
			Log.d("FlashWupManager", "reqId=" + reqid);
		}
	}
}
