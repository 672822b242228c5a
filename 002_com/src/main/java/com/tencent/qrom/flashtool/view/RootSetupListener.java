/*
 * Deletes the FlashState temp files and moves to state 2 with animation state 3. It then queues
 * message 0x22, refreshes the owner's UI and only after that starts the device backup.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class RootSetupListener implements
        android.content.DialogInterface.OnClickListener {

    RootSetupListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FlashState.deleteTempFiles();
        FlashState.state = 2;
        FlashState.animaState = 3;
        owner.messageHandler.sendEmptyMessage(0x22);
        owner.updateUI();
        owner.backUpDevice();
    }

    final FlashDeviceFragment2 owner;
}
