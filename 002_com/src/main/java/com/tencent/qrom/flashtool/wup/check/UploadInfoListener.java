/*
 * Receives the parsed upload-info reply from FlashWupManager's upload pair.
 */
package com.tencent.qrom.flashtool.wup.check;

import com.tencent.qrom.flashtool.wup.qrom.GetUploadRsp;

public interface UploadInfoListener {

	void onUploadInfo(GetUploadRsp rsp);

}
