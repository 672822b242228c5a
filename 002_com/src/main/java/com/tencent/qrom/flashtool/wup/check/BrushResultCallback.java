/*
 * Relays a brush-result response to the DeviceChecker's handler as a message.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.os.Message;

import com.tencent.qrom.flashtool.wup.qrom.BrushResultRsp;

/**
 * 刷机结果回调
 *
 */
final class BrushResultCallback implements BrushResultListener {
	final DeviceChecker checker;
	
	BrushResultCallback(DeviceChecker checker) {
		this.checker = checker;
	}

	@Override
	public final void onBrushResult(BrushResultRsp rsp) {		
		Message msg = null;
		// Only iRet zero counts as success (arg1 46); any other code gives arg1 47, both under
		// what 45.
		if(0 == rsp.iRet) {
			//刷机存储结果成功
			msg = checker.handler.obtainMessage(45, 46, 0);			
		} else {
			//刷机存储结果失败
			msg = checker.handler.obtainMessage(45, 47, 0);
		}
		checker.handler.sendMessage(msg);
	}
}
