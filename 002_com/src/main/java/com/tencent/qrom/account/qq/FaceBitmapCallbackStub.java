/*
 * Receiving side of the face bitmap callback: it turns transaction 1 into an onFaceBitmap call,
 * answers the interface-descriptor query, and hands other codes to Binder.
 */
package com.tencent.qrom.account.qq;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class FaceBitmapCallbackStub extends Binder implements FaceBitmapCallback {
    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 1:
                // Rejects a parcel whose interface token differs from the one the proxy writes.
                data.enforceInterface("com.tencent.qrom.account.qq.IFaceBitmapCallback");
                onFaceBitmap(data.readInt() != 0 ? (Bitmap) Bitmap.CREATOR.createFromParcel(data) : null);
                return true;
            // This is Binder's interface-descriptor query code, answered with the descriptor
            // string.
            case 1598968902:
                reply.writeString("com.tencent.qrom.account.qq.IFaceBitmapCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
