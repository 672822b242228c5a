/*
 * Sets up process-wide services when the application starts and tears the account side down when
 * it ends. onCreate stores one static instance reachable through get(). It then starts statistics,
 * the UI context, the two data layers on the shared Dispatcher, face fetching, the QQ account
 * manager and the app-connect module, and defers push initialisation. Static fields hold the
 * account notifier and the global receiver, so each is created at most once per process even if
 * onCreate runs again.
 */
package com.tencent.qrom.account;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.comm.ui.CommUI;
import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.AccountNotifier;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.base.ThreadUtil;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;
import com.tencent.qrom.fawn.wup.datalayer.WupDataLayer;
import com.tencent.qrom.msg.sysevents.GlobalDynamicReceivor;

import qrom.component.push.TCMManager;
import qrom.component.statistic.QStatExecutor;
import qrom.component.wup.QRomQuaFactory;

public class TApplication extends Application {

    /**
     * Set at the start of onCreate; get() returns null before then.
     */
    private static TApplication sInstance;

    private static AccountNotifier sAccountNotifier;

    private static GlobalDynamicReceivor sGlbalDynamicReceivor;

    public static TApplication get() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;

        QStatExecutor.init(getApplicationContext());
        QStatExecutor.setCloseStatLog(true);

        CommUI.setConext(this);

        Dispatcher.get().registerDataLayer(new WupDataLayer(this));
        Dispatcher.get().registerDataLayer(WtloginDataLayer.get(this));

        FaceFetcher.startUp(this);

        // Started before the listener registration below, which reaches the manager through get().
        QQAccountManager.startUp(this);

        if (null == sAccountNotifier) {
            sAccountNotifier = new AccountNotifier(this);
            QQAccountManager.get().registerListener(sAccountNotifier);
        }

        AppConnectModule.startUp(this);
        // Push setup waits 300 ms on the main thread and then runs on a new worker thread, so
        // building the qua string and initialising TCMManager never block onCreate.
        ThreadUtil.getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        String qua = QRomQuaFactory.buildQua(TApplication.this);
                        TCMManager.initInstance(TApplication.this, qua);
                    }
                }).start();

            }
        }, 300);

        if (null == sGlbalDynamicReceivor) {
            sGlbalDynamicReceivor = new GlobalDynamicReceivor(this);
        }

    }

    @Override
    public void onTerminate() {
        // Unregisters before end() and clears the field, so a later onCreate creates and registers
        // a new notifier.
        if (null != sAccountNotifier) {
            QQAccountManager.get().unRegisterListener(sAccountNotifier);
            sAccountNotifier = null;
        }
        QQAccountManager.end();
        super.onTerminate();
    }

    public String getPkgVersion() {
        // Returned unchanged when the package lookup fails.
        String ret = "1.0";
        try {
            PackageInfo packageInfo = null;
            packageInfo = getPackageManager().getPackageInfo(getPackageName(),
                    0);
            ret = packageInfo.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
