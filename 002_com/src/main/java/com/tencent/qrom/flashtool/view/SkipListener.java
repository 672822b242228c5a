/*
 * Dialog button listener that, for any button index, calls resetFlashState on the owning
 * FlashDeviceFragment2.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class SkipListener implements
        android.content.DialogInterface.OnClickListener {

    SkipListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.resetFlashState();
    }

    final FlashDeviceFragment2 owner;
}
