// Stand-in for the cloud-sync app's com.tencent.qrom.tms.sync.ISyncConfig (an AIDL interface of
// another app), which no package registry serves; written by hand for this project over Binder,
// from what the account app calls.
package com.tencent.qrom.tms.sync;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The cloud-sync app's configuration service: the account app reads the sync status text from it. */
public interface ISyncConfig extends IInterface {
    String getSyncStatus() throws RemoteException;

    /** The service side: unpacks each call from its Parcel and runs it on this object. */
    abstract class Stub extends Binder implements ISyncConfig {
        static final String DESCRIPTOR = "com.tencent.qrom.tms.sync.ISyncConfig";
        static final int TRANSACTION_getSyncStatus = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy over it; null for null. */
        public static ISyncConfig asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ISyncConfig) {
                return (ISyncConfig) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_getSyncStatus) {
                data.enforceInterface(DESCRIPTOR);
                String status = getSyncStatus();
                reply.writeNoException();
                reply.writeString(status);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        /** The caller's side over a binder of another process. */
        private static class Proxy implements ISyncConfig {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getSyncStatus() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getSyncStatus, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
