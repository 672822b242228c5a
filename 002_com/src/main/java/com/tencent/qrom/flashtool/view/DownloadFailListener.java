/*
 * Handles the one-item dialog shown when the adapter file download fails. Choosing item 0 resets
 * the shared FlashState and posts empty message 2 to the owner's messageHandler.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class DownloadFailListener implements DialogInterface.OnClickListener{
    final FlashDeviceFragment owner;
    
     DownloadFailListener(FlashDeviceFragment fragment){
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
