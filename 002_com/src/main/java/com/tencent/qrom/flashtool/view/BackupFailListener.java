/*
 * Handles the one-item dialog shown after a backup fails. Choosing item 0 resets the shared
 * FlashState and posts empty message 2 to the owner's messageHandler.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class BackupFailListener implements DialogInterface.OnClickListener {
    final BaseFlashFragment owner;
    
     BackupFailListener(BaseFlashFragment fragment){
         owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (which == 0) {
            FlashState.reset();   
            owner.messageHandler.sendEmptyMessage(2);
        }
    }
}
