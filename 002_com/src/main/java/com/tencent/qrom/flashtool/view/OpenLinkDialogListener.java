/*
 * Dialog click handler that resets the owner's flash state and then has the owner open a fixed
 * URL, for any button.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class OpenLinkDialogListener implements DialogInterface.OnClickListener{
    final FlashDeviceFragment2 owner;
    
    OpenLinkDialogListener(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {    
        owner.resetFlashState();
        String openUrl = "http://flashtool.example/dlinfo";
        owner.openUrl(openUrl);
    }
}
