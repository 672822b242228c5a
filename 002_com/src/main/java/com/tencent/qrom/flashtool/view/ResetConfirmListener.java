/*
 * Sets FlashState to state 3 with animation state 6 and queues message 0x22 on the owner's
 * handler. It then saves FlashState and refreshes the owner's UI, so the saved state and the shown
 * state match.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class ResetConfirmListener implements
        android.content.DialogInterface.OnClickListener {

    ResetConfirmListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FlashState.state = 3;
        FlashState.animaState = 6;
        owner.messageHandler.sendEmptyMessage(0x22);
        FlashState.save();
        owner.updateUI();
    }

    final FlashDeviceFragment2 owner;
}
