/*
 * Dialog button listener that passes a retry to the owner's checkLoginAndUpload, whatever button
 * index it receives.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class RetryFlashListener implements
        android.content.DialogInterface.OnClickListener {

    RetryFlashListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.checkLoginAndUpload();
    }

    final FlashDeviceFragment2 owner;
}
