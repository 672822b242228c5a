package com.tencent.qrom.account.appconnect;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The app-connect service's interface (AIDL): another app sets (update) or removes (delete) its
 * own entry in the account's list of connected apps; the service knows the app by the caller of
 * the binder call.
 */
public interface IAppConnect extends IInterface {
    void update(AppConnectInfo info) throws RemoteException;

    void delete() throws RemoteException;

    /** The service side: unpacks each call from its Parcel and runs it on this object. */
    abstract class Stub extends Binder implements IAppConnect {
        /**
         * Both sides must use this same token; enforceInterface rejects a call whose token
         * differs.
         */
        static final String DESCRIPTOR = "com.tencent.qrom.account.appconnect.IAppConnect";
        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION;
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declared order; Stub and Proxy must agree
         * on them.
         */
        static final int TRANSACTION_delete = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy over it; null for null. */
        public static IAppConnect asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the object itself is returned, so calls skip the Parcel.
            if (local instanceof IAppConnect) {
                return (IAppConnect) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers which interface this binder implements.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_update:
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag in place of the info stands for a null argument, matching the
                    // Proxy's writeInt.
                    update(data.readInt() != 0 ? AppConnectInfo.CREATOR.createFromParcel(data) : null);
                    // Written only after update has returned, so the caller's readException sees
                    // success only then.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_delete:
                    data.enforceInterface(DESCRIPTOR);
                    delete();
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /** The caller's side over a binder of another process. */
        private static class Proxy implements IAppConnect {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void update(AppConnectInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    mRemote.transact(TRANSACTION_update, data, reply, 0);
                    // Rethrows on this side an exception the service reported.
                    reply.readException();
                } finally {
                    // Both parcels are recycled even when transact throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void delete() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_delete, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
