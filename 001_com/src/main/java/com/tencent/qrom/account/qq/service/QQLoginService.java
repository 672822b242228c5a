package com.tencent.qrom.account.qq.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The login service that other apps bind by its class name: quick login, face bitmap and account
 * info through one QQLoginBinder. BootReceivor starts it as well.
 */
public class QQLoginService extends Service {

    private QQLoginBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder serves every client; it is made with the service and released in onDestroy.
        mBinder = new QQLoginBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mBinder.release();
        super.onDestroy();
    }
}
