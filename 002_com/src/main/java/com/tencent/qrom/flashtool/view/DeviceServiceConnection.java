/*
 * Links FlashDeviceFragment2 to the flash service. On connect it wraps the binder in a Messenger
 * stored on the owner. In state 2 it then starts a backup; otherwise it sends a what-60 message
 * whose replyTo is the owner's messenger. On disconnect the owner's service reference is cleared.
 */
package com.tencent.qrom.flashtool.view;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import com.tencent.qrom.flashtool.state.FlashState;

import qrom.component.log.QRomLog;

final class DeviceServiceConnection implements ServiceConnection {
    final FlashDeviceFragment2 owner;
    
    DeviceServiceConnection(FlashDeviceFragment2 fragment){
        owner = fragment;
    }
    @Override
    public final void onServiceConnected(ComponentName className,
            IBinder service) {
        try {
            QRomLog.d(owner.TAG, "onServiceConnected");
            owner.flashService = new Messenger(service);
            
            if (FlashState.state == 2) {
                owner.backUpDevice();
            } else {
                Message msg = Message.obtain(null, 60, 0, 0);
                msg.replyTo = owner.messenger;
                owner.flashService.send(msg);
            }
            
        } catch (Exception e) {
            // A failed send is only printed, so the owner stays connected even when the request
            // never arrived.
            e.printStackTrace();
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        owner.flashService = null;

    }
}
