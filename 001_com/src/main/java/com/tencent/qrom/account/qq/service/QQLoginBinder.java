/*
 * Implements the IQQLogin remote interface. quickLogin starts an A1 ticket exchange for the
 * logged-in uin. fetchFaceBitmap relays the face image from FaceFetcher to a remote callback.
 * syncAccountInfo copies the account state from QQAccountStorage into a ParcelAccountInfo and
 * records the calling package. release does nothing.
 */
package com.tencent.qrom.account.qq.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Bundle;
import android.os.RemoteException;

import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.IFaceBitmapCallback;
import com.tencent.qrom.account.qq.IQQLogin;
import com.tencent.qrom.account.qq.IQuickLoginCallback;
import com.tencent.qrom.account.qq.ParcelAccountInfo;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountStorage;
import com.tencent.qrom.account.util.PackageUtil;
import com.tencent.qrom.base.ThreadUtil;

class QQLoginBinder extends IQQLogin.Stub {

    private Context mContext;

    private static final String KEY_PARAMS = "key_params";

    public QQLoginBinder(Context context) {
        mContext = context;
    }

    public void release() {
    }

    @Override
    public void quickLogin(Intent inData, IQuickLoginCallback callback) throws RemoteException {
        // Null arguments are reported back to the caller as a RemoteException instead of being
        // passed on.
        if (inData == null || callback == null) {
            throw new RemoteException("inData or callback should not be null");
        }
        // The caller's uid and pid are read during the incoming binder call, since GetA1TicketTask
        // resolves the caller's package name from them.
        int callingUid = Binder.getCallingUid();
        int callingPid = Binder.getCallingPid();

        String loginUin = QQAccountManager.get().getAccountStorage().getSimpleAccountInfo().getUin();

        // Extra parameters come from the key_params bundle extra; if it is absent, extraParams is
        // null and is passed on as is.
        Bundle extraParams = inData.getBundleExtra(KEY_PARAMS);
        GetA1TicketTask getA1TicketTask = new GetA1TicketTask(mContext, callingUid, callingPid, loginUin, extraParams, callback);

        // run is called directly, not posted, so the switcher starts on the binder thread; the
        // result still reaches the caller through the callback.
        getA1TicketTask.run();
    }

    @Override
    public void fetchFaceBitmap(final IFaceBitmapCallback callback) throws RemoteException {
        FaceFetcher.get().fetchFaceBitmap(new FaceFetcher.IFetchCallback() {
            @Override
            public void onFetchFinish(Bitmap bitmap) {
                try {
                    // A failed remote call, such as one to a caller that has died, is printed and
                    // the bitmap is dropped.
                    callback.onBitmapFinish(bitmap);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }, false);

    }

    @Override
    public ParcelAccountInfo syncAccountInfo() throws RemoteException {
        // 在主线程中不加锁，避免阻塞主线程
        boolean fromMainThread = ThreadUtil.isInMainThread();
        QQAccountStorage storage = QQAccountManager.get().getAccountStorage();
        if (!fromMainThread) {
            storage.lock();
        }

        ParcelAccountInfo parcelAccountInfo = new ParcelAccountInfo();
        parcelAccountInfo.setLogin(storage.isLogin());
        parcelAccountInfo.setAccount(storage.getSimpleAccountInfo().getAccount());
        parcelAccountInfo.setUin(storage.getSimpleAccountInfo().getUin());
        parcelAccountInfo.setNickName(storage.getSimpleAccountInfo().getNickName());
        parcelAccountInfo.setFaceUrl(storage.getSimpleAccountInfo().getFaceUrl());
        parcelAccountInfo.setRomId(storage.getSimpleAccountInfo().getRomId());
        // Same timestamp rule as the provider's query: the login success time while logged in, the
        // logout time otherwise.
        if (storage.isLogin()) {
            parcelAccountInfo.setActionTimestamp(storage.getLastLoginSuccessTimestamp());
        } else {
            parcelAccountInfo.setActionTimestamp(storage.getLastLogoutTimestamp());
        }

        if (!fromMainThread) {
            storage.unlock();
        }
        // Recorded after the unlock, using the binder caller's identity, which holds only during
        // this incoming call.
        AppConnectModule.get().addAppConnectPackage(PackageUtil.getCallingPkgName(mContext, Binder.getCallingUid(), Binder.getCallingPid()));
        return parcelAccountInfo;
    }

}
