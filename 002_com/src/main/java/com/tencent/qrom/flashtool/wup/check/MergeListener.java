/*
 * Receives merge poll outcomes: final success, failure, or one progress step.
 */
package com.tencent.qrom.flashtool.wup.check;

import com.tencent.qrom.flashtool.wup.qrom.CheckBrushMergeRsp;

public interface MergeListener {
	
	void onMergeFinish(CheckBrushMergeRsp rsp);

	void onMergeError();

	void onUpdateMergeProgress();
}
