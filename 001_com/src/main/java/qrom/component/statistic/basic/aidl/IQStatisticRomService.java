/*
 * Carries batches of statistic and crash items across processes through one binder. A caller gets
 * an IQStatisticRomService from asInterface. The Proxy packs the descriptor token and the item
 * list into a Parcel and sends it under a transaction code. On the host, Stub.onTransact checks
 * the token, rebuilds the list with the item type's CREATOR, calls the matching method and writes
 * back its int. Both sides rely on the same codes and the same write and read order.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * The interface the ROM's statistics host offers apps: it takes their statistic items
 * (QStatisticItemData) and crash records (QCrashItemData) into its own database. Written by hand
 * in the shape aidl gives: Stub is the host side, Stub.Proxy the caller side.
 */
public interface IQStatisticRomService extends IInterface {

    /** Takes a list of QStatisticItemData; 1 when taken, 0 for none. */
    int triggerStatisticData(List data) throws RemoteException;

    /** Takes a list of QCrashItemData; 1 when taken, 0 for none. */
    int triggerCrashData(List data) throws RemoteException;

    abstract class Stub extends Binder implements IQStatisticRomService {
        /**
         * Token written first in each call and checked by enforceInterface; caller and host must
         * use the same string, or the host rejects the call.
         */
        private static final String DESCRIPTOR = "qrom.component.statistic.basic.aidl.IQStatisticRomService";
        /**
         * FIRST_CALL_TRANSACTION is 1, so the two calls travel as codes 1 and 2; the proxy and
         * onTransact share these, so both sides must be built with the same values.
         */
        static final int TRANSACTION_triggerStatisticData = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_triggerCrashData = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            // Registers this object under DESCRIPTOR so queryLocalInterface in the same process
            // returns it and asInterface skips the proxy.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, otherwise a proxy to it. */
        public static IQStatisticRomService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IQStatisticRomService) {
                return (IQStatisticRomService) local;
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
                // Answers the framework's request for the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_triggerStatisticData: {
                    data.enforceInterface(DESCRIPTOR);
                    // The list is read with QStatisticItemData.CREATOR, so the caller must have
                    // written items of that type; a null list sent by the proxy arrives here as
                    // null.
                    int result = triggerStatisticData(data.createTypedArrayList(QStatisticItemData.CREATOR));
                    // The no-exception marker goes before the result because Proxy.send calls
                    // readException before readInt.
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_triggerCrashData: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = triggerCrashData(data.createTypedArrayList(QCrashItemData.CREATOR));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes not handled here go to Binder, which handles the framework's own codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static final class Proxy implements IQStatisticRomService {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int triggerStatisticData(List data) throws RemoteException {
                return send(TRANSACTION_triggerStatisticData, data);
            }

            @Override
            public int triggerCrashData(List data) throws RemoteException {
                return send(TRANSACTION_triggerCrashData, data);
            }

            @SuppressWarnings("unchecked")
            private int send(int code, List items) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    // The list is copied into a fresh ArrayList before it is written; a null list
                    // is written as a null marker rather than as an empty list.
                    data.writeTypedList(items == null ? null : new ArrayList(items));
                    // Flags 0 make the call block until the host has replied.
                    remote.transact(code, data, reply, 0);
                    // Rethrows on this side an exception the host wrote into the reply, before the
                    // int is read.
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
