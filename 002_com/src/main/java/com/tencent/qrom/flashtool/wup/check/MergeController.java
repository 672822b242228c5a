/*
 * Holds the Messenger and handler that MergeCallback reports to, and loads the total number of
 * merge progress steps.
 */
package com.tencent.qrom.flashtool.wup.check;

import android.content.Context;
import android.os.Handler;
import android.os.Messenger;

import com.tencent.qrom.flashtool.R;

public final class MergeController {
	
	public static int mergeTotalProgress = 0;

	public Messenger messenger = null;

	Handler handler = null;

	private Context context = null;

	private String tag = "DoMerge";

	public MergeListener callback = new MergeCallback(this);

	public MergeController(Context context, Messenger messenger, Handler handler) {
		super();
		this.context = context;
		this.messenger = messenger;
		this.handler = handler;
		// This field is static and each new instance overwrites it. It divides the poll period in
		// FlashWupManager, so the resource must parse as a non-zero integer.
		mergeTotalProgress = Integer.parseInt(this.context.getResources().getString(R.string.merge_total_progress));
	}
}
