/*
 * Turns calls from the statistics provider into messages that run on one background looper thread.
 * Each public post or insert method only queues a WORK_ code with its payload. handleMessage later
 * sends it to a private handler, which builds or deserializes item objects and passes them to the
 * engine. The first WORK_INIT creates the engine variant chosen from the build config, records the
 * caller's pid and schedules a daily check one second later. WORK_DESTROY removes a pid and tears
 * everything down, the singleton included, once no pid is left. initMainProcess attaches to the
 * timer thread whose looper the handler is built on, so it comes before any post.
 */
package qrom.component.statistic.basic;

import android.content.ContentValues;
import android.content.Context;
import android.database.MatrixCursor;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import qrom.component.statistic.app2rom.App2RomEngine;
import qrom.component.statistic.appdata.AppStatEngine;
import qrom.component.statistic.basic.core.BasicStatEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.report.ErrorReporter;
import qrom.component.statistic.basic.handler.ReportScheduler;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.rom.RomEngine;
import qrom.component.statistic.romSys.RomStatEngine;

public class StatProviderImpl implements Handler.Callback {
	private static final String TAG = "QStatisticProviderImplment";
	private static StatProviderImpl instance = null;

	private Context context = null;

	/**
	 * Delay in ms applied to every posted message. Nothing shown sets it away from 0, so work runs
	 * as soon as the looper reaches it.
	 */
	private int sendDelay = 0;

	/**
	 * Created on the first send and bound to the timer thread's looper with this object as
	 * callback. All handle methods therefore run on that one thread, in queue order.
	 */
	private Handler handler;

	/**
	 * Chosen once in initWorkEnv and kept until destroy. The handlers use it without null checks,
	 * so they depend on WORK_INIT having been handled earlier in the queue.
	 */
	private QStatisticBaseEngine engine;

	/**
	 * Message codes: the 1xx codes are lifecycle and data steps, the 2xx codes are crash and
	 * other-device data, and 301 is the delayed daily check. handleMessage only needs the values
	 * to be distinct.
	 */
	private static final int WORK_INIT = 100;
	private static final int WORK_DATA_ADD = 101;
	private static final int WORK_FLUSH_CACHE_TO_DB = 102;
	private static final int WORK_CLEAR_OLD_VERSION = 103;
	private static final int WORK_CRASH_TRIGGER = 104;
	private static final int WORK_DB_TRIGGER = 105;
	private static final int WORK_SAVE_DATA_STATE = 106;
	private static final int WORK_FLUSH_CACHE = 107;
	private static final int WORK_DESTROY = 108;

	private static final int WORK_CRASH_ADD_DATA = 201;

	private static final int WORK_OTHER_DEVICE_DATA = 202;
	private static final int WORK_OTHER_DEVICE_CRASH = 203;

	private static final int WORK_CHECK_DAILY_SYNC = 301;

	/**
	 * Pids of processes that called init with an instance_pid; the component stays alive while
	 * this list is non-empty. It is a raw list of boxed Integers.
	 */
	private ArrayList pidList;

	/**
	 * Double-checked lazy creation; instance is not volatile and handleDestroy sets it back to
	 * null once no pid remains, so a later call builds a fresh object with null context, engine
	 * and pidList.
	 */
	public static StatProviderImpl getInstance() {
		if (instance == null) {
			synchronized (StatProviderImpl.class) {
				if (instance == null) {
					instance = new StatProviderImpl();
				}
			}
		}
		return instance;
	}

	private StatProviderImpl() {
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * A null request leaves pid at -1, so this caller is not tracked in pidList.
	 */
	public final void initMainDataProcess(Context context) {
		initMainProcess(context, null);
	}

	/**
	 * Synchronized so that concurrent callers set the context only once. The real setup waits for
	 * WORK_INIT on the worker thread.
	 */
	public final synchronized void initMainProcess(Context context, ContentValues req) {
		if (context == null) {
			StatLogger.w(TAG, "initStatMainProcess -> context is null");
			return;
		}

		int pid = -1;

		if (req != null) {
			Integer pidStr = req.getAsInteger("instance_pid");
			// A missing pid becomes -1, which initWorkEnv treats as "do not track".
			pid = pidStr != null ? pidStr : -1;
			boolean openRqdSelf = req.getAsBoolean("is_open_rqd_in_self_model");
			ErrorReporter.setRqdInSelfModel(openRqdSelf);
			StatLogger.setCloseLog(req.getAsBoolean("is_close_stat_log"));
		}

		// The first context is kept for the life of the object. The application context is
		// preferred so a short-lived caller context is not held, with the given context used when
		// that is null.
		if (this.context == null) {
			this.context = context.getApplicationContext();
			if (this.context == null) {
				this.context = context;
			}
		}

		// Has to come before the first send, because it starts the thread whose looper the lazily
		// built handler uses.
		StatTimerEngine.getInstance().attach(this);

		StatBuildConfig.init(this.context);

		sendDelayedMessage(WORK_INIT, pid, null, sendDelay);
	}

	/**
	 * Returns the result of Handler.sendMessageDelayed, which is false when the looper is exiting.
	 * The public post methods turn that into 1 or 0.
	 */
	private boolean sendDelayedMessage(int what, int arg1, Object obj, long delayTimes) {
		if (handler == null) {
			handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
		}

		Message msg = handler.obtainMessage(what);
		msg.arg1 = arg1;
		msg.obj = obj;

		return handler.sendMessageDelayed(msg, delayTimes);
	}

	private boolean sendDelayedMessageWithObject(int what, Object obj, long delayTimes) {
		return sendDelayedMessage(what, -1, obj, delayTimes);
	}

	/**
	 * Clears any WORK_DESTROY still queued so that a pending teardown does not follow this init.
	 */
	private void cancelPendingDestroy(int what) {
		if (handler != null) {
			handler.removeMessages(WORK_DESTROY);
		}
	}

	/**
	 * Runs on the worker thread for each WORK_INIT. engine and pidList are created only once, but
	 * attach, the wup init and the reporter start repeat on every init.
	 */
	private void initWorkEnv(int pid) {
		if (engine == null) {
			engine = createEngine();
		}

		if (pidList == null) {
			pidList = new ArrayList();
		}

		// Duplicate pids are skipped, so one destroy per process is enough to release it.
		if (pid != -1 && pidList != null && !pidList.contains(pid)) {
			StatLogger.d(TAG, "initStatMainProcess-> cache pid:" + pid);
			pidList.add(pid);
		}

		engine.attach(context, this);
		StatWupManager.getInstance().init(context, engine);
		ErrorReporter.startReporter(context);

		// One second later, checkDailySync runs on the same thread.
		sendDelayedMessageWithObject(WORK_CHECK_DAILY_SYNC, null, 1000);
	}

	/**
	 * Order: start the network manager, let the engine reset per-day data, save any pending
	 * crash-start count, then force a report if app-to-rom syncing has stalled.
	 */
	private void checkDailySync() {
		StatWupManager.getInstance().ensureStarted();

		engine.checkDataReset();

		saveCacheToDb();

		reportCrashStartCounts();
	}

	private void reportCrashStartCounts() {
		if (StatBuildConfig.isAppToRom(getContext())) {
			long lastSyncDataSuccTime = StatConfig.getApp2RomSyncDataSuccTime(getContext());
			long delayTime = System.currentTimeMillis() - lastSyncDataSuccTime;
			// Example: a last success 25 h ago gives delayTime 90,000,000, which is more than
			// 86,400,000, so the cache is flushed and a report is scheduled 3 s later. A timestamp
			// of 0 or less skips this.
			if (lastSyncDataSuccTime > 0 && delayTime > 86400000L) { // 24小时内没有同步数据
				StatLogger.e(TAG, "app 2 rom 24 hours have not sync data, report now");
				try {
					engine.getDataManager().flush();
					engine.getDataManager().reportDelayed(3000l);
				} catch (Exception e) {
					StatLogger.d(TAG, e);
				}
			}
		}
	}

	/**
	 * Turns a pending crash-handler start count into one T_SDK_CRASH_START item, then zeroes the
	 * related counters so the same count is not reported twice. A count of 0 or less does nothing.
	 */
	private void saveCacheToDb() {
		int handlerStartSdkSelf = StatConfig.getCrashHandlerStartSdkSelf(context);
		if (handlerStartSdkSelf > 0) {
			StatLogger.d(TAG, "handlerStartSdkSelf:" + handlerStartSdkSelf);
			QStatisticItemData itemData = buildItemData("T_SDK_CRASH_START"
					, String.valueOf(handlerStartSdkSelf)
					, 0
					, 13
					, 1);
			engine.saveData(itemData);
			StatConfig.resetCrashHandlerStartCrashCount(context, 0);
			StatConfig.resetCrashHandlerEndCrashCount(context, 0);
			StatConfig.setSdkRqdDbChangeFlow(context, "");
			StatConfig.setCrashHandlerStartSdkSelf(context, 0);
		}
	}

	/**
	 * Stamps the item with this app's package, its QUA and today's start time in seconds. Report
	 * type 1, an empty extra and source type 1 are fixed; the source argument goes to
	 * reportBaseType, not sourceType.
	 */
	public final QStatisticItemData buildItemData(String key, String data, int baseType, int type, int source) {
		QStatisticItemData item = new QStatisticItemData();
		item.setAppPkg(StatBuildConfig.getAppPackageName2());
		item.setAppVer(StatBuildConfig.getQua(context));
		item.setDataType(type);
		item.setStatisTime(PhoneIdentifiers.getTodayStartSeconds());
		item.setReportType(1);
		item.setExtra("");
		item.setBaseType(baseType);
		item.setSourceType(1);
		item.setKey(key);
		item.setData(data);
		item.setReportBaseType(source);
		return item;
	}

	/**
	 * Tested in order: host itself, rom host, app-to-rom, otherwise plain app. The first true test
	 * decides, so a context that matches several gets the earliest.
	 */
	private QStatisticBaseEngine createEngine() {
		return StatBuildConfig.isHostItself(getContext()) ? new RomStatEngine()
				: StatBuildConfig.isRomHost(getContext()) ? new RomEngine()
				: StatBuildConfig.isAppToRom(getContext()) ? new App2RomEngine() : new AppStatEngine();
	}

	public final QStatisticBaseEngine getEngine() {
		return engine;
	}

	/**
	 * Returns 1 if the message was queued and 0 if the handler refused it. The item is saved later
	 * by handleInsertItem, so 1 does not mean it is stored.
	 */
	public final int insertItem(ContentValues contentValues) {
		if (sendDelayedMessageWithObject(WORK_DATA_ADD, contentValues, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Copies the caller's columns as given, unlike buildItemData, which fills in package and
	 * version itself. Always returns 0.
	 */
	private int handleInsertItem(ContentValues contentValues) {
		QStatisticItemData itemData = new QStatisticItemData();
		itemData.setAppPkg(contentValues.getAsString("app_package"));
		itemData.setAppVer(contentValues.getAsString("app_version"));
		itemData.setKey(contentValues.getAsString("key"));
		itemData.setDataType(contentValues.getAsInteger("type"));
		itemData.setData(contentValues.getAsString("data"));
		itemData.setStatisTime(contentValues.getAsLong("statis_time"));
		itemData.setReportType(contentValues.getAsInteger("report_type"));
		itemData.setExtra(contentValues.getAsString("extra_data"));
		itemData.setBaseType(contentValues.getAsInteger("base_type"));
		itemData.setSourceType(contentValues.getAsInteger("source_type"));
		itemData.setReportBaseType(contentValues.getAsInteger("report_base_type"));

		engine.saveData(itemData);
		ErrorReporter.notifyDataSaved(getContext());
		return 0;
	}

	public final int postTriggerStatisticData(ContentValues req) {
		if (sendDelayedMessageWithObject(WORK_DB_TRIGGER, req, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * The payload is a serialized item array under translateStatDatas. A null or empty result
	 * returns 0 and adds nothing; otherwise the whole batch goes to the data manager as a
	 * fixed-size list backed by the array.
	 */
	private int handleTriggerStatisticData(ContentValues contentValues) {
		byte[] translateStatDatas = contentValues.getAsByteArray("translateStatDatas");
		QStatisticItemData[] itemDatas = StatSerializUtils.deserializeStatisticItems(translateStatDatas);
		QStatisticItemData[] originalStatItemDatas = itemDatas;
		if (originalStatItemDatas == null || originalStatItemDatas.length == 0) {
			return 0;

		}

		StatLogger.i(TAG, "triggerStatisticData:" + itemDatas.length);
		List list = Arrays.asList(itemDatas);
		engine.getDataManager().addStatisticItems(list);

		return 1;
	}

	public final int postTriggerCrashData(ContentValues req) {
		if (sendDelayedMessageWithObject(WORK_CRASH_TRIGGER, req, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Same flow as statistic triggers, reading crash items under the same key.
	 */
	private int handleTriggerCrashData(ContentValues contentValues) {
		byte[] translateStatDatas = contentValues.getAsByteArray("translateStatDatas");
		QCrashItemData[] crashItems = StatSerializUtils.deserializeCrashItems(translateStatDatas);
		QCrashItemData[] originalCrashItems = crashItems;

		if (originalCrashItems == null || originalCrashItems.length == 0) {
			return 0;
		}
		StatLogger.i(TAG, "triggerCrashData:" + crashItems.length);
		List list = Arrays.asList(crashItems);
		engine.getDataManager().addCrashItems(list);

		return 1;
	}

	public final int postTranslateOtherDevice(ContentValues contentValues) {
		if (sendDelayedMessageWithObject(WORK_OTHER_DEVICE_DATA, contentValues, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Other-device payloads use the key translateOtherDeviceData. An empty result is logged before
	 * returning 0.
	 */
	private int handleTranslateOtherDevice(ContentValues contentValues) {
		byte[] tranlateMsg = contentValues.getAsByteArray("translateOtherDeviceData");
		QStatOtherDeviceItemData[] itemDatas = StatSerializUtils.deserializeOtherDeviceItems(tranlateMsg);
		QStatOtherDeviceItemData[] originalStatItemDatas = itemDatas;

		if (originalStatItemDatas == null || originalStatItemDatas.length == 0) {
			StatLogger.i(TAG, "translateOtherDeviceStatDatas itemDatas null or empty");
			return 0;
		}

		StatLogger.i(TAG, "translateOtherDeviceStatDatas:" + itemDatas.length);
		List list = Arrays.asList(itemDatas);
		engine.getDataManager().addOtherDeviceItems(list);

		return 1;
	}

	public final int postOtherDeviceCrash(ContentValues contentValues) {
		if (sendDelayedMessageWithObject(WORK_OTHER_DEVICE_CRASH, contentValues, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * Reads the same translateOtherDeviceData key as other-device items but decodes it as crash
	 * items.
	 */
	private int handleOtherDeviceCrash(ContentValues contentValues) {
		byte[] tranlateMsg = contentValues.getAsByteArray("translateOtherDeviceData");
		QCrashItemData[] crashItems = StatSerializUtils.deserializeCrashItems(tranlateMsg);
		QCrashItemData[] originalCrashItems = crashItems;

		if (originalCrashItems == null || originalCrashItems.length == 0) {
			return 0;
		}
		StatLogger.i(TAG, "translateOtherDeviceCrashDatas:" + crashItems.length);
		List list = Arrays.asList(crashItems);
		engine.getDataManager().addOtherDeviceCrashItems(list);

		return 1;
	}

	/**
	 * WORK_FLUSH_CACHE_TO_DB ends in reportDataStateFlow, which calls engine.flushCache.
	 */
	public final void postSaveCache() {
		sendDelayedMessageWithObject(WORK_FLUSH_CACHE_TO_DB, null, sendDelay);
	}

	private void reportDataStateFlow() {
		engine.flushCache();
	}

	public final void postReportDataState() {
		sendDelayedMessageWithObject(WORK_SAVE_DATA_STATE, null, sendDelay);
	}

	/**
	 * The state item is saved before flushCacheImmediately so that it goes out with the same
	 * flush.
	 */
	private void flushEngine() {
		int reportStateValue = 8;
		QStatisticItemData itemData = buildItemData("T_SDK_REPORT_DATA_STATE_FLOW", String.valueOf(reportStateValue),
				1, 16, 5);
		engine.saveData(itemData);
		engine.flushCacheImmediately();
	}

	/**
	 * WORK_FLUSH_CACHE ends in engine.onIdle through handleIdle.
	 */
	public final void postFlush() {
		sendDelayedMessageWithObject(WORK_FLUSH_CACHE, null, sendDelay);
	}

	private void handleIdle() {
		engine.onIdle();
	}

	@Deprecated
	public final void saveSpecialData(ContentValues contentValues) {
		if (!isStatModelClosed()) {
			long statistime = PhoneIdentifiers.getTodayStartSeconds();
			String originData = contentValues.getAsString("data");
			int type = contentValues.getAsInteger("type");
			String data = FormatUtils.escapeValue(originData);

			QStatisticItemData itemData = new QStatisticItemData();
			itemData.setAppPkg(StatBuildConfig.getAppPackageName2());
			itemData.setAppVer(StatBuildConfig.getQua(context));
			itemData.setKey(contentValues.getAsString("key"));
			itemData.setDataType(type);
			itemData.setData(data);
			itemData.setStatisTime(statistime);
			itemData.setReportType(1);
			itemData.setExtra("");
			itemData.setSourceType(2);
			itemData.setBaseType(contentValues.getAsInteger("baseType"));

			try {
				engine.saveData(itemData);
			} catch (Exception e) {
				StatLogger.w(TAG, "saveSpecialData err msg: " + e.getMessage() + ", e: " + e);
			}
		}
	}

	/**
	 * Returns a cursor with the single column QIMEI and one row, or null when the string is empty.
	 */
	public final MatrixCursor queryQimeiCursor() {
		String qimeiStr = getQimeiString();

		MatrixCursor matrixCursor = null;
		if (!TextUtils.isEmpty(qimeiStr)) {
			matrixCursor = new MatrixCursor("QIMEI".split(","));
			String[] qimeis = new String[1];
			qimeis[0] = qimeiStr;
			matrixCursor.addRow(qimeis);
		} else if (BasicStatEngine.getInstance() != null) {
			BasicStatEngine.getInstance();
			getContext();
		}
		return matrixCursor;
	}

	/**
	 * Result by precedence: a closed model gives -10105; no engine gives the device IMEI, or
	 * -10007 if that is empty; otherwise the engine's app key. An exception keeps whatever value
	 * was set before it, which is -10007 at the start.
	 */
	public final String getQimeiString() {
		String qimeiStr = "-10007";

		try {
			if (isStatModelClosed()) {
				qimeiStr = "-10105";
			} else if (engine == null) {
				qimeiStr = PhoneIdentifiers.getImei(getContext());
				if (TextUtils.isEmpty(qimeiStr)) {
					qimeiStr = "-10007";
				}
			} else {
				qimeiStr = engine.getAppKey();
			}
		} catch (Exception e) {
			StatLogger.e(TAG, "getQImeiStr -> err msg : " + e.getMessage() + ", e: " + e);
		}

		return qimeiStr;
	}

	/**
	 * Same cursor shape as queryQimeiCursor, with the column TMS_VERSION.
	 */
	public final MatrixCursor queryTmsVersionCursor() {
		String tmsVersionStr = getTmsVersionString();

		MatrixCursor matrixCursor = null;
		if (!TextUtils.isEmpty(tmsVersionStr)) {
			matrixCursor = new MatrixCursor("TMS_VERSION".split(","));
			String[] tmsVersions = new String[1];
			tmsVersions[0] = tmsVersionStr;
			matrixCursor.addRow(tmsVersions);
		}
		return matrixCursor;
	}

	/**
	 * A closed model gives -10105, no engine gives -10007, otherwise the engine's channel id. An
	 * engine error keeps -10007.
	 */
	public final String getTmsVersionString() {
		String tmsVersionStr = "-10007";

		if (isStatModelClosed()) {
			tmsVersionStr = "-10105";
		} else if (engine == null) {
			tmsVersionStr = "-10007";
		} else {
			try {
				tmsVersionStr = engine.getChannelId();
			} catch (Exception e) {
				StatLogger.e(TAG, "getTmsVerStr -> err msg : " + e.getMessage() + ", e: " + e);
			}
		}

		return tmsVersionStr;
	}

	public final int postDeleteInvalidVersion(String[] msg) {
		if (sendDelayedMessageWithObject(WORK_CLEAR_OLD_VERSION, msg, sendDelay)) {
			return 1;
		} else {
			return 0;
		}
	}

	/**
	 * msg[0] is the key for both updateVersion and saveEvent, msg[1] is the event value and msg[2]
	 * is the TMS version. Returns -1 for a null or too-short array, otherwise the count from
	 * saveEvent.
	 */
	private int deleteInvalidVerData(String[] msg) {
		int count;
		if (msg == null || msg.length < 2) {
			count = -1;
			StatLogger.w(TAG, "deleteDbInvalidVerData -> req params is err");
		} else {
			// a missing or bad version in msg[2] falls back to 0.0.0.0
			try {
				String tmsVersion = msg[2];
				int compare = TmsVersion.compareTmsVersion(StatConfig.getRomTmsMaxVer(getContext()), tmsVersion);
				// Only a -1 result from comparing the stored max with msg[2] stores msg[2]; any
				// other result leaves the stored max unchanged.
				if (compare == -1) {
					StatConfig.setRomTmsMaxVer(getContext(), tmsVersion);
				}
				engine.getDataManager().updateVersion(msg[0], tmsVersion);
			} catch (Exception e) {
				engine.getDataManager().updateVersion(msg[0], "0.0.0.0");
			}
			// Runs whether or not the version step threw.
			count = engine.saveEvent(msg[0], msg[1]);
		}
		return count;
	}

	public final void postDestroy(ContentValues contentValues) {
		sendDelayedMessageWithObject(WORK_DESTROY, contentValues, sendDelay);
	}

	/**
	 * A null request, or no earlier init, leaves all state alone. A pid that is not in the list is
	 * ignored but still leads to teardown if the list is already empty, as it is after an init
	 * without a pid.
	 */
	private void handleDestroy(ContentValues req) {
		if (req == null) {
			StatLogger.w(TAG, "destroy stat req values err");
			return;
		}

		int pid = req.getAsInteger("instance_pid");

		if (pidList == null) {
			StatLogger.w(TAG, "destroy stat without initMainDataProcess");
			return;
		}

		if (pidList.contains(pid)) {
			StatLogger.d(TAG, "destroy called by pid:" + pid);
			// The cast to Object selects remove(Object), which removes the pid value rather than
			// the element at index pid.
			pidList.remove((Object) pid);
		}

		if (pidList.isEmpty()) {
			StatLogger.d(TAG, "processer is empty completely destroy");
			engine.destroy();

			StatBuildConfig.reset();
			ReportScheduler.cancelAll();

			ReportScheduler.stopTimer();
			// Clearing the singleton makes the next getInstance build a new object.
			// StatTimerEngine is not released here, so a later init reuses its thread.
			instance = null;
		}
	}

	public final void postSaveCrashData(ContentValues contentValues) {
		sendDelayedMessageWithObject(WORK_CRASH_ADD_DATA, contentValues, sendDelay);
	}

	/**
	 * Crash items carry only the package, the version and the raw crash bytes, and are saved on
	 * the worker thread.
	 */
	private void saveCrashData(ContentValues contentValues) {
		QCrashItemData crashItemData = new QCrashItemData();
		crashItemData.setAppFlg(contentValues.getAsString("app_package"));
		crashItemData.setAppVer(contentValues.getAsString("app_version"));
		crashItemData.setData(contentValues.getAsByteArray("crash_data"));

		engine.saveData(crashItemData);
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (isStatModelClosed()) {
			StatLogger.d(TAG, "stat model not open,operate cancel!");
			return true;
		}

		switch (msg.what) {
			case WORK_INIT:
				// Cancelling queued destroys first means a re-init wins over a pending teardown.
				cancelPendingDestroy(WORK_DESTROY);
				initWorkEnv(msg.arg1);
				break;

			case WORK_DATA_ADD:
				handleInsertItem((ContentValues) msg.obj);
				break;

			case WORK_FLUSH_CACHE_TO_DB:
				reportDataStateFlow();
				break;

			case WORK_CLEAR_OLD_VERSION:
				deleteInvalidVerData((String[]) msg.obj);
				break;

			case WORK_CRASH_TRIGGER:
				handleTriggerCrashData((ContentValues) msg.obj);
				break;

			case WORK_DB_TRIGGER:
				handleTriggerStatisticData((ContentValues) msg.obj);
				break;

			case WORK_SAVE_DATA_STATE:
				flushEngine();
				break;

			case WORK_FLUSH_CACHE:
				handleIdle();
				break;

			case WORK_DESTROY:
				handleDestroy((ContentValues) msg.obj);
				break;

			case WORK_CRASH_ADD_DATA:
				saveCrashData((ContentValues) msg.obj);
				break;

			case WORK_OTHER_DEVICE_DATA:
				handleTranslateOtherDevice((ContentValues) msg.obj);
				break;

			case WORK_OTHER_DEVICE_CRASH:
				handleOtherDeviceCrash((ContentValues) msg.obj);
				break;

			case WORK_CHECK_DAILY_SYNC:
				checkDailySync();
				break;
		}
		return false;
	}

	/**
	 * The result is only the StatConfig flag; the BasicStatEngine lookup for rom hosts does not
	 * affect it.
	 */
	public final boolean isStatModelClosed() {
		boolean close = StatConfig.isCloseStatModel(getContext());

		if (StatBuildConfig.isRomHost(getContext())
				|| StatBuildConfig.isHostItself(getContext())) {
			BasicStatEngine.getInstance();
		}

		return close;
	}

	public final void postSetCloseStatModel(ContentValues req) {
		// Written directly on the caller's thread, so it applies to every message the worker
		// handles after this call.
		boolean value = req.getAsBoolean("closeRomStatModel");
		StatConfig.setCloseStatModel(getContext(), value);
	}
}
