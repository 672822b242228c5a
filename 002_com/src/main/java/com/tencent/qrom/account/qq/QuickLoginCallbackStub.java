/*
 * Receiving side of the quick-login callback. The constructor registers this object under the
 * callback descriptor, so queryLocalInterface in the same process returns it and QQLoginStub uses
 * it directly instead of wrapping it in a proxy. onTransact unpacks code 1 into
 * onQuickLoginResult, answers the descriptor query, and hands other codes to Binder.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class QuickLoginCallbackStub extends Binder implements QuickLoginCallbackAidl {
    public QuickLoginCallbackStub() {
        // Without this registration, an in-process stub would be wrapped in a proxy and called
        // through Binder.
        attachInterface(this, "com.tencent.qrom.account.qq.IQuickLoginCallback");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Intent intent = null;
        switch (code) {
            case 1:
                data.enforceInterface("com.tencent.qrom.account.qq.IQuickLoginCallback");
                if (data.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(data);
                }
                onQuickLoginResult(intent);
                // No reply is written here, because the proxy sends this call one-way.
                return true;
            case 1598968902:
                reply.writeString("com.tencent.qrom.account.qq.IQuickLoginCallback");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
