/*
 * Handles taps in the restore dialog built by FlashActivity.onOptionsItemSelected. Item 0,
 * restore, calls countCheckProgress on the device fragment at index 1; item 1, cancel, does
 * nothing.
 */
package com.tencent.qrom.flashtool;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.view.BaseFlashFragment;

final class RestoreClickListener implements DialogInterface.OnClickListener {
	
	final FlashActivity activity;

	RestoreClickListener(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			BaseFlashFragment fragment = (BaseFlashFragment) activity.fragments
					.get(1);
			fragment.countCheckProgress();
		}
		return;
	}
}
