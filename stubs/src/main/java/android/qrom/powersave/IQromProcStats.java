// Stand-in for the ROM framework's android.qrom.powersave.IQromProcStats (an AIDL interface), which no
// package registry serves; written by hand for this project over Binder, from what the stats service implements.
package android.qrom.powersave;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/** The power-save process stats service ("qrom_proc_stat"): notes audio and media-scan events, reads back the stats. */
public interface IQromProcStats extends IInterface {
    void noteAudioStart(int pid) throws RemoteException;

    void noteAudioStop(int pid) throws RemoteException;

    void noteAudioPause(int pid) throws RemoteException;

    List<ProcStats> getWakelockStats() throws RemoteException;

    List<ProcStats> getNotPartialWakelockStats() throws RemoteException;

    List<ProcStats> getAlarmStats() throws RemoteException;

    List<String> getAudioClients() throws RemoteException;

    List<ProcStats> getAudioPauseClients() throws RemoteException;

    List<String> getLocationClients() throws RemoteException;

    List<ProcStats> getLocationClientsInfo() throws RemoteException;

    void clearData() throws RemoteException;

    void noteMediaScanRequest(int uid, String pkgName) throws RemoteException;

    List<ProcStats> getMediaScanStats() throws RemoteException;

    void noteMediaScanDirTimeout(String path) throws RemoteException;

    List<String> getMediaScanDirTimeouts() throws RemoteException;

    /** The service side: unpacks each call from its Parcel and runs it on this object. */
    abstract class Stub extends Binder implements IQromProcStats {
        static final String DESCRIPTOR = "android.qrom.powersave.IQromProcStats";
        static final int TRANSACTION_noteAudioStart = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_noteAudioStop = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_noteAudioPause = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getWakelockStats = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getNotPartialWakelockStats = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getAlarmStats = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getAudioClients = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getAudioPauseClients = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getLocationClients = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getLocationClientsInfo = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_clearData = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_noteMediaScanRequest = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_getMediaScanStats = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_noteMediaScanDirTimeout = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_getMediaScanDirTimeouts = IBinder.FIRST_CALL_TRANSACTION + 14;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /** The local object when the binder lives in this process, else a Proxy over it; null for null. */
        public static IQromProcStats asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IQromProcStats) {
                return (IQromProcStats) local;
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
            if (code < TRANSACTION_noteAudioStart || code > TRANSACTION_getMediaScanDirTimeouts) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_noteAudioStart: noteAudioStart(data.readInt()); break;
                case TRANSACTION_noteAudioStop: noteAudioStop(data.readInt()); break;
                case TRANSACTION_noteAudioPause: noteAudioPause(data.readInt()); break;
                case TRANSACTION_clearData: clearData(); break;
                case TRANSACTION_noteMediaScanRequest: noteMediaScanRequest(data.readInt(), data.readString()); break;
                case TRANSACTION_noteMediaScanDirTimeout: noteMediaScanDirTimeout(data.readString()); break;
                case TRANSACTION_getWakelockStats: reply.writeNoException(); reply.writeTypedList(getWakelockStats()); return true;
                case TRANSACTION_getNotPartialWakelockStats: reply.writeNoException(); reply.writeTypedList(getNotPartialWakelockStats()); return true;
                case TRANSACTION_getAlarmStats: reply.writeNoException(); reply.writeTypedList(getAlarmStats()); return true;
                case TRANSACTION_getAudioPauseClients: reply.writeNoException(); reply.writeTypedList(getAudioPauseClients()); return true;
                case TRANSACTION_getLocationClientsInfo: reply.writeNoException(); reply.writeTypedList(getLocationClientsInfo()); return true;
                case TRANSACTION_getMediaScanStats: reply.writeNoException(); reply.writeTypedList(getMediaScanStats()); return true;
                case TRANSACTION_getAudioClients: reply.writeNoException(); reply.writeStringList(getAudioClients()); return true;
                case TRANSACTION_getLocationClients: reply.writeNoException(); reply.writeStringList(getLocationClients()); return true;
                default: reply.writeNoException(); reply.writeStringList(getMediaScanDirTimeouts()); return true;
            }
            reply.writeNoException();
            return true;
        }

        /** The client side: packs each call into a Parcel and sends it over the remote binder. */
        private static class Proxy implements IQromProcStats {
            private final IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            private Parcel call(int code, Integer arg, String text) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    if (arg != null) {
                        data.writeInt(arg);
                    }
                    if (text != null) {
                        data.writeString(text);
                    }
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                    return reply;
                } catch (RemoteException | RuntimeException e) {
                    reply.recycle();
                    throw e;
                } finally {
                    data.recycle();
                }
            }

            private List<ProcStats> stats(int code) throws RemoteException {
                Parcel reply = call(code, null, null);
                try {
                    return reply.createTypedArrayList(ProcStats.CREATOR);
                } finally {
                    reply.recycle();
                }
            }

            private List<String> strings(int code) throws RemoteException {
                Parcel reply = call(code, null, null);
                try {
                    return reply.createStringArrayList();
                } finally {
                    reply.recycle();
                }
            }

            public void noteAudioStart(int pid) throws RemoteException { call(TRANSACTION_noteAudioStart, pid, null).recycle(); }

            public void noteAudioStop(int pid) throws RemoteException { call(TRANSACTION_noteAudioStop, pid, null).recycle(); }

            public void noteAudioPause(int pid) throws RemoteException { call(TRANSACTION_noteAudioPause, pid, null).recycle(); }

            public void clearData() throws RemoteException { call(TRANSACTION_clearData, null, null).recycle(); }

            public void noteMediaScanRequest(int uid, String pkgName) throws RemoteException {
                call(TRANSACTION_noteMediaScanRequest, uid, pkgName).recycle();
            }

            public void noteMediaScanDirTimeout(String path) throws RemoteException {
                call(TRANSACTION_noteMediaScanDirTimeout, null, path).recycle();
            }

            public List<ProcStats> getWakelockStats() throws RemoteException { return stats(TRANSACTION_getWakelockStats); }

            public List<ProcStats> getNotPartialWakelockStats() throws RemoteException { return stats(TRANSACTION_getNotPartialWakelockStats); }

            public List<ProcStats> getAlarmStats() throws RemoteException { return stats(TRANSACTION_getAlarmStats); }

            public List<ProcStats> getAudioPauseClients() throws RemoteException { return stats(TRANSACTION_getAudioPauseClients); }

            public List<ProcStats> getLocationClientsInfo() throws RemoteException { return stats(TRANSACTION_getLocationClientsInfo); }

            public List<ProcStats> getMediaScanStats() throws RemoteException { return stats(TRANSACTION_getMediaScanStats); }

            public List<String> getAudioClients() throws RemoteException { return strings(TRANSACTION_getAudioClients); }

            public List<String> getLocationClients() throws RemoteException { return strings(TRANSACTION_getLocationClients); }

            public List<String> getMediaScanDirTimeouts() throws RemoteException { return strings(TRANSACTION_getMediaScanDirTimeouts); }
        }
    }
}
