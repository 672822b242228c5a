/*
 * Receives the result of a silent account login for FlashDeviceFragment2. Errors are only logged.
 * On success the shared state picks the next step: state 1 opens AuthenticProgressActivity and
 * then fetches upload info. State 11 uploads the remove-list file, and any other state does
 * nothing.
 */
package com.tencent.qrom.flashtool.view;

import android.content.Intent;

import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class SilentLoginCallback implements com.tencent.qrom.account.core.LoginCallback {
    final FlashDeviceFragment2 owner;
    
     SilentLoginCallback(FlashDeviceFragment2 fragment){
         owner = fragment;       
    }
    @Override
    public final void onError(int errCode, String errMsg) {
        QRomLog.d(owner.TAG, "requestSilenceLogin error in HandleLoginServer error:"+errCode+" errmsg:"+errMsg);
    }

    @Override
    public final void onSuccess() {
        QRomLog.d(owner.TAG, "requestSilenceLogin succ FlashStatus.mState="+FlashState.state); 
        if(FlashState.state==1){
                   
            Intent intent = new Intent(owner.context,AuthenticProgressActivity.class);
            owner.startActivity(intent);
            owner.getUploadInfo();            
        }else if(FlashState.state==11){
            owner.uploadRemoveListFile();
        }

    }

}
