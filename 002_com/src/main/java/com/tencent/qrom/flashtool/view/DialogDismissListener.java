/*
 * Dialog button listener that ignores which button was pressed and returns the owning
 * FlashDeviceFragment2 to its reset flash state.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class DialogDismissListener implements
        android.content.DialogInterface.OnClickListener {

    DialogDismissListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.resetFlashState();
    }

    final FlashDeviceFragment2 owner;
}
