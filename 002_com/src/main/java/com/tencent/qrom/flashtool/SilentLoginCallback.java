/*
 * Receives the outcome of the silent login that FlashActivity starts after a successful login
 * result. On success it branches on FlashState.state: at 11 it calls uploadRemoveListFile on the
 * device fragment at index 1, at 1 it opens AuthenticProgressActivity and calls getUploadInfo on
 * that fragment, and any other state does nothing. On error, only state 1 is rolled back: it is
 * set to 0, FlashState is reset, and the progress button gets the same (true, false, false)
 * visibility used after a failed login.
 */
package com.tencent.qrom.flashtool;

import android.content.Intent;

import com.tencent.qrom.account.core.LoginCallback;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.view.AuthenticProgressActivity;
import com.tencent.qrom.flashtool.view.BaseFlashFragment;
import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;

import qrom.component.log.QRomLog;

final class SilentLoginCallback implements LoginCallback {
	
	final FlashActivity activity;

	SilentLoginCallback(FlashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onError(int retCode, String errMsg) {
	    
	    QRomLog.d("FlashActivity", "requestSilenceLogin error code=" + retCode + " errmsg=" + errMsg);
	    if (FlashState.state == 1) {
	        FlashState.state = 0;
	        FlashState.reset();
	        FlashDeviceFragment2.progressButton.setVisibilityState(true, false, false);
	    }
		return;
	}

	@Override
	public final void onSuccess() {
	    QRomLog.d("FlashActivity", "requestSilenceLogin succ");
	    if (FlashState.state == 11) {
	      BaseFlashFragment deviceFragment = (BaseFlashFragment) (activity.fragments
					.get(1));
	      deviceFragment.uploadRemoveListFile();
	    } else if (FlashState.state == 1) {
	        Intent intent = new Intent(activity, AuthenticProgressActivity.class);
	        activity.startActivity(intent);
	        BaseFlashFragment deviceFragment = (BaseFlashFragment) (activity.fragments
	                .get(1));
	        deviceFragment.getUploadInfo();
	    }
	    
		return;
	}
}
