/*
 * Turns a model-check reply into one message with what 4 on the device-check handler, where arg1
 * gives the outcome. The reply type depends on FlashState.isXpose, and its data is copied into
 * FlashState before the outcome is chosen. An error produces code 28, which is stored as an unsent
 * message instead when FlashService.enabled is set.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.os.Message;

import com.tencent.qrom.flashtool.MergeStatus;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;
import com.tencent.qrom.flashtool.wup.qrom.PhoneMatchFilesRsp;

import java.util.ArrayList;

import qrom.component.log.QRomLog;

final class CheckModelCallback implements CheckModelListener {
	final DeviceCheckContext deviceContext;

	CheckModelCallback(DeviceCheckContext deviceContext) {
		this.deviceContext = deviceContext;
	}

	@Override
	public final void onCheckModel(Object ret) {
		ArrayList<String> applistvector;
		boolean adaptOpen;// 适配开关
		boolean haveAdapter = false;// 是否有适配
		boolean needUpgrade = false;// 需要升级
		boolean NeedUpdateApp = false;// 需要更新
		boolean FrameMd5Match = true;// framework.jar的Md5是否匹配机型库中的
		QRomLog.d(deviceContext.tag, "enter onCheckModel");
		if (FlashState.isXpose) {
			PhoneMatchFilesRsp mPhoneMatchFilesRsp = (PhoneMatchFilesRsp) ret;
			applistvector = mPhoneMatchFilesRsp.vCleanPkgList;
			FlashState.applyPhoneMatch(mPhoneMatchFilesRsp);
			adaptOpen = true;
			// In Xpose mode an adapter exists exactly when the clean-package list is non-empty, so
			// this path can only end in code 6 or 5.
			if (!mPhoneMatchFilesRsp.vCleanPkgList.isEmpty()) {
				haveAdapter = true;
			}
		} else {
			CheckBrushMergeRsp mCheckBrushMergeRsp = (CheckBrushMergeRsp) ret;
			QRomLog.d(deviceContext.tag, "mCheckBrushMergeRsp.eStatus=" + mCheckBrushMergeRsp.eStatus);
			applistvector = mCheckBrushMergeRsp.vCleanPkgList;
			FlashState.applyBrushMerge(mCheckBrushMergeRsp);
			// eStatus is compared to enum ordinals, so the declared order of MergeStatus must
			// match the integer codes in the reply.
			if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_MERGE_SUCCESS.ordinal()) {
				adaptOpen = true;
				haveAdapter = true;
			} else if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_NOT_OPEN.ordinal()) {
				adaptOpen = false;
			} else if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_NEED_UPGRADE.ordinal()) {
				adaptOpen = true;
				needUpgrade = true;
			} else if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_UPDATE_APP.ordinal()) {
				adaptOpen = true;
				NeedUpdateApp = true;
			} else if (mCheckBrushMergeRsp.eStatus == MergeStatus.EHS_MD5_NOT_MATCH.ordinal()) {
				adaptOpen = true;
				FrameMd5Match = false;
			} else {
				adaptOpen = true;
			}
		}

		QRomLog.d(deviceContext.tag, "applistvector=" + applistvector);
		FlashState.isAdapter = haveAdapter;
		// The checks run in priority order: not open (29), upgrade needed (36), app update (70),
		// framework hash mismatch (71), no adapter (5), else success (6). For example, a
		// NEED_UPGRADE reply sets only needUpgrade, so arg1 is 36.
		if (!adaptOpen) {
			QRomLog.d(deviceContext.tag, "NOT_OPEN_ADAPT_MSG");
			Message msg = Message.obtain(null, 4, 29, 0);
			deviceContext.handler.sendMessage(msg);
		} else if (needUpgrade) {
			Message msg = Message.obtain(null, 4, 36, 0);
			deviceContext.handler.sendMessage(msg);
		} else if (NeedUpdateApp) {
			QRomLog.d(deviceContext.tag, "NEED_UPGRADE_APP");
			Message msg = Message.obtain(null, 4, 70, 0);
			deviceContext.handler.sendMessage(msg);
		} else if (!FrameMd5Match) {
			QRomLog.d(deviceContext.tag, "FRAMEWORK_MD5_NOT_MATCH");
			Message msg = Message.obtain(null, 4, 71, 0);
			deviceContext.handler.sendMessage(msg);
		} else if (!haveAdapter) {
			QRomLog.d(deviceContext.tag, "CHECK_DEVICE_NOADPT_MSG");
			Message msg = Message.obtain(null, 4, 5, 0);
			deviceContext.handler.sendMessage(msg);
		} else {
			QRomLog.d(deviceContext.tag, 
					"AapterMergeFileUrl=" + FlashState.mergeUrl + " " + "AdapterMergeFileMd5=" + FlashState.mergeMd5 
					+ " " + "AdapterMergeFileSize=" + FlashState.mergeSize 
					+ " " + "AdapterApkFileUrl=" + FlashState.adapterApkUrl 
					+ " " + "AdapterApkFileMd5=" + FlashState.adapterApkMd5 
					+ " " + "AdapterApkFileSize=" + FlashState.adapterApkSize);
			// The package list is written to a file only on success, before the handler is told.
			ToolUtils.saveLinesToFile(applistvector);
			Message msg = Message.obtain(null, 4, 6, 0);
			deviceContext.handler.sendMessage(msg);
		}
	}

	@Override
	public final void onCheckModelError() {
		QRomLog.d(deviceContext.tag, "onCheckModelError");
		Message msg = Message.obtain(null, 4, 28, 0);
		// When the service flag is set, the code is stored through saveUnsentMsg instead of being
		// sent to the handler.
		if (FlashService.enabled)
		{
			FlashState.saveUnsentMsg(4, 28);
		}
		else
		{
			deviceContext.handler.sendMessage(msg);
		}
	}
}
