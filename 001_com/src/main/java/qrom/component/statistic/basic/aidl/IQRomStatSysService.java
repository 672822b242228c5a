/*
 * Defines the binder contract between statistics clients and a host service, with the marshalling
 * written out for both sides. A caller turns a binder into this interface with Stub.asInterface. A
 * same-process Stub is used as is; any other binder is wrapped in Proxy, whose methods write the
 * interface token and their arguments into a Parcel, transact with the method's code, and read
 * back either a thrown exception or the result. The host subclasses Stub; onTransact checks the
 * token, reads the arguments in the same order, calls the implementation, then writes no-exception
 * and the result. Caller and host must agree on codes, argument order and the Bundle encoding, or
 * calls reach the wrong method or misread their data.
 */
package qrom.component.statistic.basic.aidl;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The statistics service the ROM framework registers as system service "qrom_framework_stat":
 * apps on a ROM device hand it their statistics instead of reporting them themselves. Written by
 * hand in the shape aidl gives: Stub is the host side, Stub.Proxy the caller side.
 */
public interface IQRomStatSysService extends IInterface {
    /** The data of the given type the host keeps; null when it has none. */
    byte[] getDatas(int type) throws RemoteException;
    /** The device id (QIMEI) the host's statistics use. */
    String getQIMEI() throws RemoteException;
    /** The highest TMS version the host has seen. */
    String getTmsVersion() throws RemoteException;
    /** Starts the host's analytics engine. */
    int initBeacon() throws RemoteException;
    /** Reports all data the host keeps now. */
    int reportAllStatDatas() throws RemoteException;
    /** Saves the host's cached items to its database now. */
    int saveStatCacheImmediatyly() throws RemoteException;
    /** Takes serialized items of an app ("type": 0 statistics, 1 crashes, 2 other devices; "data"). */
    int synStatisticData2Rom(int syncType, Bundle data) throws RemoteException;
    /** Takes one statistic item of an app, its fields under their column names. */
    int triggerDataByType(int requestCode, Bundle data) throws RemoteException;
    /** Takes one user statistic of an app. */
    int triggerStatisticUserData(Bundle data) throws RemoteException;
    /** Drops the host's data of other versions of an app ("app_package", "app_version", "extra_data"). */
    int deleteRomInvalidData(Bundle data) throws RemoteException;
    /** Ends the statistics of a client process ("instance_pid"). */
    int destroyStat(Bundle data) throws RemoteException;

    /**
     * Host-side base: a service subclasses it, implements the eleven methods and hands it out as
     * its binder. Calls from other processes arrive through onTransact.
     */
    abstract class Stub extends Binder implements IQRomStatSysService {
        /**
         * The interface token. Proxy writes it first in every call, and onTransact checks it with
         * enforceInterface, which throws SecurityException for a parcel built for another
         * interface.
         */
        private static final String DESCRIPTOR = "qrom.component.statistic.basic.aidl.IQRomStatSysService";
        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so destroyStat is
         * FIRST_CALL_TRANSACTION + 10. Both sides must share these numbers; inserting a method in
         * the middle would shift every later code.
         */
        static final int TRANSACTION_getDatas = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getQIMEI = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getTmsVersion = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_initBeacon = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_reportAllStatDatas = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_saveStatCacheImmediatyly = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_synStatisticData2Rom = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_triggerDataByType = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_triggerStatisticUserData = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_deleteRomInvalidData = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_destroyStat = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            // Registering this object under DESCRIPTOR is what lets queryLocalInterface in
            // asInterface find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, otherwise a proxy to it. */
        public static IQRomStatSysService asInterface(IBinder obj) {
            // A null binder gives null rather than a proxy, so callers must check the result
            // before use.
            if (obj == null) {
                return null;
            }
            // queryLocalInterface returns the Stub only for a binder created in this process under
            // DESCRIPTOR. Calls on it then run directly, with no parceling.
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IQRomStatSysService) {
                return (IQRomStatSysService) local;
            }
            // Any other binder is wrapped, without first checking that it really serves this
            // interface. A mismatch shows up only when the host's enforceInterface rejects the
            // token.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            // The Stub is its own binder; Proxy returns the remote one instead.
            return this;
        }

        /**
         * Each case reads its arguments in exactly the order Proxy wrote them after the token. It
         * writes writeNoException before the result, because Proxy's readException expects the
         * status first.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The framework's own descriptor query. Replying with DESCRIPTOR lets
                // getInterfaceDescriptor on a remote binder name this interface.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_getDatas: {
                    data.enforceInterface(DESCRIPTOR);
                    byte[] result = getDatas(data.readInt());
                    reply.writeNoException();
                    // A null array is written as length -1, and createByteArray on the caller's
                    // side turns that back into null.
                    reply.writeByteArray(result);
                    return true;
                }
                case TRANSACTION_getQIMEI: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getQIMEI();
                    reply.writeNoException();
                    // writeString also carries null, so a host without a value can return null and
                    // the caller receives null.
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getTmsVersion: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getTmsVersion();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_initBeacon: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = initBeacon();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_reportAllStatDatas: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = reportAllStatDatas();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_saveStatCacheImmediatyly: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = saveStatCacheImmediatyly();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_synStatisticData2Rom: {
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so syncType is read first, then the
                    // Bundle's presence flag. For example, the ints 5, 1 followed by a Bundle give
                    // syncType 5 with that Bundle, while 5, 0 gives syncType 5 and a null Bundle.
                    int result = synStatisticData2Rom(data.readInt(), (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_triggerDataByType: {
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as synStatisticData2Rom: requestCode, then the presence flag,
                    // then the Bundle only when the flag is non-zero.
                    int result = triggerDataByType(data.readInt(), (data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_triggerStatisticUserData: {
                    data.enforceInterface(DESCRIPTOR);
                    // Bundle-only calls begin with the presence flag. A null Bundle from the
                    // caller reaches the implementation as null, so implementations must allow for
                    // it.
                    int result = triggerStatisticUserData((data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_deleteRomInvalidData: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = deleteRomInvalidData((data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_destroyStat: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = destroyStat((data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null));
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                default:
                    // Codes not listed here go to Binder's own handling, which serves framework
                    // codes such as DUMP_TRANSACTION and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Caller side. Each method is a synchronous transaction (flags 0), so the calling thread
         * waits until the host has replied. A host process that has died makes transact throw a
         * RemoteException (DeadObjectException).
         */
        private static final class Proxy implements IQRomStatSysService {
            /**
             * The binder given to asInterface; every call goes through it.
             */
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public byte[] getDatas(int type) throws RemoteException {
                // Both parcels come from Parcel's pool and are recycled in finally, so they return
                // to the pool whether the call returns or throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    // The token must come first, because enforceInterface reads it before any
                    // argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(type);
                    // Blocks until the host's onTransact has filled the reply.
                    remote.transact(TRANSACTION_getDatas, _data, _reply, 0);
                    // Rethrows an exception the host wrote into the reply. After writeNoException
                    // it only steps past the status, so the result can be read next.
                    _reply.readException();
                    return _reply.createByteArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getQIMEI() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getQIMEI, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public String getTmsVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getTmsVersion, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int initBeacon() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_initBeacon, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int reportAllStatDatas() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_reportAllStatDatas, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int saveStatCacheImmediatyly() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_saveStatCacheImmediatyly, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int synStatisticData2Rom(int syncType, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // syncType goes before the Bundle flag, matching the order in which onTransact
                    // reads them.
                    _data.writeInt(syncType);
                    // The presence flag lets null cross the call: 1 means a Bundle follows, 0
                    // means none. Writing the Bundle without the flag would misalign every read on
                    // the host.
                    if (data != null) {
                        _data.writeInt(1);
                        // The Bundle is flattened into this parcel, so the host works on its own
                        // copy. Changes the host makes never reach the caller's Bundle.
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_synStatisticData2Rom, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int triggerDataByType(int requestCode, Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // requestCode goes before the presence flag, as onTransact reads it first.
                    _data.writeInt(requestCode);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_triggerDataByType, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int triggerStatisticUserData(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // With no leading int, the presence flag is the first value after the token.
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_triggerStatisticUserData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int deleteRomInvalidData(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_deleteRomInvalidData, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int destroyStat(Bundle data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (data != null) {
                        _data.writeInt(1);
                        data.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // destroyStat uses the last code, FIRST_CALL_TRANSACTION + 10. A host built
                    // with fewer methods would pass it to Binder's default handling.
                    remote.transact(TRANSACTION_destroyStat, _data, _reply, 0);
                    _reply.readException();
                    // The int is the host's return value, read only after readException has found
                    // no exception in the reply.
                    return _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
