/*
 * Adjusts the alarms that apps request so the device wakes less often while the screen is off or
 * airplane mode is on. Callers pass an alarm's type, window, trigger time and interval through the
 * QromSet methods. These check the target package against a whitelist and a blacklist, then return
 * a demoted type, a -1 window, or times pushed at least five minutes out. The static
 * mSleepModeStatus drives most of this: construction and screen-on set it to 1, while screen-off,
 * the power-save broadcast and the once-a-second timer message set it to 2. Both package lists are
 * filled on the handler thread from a content provider, and reread whenever the laboratory
 * provider reports a change.
 */
package com.tencent.qrom.services;

import android.app.ActivityManagerNative;
import android.app.AlarmManager;
import android.app.IActivityManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class  QromAlarmManagerService{
	private  static final String TAG = "QromPowerSave";
	private static final boolean mb_isDebug = false;	
	/**
	 * Set the first time a list read finds ActivityManagerNative reporting the system ready. After
	 * that, empty lists no longer post MSG_LOAD_DATA.
	 */
	private boolean isSystemReady = false;
	
	Context mContext = null;	
	boolean mAirplaneMode = false;
	AirplaneModeChangeReceiver mAirplaneModeChangeReceiver = new AirplaneModeChangeReceiver();
	/**
	 * Whitelisted packages, taken from provider rows with alarm = 3 and matched by exact name.
	 * Their alarms pass through the QromSet methods without the sleep-mode delays.
	 */
	ArrayList<String> mszTrustApp = new ArrayList<String>();
	/**
	 * Blacklisted packages, taken from provider rows with alarm = 2. A package matches when its
	 * name contains any entry as a substring, so entry "abc" also matches "com.abc.x".
	 */
	ArrayList<String> mBacklistApp = new ArrayList<String>();
	boolean mScreenOn = true;
	final Uri QROM_LABORATORY_URI = Uri.parse("content://com.tencent.laboratory.provider/laboratory");
	final Uri QROM_CONTENT_URI = Uri.parse("content://com.tencent.laboratory.provider");
	static final String qromFunctionName = "powersaving";
	static final String QROM_AUTHORITY = "com.tencent.laboratory.provider";
	static final String QROM_FLAG = "flag";
	static final String TAG_DEVICE = "sleepmode";
	static final String TAG_ITEM = "item";
	static final String ATTR_NAME = "name";
	static final String QROM_NAME = "name";

	/**
	 * Values of mSleepModeStatus. Normal mode is 1, set in init and on screen-on. STATE_DISENABLE
	 * (2) is sleep mode, in which wakeup alarms are demoted and delayed.
	 */
	static final int STATE_DISENABLE = 2;
	static final int STATE_ENABLE = 3;
	/**
	 * Static, so it is shared by every instance and can be read by the static qromMaxTriggerTime.
	 */
	static int mSleepModeStatus;


	private static final String REQUEST_ALARM_TYPE = "request_alarm_type";
	
	private static final long FIVE_MINUTE_TIME = (5 * 60 * 1000);
	private static final long TEN_MINUTE_TIME = FIVE_MINUTE_TIME * 2;
	private static final long FIVETEEN_MINUTE_TIME = FIVE_MINUTE_TIME * 3;
	private static final long ONE_SECOND_TIME = (1 * 1000);
	private static final long SLEEPMODE_EXTEND_TIME = FIVE_MINUTE_TIME * 6; //30MIN
	private static final int MSG_TIME_INTER = 1214;
	
	private static final long MIN_FUZZABLE_STEP = 60 * 1000; // a minute
	/**
	 * Minimum lead time and minimum repeat interval forced on non-whitelisted alarms.
	 */
	private static final long MIN_FUZZABLE_TIME = MIN_FUZZABLE_STEP * 5; // 5 minutes
	private static final long MAX_FUZZABLE_TIME = MIN_FUZZABLE_STEP * 14; // 14 minutes
	private static final long MIN_FUZZABLE_INTERVAL = 10 * 1000; // 10 seconds
	
	private static final String POWER_SAVE_ACTION = "android.powersave.action";	

 	static final Uri CONTENT_URI = Uri.withAppendedPath(Uri.parse("content://powersave_list"), "powersave_lists");
 	static final String PKG_NAME = "pkg_name";
 	static final String ALARM = "alarm";
 	static final int SLEEP_MODE_ALARM_REQUESTCODE = 0;	
 	private AlarmManager mAmm = null;
 	
 	private IActivityManager mActivityManager ; 	
 	
 	/**
 	 * Checked by the MSG_TIME_INTER loop, which stops reposting once this turns true.
 	 */
 	private static boolean mbScreenOn = true;
 	private long mLastScreenOnTime;
 	private long mLastScreenOffTime;
 	private long mLastWakeUpTime;
 	public static final int QROM_BLACK_APP_TYPE = -1;

 	private final int MSG_SCREEN_ON = 0;
 	private final int MSG_SCREEN_OFF = 1;
 	private final int MSG_LOAD_DATA = 2;
 	private ScreenStateChangeHandler mHandler = null;

    /**
     * Screen-off enters sleep mode at once, without waiting for the five-minute check in
     * MSG_TIME_INTER; screen-on leaves it. Both also post to mHandler, which records the
     * timestamps on the handler thread.
     */
    private BroadcastReceiver mIntentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
			
            if (action.equals(Intent.ACTION_SCREEN_OFF)) {
                mbScreenOn = false;
                mLastScreenOffTime = System.currentTimeMillis();                
                mHandler.sendEmptyMessage(MSG_SCREEN_OFF);
                mSleepModeStatus = 2;

            } else if (action.equals(Intent.ACTION_SCREEN_ON)) {
				mbScreenOn = true;
				mSleepModeStatus = 1;
                mHandler.sendEmptyMessage(MSG_SCREEN_ON);                
            }
        }
    };

	/**
	 * The body is empty, so every logging call in this class has no effect.
	 */
	private void qrom_log(String tag,String msg) {
	}
		
	void init(Context context, IActivityManager activityManager){
		mContext = context;
		qrom_log(TAG, "QromAlarmManagerService init");

		mSleepModeStatus = 1;

		// Messages to mHandler, including the provider queries behind MSG_LOAD_DATA, run on this
		// thread rather than on the caller's.
		HandlerThread handlerThread = new HandlerThread("FreudThread");
		handlerThread.start();
		mHandler = new ScreenStateChangeHandler(handlerThread.getLooper());
		// Seeds the airplane flag from settings, because the receiver only sees later changes.
		mAirplaneMode = Settings.System.getInt(mContext.getContentResolver(),
				Settings.System.AIRPLANE_MODE_ON, 0) > 0;
		IntentFilter intentfilter = new IntentFilter();
		intentfilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		mContext.registerReceiver(mAirplaneModeChangeReceiver, intentfilter);

		IntentFilter screenfilter = new IntentFilter();
		screenfilter.addAction(Intent.ACTION_SCREEN_ON);
		screenfilter.addAction(Intent.ACTION_SCREEN_OFF);
		mContext.registerReceiver(mIntentReceiver, screenfilter);

		IntentFilter powerfilter = new IntentFilter();
		powerfilter.addAction(POWER_SAVE_ACTION);
		mContext.registerReceiver(new PowerSaveRecevier(), powerfilter);
		// Watches the laboratory provider and its descendant URIs. The observer is built on
		// mHandler, so onChange runs on the handler thread and rereads both lists.
		mContext.getContentResolver().registerContentObserver(
				QROM_CONTENT_URI, true, new QromNotifyBroker(mHandler));	
		
	}

	public QromAlarmManagerService(Context context, IActivityManager activityManager){
		mAmm = null;			
		init(context, activityManager);		
	}

	boolean IsBlackListApp(String szPackage){
		boolean bRet = false;
		int  blacklistSize = mBacklistApp.size();	
		// Before the system is ready, an empty list may simply not be loaded yet, so a load is
		// requested. This call still answers from the current empty list and returns false.
		if(!isSystemReady && blacklistSize == 0) {
			mHandler.sendEmptyMessage(MSG_LOAD_DATA);
		}
		for (int i = 0; i < blacklistSize; i++) {
			if (szPackage.contains(mBacklistApp.get(i))) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}

	boolean IsWhiteListApp(String szPackage){
		boolean bRet = false;
        // Null or empty names are never trusted.
        if (TextUtils.isEmpty(szPackage)) {
            return bRet;
        }
		
		int  trustCount = mszTrustApp.size();
		if(!isSystemReady && trustCount == 0) {
			mHandler.sendEmptyMessage(MSG_LOAD_DATA);
		}
		
		for (int i = 0; i < trustCount; i++) {
			if (mszTrustApp.get(i).equals(szPackage)) {
				bRet = true;
				break;
			}
		}
		
		return bRet;
	}
	

	public int QromSetRepeating(int type, 
		PendingIntent operation) {
				
		// Only wakeup alarms that have a target are filtered; every other type is returned
		// unchanged.
		if(operation != null
			&&(type == AlarmManager.RTC_WAKEUP
			|| type == AlarmManager.ELAPSED_REALTIME_WAKEUP)) {
		
			String szPackage = operation.getTargetPackage();
			qrom_log(TAG, szPackage + " want to wakeup the system in future");
			
			boolean isBlacklistApp = IsBlackListApp(szPackage);
			if(isBlacklistApp) {
				// Returning QROM_BLACK_APP_TYPE (-1) instead of an alarm type tells the caller the
				// package is blacklisted. The check runs before the sleep-mode test, so it applies
				// even with the screen on.
				return QROM_BLACK_APP_TYPE;
			}
		
			// In sleep mode or airplane mode, a non-whitelisted wakeup alarm is demoted to its
			// non-wakeup counterpart. For example, RTC_WAKEUP becomes RTC, so the alarm fires only
			// once the device is already awake.
			if(mSleepModeStatus == STATE_DISENABLE || mAirplaneMode) {
				boolean isTrust = IsWhiteListApp(szPackage);
				if(!isTrust) {
					if(type == AlarmManager.RTC_WAKEUP) {						
						return AlarmManager.RTC;
					} else if(type == AlarmManager.ELAPSED_REALTIME_WAKEUP) {
						return AlarmManager.ELAPSED_REALTIME;
					}
				}
	        }		
		}
		return type;
	}

	public long QromSetWindowLength(long windowLength, PendingIntent operation) {
		// Only a zero window, which is an exact alarm, is touched. A non-whitelisted package gets
		// -1 in its place; any other window, trusted or not, is returned as given.
		if(operation != null && windowLength == 0) {
			String szPackage = operation.getTargetPackage();
			qrom_log("QromPowerSave", szPackage + " QromSetWindowLength");
			boolean isTrust = IsWhiteListApp(szPackage);			
			if(!isTrust) {
				if(windowLength == 0) {
					windowLength = -1;
				}

				qrom_log("QromPowerSave", "QromSetWindowLength is not white = " + szPackage);
			}else{
				qrom_log("QromPowerSave", "QromSetWindowLength is  white = " + szPackage + ",  winlen = " + windowLength);
			}
		}

		return windowLength;
	}
	
	public long QromSetTriggerAtTime(int type, long triggerAtTime, PendingIntent operation){
		if(operation != null) {
			String szPackage = operation.getTargetPackage();
			
			boolean isTrust = IsWhiteListApp(szPackage);			
			if(!isTrust){
				// Only in sleep mode does a non-whitelisted alarm have its trigger pushed out.
				// Each clock family is compared against its own timebase: wall time for RTC types,
				// elapsed time for ELAPSED types.
				if((type == AlarmManager.RTC_WAKEUP || type == AlarmManager.RTC)&& mSleepModeStatus == STATE_DISENABLE){
					long time = System.currentTimeMillis();					
					qrom_log("QromPowerSave", szPackage + " QromSetTriggerAtTime RTC_WAKEUP triggerAtTime = " + triggerAtTime);
					
					// Example: a trigger 60000 ms ahead gives 60000 < 300000, so triggerAtTime
					// becomes now + 300000. A trigger already in the past is pushed the same way.
					if((triggerAtTime - time ) < MIN_FUZZABLE_TIME){
						triggerAtTime = time + MIN_FUZZABLE_TIME;					
						qrom_log("QromPowerSave", "QromSetTriggerAtTime  RTC_WAKEUP is not  white = " + szPackage
							+ ",  time  = " + (triggerAtTime - System.currentTimeMillis()) / ONE_SECOND_TIME);
					}					
					else {					
						qrom_log("QromPowerSave", "QromSetTriggerAtTime  RTC_WAKEUP  = " + szPackage
						+ ",  time  = " + (triggerAtTime - System.currentTimeMillis()) / ONE_SECOND_TIME);
					}
				}
				else if((type ==AlarmManager.ELAPSED_REALTIME_WAKEUP|| type ==  AlarmManager.ELAPSED_REALTIME) && mSleepModeStatus == STATE_DISENABLE){
					long time = SystemClock.elapsedRealtime();
					qrom_log("QromPowerSave", szPackage + " QromSetTriggerAtTime ELAPSED_REALTIME_WAKEUP triggerAtTime = " + triggerAtTime);

					if((triggerAtTime - time ) < MIN_FUZZABLE_TIME){
						triggerAtTime = time + MIN_FUZZABLE_TIME;						
						qrom_log("QromPowerSave", "QromSetTriggerAtTime  ELAPSED_REALTIME_WAKEUP is not  white = " + szPackage
						+ ",  time  = " + (triggerAtTime - SystemClock.elapsedRealtime()) / ONE_SECOND_TIME);
					}
					else{
						qrom_log("QromPowerSave", "QromSetTriggerAtTime  ELAPSED_REALTIME_WAKEUP is  " + szPackage
						+ ",  time  = " + (triggerAtTime - SystemClock.elapsedRealtime()) / ONE_SECOND_TIME);
					}
				}
			}
		}

		return triggerAtTime;
	}

    public  long QromSetInterval(int type, long interval, PendingIntent operation) {
		
		// Unlike QromSetTriggerAtTime, this raises short intervals whether or not sleep mode is
		// on. A zero interval is returned as 0, and types outside the four listed are left
		// untouched.
		if(operation != null && interval != 0){
			String szPackage = operation.getTargetPackage();			
			qrom_log("QromPowerSave", szPackage + " QromSetInterval, interval = " + interval);
			boolean isTrust = IsWhiteListApp(szPackage);			
			if(!isTrust){
				if(type == AlarmManager.RTC_WAKEUP || type == AlarmManager.RTC){
					long time = System.currentTimeMillis();
					// Example: a 60000 ms repeat becomes 300000 ms, while a 600000 ms repeat is
					// kept.
					if(interval < MIN_FUZZABLE_TIME ){
						interval = MIN_FUZZABLE_TIME;						
						qrom_log("QromPowerSave", "QromSetInterval  RTC_WAKEUP is not  white = " + szPackage + ", intervaltime = " + interval);
					}
					else {
						qrom_log("QromPowerSave", "QromSetInterval  RTC_WAKEUP = " + szPackage + ", intervaltime = " + interval);
					}
				}else if(type == AlarmManager.ELAPSED_REALTIME_WAKEUP|| type == AlarmManager.ELAPSED_REALTIME){
					long time = SystemClock.elapsedRealtime();
					if(interval < MIN_FUZZABLE_TIME){
						interval = MIN_FUZZABLE_TIME;		
						qrom_log("QromPowerSave", "QromSetInterval  ELAPSED_REALTIME_WAKEUP is not  white = " + szPackage + ", intervaltime time  = " + interval);
					}
					else{						
						qrom_log("QromPowerSave", "QromSetInterval  ELAPSED_REALTIME_WAKEUP is  " + szPackage + ", intervaltime time  = " + interval);
					}
				}
			}					
		}				
		return interval;
	}
	/**
	 * Returns the latest time the alarm may be delivered. A one-shot alarm (interval 0) takes its
	 * slack from its distance to now, a repeating alarm from its interval.
	 */
	public static long qromMaxTriggerTime(long now, long triggerAtTime, long interval) {
	    long futurity;
		if (interval == 0) {
			futurity = triggerAtTime - now;
		} else {
			futurity = interval;
		}
		// Very short delays get no extra slack
		if (futurity < MIN_FUZZABLE_INTERVAL) {
			futurity = 0;
		}

		// In sleep mode, any alarm with under five minutes of futurity gets exactly five minutes
		// of slack. For example, a one-shot due in 120000 ms may fire up to 300000 ms after its
		// trigger. A negative interval skips both branches.
		if (interval == 0 && futurity < FIVE_MINUTE_TIME &&  mSleepModeStatus == STATE_DISENABLE ){
			return (triggerAtTime + FIVE_MINUTE_TIME);

		}else if (interval > 0 && futurity < FIVE_MINUTE_TIME && mSleepModeStatus == STATE_DISENABLE){
			return (triggerAtTime + FIVE_MINUTE_TIME);

		}else {
			// Otherwise the slack is three quarters of the futurity: a trigger 1200000 ms ahead
			// gives triggerAtTime + 900000. Futurity zeroed above gives triggerAtTime itself.
			return (long)(0.75 * futurity) + triggerAtTime;
		}
		
	}

	public boolean getWakeupDelayState() {
		return (mSleepModeStatus == STATE_DISENABLE);
	}
	
	
	private void loadListData() {
		ReadTrustAppPkgNameFromDB(mContext);
		ReadBlackListAppPkgNameFromDB(mContext);
	}

	/**
	 * Replaces mszTrustApp with provider rows whose alarm column is 3. It returns without reading
	 * until the activity manager reports the system ready.
	 */
	void ReadTrustAppPkgNameFromDB(Context ctx) {
		boolean bSystemReady = ActivityManagerNative.isSystemReady();
		if(bSystemReady){
			if(!isSystemReady) {
				isSystemReady = true;
			}
		}else{
			return;
		}
		
		final ContentResolver contentResolver = ctx.getContentResolver();
		String[] prjection = new String[]{PKG_NAME, ALARM};
		// Rows are rechecked below, so any row the provider returns with another alarm value is
		// skipped.
		String selection = ALARM + " = " +"3";
		Cursor cursor = null;
		ContentProviderClient contentProviderClient = null;
		try {		
			contentProviderClient = contentResolver.acquireUnstableContentProviderClient(CONTENT_URI);
			if( contentProviderClient != null ) {
				cursor = contentProviderClient.query(CONTENT_URI, prjection, selection, null,  null);
			}
			if (cursor != null) {
				// The list is cleared only once a cursor exists, so an absent provider or a null
				// query result keeps the previous list.
				mszTrustApp.clear();
				if (cursor.moveToFirst()) {
					do {
						String pkgsName = cursor.getString(0);
						int isAlarm = cursor.getInt(1);
						qrom_log(TAG, "ReadTrustAppPkgNameFromDB =  package name = " + pkgsName + " isAlarm = " + isAlarm);
						
						if(isAlarm == 3) {
							mszTrustApp.add(pkgsName);
						}
						
					}while(cursor.moveToNext());
				}
			}
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error err) {
			err.printStackTrace(); 
		} finally {
			// The client and cursor are freed on every path, including after a swallowed failure.
			if( contentProviderClient != null )
				contentProviderClient.release();

			if (cursor != null)
				cursor.close();
		}
	}
	

	/**
	 * Same flow as the trust read, but fills mBacklistApp from rows whose alarm column is 2.
	 */
	void ReadBlackListAppPkgNameFromDB(Context ctx) {
		boolean bSystemReady = ActivityManagerNative.isSystemReady();
		if(bSystemReady){
			if(!isSystemReady) {
				isSystemReady = true;
			}
		}else{
			return;
		}			
		
		final ContentResolver contentResolver = ctx.getContentResolver();
		String[] prjection = new String[]{PKG_NAME, ALARM};
		String selection = ALARM + " = " +"2";
		Cursor cursor = null;
		ContentProviderClient contentProviderClient = null;
		try { 

			contentProviderClient = contentResolver.acquireUnstableContentProviderClient(CONTENT_URI);
			if( contentProviderClient != null )	{
				cursor = contentProviderClient.query(CONTENT_URI, prjection, selection, null,  null);
			}
			if (cursor != null) {
				mBacklistApp.clear();
				if (cursor.moveToFirst()) {
					do {
						String pkgsName = cursor.getString(0);
						int isAlarm = cursor.getInt(1);
						qrom_log(TAG, "ReadBlackListAppPkgNameFromDB =  package name = " + pkgsName + " isAlarm = " + isAlarm);
						
						if(isAlarm == 2) {
							mBacklistApp.add(pkgsName);
						}
						
					}while(cursor.moveToNext());
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} catch(Error err) {
			err.printStackTrace(); 
		} finally {
			if( contentProviderClient != null )
				contentProviderClient.release();

			if (cursor != null)
				cursor.close();

		}
	}

	/**
	 * Rereads both lists when the provider changes. It does nothing when there is no context or
	 * resolver.
	 */
	void qromSetExceptAlertFlag() {
		final String[] qromProjection = new String[] { QROM_NAME, QROM_FLAG };
		if(mContext == null || mContext.getContentResolver() == null )
			return ;

		ReadTrustAppPkgNameFromDB(mContext);
		ReadBlackListAppPkgNameFromDB(mContext);
    }

    class QromNotifyBroker extends ContentObserver { 
        public QromNotifyBroker(Handler handler) { 
            super(handler); 
        } 

        @Override
        public synchronized void onChange(boolean selfChange) { 
			qromSetExceptAlertFlag();
        } 
    }

	class AirplaneModeChangeReceiver extends BroadcastReceiver{
		public void onReceive(Context context, Intent intent) {
            // Takes the broadcast's state extra, treating a missing extra as airplane mode off.
            boolean airplaneModeOn = intent.getBooleanExtra("state", false);
            if (airplaneModeOn != mAirplaneMode) {
                mAirplaneMode = airplaneModeOn;
            }
		}
	}

	private class ScreenStateChangeHandler extends Handler {
		public ScreenStateChangeHandler(Looper looper) {
			super(looper);
		}

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch(msg.what) {
				case MSG_SCREEN_ON:{
					mSleepModeStatus = 1;						
					mLastScreenOnTime = System.currentTimeMillis();
					break;
				}
				
				case MSG_SCREEN_OFF:{
					mLastWakeUpTime = System.currentTimeMillis();												
					break;
				}
				
				case MSG_LOAD_DATA:{
					loadListData();					
					break;
				}
				
				// Reposts itself every second while the screen is off. It switches to sleep mode
				// once five minutes have passed since screen-off: screen off at T, so at T +
				// 300000 the status becomes 2. It stops reposting when the screen turns on.
				case MSG_TIME_INTER:{
					if(!mbScreenOn) {
						mHandler.sendEmptyMessageDelayed(MSG_TIME_INTER, ONE_SECOND_TIME);					
						long curTime = System.currentTimeMillis();
						if((curTime - mLastScreenOffTime )>= FIVE_MINUTE_TIME) {
							mSleepModeStatus = STATE_DISENABLE;
						}
						mLastWakeUpTime = curTime;
					}				
					break;
				}
			}
		}
	}


    private final class PowerSaveRecevier extends BroadcastReceiver {

        public void onReceive(Context ctx, Intent intent) {
			// Only request code 0 (SLEEP_MODE_ALARM_REQUESTCODE) enters sleep mode. A missing
			// extra reads as -1 and is ignored, like any other code.
			int nRequestCode = intent.getIntExtra(REQUEST_ALARM_TYPE, -1);

			switch (nRequestCode) {

				case SLEEP_MODE_ALARM_REQUESTCODE: {
					qrom_log(TAG, "time to freud");

					mSleepModeStatus = 2;
					break;
				}

				default:
					break;	
			}  
		}
	}

}
