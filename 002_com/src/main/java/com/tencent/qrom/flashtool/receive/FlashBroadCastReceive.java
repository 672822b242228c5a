/*
 * Starts the next step of the flash flow after boot, but only when the saved state is 10, which
 * FlashServiceHandler sets once the app download succeeds. When the brand property reads "tos",
 * the state moves on to 11; on any other value FlashActivity is opened.
 */
package com.tencent.qrom.flashtool.receive;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemProperties;

import com.tencent.qrom.flashtool.FlashActivity;
import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

/**
 * 开机广播
 */
public class FlashBroadCastReceive extends BroadcastReceiver {

	private String logTag = "FlashBroadCastReceive";
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Null actions are ignored, so the state check below runs only for real broadcasts.
		if (action != null) {
			QRomLog.d(logTag, "onReceive action=" + action
					+ " FlashStatus.mState=" + FlashState.state);
			if (action.equals(Intent.ACTION_BOOT_COMPLETED)) {
				if (FlashState.state == 10) {
					// The property defaults to an empty string, so a device without it takes the
					// branch that opens the activity.
					if (SystemProperties.get("ro.qrom.build.brand", "").equals("tos")) {
						QRomLog.d(logTag, "SET STATE_FLASH_SUCC");
						FlashState.state = 11;
					} else {
						QRomLog.d(logTag, "flashViaDebuggerd");
						Intent i = new Intent();
						i.setComponent(new ComponentName(context, FlashActivity.class));
						// A receiver's context is not an activity, so the new-task flag is needed
						// for startActivity to succeed.
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(i);
					}
				}
			}
		}
	}

}
