/*
 * Service-side dispatcher for the login interface. asInterface returns the object itself when the
 * binder is local and registered under the descriptor, and otherwise wraps it in QQLoginProxy.
 * onTransact checks the interface token, unpacks the arguments for codes 1 to 3, calls the
 * matching abstract method, and writes a no-exception header before any result. Callback binders
 * that come in are turned into local objects or proxies by the same lookup that asInterface uses.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class QQLoginStub extends Binder implements QQLogin {
    public static QQLogin asInterface(IBinder obj) {
        // A null binder gives null, with no proxy created.
        if (obj == null) {
            return null;
        }
        // A local object registered under this descriptor is returned directly, so in-process
        // calls skip marshalling.
        IInterface iin = obj.queryLocalInterface("com.tencent.qrom.account.qq.IQQLogin");
        if (iin == null || !(iin instanceof QQLogin)) {
            return new QQLoginProxy(obj);
        }
        return (QQLogin) iin;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        QuickLoginCallbackAidl callback = null;
        FaceBitmapCallback faceCallback = null;
        Intent intent = null;
        switch (code) {
            case 1:
                data.enforceInterface("com.tencent.qrom.account.qq.IQQLogin");
                // This is the presence flag written by the proxy: a nonzero value means an Intent
                // follows.
                if (data.readInt() != 0) {
                    intent = (Intent) Intent.CREATOR.createFromParcel(data);
                }
                IBinder callbackBinder = data.readStrongBinder();
                if (callbackBinder != null) {
                    // In-process callbacks are used directly, and remote ones are wrapped in
                    // QuickLoginCallbackProxy.
                    IInterface callbackIface = callbackBinder.queryLocalInterface("com.tencent.qrom.account.qq.IQuickLoginCallback");
                    if (callbackIface == null || !(callbackIface instanceof QuickLoginCallbackAidl)) {
                        callback = new QuickLoginCallbackProxy(callbackBinder);
                    } else {
                        callback = (QuickLoginCallbackAidl) callbackIface;
                    }
                }
                quickLogin(intent, callback);
                reply.writeNoException();
                return true;
            case 2:
                data.enforceInterface("com.tencent.qrom.account.qq.IQQLogin");
                ParcelAccountInfo info = getAccountInfo();
                // The no-exception header has to come before the result, because the proxy calls
                // readException before readInt.
                reply.writeNoException();
                if (info != null) {
                    reply.writeInt(1);
                    // Flag 1 is Parcelable's return-value write flag.
                    info.writeToParcel(reply, 1);
                } else {
                    reply.writeInt(0);
                }
                return true;
            case 3:
                data.enforceInterface("com.tencent.qrom.account.qq.IQQLogin");
                IBinder faceBinder = data.readStrongBinder();
                if (faceBinder != null) {
                    IInterface faceIface = faceBinder.queryLocalInterface("com.tencent.qrom.account.qq.IFaceBitmapCallback");
                    // This is the same lookup as for the quick-login callback, applied to the face
                    // bitmap descriptor.
                    if (faceIface == null || !(faceIface instanceof FaceBitmapCallback)) {
                        faceCallback = new FaceBitmapCallbackProxy(faceBinder);
                    } else {
                        faceCallback = (FaceBitmapCallback) faceIface;
                    }
                }
                setFaceBitmapCallback(faceCallback);
                reply.writeNoException();
                return true;
            // Interface-descriptor query, answered with the descriptor string.
            case 1598968902:
                reply.writeString("com.tencent.qrom.account.qq.IQQLogin");
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
        }
    }
}
