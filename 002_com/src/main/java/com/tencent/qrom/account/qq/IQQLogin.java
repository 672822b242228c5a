/*
 * Defines a Binder interface for a login service and the code that marshals its calls. A caller
 * turns a binder into an IQQLogin with Stub.asInterface, getting the service object itself
 * in-process or a Proxy across processes. The Proxy writes the interface token and arguments into
 * pooled Parcels and transacts. Stub.onTransact checks the token, reads the arguments in the same
 * order, calls the service's implementation and writes the reply. Callbacks cross as binders, and
 * a nullable object crosses as a presence int followed by its data.
 */
package com.tencent.qrom.account.qq;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote login service interface. Transaction codes are 1 for quickLogin, 2 for syncAccountInfo and
 * 3 for fetchFaceBitmap.
 */
public interface IQQLogin extends IInterface {
    ParcelAccountInfo syncAccountInfo() throws RemoteException;

    void quickLogin(Intent intent, IQuickLoginCallback quickLoginCallback) throws RemoteException;

    void fetchFaceBitmap(IFaceBitmapCallback faceBitmapCallback) throws RemoteException;

    /**
     * Service-side dispatcher for IQQLogin transactions.
     */
    public static abstract class Stub extends Binder implements IQQLogin {
        /**
         * Every Proxy call writes this as the interface token, and the service side checks it with
         * enforceInterface. A mismatch makes enforceInterface throw SecurityException, so both
         * sides must use the same string.
         */
        private static final String DESCRIPTOR = "com.tencent.qrom.account.qq.IQQLogin";

        public Stub() {
            // Registers this object under the descriptor so that queryLocalInterface on it returns
            // the object itself, letting asInterface skip the Proxy within one process.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IQQLogin asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only when the binder lives in this process with a matching attached
            // interface; a null binder was already mapped to null above.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof IQQLogin)) {
                return new Proxy(obj);
            }
            return (IQQLogin) iin;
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
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the presence flag and then the Intent, in the order the Proxy writes
                    // them.
                    if (data.readInt() != 0) {
                        intent = (Intent) Intent.CREATOR.createFromParcel(data);
                    }
                    // A null callback binder passes null through to quickLogin. An in-process
                    // callback is used directly. A remote one is wrapped in a proxy.
                    quickLogin(intent, IQuickLoginCallback.Stub.asInterface(data.readStrongBinder()));
                    // The exception header must come first in every reply, because the Proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    ParcelAccountInfo info = syncAccountInfo();
                    reply.writeNoException();
                    // Writes 1 and the account data, or just 0 for null; the Proxy's
                    // syncAccountInfo reads this flag to decide whether to build an object.
                    if (info != null) {
                        reply.writeInt(1);
                        info.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case 3:
                    data.enforceInterface(DESCRIPTOR);
                    fetchFaceBitmap(IFaceBitmapCallback.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                // Answers the framework's query for the interface name with the descriptor,
                // without checking a token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes not handled here go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy for IQQLogin. Each call is synchronous with flags 0, and remote exceptions
         * come back through readException.
         */
        private static class Proxy implements IQQLogin {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public final IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public final void quickLogin(Intent intent, IQuickLoginCallback quickLoginCallback) throws RemoteException {
                // Stays null for a null callback, so a null binder is written and the service
                // receives a null callback.
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The field order here must match what the Stub reads for each code.
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (intent != null) {
                        data.writeInt(1);
                        intent.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (quickLoginCallback != null) {
                        iBinder = quickLoginCallback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.mRemote.transact(1, data, reply, 0);
                    // Rethrows an exception the service wrote into the reply; otherwise it just
                    // consumes the no-exception header.
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final ParcelAccountInfo syncAccountInfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    this.mRemote.transact(2, data, reply, 0);
                    reply.readException();
                    // A flag of 0 yields null; 1 means the account data follows and is built
                    // through its CREATOR.
                    return reply.readInt() != 0 ? (ParcelAccountInfo) ParcelAccountInfo.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public final void fetchFaceBitmap(IFaceBitmapCallback callback) throws RemoteException {
                IBinder iBinder = null;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (callback != null) {
                        iBinder = callback.asBinder();
                    }
                    data.writeStrongBinder(iBinder);
                    this.mRemote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
