/*
 * Restarts from backup on any button. It clears temporary files, zeroes progress and sets state 2
 * with animation state 3. It then posts message 34, redraws the UI and starts the backup, so the
 * redraw and the backup both see the fresh state.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class RestartDialogListener implements DialogInterface.OnClickListener {
    final FlashDeviceFragment2 owner;
    
    RestartDialogListener(FlashDeviceFragment2 fragment){
         owner = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        FlashState.deleteTempFiles();
        FlashState.flashProgress = 0;
        FlashState.state = 2;
        FlashState.animaState = 3;
        owner.messageHandler.sendEmptyMessage(34);
        owner.updateUI();
        owner.backUpDevice();    
    }

}
