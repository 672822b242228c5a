/*
 * Defines a Binder callback that delivers a login result as an Intent, possibly null, across
 * processes. Proxy writes the interface token, a 1 or 0 flag telling whether an Intent follows,
 * then the Intent, and fires a one-way transaction. Stub.onTransact reverses this: it checks the
 * token, reads the flag, rebuilds the Intent through Intent.CREATOR, and calls onQuickLoginResult.
 * DESCRIPTOR and transaction code 1 must match on both ends.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQuickLoginCallback extends IInterface {

    public void onQuickLoginResult(Intent result) throws RemoteException;

    public static abstract class Stub extends Binder implements IQuickLoginCallback {

        private static final String DESCRIPTOR = "com.tencent.qrom.account.qq.IQuickLoginCallback";

        static final int TRANSACTION_onQuickLoginResult = 1;

        public Stub() {
            // Attaching under DESCRIPTOR is what lets a same-process asInterface call return this
            // object directly.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null; a binder from this process yields the Stub itself; any other
         * binder is wrapped in a Proxy.
         */
        public static IQuickLoginCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof IQuickLoginCallback) {
                return (IQuickLoginCallback) iin;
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
                    // Replies to the framework's interface query with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onQuickLoginResult: {
                    // Stops a parcel whose token does not match DESCRIPTOR, the token Proxy writes
                    // first.
                    data.enforceInterface(DESCRIPTOR);
                    Intent result;
                    // A flag of 0 means null was sent. Reading the flag first keeps the order
                    // Proxy used when writing.
                    if (0 != data.readInt()) {
                        result = Intent.CREATOR.createFromParcel(data);
                    } else {
                        result = null;
                    }
                    // No reply is written, because the caller used FLAG_ONEWAY and gives no reply
                    // parcel.
                    this.onQuickLoginResult(result);
                    return true;
                }
            }
            // Codes other than the two above go to Binder's own handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IQuickLoginCallback {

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
            public void onQuickLoginResult(Intent result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (result != null) {
                        _data.writeInt(1);
                        result.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The one-way flag means this returns once the call is queued, and exceptions
                    // in the remote onQuickLoginResult are not passed back.
                    mRemote.transact(TRANSACTION_onQuickLoginResult, _data, null,
                            IBinder.FLAG_ONEWAY);
                } finally {
                    // The finally block returns the parcel to the pool even if transact throws.
                    _data.recycle();
                }
            }

        }
    }

}
