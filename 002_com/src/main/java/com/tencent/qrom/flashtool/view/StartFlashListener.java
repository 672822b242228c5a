/*
 * Moves FlashState to state 7 with animation state 14, queues message 0x22 and sets flashProgress
 * to the static backupTotalProgress. That value is in place before startDownload and updateUI run.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class StartFlashListener implements
        android.content.DialogInterface.OnClickListener {

    StartFlashListener(FlashDeviceFragment2 flashDeviceFragment2) {
        owner = flashDeviceFragment2;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        FlashState.state = 7;
        FlashState.animaState = 14;
        owner.messageHandler.sendEmptyMessage(0x22);
        FlashState.flashProgress = FlashDeviceFragment2.backupTotalProgress;
        owner.startDownload();
        owner.updateUI();
    }

    final FlashDeviceFragment2 owner;
}
