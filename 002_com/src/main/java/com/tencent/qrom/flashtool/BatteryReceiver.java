package com.tencent.qrom.flashtool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.tencent.qrom.flashtool.view.FlashDeviceFragment2;

import qrom.component.log.QRomLog;

/**
 * Keeps the battery state for the device page's battery gate: the charge in percent and how the
 * phone is plugged in (1 AC, 2 USB, 0 not plugged).
 */
final class BatteryReceiver extends BroadcastReceiver {

    final FlashActivity activity;

    BatteryReceiver(FlashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The level defaults to 0, so an intent without it counts as an empty battery.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // Converts the level to percent, rounding down; a scale of 0 or less keeps the raw level.
        // E.g. level 45 on scale 50 gives 90.
        FlashDeviceFragment2.retryCount = scale > 0 ? level * 100 / scale : level;
        // An intent without the extra reads as 0, not plugged.
        FlashDeviceFragment2.pendingDialogState = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        QRomLog.d("FlashActivity", "battery " + FlashDeviceFragment2.retryCount + "% plugged="
                + FlashDeviceFragment2.pendingDialogState);
    }
}
