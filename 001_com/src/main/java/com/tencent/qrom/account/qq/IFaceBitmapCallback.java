/*
 * Defines a Binder callback that carries one Bitmap, possibly null, between processes. The sending
 * side goes through Proxy, which writes the interface token, a 1 or 0 presence flag and then the
 * bitmap, and sends a one-way transaction. The receiving Stub's onTransact checks the token, reads
 * the flag and bitmap in that same order, then calls onBitmapFinish. Both sides must agree on
 * DESCRIPTOR and on transaction code 1.
 */
package com.tencent.qrom.account.qq;

import android.graphics.Bitmap;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IFaceBitmapCallback extends IInterface {

    public void onBitmapFinish(Bitmap bitmap) throws RemoteException;

    public static abstract class Stub extends Binder implements IFaceBitmapCallback {

        private static final String DESCRIPTOR = "com.tencent.qrom.account.qq.IFaceBitmapCallback";

        static final int TRANSACTION_onBitmapFinish = 1;

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface in the same process find this object
            // through queryLocalInterface and skip the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the local object when it lives in this process, and
         * otherwise a Proxy that marshals each call.
         */
        public static IFaceBitmapCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IFaceBitmapCallback) {
                return (IFaceBitmapCallback) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the framework's descriptor query, so a caller can check which
                    // interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onBitmapFinish: {
                    // Throws if the parcel's interface token differs from DESCRIPTOR, which
                    // matches the writeInterfaceToken call in Proxy.
                    data.enforceInterface(DESCRIPTOR);
                    Bitmap bitmap;
                    // A zero flag means the sender passed null. The flag must be read before the
                    // bitmap because Proxy writes it first.
                    if (0 != data.readInt()) {
                        bitmap = Bitmap.CREATOR.createFromParcel(data);
                    } else {
                        bitmap = null;
                    }
                    // Nothing is written to reply, because Proxy sends with FLAG_ONEWAY and passes
                    // no reply parcel.
                    this.onBitmapFinish(bitmap);
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFaceBitmapCallback {

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onBitmapFinish(Bitmap bitmap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (bitmap != null) {
                        _data.writeInt(1);
                        bitmap.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY returns without waiting for the remote onBitmapFinish, so
                    // exceptions thrown there do not reach this caller.
                    mRemote.transact(TRANSACTION_onBitmapFinish, _data, null, IBinder.FLAG_ONEWAY);
                } finally {
                    // Recycled in finally so the parcel goes back to the pool even when transact
                    // throws.
                    _data.recycle();
                }
            }

        }
    }

}
