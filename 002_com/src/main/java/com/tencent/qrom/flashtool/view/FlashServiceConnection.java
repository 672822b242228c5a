/*
 * Connection callback for FlashDeviceFragment's binding to the flash service. On connect it stores
 * a Messenger for the binder on the fragment, then resumes what the shared state calls for. State
 * 2 sends a what-60 request with arg1 62, logged as the backup. States 7 and 8 send the download
 * request with arg1 64, and any other state sends nothing. Each request carries the fragment's
 * replyMessenger, so answers reach its handler. On disconnect the fragment's service reference is
 * cleared.
 */
package com.tencent.qrom.flashtool.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class FlashServiceConnection implements ServiceConnection {

    final FlashDeviceFragment owner;
    FlashServiceConnection(FlashDeviceFragment onwer){
        this.owner = onwer;
    }
    
    @Override
    public final void onServiceConnected(ComponentName className,
            IBinder service) {
        try {
            QRomLog.d(owner.TAG, "onServiceConnected");
            owner.mFlashService = new Messenger(service);
            if (FlashState.state == 2) {
                QRomLog.d(owner.TAG, "BackUpDevice() mFlashService=" + owner.mFlashService);
                try {
                    Message msg = Message.obtain(null, 60, 62, 0);
                    msg.replyTo = owner.replyMessenger;
                    owner.mFlashService.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if(FlashState.state == 7
                    || FlashState.state == 8){
                try {
                    QRomLog.d(owner.TAG, "prepare download FlashStatus.mState="+FlashState.state);     
                    Message msg = Message.obtain(null, 60, 64, 0);
                    msg.replyTo = owner.replyMessenger;      
                    owner.mFlashService.send(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.mFlashService = null;

    }

}
