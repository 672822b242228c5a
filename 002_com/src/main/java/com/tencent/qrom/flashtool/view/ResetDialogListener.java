/*
 * Dialog click handler that resets the owner's flash state and then deletes the files FlashState
 * manages, in that order, for any button.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class ResetDialogListener implements DialogInterface.OnClickListener{
    final FlashDeviceFragment2 owner;
    
    ResetDialogListener(FlashDeviceFragment2 fragment){
         owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.resetFlashState();
        FlashState.deleteFiles();   
    }
}
