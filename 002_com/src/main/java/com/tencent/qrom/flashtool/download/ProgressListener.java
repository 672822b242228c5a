/*
 * Callback that receives the running count of downloaded bytes.
 */
package com.tencent.qrom.flashtool.download;

public interface ProgressListener {
    public void onProgress(long downloadedBytes);
}
