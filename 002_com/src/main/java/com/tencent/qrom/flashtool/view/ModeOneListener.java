/*
 * Dialog button listener that resets the owning fragment only when FlashState.state is 1. In any
 * other state the click changes nothing.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class ModeOneListener implements
        android.content.DialogInterface.OnClickListener {

    ModeOneListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (FlashState.state == 1) {
            owner.resetFlashState();
        }
    }

    final FlashDeviceFragment2 owner;
}
