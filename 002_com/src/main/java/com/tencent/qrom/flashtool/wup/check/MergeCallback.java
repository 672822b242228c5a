/*
 * Handles merge poll outcomes for MergeController. It copies the finished merge file and adapter
 * file details into FlashState, reports errors both locally and across the Messenger, and forwards
 * progress ticks.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.os.Message;
import android.os.RemoteException;

import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;

import qrom.component.log.QRomLog;

final class MergeCallback implements MergeListener {
	final MergeController controller;

	MergeCallback(MergeController controller) {
		this.controller = controller;
	}

	@Override
	public final void onMergeFinish(CheckBrushMergeRsp rsp) {
		QRomLog.d("DoMerge", "onMergeFinish start download");
		// The merge and adapter APK details are stored in FlashState before the handler gets what
		// 17, arg1 5.
		FlashState.mergeUrl = rsp.stMergeFile.sUrl;
		FlashState.mergeMd5 = rsp.stMergeFile.sMD5;
		FlashState.mergeSize = rsp.stMergeFile.lFileSize;
		FlashState.adapterApkUrl = rsp.stTOSAppFile.sUrl;
		FlashState.adapterApkMd5 = rsp.stTOSAppFile.sMD5;
		FlashState.adapterApkSize = rsp.stTOSAppFile.lFileSize;
		QRomLog.d("DoMerge", 
				"AapterMergeFileUrl=" + FlashState.mergeUrl + " " + "AdapterMergeFileMd5=" + FlashState.mergeMd5 
				+ " " + "AdapterMergeFileSize=" + FlashState.mergeSize 
				+ " " + "AdapterApkFileUrl=" + FlashState.adapterApkUrl 
				+ " " + "AdapterApkFileMd5=" + FlashState.adapterApkMd5 
				+ " " + "AdapterApkFileSize=" + FlashState.adapterApkSize);
		Message msg = controller.handler.obtainMessage(17, 5, 0);
		controller.handler.sendMessage(msg);
	}

	@Override
	public final void onMergeError() {
		Message msg = Message.obtain(null, 31);
		try {
			// The local handler is always told; the remote side gets the message only when the
			// service flag is off, otherwise the code is stored through saveUnsentMsg.
			controller.handler.sendEmptyMessage(31);
			if (FlashService.enabled)
			{
				FlashState.saveUnsentMsg(31, 0);
			}
			else
			{
				controller.messenger.send(msg);
			}			
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onUpdateMergeProgress() {
		Message msg = Message.obtain(null, 7, 26, 0);
		QRomLog.d("DoMerge", "onUpdateMergeProgress");
		// With no Messenger, no progress is counted. The counter goes up before sending, so a
		// failed send still counts the step.
		if (controller.messenger != null) {
			try {
				FlashState.flashProgress++;
				controller.messenger.send(msg);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
}
