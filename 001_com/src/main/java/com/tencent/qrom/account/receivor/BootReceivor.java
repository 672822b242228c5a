/*
 * Starts QQLoginService each time this receiver gets a broadcast, after logging the broadcast's
 * action.
 */
package com.tencent.qrom.account.receivor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.qrom.account.qq.service.QQLoginService;

import qrom.component.log.QRomLog;

public class BootReceivor extends BroadcastReceiver {

    /** TAG */
    private static final String TAG = BootReceivor.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        QRomLog.d(TAG, "onReceive Broadcast action=" + intent.getAction());

        // 登录服务
        Intent loginservice = new Intent();
        // The application context is used so that starting the service does not depend on the
        // receiver's short-lived context.
        loginservice.setClass(context.getApplicationContext(), QQLoginService.class);
        context.getApplicationContext().startService(loginservice);
    }
}
