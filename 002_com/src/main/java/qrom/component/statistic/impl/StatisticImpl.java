/*
 * Entry point for the statistics SDK: the public report, crash and query methods funnel into a few
 * core methods that either hand data to RomStatProxy in the same process or write it as
 * ContentValues to provider URIs from AppUriFactory. Until the first init message has been
 * handled, calls are wrapped as messages 1 to 5 and posted to a HandlerThread that is created on
 * demand and quits whenever its queue runs dry. init must run first to set the context. Without a
 * context most methods fail with an IllegalStateException, which most catch and report, or return
 * a negative code. destroy resets the shared state so that init is needed again.
 */
package qrom.component.statistic.impl;

import TRom.APPInfo;
import TRom.ModuleData;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import qrom.component.statistic.CrashItemData;
import qrom.component.statistic.ImmediatelyReportData;
import qrom.component.statistic.QStatCrashListener;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.basic.util.AppContextHolder;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.IniConfig;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.RomUtil;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;
import qrom.component.statistic.romSys.RomStatProxy;
import qrom.component.wup.QRomWupDataBuilder;

public class StatisticImpl implements Handler.Callback{
	
	/**
	 * Cleared by destroy, so the next getInstance builds a new object whose context is null until
	 * init or setContext runs.
	 */
	private static StatisticImpl instance = null;

	public static StatisticImpl getInstance(){
		if(instance==null){
			synchronized (StatisticImpl.class) {
				if(instance==null){
					instance = new StatisticImpl();
				}
			}
		}
		return instance;
	}

	/**
	 * workThread and handler are created only in sendWorkMessage and cleared only in
	 * releaseWorkHandlerIfIdle, and both do this under the class lock.
	 */
	private static HandlerThread workThread;
	private static Handler handler ;
	/**
	 * Set true only on the work thread after message 2, and set false again by destroy;
	 * isFirstInit is its negation.
	 */
	private static boolean initialized = false ;
	/**
	 * Only the first non-null listener passed to init is kept, while crashEnabled is overwritten
	 * on every init.
	 */
	private static QStatCrashListener crashListener ;
	private static boolean crashEnabled = false ;
	
	private StatisticImpl (){}
	
	private String logTag = "====QStatisticImplment";
	
	/**
	 * Application context when one is available. Null means uninitialized, which most methods
	 * check before doing anything else.
	 */
	private Context context = null;
	
	/**
	 * Worked chain: reportEvent(key) calls reportEventType(key,1), then reportEventValue(key,1,1),
	 * then reportData with data "1", dataType 0, reportType 1, sourceType 1 and baseType 0, so
	 * reportBaseType becomes 1, with escaping on.
	 */
	public final void reportEvent(String key) {
		reportEventType(key, 1);
	}

	/**
	 * The fixed count 1 becomes the data text, and the second argument lands in reportData's
	 * reportType slot.
	 */
	public final void reportEventWithCount(String key, int reportType) {
		reportEventValue(key, 1, reportType);
	}

	/**
	 * The second argument is passed on as the value, so it becomes the reported text, and the
	 * report type is fixed at 1.
	 */
	public final void reportEventType(String key, int dataType) {
		reportEventValue(key, dataType, 1);
	}

	/**
	 * Data type and base type are both 0, so reportData derives reportBaseType 1. The value is
	 * sent as decimal text.
	 */
	public final void reportEventValue(String key, int value, int dataType) {
		String data = String.valueOf(value);
		reportData(key, data,
				0,
				dataType, 1,
				0,
				true);
	}

	public final void reportEventData(String key, String data) {
		reportEventDataType(key, data, 1);
	}

	/**
	 * Data type and base type are both 2, so reportBaseType becomes 3.
	 */
	public final void reportEventDataType(String key, String data, int statisticType) {
		reportData(key, data,
				2,
				statisticType, 1,
				2,
				true);
	}

	public final void reportEventDataWithBase(String key, String data) {
		reportEventDataBase(key, data, 1);
	}

	/**
	 * Data type and base type are both 1, so reportBaseType becomes 2.
	 */
	public final void reportEventDataBase(String key, String data,
                                          int statisticType) {
		reportData(key, data,
				1,
				statisticType, 1,
				1,
				true);
	}
	
	/**
	 * The IllegalStateException thrown for a missing context is caught just below and reported, so
	 * callers never see it. Outside host mode, an insert with empty values on the cache URI is the
	 * whole request, because the values carry nothing.
	 */
	public final void saveCacheImmediately() {
		StatLogger.debug("test_time", "saveStatCacheImmediately begin:"+System.currentTimeMillis());
		try {
			if (context == null) {
				throw new IllegalStateException("saveStatCacheImmediately called on uninitialized QStatSdkImplement.");
			}
			if (StatBuildConfig.isHostItself(context)) {
				StatLogger.info(logTag, "saveStatCacheImmediately -> rom src mode");
				RomStatProxy.getInstance().saveStatCacheImmediately(context);
				return;
			} else {
				ContentResolver cr = context.getContentResolver();
				cr.insert(AppUriFactory.getInstance().getCacheToDbUri(), new ContentValues());
			}
		} catch (Exception t) {
			ErrorReporter.report(t, "saveStatCacheImmediately", null);
			StatLogger.exception(logTag, t);
		}
		StatLogger.debug("test_time", "saveStatCacheImmediately end:"+System.currentTimeMillis());

	}

	/**
	 * immediatelyReport is fixed at -1 and reportBaseType is derived as baseType+1. For example,
	 * baseType 2 gives 3.
	 */
	private void reportData(String key, String data, int dataType, int reportType,
							int sourceType, int baseType, boolean isConvert) {
		reportStatData(key, data, dataType, reportType,
				sourceType, baseType, isConvert, -1,baseType + 1);
	}

	/**
	 * Until the first init has finished, the data is queued on the work thread.
	 */
	public final void reportStatData(String key, String data, int dataType, int reportType,
									 int sourceType, int baseType, boolean isConvert, int immediatelyReport, int
											 reportBaseType) {
		// Escaping is applied here when the item is queued, and case 1 of handleMessage replays it
		// with isConvert false, so the data is escaped once on either path.
		if (isFirstInit()) {
			StatLogger.debug(logTag, "in first init time trigger data to handler");
			if (isConvert) {
				data = FormatUtils.escapeValue(data);
			}
			QStatisticItemData statData = new QStatisticItemData();
			statData.setKey(key);
			statData.setData(data);
			statData.setDataType(dataType);
			statData.setReportType(reportType);
			statData.setSourceType(sourceType);
			statData.setBaseType(baseType);
			statData.setReportBaseType(reportBaseType);
			// immediatelyReport is not stored on the item, so it travels in the message's arg1 and
			// case 1 reads it back from there.
			sendWorkMessage(1, immediatelyReport, statData, 0);
		} else {
			triggerStatisticUserData(key, data, dataType, reportType,
					sourceType, baseType, isConvert, immediatelyReport, reportBaseType);
		}
	}

	/**
	 * Validates the input, optionally escapes it, then writes it either to RomStatProxy in host
	 * mode or to the add-statistics URI. Every failure is caught here and reported, never
	 * rethrown.
	 */
	private void triggerStatisticUserData(String key, String data, int dataType,
			int reportType, int sourceType, int baseType, boolean isConvert, int immediatelyReport, int
			reportBaseType) {
		String dataString = data;
		try {
			if (context == null) {
				throw new IllegalStateException("triggerStatisticUserData() called "
						+ "on uninitialized QStatSdkImplement.");
			}
			// An empty key or empty data is dropped after logging. This also covers the null that
			// mapToString returns for an empty map.
			if (TextUtils.isEmpty(key) || TextUtils.isEmpty(data)) {
				StatLogger.error(logTag, "key or data is empty key = " + key + ", data = " + data);
				return;
			}
			// Only base types up to 3 pass. reportMapData can produce 3, the highest accepted.
			if (baseType > 3) {
				StatLogger.debug(logTag, "trigger data fail: baseType wrong!");
				return;
			}

			if (isConvert) {
				dataString = FormatUtils.escapeValue(data);
			}
			
			if (StatBuildConfig.isHostItself(context)) {
				RomStatProxy.getInstance().triggerStatDataByType(context, dataType, key, dataString,
						dataType, reportType, sourceType, baseType, immediatelyReport, reportBaseType);
			} else {
				// Events are stamped with the start of the current day in seconds, not the exact
				// time, so statis_time has day granularity.
				long today = PhoneIdentifiers.getTodayStartSeconds();
				ContentResolver contentResolver = context.getContentResolver();
				ContentValues value = new ContentValues();
				value.put("key", key);
				value.put("data", dataString);
				value.put("type", dataType);
				value.put("extra_data", "");
				value.put("report_type", reportType);
				value.put("statis_time", today);
				value.put("app_package", StatBuildConfig.getAppPackageName2());
				value.put("app_version", StatBuildConfig.getQua(context));
				value.put("source_type", sourceType);
				value.put("base_type", baseType);
				value.put("values_key_immediately_report", immediatelyReport);
				value.put("report_base_type", reportBaseType);
				// These column keys are the names under which the provider receives the event
				// fields.
				contentResolver.insert(AppUriFactory.getInstance().getAddStatisticsUri(), value);
				ErrorReporter.setUserId(getContext());
			}
		} catch (Exception t) {
			// The message carries the escaped text when escaping ran, which helps match a failure
			// to what was actually sent.
			String msg = "triggerStatisticUserData:key:" + key
					+ "," + "data:" + dataString
					+ ", error message:" + t.getMessage();
			ErrorReporter.report(t, msg, null);
			StatLogger.exception(logTag, new RuntimeException(msg, t));
		}
	}

	/**
	 * reportCountEvent, reportEventType11 and reportLongValue differ only in data type: 9, 11 and
	 * 17. Each uses base type 1, so reportBaseType is 2, and each escapes its data.
	 */
	public final void reportCountEvent(String key, String data){
		reportData(key, data,9, 1, 1, 1,true);
	}
	
	public final void reportEventType11(String key, String data){
		reportData(key, data,11, 1, 1, 1,true);				
	}

	public final void reportLongValue(String key, long data){
		reportData(key, String.valueOf(data),17, 1, 1, 1,true);				
	}

	/**
	 * apptype is used as the base type and also decides escaping. Data passed with apptype 3 is
	 * sent unescaped, as with the query string from reportMapData. datatype fills the source-type
	 * slot.
	 */
	public final void reportStringData(String key, String data, int apptype,
                                       int dataType, int datatype, int report_type) {
		reportData(key, data,dataType, 1, datatype, apptype, apptype!=3);
	}

	public final void reportMapData(String key, Map<String, String> data, int apptype,
			int dataType, int datatype) {
		// Trace: the map becomes a query string and reaches reportStringData with apptype 3. It is
		// therefore sent unescaped with baseType 3 and reportBaseType 4. The caller's apptype
		// becomes the data type and the caller's dataType becomes the source type.
		this.reportStringData(key, StatProvider.toQueryString(data), 3, apptype,
				dataType, 1);
	}

	public final void reportMapDataBase(String key, Map<String, List<String>> data, int apptype,
			int dataType, int datatype, int report_type) {
		String convertData = mapToString(data);
		// Fixed data type 14 with base type 2 gives reportBaseType 3. The joined text is passed
		// unescaped.
		reportData(key, convertData,14, 1, 1, 2,false);
	}
	
    /**
     * Builds "key=v1_v2&key2=v3" in the map's iteration order. For example, {a:[x,y], b:[z]} gives
     * "a=x_y&b=z". A null or empty map yields null, which is later dropped as empty data.
     */
    private static String mapToString( Map<String, List<String>> map ){
        String result = null;
        if( map == null || map.isEmpty() ){
            return result;
        }
        
        StringBuffer buffer = new StringBuffer();
        int num = 0 ;
        
        for (Map.Entry<String, List<String>> m : map.entrySet()) {               
        	buffer.append(m.getKey()+"=");
        	buffer.append(joinListValues(m.getValue()));
        	num++;
        	
    		// Counting entries puts "&" only between entries, never after the last one.
    		if(num < map.size()){
    			buffer.append("&");
    		}
        }

        result = buffer.toString();
        
        return result;
    }

	/**
	 * Joins the elements with "_", so [x,y,z] gives "x_y_z" and a single element is returned
	 * unchanged. A null or empty list gives null.
	 */
	private static String joinListValues(List<String> List) {
		String value = null;

		if (List == null || List.isEmpty()) {
			return value;
		}

		StringBuilder result = new StringBuilder();
		int num = 1;
		for (String temp : List) {
			if (num < List.size()) {
				result.append(temp).append("_");
			} else {
				result.append(temp);
			}

			num++;
		}
		value = result.toString();

		return value;
	}

    /**
     * Synchronized on the instance, as destroy is. The application context is preferred, with the
     * given context used when getApplicationContext returns null.
     */
    public final synchronized void init(Context context,
                                        QStatCrashListener crashListener,
                                        boolean enableCrash,
                                        boolean enableLog) {
    	if(context==null) {
    		StatLogger.notice("其他: ", "传入的context参数为null");
			throw new NullPointerException("QStatisticImplment can't init caused by context is null");
    	}
        this.context = context.getApplicationContext();		
        if(this.context==null) {
        	this.context = context;
        }

        if (StatisticImpl.crashListener == null) {
        	StatisticImpl.crashListener = crashListener;
        }

        StatisticImpl.crashEnabled = enableCrash;

        //init log mode
        if (enableLog) {
            ErrorReporter.enableLogging();
        }

        // The first init runs initSdk asynchronously on the work thread, after any messages
        // already queued. A later init, once initialized is true, runs initSdk synchronously on
        // the caller's thread.
        if (!initialized) {
            // After a destroy, or once the queue has drained, the thread is null and
            // sendWorkMessage starts a new one.
            sendWorkMessage(2, -1, null, 0);
        } else {
            initSdk();
        }
    }

	/**
	 * Posts a message to the work thread; immediatelyReport is carried in arg1.
	 */
	private boolean sendWorkMessage(int msgId, int immediatelyReport, Object data, long delay) {
		boolean ret = false;
		synchronized (StatisticImpl.class) {
			try {
				if (workThread == null) {
					workThread = new HandlerThread(logTag);
					workThread.start();
					StatLogger.debug(logTag, "start work thread!");
				}
				if (handler == null) {
					handler = new Handler(workThread.getLooper(), this);
				}
				Message msg = handler.obtainMessage(msgId);
				msg.arg1 = immediatelyReport;
				msg.obj = data;
				ret = handler.sendMessageDelayed(msg, delay);
			} catch (Exception e) {
				String errMsg = "sendWorkMsg, ";
				if (workThread == null) {
					errMsg += "you had destroy sdk, please init sdk again!";
				}
				StatLogger.exception(logTag, new RuntimeException(errMsg, e));
			}
		}
		return ret;
	}
	
	// 1: user data, 2: init, 3: crash data, 4: other device stat data, 5: other device crash data
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) { 
		// initialized becomes true once initSdk returns, including when initSdk caught and
		// reported a failure inside its try block.
		case 2: {
			initSdk();
			initialized = true;
			break;
		}
		case 1: {
			try{
				// Data escaped when queued is replayed with isConvert false, so it is not escaped
				// a second time.
				QStatisticItemData data = (QStatisticItemData) msg.obj;
				int immediatelyReport = msg.arg1;
				triggerStatisticUserData(data.getKey(),
						data.getData(),
						data.getDataType(),
						data.getReportType(),
						data.getSourceType(),
						data.getBaseType(),
						false, immediatelyReport , data.getReportBaseType() );
			}catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// If init has still not finished when cases 3 to 5 run, the called methods post the same
		// id again, so the item waits on the queue until message 2 has run.
		case 3: {
			reportCrashData((CrashItemData) msg.obj);
			break;
		}
		case 4: {
			translateOtherDeviceStatData((byte []) msg.obj);
			break;
		}
		case 5: {
			translateOtherDeviceCrashData((byte[]) msg.obj);
			break;
		}
		default:
			break;
		}
		// This runs after every message. Once nothing is pending, the looper quits and the thread
		// is released, so a later queued message starts a new work thread.
		releaseWorkHandlerIfIdle();
		// Returning false lets Handler also call its own handleMessage, which does nothing on the
		// plain Handler built in sendWorkMessage.
		return false;
	}

	/**
	 * Lists all five ids handled by handleMessage. A new id must be added here, or the thread
	 * could quit while that message is still pending.
	 */
	private static boolean hasPendingMessages() {
		return handler != null && (handler.hasMessages(2)
			|| handler.hasMessages(1)
			|| handler.hasMessages(3)
			|| handler.hasMessages(5)
			|| handler.hasMessages(4));
	}
	
	/**
	 * Looper.quit discards any messages left in the queue. The check therefore runs under the same
	 * lock that sendWorkMessage holds while posting.
	 */
	private void releaseWorkHandlerIfIdle() {
		synchronized (StatisticImpl.class) {
			boolean isMsgQueueEmpty = !hasPendingMessages();
			StatLogger.debug(logTag, "is has message in queue:" + !isMsgQueueEmpty);
			if (isMsgQueueEmpty && workThread != null) {
				Looper looper = workThread.getLooper();

				if (looper != null) {
					looper.quit();
				}
				StatLogger.debug(logTag, "no message in queue, release work handler");
				workThread = null;
				handler = null;
			}
		}
	}
	
	private void initSdk() {
		// StatBuildConfig.init and detectMode run outside the try block, so their exceptions
		// propagate to the caller or the work thread.
		StatBuildConfig.init(context);
		// Reads the mode before detectMode so that a failure log can show both the old and the
		// new mode.
		int preMode = StatBuildConfig.getInitMode();
		StatBuildConfig.detectMode(context);
		StatLogger.info(logTag, " sdk init processId = " + android.os.Process.myPid());
		try {
			ErrorReporter.initWithListener(context, crashListener, crashEnabled);
			// Outside host mode, registers this process id and the native crash flag with the
			// provider through an update on the init URI.
			if (!StatBuildConfig.isHostItself(context)) {
				ContentValues contentValues = new ContentValues();
				contentValues.put("instance_pid", android.os.Process.myPid());
				contentValues.put("is_open_rqd_in_self_model",
						ErrorReporter.getNativeCrashEnabled());
				ContentResolver cr = context.getContentResolver();
				cr.update(AppUriFactory.getInstance().getInitUri(), contentValues, null, null);
			}
		} catch (Throwable t) {
			String msg = "sdk init, mContext:" + context + ", "
					+ "run mode before:" + preMode
					+ ", run mode after:" + StatBuildConfig.getInitMode()
					+ ", app package:" + StatBuildConfig.getAppPackageName2()
					+ ", uri:" + AppUriFactory.getInstance().getInitUri();
			ErrorReporter.report(t, msg, null);
			StatLogger.exception(logTag, t);
		}
	}
	
	
	/**
	 * Sets the context only when none is held yet. It does not change initialized, so calls still
	 * take the queued path until init completes.
	 */
	public final void setContext(Context context) {
		if(this.context==null) {
			this.context = context.getApplicationContext();
			if(this.context==null) {
				this.context = context;
			}
		}
	}
    
    /**
     * Does nothing while the first init is pending. In host mode it returns right after
     * destroyStat, without resetting initialized, instance or context. Only the provider path, or
     * a caught failure, reaches the reset. The work thread is not stopped here and quits once its
     * queue is empty.
     */
    public final synchronized void destroy() {
    	if (context == null) {
			StatLogger.info(logTag, "destroy -> context is null");
    	} else {
			StatLogger.debug(logTag, "destroy -> sdk destroy processId = "
					+ android.os.Process.myPid()
					+ ", threadId = " +  Thread.currentThread().getId());
    		StatLogger.info(logTag, "destroy -> sdk destroy processId = " + android.os.Process.myPid());
			if (isFirstInit()) {
				StatLogger.debug(logTag, "in first init time cancel destroy");
    			return;
    		}
    		try {
				if (StatBuildConfig.isHostItself(context)) {
					StatLogger.info(logTag, "destroy -> rom src mode");
					RomStatProxy.getInstance().destroyStat(context);
					return;
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("instance_pid",
							android.os.Process.myPid());
					ContentResolver contentResolver = context.getContentResolver();
					contentResolver.insert(AppUriFactory.getInstance().getDestroyUri(), contentValues);
				}
			} catch (Exception t) {
				ErrorReporter.report(t, "destroy", null);
				StatLogger.exception(logTag, t);
			}
			initialized = false;
			instance = null;
			context = null;
    	}
    }

	/**
	 * Returns fixed negative codes as text when there is no context or in app-only mode. Before
	 * init completes it reads the IMEI directly, using "-10009" when that is empty. Otherwise the
	 * ROM-compatible or host mode asks RomStatProxy, and any other mode queries the provider.
	 */
	public final String getQimei() {
		String imeiValue = "";
		if(context == null){
			StatLogger.info(logTag, "getQIMEI-> mContext = null");
			imeiValue = "-10002";
			return imeiValue;
		} else if (isFirstInit()) {
			imeiValue = PhoneIdentifiers.getImei(context);
			if (TextUtils.isEmpty(imeiValue)) {
				imeiValue = "-10009";
			}
			return imeiValue;
		}
		StatLogger.info(logTag, "getQIMEI->getStatRumMode = " + StatBuildConfig.getInitMode());
		if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
			imeiValue = RomStatProxy.getInstance().getQimei(context);
		} else if (StatBuildConfig.isAppOnly(context)) {
			imeiValue = "-10004";
		} else {
			imeiValue = StatProvider.queryQimei(context);
		}
		return imeiValue;
	}

	//first init memory & db
	private static boolean isFirstInit() {
		// True from class load until message 2 has been handled, and again after a destroy that
		// reaches the reset.
		return !initialized ;
	}

	/**
	 * These switches go to StatConfig with the context passed in, not the one held by this
	 * instance.
	 */
	public final void setCloseStatModel(Context context, boolean isClose) {
		if(context==null) {
			StatLogger.warn(logTag, "context is null, set close stat model cancel.");
		}
		StatConfig.setCloseStatModel(context, isClose);
	}
	
	public final void setQuaInTcmSwitch(Context context, boolean isOpen) {
		if(context==null) {
			StatLogger.warn(logTag, "context is null, set switch qua in tcm cancel.");
		}
		StatConfig.setInsertPhoneInfoToBeacon(context, isOpen);
	}
	
	public final void setRqdRunSelf(Context context, boolean isSelfRun) {
		if(context==null) {
			StatLogger.warn(logTag, "context is null, set rqd run self cancel.");
		}
		StatConfig.setRqdRunSelf(context, isSelfRun);
	}

	/**
	 * Unlike getQimei, it returns null while init is pending rather than a code.
	 */
	public final String getTmsVersion() {
		String value = "";
		if(context == null) {
			StatLogger.info(logTag, "getTmsVersion-> mContext = null");
			value = "-10002";
			return value;
		} else if (isFirstInit()) {
			return null;
		}
		if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
			value = RomStatProxy.getInstance().getTmsVersion(context);
		} else if (StatBuildConfig.isAppOnly(context)) {
			value = TmsVersion.getTmsVersion(context);
		} else {
			value = AppUriFactory.queryTmsVersion(context);
		}
		return value;
	}

	/**
	 * Returns -3 without a context and -6 before init. Otherwise the ROM-compatible or host mode
	 * triggers reportAllStatData on RomStatProxy and returns its response, app-only mode returns
	 * -7, and other modes return the result of the provider insert.
	 */
	public final int getStatusCode() {
		int reponse;
		if (context == null) {
			return -3;
		} else if (isFirstInit()) {
			return -6;
		}
		if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
			reponse = RomStatProxy.getInstance().reportAllStatData(context);
			StatLogger.info(logTag, "reportAllStatDatas -> isSysRomSrcMode rsp =  " + reponse);
			return reponse;
		} else if (StatBuildConfig.isAppOnly(context)) {
			reponse = -7;
			return reponse;
		}
		return StatProvider.insertReportData(context);
	}
	
	public final void initBeacon() {
		// Does nothing without a context or before init. isRomHost is consulted only when neither
		// the ROM-compatible nor the host check matched.
		if (context != null && !isFirstInit()) {
			if (StatBuildConfig.isRomCompatible(context) || StatBuildConfig.isHostItself(context)) {
				int initMode = RomStatProxy.getInstance().initBeacon(context);
				StatLogger.info(logTag, "reportAllStatDatas -> initBeacon rsp =  " + initMode);
			} else if (StatBuildConfig.isRomHost(context)) {
				try {
					ContentResolver contentResolver = context.getContentResolver();
					contentResolver.insert(AppUriFactory.getInstance().getInitBeaconUri(),
							new ContentValues());
				} catch (Exception t) {
					ErrorReporter.report(t, "tcm stat initBeacon", null);
					StatLogger.exception(logTag, t);
				}
			}
		}
	}

    /**
     * A null exception is ignored, so the message and bytes are not sent either.
     */
    public static void reportError(Exception e, String msg, byte[] bytes) {
		if (e != null) {
			ErrorReporter.report(e, msg, bytes);
		}
	}

	/**
	 * Null or empty data, or no context, is ignored silently. The package and version are taken
	 * from StatBuildConfig.
	 */
	public final void reportCrash(byte[] data) {
		if (data != null && data.length > 0 && context != null) {
			CrashItemData crashData = new CrashItemData();
			crashData.setAppPkg(StatBuildConfig.getAppPackageName2());
			crashData.setAppVer(StatBuildConfig.getQua(context));
			crashData.setData(data);
			reportCrashData(crashData);
		}
	}

	/**
	 * A crash without a package or version is dropped silently. Before init it is queued as
	 * message 3.
	 */
	public final void reportCrashData(CrashItemData crashData) {
		try {
			if (context == null) {
				throw new IllegalStateException("triggerStatisticUserData() called on "
						+ "uninitialized QStatSdkImplement.");
			}
			if (crashData == null || TextUtils.isEmpty(crashData.getAppPkg())
					|| TextUtils.isEmpty(crashData.getAppVer())) {
				return;
			} else if (isFirstInit()) {
				sendWorkMessage(3, -1, crashData, 0);
			} else {
				if (StatBuildConfig.isHostItself(context)) {
					// Host mode wraps the crash in a one-item list, serializes it with the
					// argument 5 and passes the bytes to synStatData1.
					List<QCrashItemData> crashItems = new ArrayList<QCrashItemData>();
					QCrashItemData crashItem = new QCrashItemData();
					crashItem.setAppFlg(crashData.getAppPkg());
					crashItem.setAppVer(crashData.getAppVer());
					crashItem.setData(crashData.getData());
					crashItems.add(crashItem);

					byte[] src = StatSerializUtils.serializeCrashItems(crashItems, 5);
					RomStatProxy.getInstance().synStatData1(context, src);
					StatLogger.info(logTag, "triggerExternalCrashData "
							+ "-> rom src mode, trigger success");
				} else {
					ContentValues contentValues = new ContentValues();
					contentValues.put("app_package",
							crashData.getAppPkg());
					contentValues.put("app_version",
							crashData.getAppVer());
					contentValues.put("crash_data", crashData.getData());
					ContentResolver contentResolver = context.getContentResolver();
					contentResolver.insert(AppUriFactory.getInstance().getExternalCrashUri(),
							contentValues);
				}
			}
		} catch (Exception t) {
			String msg = "CrashItemData:" + crashData;
			ErrorReporter.report(t, msg, null);
			StatLogger.exception(logTag, new RuntimeException(msg, t));
		}
	}

	/**
	 * Sends "value1_value2" unescaped with type 18 and base type 1, so reportBaseType is 2. For
	 * example, 1234 and 5 give "1234_5".
	 */
	public final void reportLongAndInt(String key, long value1,int value2) {
		StringBuffer buffer = new StringBuffer();
		buffer.append(value1).append("_").append(value2);
		reportData(key, buffer.toString(),
				18, 1, 1, 1,false);
	}

	public final Context getContext() {
		return context;
	}

    public static void setDebugMode(boolean isDebug) {
        StatLogger.setLogClosed(!isDebug);
    }
	
	public final void setRomCloseStatModel(Context context, boolean isClose) {
		if(context==null) {
			StatLogger.warn(logTag, "context is null, set close rom stat model cancel.");
		}
		// On a ROM system the flag goes to an ini config under AppContextHolder's context,
		// reloaded before the write. Otherwise it is inserted through a URI built from the passed
		// context.
		if (RomUtil.isRomSystem()) {
			IniConfig config = new IniConfig(AppContextHolder.getContext(), "statistic_src_config");
			config.forceReload();
			config.putString("key_is_close_stat_model", String.valueOf(isClose));
		} else {
			try {
				ContentValues cv = new ContentValues();
				cv.put("closeRomStatModel", isClose);
				context.getContentResolver().insert(AppUriFactory.buildCloseRomStatUri(context), cv);
			} catch (Exception t) {
				ErrorReporter.report(t, "setRomCloseStatModel", null);
				StatLogger.exception(logTag, t);
			}
		}
	}

	/**
	 * Returns -100 for no context, -101 for no data and -200 before init. Otherwise it sends one
	 * synchronous request, so the caller waits for the reply code. Null items and items with empty
	 * content are skipped, and a request is still sent if all of them are skipped.
	 */
	public final int reportImmediately(Context context, List<ImmediatelyReportData> data) {
		int result;
		if (context == null) {
			result = -100;
		} else if (data == null || data.size() <= 0) {
			result = -101;
		} else if (isFirstInit()) {
			result = -200;
		} else {
			ArrayList list = new ArrayList();
			for (ImmediatelyReportData item : data) {
				if (item != null && !TextUtils.isEmpty(item.getContent())) {
					list.add(WupDataFactory.buildStatSrcData(item.getType(),
							PhoneIdentifiers.getTodayStartSeconds(), item.getContent().getBytes()));
				}
			}
			APPInfo info = WupDataFactory.buildAppInfo(StatBuildConfig.getQua(context),
					StatBuildConfig.getAppPackageName2());
			ModuleData moduleData = new ModuleData();
			moduleData.setStAPPInfo(info);
			moduleData.setVcStatSrcData(list);
			ArrayList<ModuleData> moduleDatas = new ArrayList<ModuleData>();
			moduleDatas.add(moduleData);
			// init is called on StatWupManager each time, before ensureStarted returns the manager
			// used to send.
			StatWupManager.getInstance().init(context, null);
			StatWupManager manager = StatWupManager.getInstance().ensureStarted();
			result = QRomWupDataBuilder.getuniPacketResultUTF8(manager.sendSynWupRequest(
					WupDataFactory.buildReportPacket(
					(byte) 0, 1, manager.buildRomInfo(), moduleDatas,
					StatConfig.getRomTmsMaxVer(getContext()))));
		}
		return result;
	}
	
	/**
	 * Unlike most methods here, the missing-context exception is thrown to the caller. Returns
	 * -100 for null data and 0 when the data is queued before init. Otherwise it returns the
	 * update's result, or -101 if the update threw.
	 */
	public final int translateOtherDeviceStatData(byte[] data) {
		if (context == null) {
			throw new IllegalStateException("translateOtherDeviceStatDatas() called on uninitialized QStatSdkImplement.");
		} else if (data == null) {
			return -100;
		} if (isFirstInit()) {
			sendWorkMessage(4, -1, data, 0);
			return 0;
		}
		int code = -101;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("translateOtherDeviceData", data);
			ContentResolver cr = context.getContentResolver();
			code = cr.update(AppUriFactory.getInstance().getTranslateOtherDeviceStatUri(),
					contentValues, null, null);
		} catch (Exception t) {
			ErrorReporter.report(t, "translateOtherDeviceStatDatas", null);
			StatLogger.exception(logTag, t);
		}
		return code;
	}
	
	/**
	 * Mirrors translateOtherDeviceStatData with the crash URI and message id 5, using the same
	 * return codes.
	 */
	public final int translateOtherDeviceCrashData(byte[] data) {
		if (context == null) {
			throw new IllegalStateException("translateOtherDeviceCrashDatas() called on uninitialized QStatSdkImplement.");
		} else if (data == null) {
			return -100;
		} if (isFirstInit()) {
			sendWorkMessage(5, -1, data, 0);
			return 0;
		}
		int code = -101;
		try {
			ContentValues contentValues = new ContentValues();
			contentValues.put("translateOtherDeviceData", data);
			ContentResolver cr = context.getContentResolver();
			code = cr.update(AppUriFactory.getInstance().getTranslateOtherDeviceCrashUri(),
					contentValues, null, null);
		} catch (Exception t) {
			ErrorReporter.report(t, "translateOtherDeviceCrashDatas", null);
			StatLogger.exception(logTag, t);
		}
		return code;
	}
}
