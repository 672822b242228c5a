package com.tencent.qrom.account.appconnect.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Hosts the app-connect binder for other apps: bound, it hands out an {@link AppConnectBinder}
 * through which the calling app sets or removes its entry in the connected-app list.
 */
public class AppConnectService extends Service {
    private AppConnectBinder mBinder;

    @Override
    public void onCreate() {
        super.onCreate();
        // One binder serves every bound client; destroy in onDestroy pairs with this.
        mBinder = new AppConnectBinder(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onDestroy() {
        mBinder.destroy();
        super.onDestroy();
    }
}
