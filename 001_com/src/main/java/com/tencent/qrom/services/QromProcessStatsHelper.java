/*
 * Gathers per-process power statistics through one static QromProcessStats instance, which publish
 * creates on its first call. The other stats methods forward to that instance only once it exists,
 * so notes made before publish are dropped and the getters return null. Wake lock, alarm and media
 * scan notes are passed straight through. Audio and location notes are posted as messages to the
 * instance's mHandler and are applied later on the handler's thread. The two brightness methods
 * stand apart: they only read a scaling factor from system settings and do not need publish.
 */
package com.tencent.qrom.services;

import android.app.PendingIntent;
import android.content.Context;
import android.os.WorkSource;
import android.provider.Settings;
import android.qrom.powersave.ProcStats;

import java.util.List;

public class QromProcessStatsHelper {
    /**
     * Shared by all static methods; it stays null until publish runs, and every guard below tests
     * for that null.
     */
    private static QromProcessStats mQromProcessStats = null;
    
    /**
     * Creates the stats object only once, but builds and publishes a new QromProcStatsService on
     * every call.
     */
    public static void publish(Context context)
    {
      if(mQromProcessStats == null)
      {
        mQromProcessStats = new QromProcessStats(context);
      }
      QromProcStatsService pkService = new QromProcStatsService();
      pkService.publish(context);
    }
    
    /**
     * Each getter returns null, not an empty list, before publish, so callers must handle both
     * null and whatever list the stats object returns.
     */
    public static List<ProcStats> getPartialWakelockStats(){
        return (mQromProcessStats == null) ? null : mQromProcessStats.getPartialWakelockStats();
    }
    
    public static List<ProcStats> getNotPartialWakelockStats(){
        return (mQromProcessStats == null) ? null : mQromProcessStats.getNotPartialWakelockStats();
    }
    
    public static List<ProcStats> getAlarmStats(){
        return (mQromProcessStats == null) ? null : mQromProcessStats.getAlarmStats();
    }
    
    public static List<ProcStats> getMediaScanStats() {
        return (mQromProcessStats == null) ? null : mQromProcessStats.getMediaScanStats();
    }

    public static List<String> getMediaScanDirTimeouts() {
        return (mQromProcessStats == null) ? null : mQromProcessStats.getMediaScanDirTimeouts();
    }

    public static List<String> getAudioClients(){
        return (mQromProcessStats == null) ? null : mQromProcessStats.getAudioClients();
    }
    
    public static List<ProcStats> getAudioPauseClients(){
        return (mQromProcessStats == null) ? null : mQromProcessStats.getAudioPauseClients();
    }
    
    public static List<String> getLocationClients(){
        return (mQromProcessStats == null)?null:mQromProcessStats.getLocationClients();
    }
    
    public static List<ProcStats> getLocationClientsInfo(){
        return (mQromProcessStats == null)?null:mQromProcessStats.getLocationClientsInfo();
    }
    
    /**
     * Before publish this does nothing.
     */
    public static void clearData()
    {
        if(mQromProcessStats != null) {
            mQromProcessStats.clearData();
        }
    }

    public static void noteStartWakeLock(int flags, int ownerUid, int ownerPid)
    {
        // Owners with a uid below 10000 are not recorded: uid 1000 is skipped, while uid 10057 is
        // passed on.
        if(mQromProcessStats != null && ownerUid >= 10000) {
            mQromProcessStats.noteStartWakeLock(flags, ownerUid, ownerPid);
        }
    }
    public static void noteStopWakeLock(int flags, int ownerUid, int ownerPid)
    {
        if(mQromProcessStats != null && ownerUid >= 10000) {
            mQromProcessStats.noteStopWakeLock(flags, ownerUid, ownerPid);
        }
    }

    // for WorkSource get
    public static void noteStartWakeLockSource(int flags, int ownerUid,
            int ownerPid, WorkSource workSource) {
        // With a WorkSource, each uid it holds is recorded against ownerPid and ownerUid is
        // ignored, so an empty WorkSource records and logs nothing. Without one, ownerUid is used
        // under the same uid check as noteStartWakeLock.
        if (workSource != null) {
            int N = workSource.size();
            for (int i = 0; i < N; i++) {
                int _uid = workSource.get(i);
                // The log shows only the low 16 bits of flags, so flags 0x1000001 logs as 1.
                QromProcessStats.debugLog("noteStartWakeLockSource:(workSource != null)" +
                        " flags = " + flags + ", (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) = " + (flags & 0xffff) +
                        ", pid = " + ownerPid + ", uid = " + _uid);
                if (mQromProcessStats != null && _uid >= 10000) {
                    mQromProcessStats.noteStartWakeLock(flags, _uid, ownerPid);
                }
            }
        } else {
            QromProcessStats.debugLog("noteStartWakeLockSource:(workSource == null)" +
                    " flags = " + flags + ", (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) = " + (flags & 0xffff) +
                    ", ownerUid = " + ownerUid + ", ownerPid = " + ownerPid);
            if (mQromProcessStats != null && ownerUid >= 10000) {
                mQromProcessStats.noteStartWakeLock(flags, ownerUid, ownerPid);
            }
        }
    }

    public static void noteStopWakeLockSource(int flags, int ownerUid,
            int ownerPid, WorkSource workSource) {
        // Uses the same uid selection as noteStartWakeLockSource, so a stop only matches the
        // earlier start when it is given the same WorkSource.
        if (workSource != null) {
            int N = workSource.size();
            for (int i = 0; i < N; i++) {
                int _uid = workSource.get(i);
                QromProcessStats.debugLog("noteStopWakeLockSource:(workSource != null)" +
                        " flags = " + flags + ", (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) = " + (flags & 0xffff) +
                        ", pid = " + ownerPid + ", uid = " + _uid);
                if (mQromProcessStats != null && _uid >= 10000) {
                    mQromProcessStats.noteStopWakeLock(flags, _uid, ownerPid);
                }
            }
        } else {
            QromProcessStats.debugLog("noteStopWakeLockSource:(workSource == null)" +
                    " flags = " + flags + ", (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) = " + (flags & 0xffff) +
                    ", ownerUid = " + ownerUid + ", ownerPid = " + ownerPid);
            if (mQromProcessStats != null && ownerUid >= 10000) {
                mQromProcessStats.noteStopWakeLock(flags, ownerUid, ownerPid);
            }
        }
    }
    
    public static void noteAlarmRequest(int type, PendingIntent alarmOperation)
    {
        // Alarm types 1 and 3 are ignored. Other types are recorded only while bScreenOn is false,
        // keyed by the PendingIntent's target package.
        if((type != 3) &&(type != 1) )
        {
	        if(mQromProcessStats != null && !mQromProcessStats.bScreenOn && alarmOperation != null)
	        {
	            mQromProcessStats.noteAlarmRequest(type, alarmOperation.getTargetPackage());
	        }
        }
    }
    
    public static void noteAudioStartFromSer(int pid) // for audio play
    {
        if(mQromProcessStats != null) {
            // The pid goes in arg1 with -1 as arg2. The message is queued rather than handled
            // here, so it is applied later on mHandler's thread in the order it was sent.
            mQromProcessStats.mHandler.sendMessage(mQromProcessStats.mHandler.obtainMessage(4, pid, -1));
        }
      }
    public static void noteAudioStopFromSer(int pid)
    {
        if(mQromProcessStats != null) {
            mQromProcessStats.mHandler.sendMessage(mQromProcessStats.mHandler.obtainMessage(5, pid, -1));
        }
      }
    public static void noteAudioPauseFromSer(int pid)
    {
        if(mQromProcessStats != null) {
            mQromProcessStats.mHandler.sendMessage(mQromProcessStats.mHandler.obtainMessage(11, pid, -1));
        }
    }
    
    /**
     * Widget changes are only logged; nothing is stored.
     */
    public static void noteAppWidgetAdd(int i,String name) 
    {
        QromProcessStats.debugLog("widget add "+ name+":"+i);
    }
    public static void noteAppWidgetRemove(int i)
    {
        QromProcessStats.debugLog("remove widget :" +i);
    }
    
    //for track client
    public static void noteLocationManagerAdd(String name) 
    {
        if(mQromProcessStats!= null)
        {
            // The client name travels as the message object, and the handler decides what codes 6
            // and 7 do with it.
            mQromProcessStats.mHandler.sendMessage(mQromProcessStats.mHandler.obtainMessage(6, name));
        }
    }

    public static void noteLocationManagerRemove(String name)
    {
        if(mQromProcessStats!= null)
        {
            mQromProcessStats.mHandler.sendMessage(mQromProcessStats.mHandler.obtainMessage(7, name));
        }
    }

    public static int modifyQromTemporaryScreenBrightness(Context context, int brightness, int mScreenBrightnessSettingMinimum) {
        // The factor defaults to 1.0 when the setting is absent, which leaves the brightness
        // unchanged.
        float mBrightnessFactor = Settings.System.getFloat(context.getContentResolver(), "SCREEN_BRIGHTNESS_FACTOR", 1.0f);
        // Scales only the part above the minimum and then truncates: brightness 200, minimum 10
        // and factor 0.5 give (190 * 0.5) + 10 = 105.
        int mScreenBrightnessSetting = (int)((brightness - mScreenBrightnessSettingMinimum) * mBrightnessFactor + mScreenBrightnessSettingMinimum);
        return mScreenBrightnessSetting;
    }

    public static float modifyQromTemporaryScreenAutoBrightness(Context context, float adjust) {
        float mBrightnessFactor = Settings.System.getFloat( context.getContentResolver(), "SCREEN_BRIGHTNESS_FACTOR", 1.0f);
        // Shifts the adjustment so it starts at 0, scales it, then shifts it back. Adjust 0.2 with
        // factor 0.5 gives 1.2 * 0.5 - 1 = -0.4, while adjust -1 stays -1 for any factor.
        float mTemporaryScreenAutoBrightnessAdjustment = (adjust + 1.0f) * mBrightnessFactor - 1.0f;
        return mTemporaryScreenAutoBrightnessAdjustment;
    }

    /**
     * Like the other note methods, this drops the request before publish.
     */
    public static void noteMediaScanRequest(int type, String hostPackage) {
        if (mQromProcessStats != null) {
            mQromProcessStats.noteMediaScanRequest(type, hostPackage);
        }
    }

    public static void noteMediaScanDirTimeout(String dir) {
        if (mQromProcessStats != null) {
            mQromProcessStats.noteMediaScanDirTimeout(dir);
        }
    }
}
