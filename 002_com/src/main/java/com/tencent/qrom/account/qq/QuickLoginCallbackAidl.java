/*
 * Binder interface through which the login service returns the quick-login result Intent, which
 * may be null.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.IInterface;
import android.os.RemoteException;

public interface QuickLoginCallbackAidl extends IInterface {
    void onQuickLoginResult(Intent intent) throws RemoteException;
}
