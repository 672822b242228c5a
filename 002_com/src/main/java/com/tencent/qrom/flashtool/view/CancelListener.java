/*
 * Dialog button listener that, for any button index, calls resetFlashState on the owning
 * FlashDeviceFragment2.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class CancelListener implements
        android.content.DialogInterface.OnClickListener {

    CancelListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.resetFlashState();
    }

    final FlashDeviceFragment2 owner;
}
