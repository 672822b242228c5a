/*
 * Handles the upload-info response: it closes the progress screen, stores the upload path and URL
 * on success, and signals success or failure to the controller's handler.
 */
package com.tencent.qrom.flashtool.wup.check;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.AuthenticProgressActivity;
import com.tencent.qrom.flashtool.wup.qrom.GetUploadRsp;

import qrom.component.log.QRomLog;

/**
 * 获得上传信息的回调函数
 */
final class UploadInfoCallback implements UploadInfoListener {
	final CheckDeviceManager controller;
	
	UploadInfoCallback(CheckDeviceManager controller) {
		this.controller = controller;
	}

	@Override
	public final void onUploadInfo(GetUploadRsp rsp ) {
		// Runs for both outcomes, and is skipped when no instance is recorded.
		if (AuthenticProgressActivity.instance!=null) {
			AuthenticProgressActivity.instance.finish();
		}
		if (rsp.iRet == 0) {
			// Stored before message 21 is sent, so the handler can read them from FlashState.
			FlashState.uploadPath = rsp.sUploadPath;
			FlashState.uploadUrl = rsp.sUploadUrl;
			controller.handler.sendEmptyMessage(21);
			QRomLog.d("GetUoloadInfo", "sUploadUrl="+FlashState.uploadUrl);
		} else {
			controller.handler.sendEmptyMessage(22);
			QRomLog.d("GetUoloadInfo", "authentic fail");
		}
	}

}
