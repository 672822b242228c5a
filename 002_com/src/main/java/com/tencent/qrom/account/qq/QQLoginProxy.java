/*
 * Client-side proxy for the login service. Each method writes the interface token and its
 * arguments into a Parcel, makes a blocking transact with a code from 1 to 3, and rethrows any
 * exception the service reported. Both parcels are recycled in finally blocks, even when transact
 * throws. Callbacks travel as binders so that the service can call back into this process.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class QQLoginProxy implements QQLogin {
    private IBinder mRemote;

    QQLoginProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void quickLogin(Intent intent, QuickLoginCallbackAidl quickLoginCallback) throws RemoteException {
        IBinder iBinder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.qrom.account.qq.IQQLogin");
            // A nullable Parcelable is preceded by a 1 or 0 presence flag, which is the format
            // QQLoginStub reads.
            if (intent != null) {
                data.writeInt(1);
                intent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            if (quickLoginCallback != null) {
                // A null callback leaves iBinder null, and the stub then passes null to
                // quickLogin.
                iBinder = quickLoginCallback.asBinder();
            }
            data.writeStrongBinder(iBinder);
            // Flags 0 makes the call synchronous, so readException can rethrow a failure raised in
            // the service.
            this.mRemote.transact(1, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final ParcelAccountInfo getAccountInfo() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.qrom.account.qq.IQQLogin");
            this.mRemote.transact(2, data, reply, 0);
            reply.readException();
            // A 0 flag from the service means there is no account, and null is returned.
            return reply.readInt() != 0 ? (ParcelAccountInfo) ParcelAccountInfo.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final void setFaceBitmapCallback(FaceBitmapCallback callback) throws RemoteException {
        IBinder iBinder = null;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.qrom.account.qq.IQQLogin");
            if (callback != null) {
                iBinder = callback.asBinder();
            }
            data.writeStrongBinder(iBinder);
            // Code 3 matches the stub case that rebuilds the callback from this binder.
            this.mRemote.transact(3, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
