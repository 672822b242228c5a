/*
 * Proxy used to deliver a quick-login result Intent to a QuickLoginCallbackStub in another
 * process, as a one-way transaction with no reply.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

final class QuickLoginCallbackProxy implements QuickLoginCallbackAidl {
    private IBinder mRemote;

    QuickLoginCallbackProxy(IBinder remote) {
        this.mRemote = remote;
    }

    @Override
    public final IBinder asBinder() {
        return this.mRemote;
    }

    @Override
    public final void onQuickLoginResult(Intent intent) throws RemoteException {
        Parcel data = Parcel.obtain();
        try {
            data.writeInterfaceToken("com.tencent.qrom.account.qq.IQuickLoginCallback");
            // The 1 or 0 presence flag lets a null Intent reach the callback as null.
            if (intent != null) {
                data.writeInt(1);
                intent.writeToParcel(data, 0);
            } else {
                data.writeInt(0);
            }
            // One-way with no reply parcel, so the sender does not wait for the client to handle
            // the result.
            this.mRemote.transact(1, data, null, 1);
        } finally {
            data.recycle();
        }
    }
}
