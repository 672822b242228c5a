/*
 * Restarts flashing: it starts the owner's download first and refreshes its UI afterwards, so the
 * refresh runs after the download has begun.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class RestartFlashListener implements
        android.content.DialogInterface.OnClickListener {

    RestartFlashListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.startDownload();
        owner.updateUI();
    }

    final FlashDeviceFragment2 owner;
}
