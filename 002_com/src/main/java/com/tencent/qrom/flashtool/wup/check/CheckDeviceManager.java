/*
 * Keeps the context and handler for upload checks and creates the upload-info listener, passing
 * this manager to it.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.content.Context;
import android.os.Handler;

public final class CheckDeviceManager {

	private Context context = null;
	Handler handler = null;
	private String tag = "CheckDevice";
	public UploadInfoListener uploadListener = new UploadInfoCallback(this);

	public CheckDeviceManager(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
}
