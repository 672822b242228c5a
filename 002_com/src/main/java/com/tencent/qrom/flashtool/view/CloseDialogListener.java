/*
 * Dialog button listener that closes out the flow by calling resetFlashState on the owning
 * fragment, whichever button was pressed.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class CloseDialogListener implements
        android.content.DialogInterface.OnClickListener {

    CloseDialogListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        owner.resetFlashState();
    }

    final FlashDeviceFragment2 owner;
}
