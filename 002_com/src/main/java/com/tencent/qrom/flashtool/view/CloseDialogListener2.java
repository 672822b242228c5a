/*
 * Dialog click handler that asks the owning fragment to reset its flash state, whichever button
 * was pressed.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class CloseDialogListener2 implements DialogInterface.OnClickListener{
    final FlashDeviceFragment2 owner;
    
    CloseDialogListener2(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        owner.resetFlashState();
    }
}
