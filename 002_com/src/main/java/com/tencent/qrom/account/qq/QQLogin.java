package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Remote login service interface. Transaction codes are 1 for quickLogin, 2 for getAccountInfo and
 * 3 for setFaceBitmapCallback.
 */
public interface QQLogin extends IInterface {
    ParcelAccountInfo getAccountInfo() throws RemoteException;

    void quickLogin(Intent intent, QuickLoginCallbackAidl quickLoginCallbackAidl) throws RemoteException;

    void setFaceBitmapCallback(FaceBitmapCallback faceBitmapCallback) throws RemoteException;
}
