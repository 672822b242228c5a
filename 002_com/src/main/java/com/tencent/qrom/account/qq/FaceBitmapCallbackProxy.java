/*
 * Client-side proxy that writes a bitmap into a Parcel and sends it one-way over the wrapped
 * IBinder, to be unpacked by FaceBitmapCallbackStub.
 */
package com.tencent.qrom.account.qq;

import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class FaceBitmapCallbackProxy implements FaceBitmapCallback {
    private IBinder mRemote;

    FaceBitmapCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void onFaceBitmap(Bitmap bitmap) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.qrom.account.qq.IFaceBitmapCallback");
            if (bitmap != null) {
                // The leading 1 or 0 tells the receiver whether bitmap data follows, so a null
                // bitmap arrives as null.
                data.writeInt(1);
                bitmap.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // Flag 1 makes the call one-way, so there is no reply parcel and the caller does not
            // wait for the receiver.
            this.mRemote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
