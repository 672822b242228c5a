/*
 * Dialog click handler that resets the owner's flash state only while the shared FlashState is 1.
 * In any other state the click does nothing, for any button.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class  ResumeDialogListener implements DialogInterface.OnClickListener{
    final FlashDeviceFragment2 owner;
    
    ResumeDialogListener(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (FlashState.state == 1) {
            owner.resetFlashState();
        }
    }
}
