/*
 * On item 0, reports the Wi-Fi counter event on a new thread and, without waiting for it, has the
 * owner start checking the device.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;

final class WifiDialogListener implements DialogInterface.OnClickListener{
    
    final FlashDeviceFragment2 owner;
    
    WifiDialogListener(FlashDeviceFragment2 fragment){
        owner = fragment;
    }    
    @Override
    public final void onClick(DialogInterface dialog, int which) {

        if (which == 0) {   
           new Thread(new WifiCountRunnable(this)).start();
           owner.startCheckDevice();
        }
        
    }


}
