/*
 * Binder interface that delivers a face bitmap, which may be null, across processes.
 */
package com.tencent.qrom.account.qq;

import android.graphics.Bitmap;
import android.os.IInterface;
import android.os.RemoteException;

public interface FaceBitmapCallback extends IInterface {
    void onFaceBitmap(Bitmap bitmap) throws RemoteException;
}
