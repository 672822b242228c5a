/*
 * Dialog click handler for any button. It refreshes the owner's adapt status and resets FlashState
 * only while the state is 1. It then redraws the owner's UI.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

import com.tencent.qrom.flashtool.state.FlashState;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final FlashDeviceFragment2 owner;
    
    CancelDialogListener(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.flashStatusInfo.updateAdaptState();
        if (FlashState.state == 1) {
            FlashState.reset();
        }
        owner.updateUI();
    }
}
