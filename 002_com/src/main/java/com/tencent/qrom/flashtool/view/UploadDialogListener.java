/*
 * Handles a dialog of three or more items for FlashDeviceFragment2. Item 0 starts
 * ReduceAppsActivity for result with request code 1 through the owner's activity, and item 1 does
 * nothing. Item 2 merges the fixed app names, sets state 5, animation state 8 and zero progress,
 * and redraws. It then sends the service a what-60 request with arg1 63, whose reply goes to the
 * owner's messenger.
 */
package com.tencent.qrom.flashtool.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;

import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class UploadDialogListener implements DialogInterface.OnClickListener {

    final FlashDeviceFragment2 owner;
    
    UploadDialogListener(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
     
    @Override
    public final void onClick(DialogInterface dialog, int which) { 
        if(which==0){
            Intent intent = new Intent(owner.context, ReduceAppsActivity.class);
            owner.getActivity().startActivityForResult(intent, 1);
        } else if(which==1){
            
        }
        else if(which==2){
            FlashDeviceFragment2.mergeFixAppNames();
            FlashState.state = 5;
            FlashState.animaState = 8;
            owner.messageHandler.sendEmptyMessage(34);
            FlashState.flashProgress = 0;
            owner.updateUI();           
            QRomLog.d(owner.TAG, "StartUpload()");
            try {
                Message msg = Message.obtain(null, 60, 63, 0);
                msg.replyTo = owner.messenger;
                // A null flashService throws inside the try, and the exception is only printed.
                owner.flashService.send(msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
        }
    }
}
