/*
 * Binder service that registers itself with ServiceManager as "qrom_proc_stat" and hands each call
 * to static methods of QromProcessStatsHelper, which keeps the recorded stats. Other processes
 * reach it through getService, which caches the proxy in a static field. publish must run in the
 * hosting process before any lookup can succeed. The audio note calls pass enforceCaller before
 * recording.
 */
package com.tencent.qrom.services;

import android.content.Context;
import android.os.Binder;
import android.os.IBinder;
import android.os.Process;
import android.os.ServiceManager;
import android.qrom.powersave.IQromProcStats;
import android.qrom.powersave.ProcStats;

import java.util.List;

public class QromProcStatsService extends IQromProcStats.Stub {
	static final String TAG = "QromPowerSave";

	static boolean bDebug = true;
	static boolean bPublish = false;

	static Context mContext = null;
	static IQromProcStats sService = null;

	public void publish(Context ctx) {
		// The flag stops a second publish from registering the binder again or replacing the
		// stored context.
		if (!bPublish) {
			mContext = ctx;
			ServiceManager.addService("qrom_proc_stat", this.asBinder());
			bPublish = true;
		}
	}

	/**
	 * Returns the cached proxy when one exists. Otherwise it looks the service up by name.
	 */
	public static IQromProcStats getService() {
		if (sService != null) {
			return sService;
		}
		IBinder b = ServiceManager.getService("qrom_proc_stat");
		// An AIDL asInterface returns null for a null binder, so a lookup made before publish
		// leaves sService null and the next call retries.
		sService = asInterface(b);
		return sService;
	}

	public void noteAudioStart(int pid) {
		enforceCaller(pid);
		QromProcessStatsHelper.noteAudioStartFromSer(pid);
	}

	public void noteAudioStop(int pid) {
		enforceCaller(pid);
		QromProcessStatsHelper.noteAudioStopFromSer(pid);
	}

	public void noteAudioPause(int pid) {
		enforceCaller(pid);
		QromProcessStatsHelper.noteAudioPauseFromSer(pid);
	}

	/** Only the process itself, or the system server that hosts this service, notes for a pid. */
	private static void enforceCaller(int pid) {
		// The call is rejected only when both checks fail. A caller with pid 1234 noting pid 1234
		// passes; a caller with pid 999 noting pid 1234 fails unless its uid equals this process's
		// uid.
		if (Binder.getCallingPid() != pid && Binder.getCallingUid() != Process.myUid()) {
			throw new SecurityException("pid " + pid + " is not the caller's");
		}
	}

	public List<ProcStats> getWakelockStats() {
		return QromProcessStatsHelper.getPartialWakelockStats();
	}

	public List<ProcStats> getNotPartialWakelockStats() {
		return QromProcessStatsHelper.getNotPartialWakelockStats();
	}

	public List<ProcStats> getAlarmStats() {
		return QromProcessStatsHelper.getAlarmStats();
	}

	public List<String> getAudioClients() {
		return QromProcessStatsHelper.getAudioClients();
	}

	public List<ProcStats> getAudioPauseClients() {
		return QromProcessStatsHelper.getAudioPauseClients();
	}

	public List<String> getLocationClients() {
		return QromProcessStatsHelper.getLocationClients();
	}

	public List<ProcStats> getLocationClientsInfo() {
		return QromProcessStatsHelper.getLocationClientsInfo();
	}

	public void clearData() {
		QromProcessStatsHelper.clearData();
	}

	public void noteMediaScanRequest(int uid, String pkgName) {
		QromProcessStatsHelper.noteMediaScanRequest(uid, pkgName);
	}

	public List<ProcStats> getMediaScanStats() {
		return QromProcessStatsHelper.getMediaScanStats();
	}

	public void noteMediaScanDirTimeout(String path) {
		QromProcessStatsHelper.noteMediaScanDirTimeout(path);
	}

	public List<String> getMediaScanDirTimeouts() {
		return QromProcessStatsHelper.getMediaScanDirTimeouts();
	}
}
