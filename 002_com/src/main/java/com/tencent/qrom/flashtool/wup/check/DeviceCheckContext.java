/*
 * Holds the log tag, handler and reply listener shared by the root check, the merge-check task and
 * the check callback.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.content.Context;
import android.os.Handler;

public final class DeviceCheckContext {

	String tag = "CheckDevice";

	Handler handler = null;

	private Context context = null;

	CheckModelListener listener = new CheckModelCallback(this);

	public DeviceCheckContext(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}
}
