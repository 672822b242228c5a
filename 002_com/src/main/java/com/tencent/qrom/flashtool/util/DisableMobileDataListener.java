/*
 * Positive-button listener for the dialog shown while DownloadController.wifiWaiting is set. It
 * stores false for the download-by-Wi-Fi preference through SettingsPrefs, then sends empty
 * message 32 to its handler. That is the same message showNetworkDialog sends directly on Wi-Fi.
 */
package com.tencent.qrom.flashtool.util;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.tencent.qrom.flashtool.state.SettingsPrefs;

final class DisableMobileDataListener implements DialogInterface.OnClickListener {
    final FlashDialogHelper owner;
    final Context context;
    final Handler handler;

    DisableMobileDataListener(FlashDialogHelper owner, Context context, Handler handler) {
        this.owner = owner;
        this.context = context;
        this.handler = handler;
    }

    public final void onClick(DialogInterface dialog, int which) {
        SettingsPrefs.getInstance(this.context.getApplicationContext()).setDownloadByWifi(false);
        this.handler.sendEmptyMessage(32);
    }
}
