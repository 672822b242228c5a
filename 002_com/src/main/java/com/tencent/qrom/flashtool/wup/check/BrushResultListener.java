/*
 * Called by FlashWupManager with each parsed reply on the brush command pair.
 */
package com.tencent.qrom.flashtool.wup.check;

import com.tencent.qrom.flashtool.wup.qrom.BrushResultRsp;

// 刷机结果回调接口
public interface BrushResultListener {

	void onBrushResult(BrushResultRsp rsp);

}
