/*
 * Collects per-app power-usage counters for wakelocks, alarm and media-scan requests, location
 * requests and audio playback, for other system code to read. The public note* methods only post
 * messages. StatsHandler handles those messages one at a time on a dedicated HandlerThread and
 * updates static maps of ProcStats entries, which the get*Stats(key) helpers create on first use.
 * The maps are guarded by mObject, while the audio client counts in gAudioClients use their own
 * lock. Screen state and the foreground app, both kept in static fields, decide whether a request
 * counts as background.
 */
package com.tencent.qrom.services;

import android.app.ActivityManagerNative;
import android.app.IProcessObserver;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.qrom.powersave.ProcStats;
import android.util.Log;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * @description get all wakelock stats
 *
 */
class QromProcessStats{
    /**
     * Used as the log tag and also as the name of the stats HandlerThread.
     */
    public static final String TAG = "QromPowerSave";
	/**
	 * False by default, so debugLog prints nothing unless this is set.
	 */
	static boolean bDebug = false;
	
    /**
     * Written straight from the process observer's binder callback, not on the stats thread; holds
     * the first package listed for the foreground uid.
     */
    public static String mForgroundPackageName = "";
    /**
     * Starts at -1, so until the first foreground report every partial wakelock request is counted
     * as background.
     */
    public static int mForgroundUid = -1;
	/**
	 * 5 * 60 * 1000 = 300000 ms, compared against elapsedRealtime differences between acquire and
	 * release.
	 */
	private static final int ABNORMAL_WAKELOCK_TIME = 5 * 60 * 1000; // 5 minutes
	private static boolean bEnable = false;
	/**
	 * Updated by mScreenReceiver on the stats thread and read by the location and wakelock
	 * handlers to decide whether a request is background.
	 */
	public static boolean bScreenOn = true;
    /**
     * Static, so building a second instance replaces the handler that every instance posts to.
     */
    public static StatsHandler mHandler;
    
    /**
     * Keyed by uid, so all processes of one uid share one entry.
     */
    static HashMap<Integer, ProcStats> gPowerStats = new HashMap<Integer, ProcStats>();		// partial wakelock's state
	static HashMap<Integer, ProcStats> gNotPartialWakelockStats = new HashMap<Integer, ProcStats>();//not partial wakelock's state
	static HashMap<String, ProcStats> mAlarmStats = new HashMap<String, ProcStats>();	// alarm request 
	static HashMap<String, ProcStats> mMediaScanStats = new HashMap<String, ProcStats>();	// mediascan request 
	/**
	 * Only appended to, one entry per timeout message; nothing in this class removes entries.
	 */
	static List<String> gMediaScanDirTimeouts = new ArrayList<String>();  // mediascan scan dir not finished
	
	/**
	 * Maps a pid to the number of audio acquires not yet released or paused; a pid is present only
	 * while its count is above zero.
	 */
	static SparseArray<Integer> gAudioClients = new SparseArray<Integer>();
	/**
	 * Keyed by pid, unlike the package-keyed alarm, media-scan and location maps.
	 */
	static Map<Integer, ProcStats> mAudioPauseStats = new HashMap<Integer, ProcStats>();	// audio pause stats info
	
	static List<String> gLocations = new ArrayList<String>();
	/**
	 * Package name to the number of outstanding location requests; an entry is removed when its
	 * count drops to zero.
	 */
	static Map<String, Integer> gLocationsMap = new HashMap<String, Integer>();// cache location request
	static Map<String, ProcStats> mLocationStats = new HashMap<String, ProcStats>();	// location request stats info
	
	/**
	 * Guards the stats maps against the public getters, which run on caller threads while the
	 * handler thread writes.
	 */
	Object mObject = new Object();
	/**
	 * While true, every incoming message is dropped without being processed.
	 */
	private static boolean		     bCleaning = false;
	/**
	 * Set only after the constructor registers the process observer; clearData does nothing until
	 * then.
	 */
	private static boolean		     bStatReady = false;
    
    /**
     * For wakelock messages arg1 carries the flags, arg2 the pid and obj the uid; the other
     * messages use arg1 or obj as their note* sender fills them.
     */
    static final int MSG_START_WAKELOCK = 1;
    static final int MSG_STOP_WAKELOCK = 2;
    static final int MSG_REQUEST_ALARM = 3;
    static final int MSG_START_AUDIO = 4; 
    static final int MSG_STOP_AUDIO = 5;
    static final int MSG_ADD_LOCATION = 6;
    static final int MSG_RM_LOCATION = 7;
    static final int MSG_PROC_DIED = 8;
    static final int MSG_REQUEST_MEDIASCAN = 9;
    static final int MSG_REQUEST_MEDIASCANDIRTIMEOUT = 10;
    static final int MSG_PAUSE_AUDIO = 11;
    
    
    final Context mContext;
    
    /**
     * Runs on the HandlerThread created in the constructor, so all process* methods run serially
     * on that one thread.
     */
    class StatsHandler extends Handler 
    {
        public StatsHandler(Looper looper) 
        {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) 
        {
            // A bad cast or null in a message is caught here so the handler thread keeps running;
            // the message is dropped, and the error is logged only when debugging is on.
            try {
                if(bCleaning)
                {
                	debugLog("cleaning data");
                	return;
                }
                switch(msg.what) 
                {
                    case MSG_START_WAKELOCK:
                    	processWakelock(true, msg.arg1, msg.arg2, (Integer)msg.obj);
                        break;
                    case MSG_STOP_WAKELOCK:
                    	processWakelock(false, msg.arg1, msg.arg2, (Integer)msg.obj);
                        break;
                        
                    case MSG_REQUEST_ALARM:
                    	processRequestAlarm(msg.arg1, (String)msg.obj);
                        break;
                    case MSG_REQUEST_MEDIASCAN:
                    	processRequestMediaScan(msg.arg1, (String)msg.obj);
                        break;

                    case MSG_REQUEST_MEDIASCANDIRTIMEOUT:
                    	processMediaScanDirTimeout((String)msg.obj);
                        break;
                    case MSG_START_AUDIO:
                    	processAudioAquire(msg.arg1);
                        break;
                    case MSG_STOP_AUDIO:
                    	processAudioRelease(msg.arg1);
                        break;
                        
                    case MSG_PAUSE_AUDIO:
                    	processAudioPause(msg.arg1);
                        break;
                    case MSG_ADD_LOCATION:
                    	processLocationAdd((String)msg.obj);
                        break;
                    case MSG_RM_LOCATION:
                    	processLocationRemove((String)msg.obj);
                        break;
                    case MSG_PROC_DIED:
                    	processProcessDied(msg.arg1, msg.arg2);
                        break;
                }
            } catch(Exception e) {
            	debugLog(e.toString());
            }
            
            // The base Handler.handleMessage does nothing, so this call adds no behaviour.
            super.handleMessage(msg);
        }
    }
    
    /**
     * Any failure during setup is swallowed, which leaves bStatReady false.
     */
    public QromProcessStats(Context context)
    {
    	mContext = context;
        try {
        	HandlerThread ht = new HandlerThread(TAG);
        	ht.start();
        	mHandler = new StatsHandler(ht.getLooper());
        	// Registration is posted so that it happens on the stats thread, after the handler
        	// exists.
        	mHandler.post(new Runnable()
            {
                public void run() 
                {
                	IntentFilter filter = new IntentFilter();
                	filter.addAction(Intent.ACTION_SCREEN_OFF);
                	filter.addAction(Intent.ACTION_SCREEN_ON);
                	// Passing mHandler as the scheduler makes onReceive run on the stats thread,
                	// in order with the stats messages.
                	mContext.registerReceiver(mScreenReceiver, filter, null, mHandler);
                }
            });
            
        	// If this throws, the screen receiver may still be registered, but bStatReady stays
        	// false.
        	ActivityManagerNative.getDefault().registerProcessObserver(mProcessObserver);
        	bStatReady = true;
        } catch (Exception e) {}
    }
    
    /**
     * Only toggles bScreenOn; any other action is ignored.
     */
    BroadcastReceiver mScreenReceiver = new BroadcastReceiver() 
    {
        @Override
        public void onReceive(Context context, Intent intent) 
        {
        	String action = intent.getAction();
        	
            if (Intent.ACTION_SCREEN_OFF.equals(action))
            {
            	bScreenOn = false;
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            	bScreenOn = true;
            }
        }
    };
    
    private IProcessObserver mProcessObserver = new IProcessObserver.Stub() {
        // Only foreground gains are recorded; losing the foreground leaves the previous package
        // and uid in place.
        public void onForegroundActivitiesChanged(int pid, int uid, boolean fg) {
            if (fg) {
            	// A uid with no packages leaves the foreground fields unchanged.
            	String[] pkgs = mContext.getPackageManager().getPackagesForUid(uid);
            	if (pkgs != null && pkgs.length != 0) {
            		mForgroundPackageName = pkgs[0];
            		mForgroundUid = uid;
            	}
            }
        }
        
        public void onProcessDied(int pid, int uid) {
        	// Forwarded to the handler so that audio cleanup runs on the stats thread.
        	mHandler.sendMessage(mHandler.obtainMessage(MSG_PROC_DIED, pid, uid));
        }
        
        public void onImportanceChanged(int pid, int uid, int importance) {
        }

        // The current observer interface also reports process starts and foreground service
        // changes; the stats keep nothing for them.
        public void onProcessStarted(int pid, int processUid, int packageUid, String packageName,
                String processName) {
        }

        public void onForegroundServicesChanged(int pid, int uid, int serviceTypes) {
        }
    };
    
    /**
     * Returns the partial-wakelock entry for a uid, creating one named after the uid's first
     * package. The pid is stored only when the entry is created, so later wakelocks from other
     * pids keep the first pid. Returns null when the package manager knows no packages for the
     * uid, and callers then drop the event.
     */
    private ProcStats getPowerStats(int uid, int pid)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) 
    	{
	    	stats = gPowerStats.get(uid);
	    	if(stats == null)
	    	{
	    		String[] packageNames = mContext.getPackageManager().getPackagesForUid(uid);
	    		if(null == packageNames)
	    		{
	    			//protected not crash
	    			return null;
	    		}
				stats = new ProcStats(new String(packageNames[0]));
				stats.setUid(uid);
				stats.setPid(pid);
				gPowerStats.put(uid, stats);
	    	}
    	}
    	
    	return stats;
    }
    
    /**
     * Same lazy creation as getPowerStats but in a separate map, so one uid can have both a
     * partial and a screen-level wakelock entry.
     */
    private ProcStats getNotPartialWakelockStats(int uid, int pid)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) 
    	{
	    	stats = gNotPartialWakelockStats.get(uid);
	    	if(stats == null)
	    	{
	    		String[] packageNames = mContext.getPackageManager().getPackagesForUid(uid);
	    		if(null == packageNames)
	    		{
	    			//protected not crash
	    			return null;
	    		}
				stats = new ProcStats(new String(packageNames[0]));
				stats.setUid(uid);
				stats.setPid(pid);
				gNotPartialWakelockStats.put(uid, stats);
	    	}
    	}
    	
    	return stats;
    }
    
    /**
     * Creates an entry for any package name on first use; it never returns null.
     */
    private ProcStats getLocationStats(String packageName)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) {
    		stats = mLocationStats.get(packageName);
    		if(stats == null) {
    			stats = new ProcStats(packageName);
    			mLocationStats.put(packageName, stats);
    		}
    	}
    	
    	return stats;
    }
    
    private ProcStats getAlarmStats(String packageName)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) {
    		stats = mAlarmStats.get(packageName);
    		if(stats == null) {
    			stats = new ProcStats(packageName);
    			mAlarmStats.put(packageName, stats);
    		}
    	}
    	
    	return stats;
    }
    
    /**
     * Builds the entry from the pid, because audio pause events carry no package name.
     */
    private ProcStats getAudioPauseStats(int pid)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) {
    		stats = mAudioPauseStats.get(pid);
    		if(stats == null) {
    			stats = new ProcStats(pid);
    			mAudioPauseStats.put(pid, stats);
    		}
    	}
    	
    	return stats;
    }
    
    private ProcStats getMediaScanStats(String packageName)
    {
    	ProcStats stats = null;
    	
    	synchronized(mObject) {
    		stats = mMediaScanStats.get(packageName);
    		if(stats == null) {
    			stats = new ProcStats(packageName);
    			mMediaScanStats.put(packageName, stats);
    		}
    	}
    	
    	return stats;
    }
    
    /**
     * Drops every pending audio count for the dead pid at once, whatever its value. The pause
     * entry is kept, with its time set to -1.
     */
    private void processProcessDied(int pid, int uid)
    {
		synchronized (gAudioClients) {
			Integer count = gAudioClients.get(pid);
			if (count != null) {
				gAudioClients.remove(pid);
				debugLog(uid + ": " + pid + " die remove audioClient");
			}

			ProcStats pauseStats = mAudioPauseStats.get(pid);
			if (pauseStats != null) {
				pauseStats.setLastAudioPauseTime(-1);
				debugLog(uid + ": " + pid + " die remove it, LastAudioPauseTime reset -1");
			}

		}
    }
    
    /**
     * The count update happens under mObject, then the stats entry is fetched. Example: three adds
     * give counts 1, 2 and 3, and only the first add, where the count equals 1, stamps the start
     * time.
     */
    private void processLocationAdd(String packageName)
    {
    	synchronized(mObject) 
    	{
	    	Integer count = (Integer)gLocationsMap.get(packageName);
			if(count == null) {
				count = new Integer(1);
				gLocationsMap.put(packageName, count);
			} else {
				count++;
				gLocationsMap.put(packageName, count);
			}
			
			debugLog("location add " + packageName + ", count = " + count);
    	}
		
		ProcStats stats = getLocationStats(packageName);
		
		if(gLocationsMap.get(packageName) == 1)
		{
			long startTimes = SystemClock.elapsedRealtime();
			stats.setLocationStartTime(startTimes);
		}
		// A request counts as background when the screen is off or the requesting package is not
		// the recorded foreground package.
		if(!bScreenOn || !mForgroundPackageName.equals(packageName))
		{// location request at background
			stats.requestLocationIncrese();
		}
		
		debugLog("location add startTimes = " + stats.getLocationStartTime() 
				+ ", pkgName = " + packageName 
				+ ", requestLocationCounts = " + stats.getRequestLocationTimes());
    }
    
    /**
     * Example: counts 2 then 1 are stored back, and the decrement that reaches 0 removes the key.
     */
    private void processLocationRemove(String packageName)
    {
    	synchronized(mObject) 
    	{
	    	Integer count = (Integer)gLocationsMap.get(packageName);
			if(count != null) {
				count--;
				
				if(count <= 0)
				{// no more location requests, then remove it from cache
					gLocationsMap.remove(packageName);
				} else {
					gLocationsMap.put(packageName, count);
				}
			}
			
			debugLog("location rm " + packageName + ", count = " + (count == null ? 0 : count));
    	}
    	
		// Runs whenever no requests remain. A remove for a package that was never added also lands
		// here and creates an entry with start time -1.
		if(gLocationsMap.get(packageName) == null)
		{
			ProcStats stats = getLocationStats(packageName);
			stats.setLocationStartTime(-1);
			
			debugLog("location rm " + packageName + ", LocationStartTime reset -1");
		}
		
    }
    
    /**
     * Splits wakelocks by level into screen-level and partial groups; any other level falls
     * through both branches and is ignored. In both groups bRelease is 2 while held and 1 after
     * release.
     */
    private void processWakelock(boolean bStart, int flags, int pid, int uid)
    {
    	debugLog("processWakelock: flags = " + flags 
    			+ ", (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) =" + (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) 
    			+ ", pid = " + pid
    			+ ", uid = " + uid
    			);
    	
		// Bright, dim and full levels all keep the screen on, so they share the not-partial map.
		if((flags & PowerManager.WAKE_LOCK_LEVEL_MASK) == PowerManager.SCREEN_BRIGHT_WAKE_LOCK
				|| (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) == PowerManager.SCREEN_DIM_WAKE_LOCK
				|| (flags & PowerManager.WAKE_LOCK_LEVEL_MASK) == PowerManager.FULL_WAKE_LOCK)
		{// not partial wakelock
			
            ProcStats notPartialStats = getNotPartialWakelockStats(uid, pid);
            if(notPartialStats == null)
            	return;
            
			if(bStart)
			{
				// A repeated acquire while the entry is still held keeps the first start time, so
				// the held duration runs from the earliest unreleased acquire.
				if(notPartialStats.getbRelease() != 2)
				{// new wakelock 
					notPartialStats.setStartTime(SystemClock.elapsedRealtime());
				}
				
				notPartialStats.setbRelease(2);
				
				// increase request wakelock times
				notPartialStats.requestWakeupCountsIncrese();
				
				// Once the counter reaches Integer.MAX_VALUE it restarts at 1.
				if(notPartialStats.getRequestWakeupTimes() == Integer.MAX_VALUE)
				{
					notPartialStats.setRequestWakeupTimes(1);
				}
				
				debugLog("notPartialWakelock: " + notPartialStats.getPkgName() + ":" + uid  
						+ "  aquire wakelock, requestWakeupCounts " + notPartialStats.getRequestWakeupTimes());
				
			} else {
				// Example: acquired at 1000000 ms and released at 1400000 ms gives 400000 ms,
				// which is over 300000, so the keep count rises unless the pid is an audio client.
				long time = SystemClock.elapsedRealtime() - notPartialStats.getStartTime();
				if((time > ABNORMAL_WAKELOCK_TIME) && gAudioClients.get(pid) == null)
				{// ABNIORMAL wake lock
					// increase keep wakelock times
					notPartialStats.wakelockIncrese();
					
					if(notPartialStats.getKeepWakeup() == Integer.MAX_VALUE)
					{// int max
						notPartialStats.setKeepWakeup(1);
					}
				}
				
				// Marks the entry released so that the next acquire stamps a fresh start time.
				notPartialStats.setbRelease(1);
				
				debugLog("notPartialWakelock: " + notPartialStats.getPkgName() + ":" + uid + "  release wakelock");
			}
			

		} else  if (PowerManager.PARTIAL_WAKE_LOCK == (flags & PowerManager.WAKE_LOCK_LEVEL_MASK)) {
			
			ProcStats powerStats = getPowerStats(uid, pid);
            if(powerStats == null)
            	return;
            
			if(bStart)
			{
				if(powerStats.getbRelease() != 2)
				{// new wakelock 
					powerStats.setStartTime(SystemClock.elapsedRealtime());
				}
				
				powerStats.setbRelease(2);
				
				// increse request wakelock times
				
				if(!bScreenOn || mForgroundUid != uid)
				{// wakelock request at background
					// Counted only when the screen is off or the uid is not the foreground uid;
					// screen-level wakelocks are counted regardless.
					powerStats.requestWakeupCountsIncrese();
				}
				
				debugLog("PartialWakelock: " + powerStats.getPkgName() + ":" + uid  
						+ "  aquire wakelock, requestWakeupCounts " + powerStats.getRequestWakeupTimes());
				
			} else {
				// Uses the same 300000 ms threshold and audio-client exemption as the not-partial
				// branch.
				long time = SystemClock.elapsedRealtime() - powerStats.getStartTime();
				if((time > ABNORMAL_WAKELOCK_TIME) && gAudioClients.get(pid) == null)
				{// ABNIORMAL wake lock
					// increse keep wakelock times
					powerStats.wakelockIncrese();
				}
				
				powerStats.setbRelease(1);
				
				debugLog("PartialWakelock: " + powerStats.getPkgName() + ":" + uid + "  release wakelock");
			}

		}

		return;
    }
    
    /**
     * The uid argument is not read; entries are keyed only by package name.
     */
    private void processRequestAlarm(int uid, String packageName)
    {
    	ProcStats stats = getAlarmStats(packageName);
    	
    	// alarm install times
    	stats.requestIncrese();
    	debugLog(stats.getPkgName() + "  request alarm " + stats.getRequestTime() + " time.");
    }
    
    /**
     * Counts media-scan requests per package, in a map apart from alarms.
     */
    private void processRequestMediaScan(int uid, String packageName)
    {
    	ProcStats stats = getMediaScanStats(packageName);
    	
    	// mediascan request times
    	stats.requestMediaScanIncrese();
    	debugLog(stats.getPkgName() + "  request mediascan " + stats.getRequestMediaScanTime() + " times.");
    }
    
    // save mediascan dir timeout list
    private void processMediaScanDirTimeout(String dir)
    {
    	// Duplicates are kept, so the same directory can appear once per timeout.
    	gMediaScanDirTimeouts.add(dir);
    }
    
    /**
     * Reference-counts audio acquires per pid, so a pid stays an audio client until every acquire
     * is matched by a release or pause.
     */
    private void processAudioAquire(int pid)
    {
    	synchronized(gAudioClients) {
    		Integer ptrCnt = (Integer)gAudioClients.get(pid);
	        	if(ptrCnt == null)
	        	{
	        		int cnt = 1;
	            	gAudioClients.put(pid, cnt);
	        	} else {
	        		ptrCnt++;
	        		gAudioClients.put(pid, ptrCnt);
	        	}
	        	
	        	debugLog(" aquire audio " + pid);
        	}
    }
    
    private void processAudioRelease(int pid)
    {
    	decreaseAudio(pid);
       	debugLog(" release audio " + pid);
    }
    
    /**
     * A pid with no entry is ignored, so extra releases never make a count negative.
     */
    private void decreaseAudio(int pid)
    {
    	synchronized(gAudioClients) {
    		Integer ptrCnt = (Integer)gAudioClients.get(pid);
        	
        	if (ptrCnt != null) {
        		ptrCnt--;
        		if (ptrCnt <= 0)
                {
                	gAudioClients.remove(pid);
                } else {
                	gAudioClients.put(pid, ptrCnt);
                }
        	}
    	}
    }
    
    /**
     * Pausing counts as one release before the pause time is recorded, so a paused pid stops
     * exempting its wakelocks once its count reaches zero.
     */
    private void processAudioPause(int pid)
    {
    	decreaseAudio(pid);

    	ProcStats stats = getAudioPauseStats(pid);
    	long LastAudioPauseTime = SystemClock.elapsedRealtime();
    	stats.setLastAudioPauseTime(LastAudioPauseTime);
    	
    	debugLog("pause audio lastAudioPauseTime = " + LastAudioPauseTime + ", pid = " + pid);
    }
    
      
    /**
     * Packs alarm stats under "alarm" and partial-wakelock stats under "power";
     * putParcelableArrayList requires ProcStats to be Parcelable.
     */
    private Bundle packageData()
   {
        ArrayList<ProcStats> running = new ArrayList<ProcStats>();
        
        // alarm stats
        Iterator<String> itor = mAlarmStats.keySet().iterator();
        while(itor.hasNext())
        {
        	String key = itor.next();
        	ProcStats stats = (ProcStats)mAlarmStats.get(key);
        	running.add(stats);
        }
        
        // partial wakelock stats
        ArrayList<ProcStats> shutdown = new ArrayList<ProcStats>();
        Iterator<Integer> itor2 = gPowerStats.keySet().iterator();
        while(itor2.hasNext())
        {
        	int key = itor2.next();
        	ProcStats stats = (ProcStats)gPowerStats.get((int)key);
        	shutdown.add(stats);
        }
        
        debugLog("alarms " + running.size() + ", power " + shutdown.size());

        for(ProcStats s: shutdown) {
      		debugLog(s.getPkgName() + " release ? " + (s.getbRelease() == 1));
        }
        
        Bundle rt = new Bundle();
        rt.putParcelableArrayList("alarm", running);
        rt.putParcelableArrayList("power", shutdown);
        
        return rt;
    }
    

    
    /**
     * Empties only the partial-wakelock and alarm maps. Location entries keep their start times
     * and only have their request counts set to 0, and the other maps are left as they are.
     */
    public void clearData()
    {
    	if(bStatReady)
    	{
        	synchronized(mObject)
        	{
	    		gPowerStats.clear();
	    		mAlarmStats.clear();
	    		
	            Iterator<Map.Entry<String, ProcStats>> itor = mLocationStats.entrySet().iterator();
	            while(itor.hasNext())
	            {
	            	Map.Entry<String, ProcStats> entry = (Map.Entry<String, ProcStats>)itor.next();
	            	entry.getValue().setRequestLocationTimes(0);
	            }
        	}
    	}
    }
    
    /**
     * Verbose logging is gated on bDebug.
     */
    public static void debugLog(String msg)
    {
    	if(bDebug)
    	{
    		Log.v(TAG, msg);
    	}
    }
    
    
    /************************************************************************
     * 
     *                      function for listener
     *
     ************************************************************************/

    // start wakelock
    public void noteStartWakeLock(int flags, int uid, int pid) {
    	// The uid is boxed into obj because arg1 and arg2 already hold the flags and the pid.
    	mHandler.sendMessage(mHandler.obtainMessage(MSG_START_WAKELOCK, flags, pid, (int)(uid)));
    }
    
    // stop wakelock
    public void noteStopWakeLock(int flags, int uid, int pid) {
    	mHandler.sendMessage(mHandler.obtainMessage(MSG_STOP_WAKELOCK, flags, pid, (int)(uid)));
    }
    

    
    // start alarm
    public void noteAlarmRequest(int flags, String pkgName) {
    	// The flags value travels in arg1 and the package in obj; arg2 is -1.
    	mHandler.sendMessage(mHandler.obtainMessage(MSG_REQUEST_ALARM, new Integer(flags).intValue(), -1, (String)(pkgName)));
    }
    
    public void noteMediaScanRequest(int uid, String pkgName) {
    	mHandler.sendMessage(mHandler.obtainMessage(MSG_REQUEST_MEDIASCAN, new Integer(uid).intValue(), -1, (String)(pkgName)));
    }
    
    // add mediascan dir timeout to list
    public void noteMediaScanDirTimeout(String dir) {
    	// Only obj is used; both int args are -1.
    	mHandler.sendMessage(mHandler.obtainMessage(MSG_REQUEST_MEDIASCANDIRTIMEOUT, -1, -1, dir));
    }
    
    /**
     * Returns a new list, but its elements are the live ProcStats objects, so later updates from
     * the handler thread show through them.
     */
    public List<ProcStats> getAlarmStats()
    {
    	List<ProcStats> running = new ArrayList<ProcStats>();
        synchronized(mObject)
        {// alarm stats
	        Iterator<String> itor = mAlarmStats.keySet().iterator();
	        while(itor.hasNext())
	        {
	        	String key = itor.next();
	        	ProcStats stats = (ProcStats)mAlarmStats.get(key);
	        	running.add(stats);
	        }
	        
	        debugLog(" return alarm " + running.size());
        }
        
        return running;
    }
    
    public List<ProcStats> getMediaScanStats()
    {
    	List<ProcStats> running = new ArrayList<ProcStats>();
        synchronized(mObject)
        {// mediascan stats
	        Iterator<String> itor = mMediaScanStats.keySet().iterator();
	        while(itor.hasNext())
	        {
	        	String key = itor.next();
	        	ProcStats stats = (ProcStats)mMediaScanStats.get(key);
	        	running.add(stats);
	        }
	        
	        debugLog(" return mediascan " + running.size());
        }
        
        return running;
    }
    
    // return mediascan timeout dirs
    public List<String> getMediaScanDirTimeouts()
    {
        // Returns the list itself rather than a copy, taken without any lock.
        return gMediaScanDirTimeouts;
    }
    
    
    /**
     * Snapshot of all partial-wakelock entries, one per uid.
     */
    public List<ProcStats> getPartialWakelockStats()
    {
    	List<ProcStats> shutdown = new ArrayList<ProcStats>();
        
        synchronized(mObject)
        {// partial wakelock stats
	        Iterator<Integer> itor = gPowerStats.keySet().iterator();
	        while(itor.hasNext())
	        {
	        	int key = itor.next();
	        	ProcStats stats = (ProcStats)gPowerStats.get((int)key);
	        	shutdown.add(stats);
	        }
	        
	        debugLog(" return partial wakelock " + shutdown.size());
	    }
	        
        return shutdown;
    }
    
    /**
     * Snapshot of the screen-level wakelock entries, kept separate from the partial ones.
     */
    public List<ProcStats> getNotPartialWakelockStats()
    {
    	List<ProcStats> shutdown = new ArrayList<ProcStats>();
        
        synchronized(mObject)
        {// not partial wakelock stats
	        Iterator<Integer> itor = gNotPartialWakelockStats.keySet().iterator();
	        while(itor.hasNext())
	        {
	        	int key = itor.next();
	        	ProcStats stats = (ProcStats)gNotPartialWakelockStats.get((int)key);
	        	shutdown.add(stats);
	        }
	        
	        debugLog(" return not partial wakelock " + shutdown.size());
	    }
	        
        return shutdown;
    }
    
    /**
     * Reports each pid that currently holds audio, as a decimal string.
     */
    public List<String> getAudioClients()
    {
    	List<String> clients = new ArrayList<String>();
    	
    	synchronized(gAudioClients) {
	    	for(int i = 0; i < gAudioClients.size(); i++)
	    	{
	    		clients.add(String.valueOf(gAudioClients.keyAt(i)));
	    	}
	        
	        debugLog("gAudioClients: " + clients.toString());
    	}
        
        return clients;
    }
    

    /**
     * Includes entries for dead pids, whose pause time is -1.
     */
    public List<ProcStats> getAudioPauseClients()
    {
    	List<ProcStats> rt = new ArrayList<ProcStats>();
        
        synchronized(mObject)
        {
	        Iterator<Integer> itor = mAudioPauseStats.keySet().iterator();
		     while(itor.hasNext())
		     {
		     	int key = itor.next();
		     	ProcStats stats = (ProcStats)mAudioPauseStats.get((int)key);
		     	rt.add(stats);
		     }
	     debugLog(" return mAudioPauseStats " + rt.size());
        }
        
        return rt;
    }
    
    /**
     * Lists only packages with at least one outstanding location request.
     */
    public List<String> getLocationClients()
    {
    	List<String> clients = new ArrayList<String>();
    	
    	// Locks mObject, the lock the writers hold, so they cannot change the map meanwhile.
    	synchronized(mObject) {
        Iterator<String> itor = gLocationsMap.keySet().iterator();
	    while(itor.hasNext())
	    {
	    	clients.add(itor.next());
	    }
	        
	    debugLog("gLocationsMap: " + clients.toString());
    	}
    	
        return clients;
    }
    
    /**
     * Returns every package ever seen by the location handlers, including those whose start time
     * was reset to -1.
     */
    public List<ProcStats> getLocationClientsInfo()
    {
    	List<ProcStats> rt = new ArrayList<ProcStats>();
        
        synchronized(mObject)
        {
	         Iterator<String> itor = mLocationStats.keySet().iterator();
	         
		     while(itor.hasNext())
		     {
		     	String key = itor.next();
		     	ProcStats stats = (ProcStats)mLocationStats.get(key);
		     	rt.add(stats);
		     }
	     debugLog(" return mLocationStats " + rt.size());
        }
        
        return rt;
    }
}
