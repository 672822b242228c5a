/*
 * Funnels statistic items, crash records and upload results onto one Looper-backed handler, so
 * every cache, database and report step runs one at a time on the StatTimerEngine thread. init
 * must run first: it creates the database processor and the handler, then calls onAttach for
 * subclass setup. Every post method dereferences handler, so calling one before init or after
 * shutdown throws. The public entry points only wrap their data in a Message with a code, and
 * handleMessage routes each code to cacheProcess or crashReporter. Upload callbacks arrive through
 * dispatchWupReport and dispatchWupUpdate, which map return codes to messages placed at the front
 * of the queue.
 */
package qrom.component.statistic.basic.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.StatTimerEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.g.StatLogger;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.CrashRequest;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

/**
 * 所有数据的cache、上报管理
 */
public abstract class BaseDataManager implements Handler.Callback {
	/**
	 * Codes for the messages this class sends to its own handler; handleMessage switches on them,
	 * so each value must stay distinct.
	 */
	private static final int MSG_CACHE_ITEM = 1;
	private static final int MSG_CACHE_TO_DB = 2;
	private static final int MSG_START_REPORT = 4;
	private static final int MSG_DISPATCH_REPORT = 5;
	private static final int MSG_DISPATCH_UPDATE = 6;
	private static final int MSG_CURR_APP_INFO = 7;
	private static final int MSG_REPORT_BY_TOOLS = 8;
	private static final int MSG_START_SPE_REPORT = 9;
	private static final int MSG_CACHE_RECORD = 10;
	private static final int MSG_CACHE_UPDATE = 11;
	private static final int MSG_PROCESS_W_LIST = 12;
	private static final int MSG_ADD_BATCH = 13;
	private static final int MSG_DEAL_CRASH = 15;
	private static final int MSG_CACHE_LIST = 16;
	private static final int MSG_PROCESS_CRASH_LIST = 17;

	public String tag = "QStatisticBaseDataManager";

	/**
	 * Null until init and null again after shutdown; the post methods use it without a null check.
	 */
	public Handler handler;
	/**
	 * Created in init from dbName only when still null, so a value assigned earlier is kept.
	 */
	public StatisticDataDbProcesser database;
	public CacheProcess cacheProcess;
	public CrashReporter crashReporter;
	public QStatisticBaseEngine engine = null;
	private Context context;
	protected String dbName = "qstatistic_database.db";

	public BaseDataManager(QStatisticBaseEngine stateManager) {
		this(stateManager, null);
	}

	public BaseDataManager(QStatisticBaseEngine stateManager, String dbName) {
		engine = stateManager;
		// If FormatUtils.isBlank reports the given name blank, the default database file name is
		// used.
		this.dbName = FormatUtils.isBlank(dbName) ? "qstatistic_database.db" : dbName;
	}

	/**
	 * DataManager related variables initialization
	 * 
	 * @param context
	 */
	public final void init(Context context) {
		this.context = context;
		// database
		if (database == null) {
			database = new StatisticDataDbProcesser(context, dbName);
		}
		if (handler == null) {
			StatLogger.info(tag, "=== startUp -> new mDataWorkHandler  ");

			// The handler is bound to the shared StatTimerEngine looper with this object as
			// callback, so handleMessage always runs on that thread.
			handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
		}
		onAttach(context);
	}

	/**
	 * Other module initialization
	 * 
	 * @param context
	 */
	abstract public void onAttach(Context context);

	/**
	 * may be do some special when shutdown
	 */
	public void onBeforeShutdown() {};

	/**
	 * Release DataManager related variables if needed
	 */
	public final void shutdown() {
		StatLogger.warn(tag, "shutdown = " + android.os.Process.myPid() + ", threadId = " + Thread.currentThread()
				.getId());

		if (handler != null) {
			// Every queued item, report and callback message is dropped here, so items not yet
			// taken into cacheProcess are lost; only the flush queued next is left to run.
			handler.removeCallbacksAndMessages(null);
			flushOnDestroy(); // Run this after removeCallbacksAndMessages() to
								// make sure not be cleared
			handler = null;
		}

	}

	/**
	 * add item to DataManager
	 * 
	 * @param item
	 */
	public final void cacheItem(QStatisticItemData item) {
		postItem(item);
	}

	/**
	 * flush the cache to db
	 */
	public final void flushCache() {
		// With a zero delay the flush still waits behind messages already queued, while flushNow
		// jumps to the front.
		flushDelayed(0L);
	}

	/**
	 * post appinfo to processthread
	 * 
	 * @param appName
	 * @param appVer
	 */
	public final void postAppInfo(String appName, String appVer) {
		// Goes through onAppInfo, which ignores empty values and delays handling by 3000 ms.
		onAppInfo(appName, appVer);
	}

	/**
	 * calls onFlush()
	 */
	public final void flush() {
		onFlush();
	}

	/**
	 * Hook for enabled state changes
	 */
	public void onEnabledChanged(boolean bEnabled) {
	}

	private void postItem(QStatisticItemData item) {
		Message msg = handler.obtainMessage(MSG_CACHE_ITEM, item);
		handler.sendMessage(msg);
	}

	public final void flushDelayed(long delay) {
		Message msg = handler.obtainMessage(MSG_CACHE_TO_DB);
		handler.sendMessageDelayed(msg, delay);
	}

	private void flushOnDestroy() {
		Message msg = handler.obtainMessage(MSG_CACHE_TO_DB);
		// arg1 = 1 marks the destroy flush; after saving, handleMessage calls release instead of
		// waking the engine's service.
		msg.arg1 = 1;
		// Placed at the front so the final save runs before anything else that might still be
		// queued.
		handler.sendMessageAtFrontOfQueue(msg);
	}

	public final void flushNow() {
		Message msg = handler.obtainMessage(MSG_CACHE_TO_DB);
		handler.sendMessageAtFrontOfQueue(msg);
	}

	public final void onAppInfo(String appPackage, String appVersion) {
		// An empty package or version drops the call; otherwise both travel in a Bundle and are
		// handled 3000 ms later on the handler thread.
		if (TextUtils.isEmpty(appPackage) || TextUtils.isEmpty(appVersion)) {
			return;
		}

		Bundle data = new Bundle();
		data.putString("key_app_package", appPackage);
		data.putString("key_app_version", appVersion);

		Message msg = handler.obtainMessage(MSG_CURR_APP_INFO);
		msg.setData(data);
		handler.sendMessageDelayed(msg, 3000L);
	}

	/**
	 * @param appName
	 * @param appVer
	 */
	public void onAppInfo2(String appName, String appVer) {
		// Child can implements this.
	}

	public void onFlush() {
		// Child can implements this.
	}

	/**
	 * Queues MSG_START_REPORT, so after delay ms the handler starts crash and cache reporting with
	 * code 501.
	 */
	public final void scheduleCacheSave(long delay) {
		Message msg = handler.obtainMessage(MSG_START_REPORT);
		handler.sendMessageDelayed(msg, delay);
	}

	public void onIdle() {
		// Child can implements this.
	}

	/**
	 * Upload results are queued at the front of the queue, so they are handled before waiting
	 * items and flushes.
	 */
	private void postDispatchReport(CrashRequest request) {
		Message msg = handler.obtainMessage(MSG_DISPATCH_REPORT);
		msg.obj = request;
		handler.sendMessageAtFrontOfQueue(msg);
	}

	private void postDispatchUpdate(CrashRequest request) {
		Message msg = handler.obtainMessage(MSG_DISPATCH_UPDATE);
		msg.obj = request;
		handler.sendMessageAtFrontOfQueue(msg);
	}

	private void postCacheRecord(CrashRequest request) {
		Message msg = handler.obtainMessage(MSG_CACHE_RECORD);
		msg.obj = request;
		handler.sendMessageAtFrontOfQueue(msg);
	}

	private void postCacheUpdate(CrashRequest request) {
		Message msg = handler.obtainMessage(MSG_CACHE_UPDATE);
		msg.obj = request;
		handler.sendMessageAtFrontOfQueue(msg);
	}

	public final void postBatch(List<QStatisticItemData> items) {
		Message msg = handler.obtainMessage(MSG_PROCESS_W_LIST);
		msg.obj = items;
		handler.sendMessage(msg);
	}

	public final void cacheItems(List<QStatisticItemData> items) {
		Message msg = handler.obtainMessage(MSG_CACHE_LIST);
		msg.obj = items;
		handler.sendMessage(msg);
	}

	public final void postCrashes(List<QCrashItemData> crashes) {
		Message msg = handler.obtainMessage(MSG_ADD_BATCH);
		msg.obj = crashes;
		handler.sendMessage(msg);
	}

	public final void postOtherCrashData(List<QCrashItemData> crashDatas) {
		Message msg = handler.obtainMessage(MSG_PROCESS_CRASH_LIST);
		msg.obj = crashDatas;
		handler.sendMessage(msg);
	}

	public final void postCrash(QCrashItemData crash) {
		Message msg = handler.obtainMessage(MSG_DEAL_CRASH);
		msg.obj = crash;
		handler.sendMessage(msg);

	}

	/**
	 * Removes any other pending MSG_START_REPORT, so several scheduled report requests lead to a
	 * single report run.
	 */
	private void cancelReport() {
		handler.removeMessages(MSG_START_REPORT);
	}

	/**
	 * A type 1 request goes to cacheProcess and a type 2 request to crashReporter, but only if one
	 * is set; any other type is ignored.
	 */
	private void dispatchReport(CrashRequest request) {
		switch (request.getType()) {
			case 1:
				cacheProcess.onReport(request);
				break;
			case 2: {
				if (crashReporter != null) {
					crashReporter.onReportSuccess(request);
				}
			}
				break;
			default:
				break;
		}
	}

	/**
	 * Same routing as dispatchReport but into the failure callbacks: type 1 goes to cacheProcess
	 * and type 2 to crashReporter when present.
	 */
	private void dispatchFailure(CrashRequest request) {
		switch (request.getType()) {
			case 1: {
				cacheProcess.onReportFailed(request);
			}
				break;
			case 2: {
				if (crashReporter != null) {
					crashReporter.onReportFailure(request);
				}
			}
				break;
			default:
				break;
		}
	}

	/**
	 * extraData is cast to CrashRequest on the caller's thread, so any other type throws
	 * ClassCastException there. Return codes 400 and 501 queue the success path, 502 queues
	 * onCacheRecord, and other codes are ignored. For example, a retCode of 501 on a type 2
	 * request ends in crashReporter.onReportSuccess.
	 */
	public final void dispatchWupReport(int serviceType,
										int method,
										int retCode,
										QRomWupReqExtraData extraData,
										QRomWupRspExtraData rspExtraData,
										String name,
										byte[] buffer) {
		CrashRequest request = (CrashRequest) extraData;
		switch (retCode) {
			case 400: {
				postDispatchReport(request);
				break;
			}
			case 501: {
				postDispatchReport(request);
				break;
			}
			case 502: {
				postCacheRecord(request);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Code 502 queues onCacheUpdate, 501 queues the failure path through dispatchFailure, and all
	 * other codes, 400 included, are ignored.
	 */
	public final void dispatchWupUpdate(int serviceType,
										int method,
										int retCode,
										QRomWupReqExtraData extraData,
										QRomWupRspExtraData rspExtraData,
										String name,
										int errType,
										String wupUrl) {
		CrashRequest request = (CrashRequest) extraData;
		switch (retCode) {

			case 502: {
				postCacheUpdate(request);
				break;
			}

			case 501: {
				postDispatchUpdate(request);
				break;
			}

			default:
				break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// While the statistic module is closed, every message is consumed without any work, so its
		// data is discarded.
		if (StatProviderImpl.getInstance().isStatModelClosed()) {
			return true;
		}

		// Any throwable from a branch is caught, logged and turned into a false return instead of
		// reaching the looper.
		try {
			switch (msg.what) {

				case MSG_CACHE_ITEM:
					cacheProcess.add((QStatisticItemData) msg.obj);
					// 缓存条数超过上限时，立即写数据库
					if (cacheProcess.size() > 20) {
						StatLogger.info(tag, "max cache count, cache to db");
						flushNow();
					}

					return true;
				case MSG_CACHE_TO_DB:
					cacheProcess.saveToDb();
					// 定时检测是否有crash数据可取
					if (!StatBuildConfig.isAppOnly(getContext()) && crashReporter != null) {
						long getCrashTime = StatConfig.getGetRqdCrashTime(getContext());
						long curTime = System.currentTimeMillis();
						long interval = curTime - getCrashTime;
						// interval is the number of ms since the last poll. Above 7,200,000 (two
						// hours), or below zero after a clock change, crashReporter is polled and
						// the timestamp is reset. For example, a last poll three hours ago gives
						// 10,800,000 and triggers a poll.
						if (interval < 0 || interval > 7200000L) {
							boolean isHasCrash = crashReporter.hasCrashData();
							StatConfig.setGetRqdCrashTime(getContext(), System.currentTimeMillis());
							StatLogger.warn(tag, "handleMsg->Cache To DB  isHasCrash = " + isHasCrash);
						}
					}
					if (msg.arg1 == 1) {
						// if in destroy
						StatLogger.debug(tag, "Cache To DB onDestroy");
						release();
					} else {
						// Only ordinary flushes wake the engine's service; the destroy flush takes
						// the release branch.
						engine.wakeupTcmService2();
					}
					return true;
				case MSG_START_REPORT:
					StatLogger.warn(tag, "handleMsg->Report Data Start");
					// The state is set and duplicate start requests are removed before crash
					// reporting and cache reporting both begin with code 501.
					cacheProcess.setState(7);
					cancelReport();
					if (crashReporter != null) {
						crashReporter.reportCrashInfo(501);
					}
					cacheProcess.startReport(501);
					return true;

				case MSG_DISPATCH_REPORT:
					dispatchReport((CrashRequest) msg.obj);
					return true;
				case MSG_DISPATCH_UPDATE:
					dispatchFailure((CrashRequest) msg.obj);
					return true;
				case MSG_CURR_APP_INFO:
					Bundle data = msg.getData();
					if (null != data) {
						String appPkg = data.getString("key_app_package");
						String appVer = data.getString("key_app_version");
						StatLogger.debug(tag, "appPkg:" + appPkg + ", appVer:" + appVer);
						// Both cached records for this package and version are removed before
						// crashReporter stores the new app info.
						cacheProcess.removeAppInfo(appPkg, appVer);
						cacheProcess.removeCachedApp(appPkg, appVer);

						// save appinfo
						if (crashReporter != null) {
							crashReporter.saveAppInfo(appPkg, appVer);
						}
					}
					return false;
				case MSG_REPORT_BY_TOOLS:
					if (crashReporter != null) {
						// Uses code 400 for the tool-triggered crash report and marks cached data
						// with 400 and special data with 502.
						crashReporter.reportByTools(400);
					}

					cacheProcess.markReported(400);
					cacheProcess.markSpecialReported(502);
					return true;
				case MSG_START_SPE_REPORT:
					StatLogger.warn(tag, "handleMsg->Report Spe Data Start");
					cacheProcess.startSpecialReport(502);
					return true;
				case MSG_CACHE_RECORD:
					cacheProcess.onCacheRecord((CrashRequest) msg.obj);
					return true;
				case MSG_CACHE_UPDATE:
					cacheProcess.onCacheUpdate((CrashRequest) msg.obj);
					return true;
				case MSG_DEAL_CRASH:
					StatLogger.debug(tag, "handleMsg->External Crash to DB");
					QCrashItemData crashInfo = (QCrashItemData) msg.obj;
					// crashReporter must be set here and in the crash-list branch; if it is not,
					// the exception is logged by the catch below.
					crashReporter.cacheCrash(crashInfo);
					// 添加到缓存
					return true;
				case MSG_CACHE_LIST:
					StatLogger.debug(tag, "handleMsg -> Other Device Stat Data To DB");
					List<QStatisticItemData> datas = (List<QStatisticItemData>) msg.obj;
					// The list is passed to cacheProcess as is; unlike single items, no size check
					// or early flush follows.
					cacheProcess.addAll(datas);
					return true;
				case MSG_PROCESS_CRASH_LIST:
					StatLogger.warn(tag, "handleMsg -> Other Crash Data To DB");
					List<QCrashItemData> crashDatas = (List<QCrashItemData>) msg.obj;
					// A null or empty list is ignored, and null entries in the list are skipped
					// one by one.
					if (crashDatas != null && crashDatas.size() > 0) {
						for (QCrashItemData itemData : crashDatas) {
							if (itemData != null) {
								crashReporter.cacheCrash2(itemData);
							}
						}
					}
					return true;
			}
		} catch (Throwable ex) {
			StatLogger.error(tag, ex);
		}
		// Codes with no branch, and any branch that threw, return false.
		return false;
	}

	public final Context getContext() {
		return context;
	}

	/**
	 * Called only by the destroy flush on the handler thread. It closes and drops cacheProcess,
	 * unregisters the engine's callback from the timer engine, then drops engine.
	 */
	private void release() {
		if (cacheProcess != null) {
			StatLogger.debug(tag, "release, close cacheProcess");
			StatLogger.warn(tag, "release, close cacheProcess");
			cacheProcess.close();
			cacheProcess = null;
		}
		StatTimerEngine.getInstance().release(engine.getCallback());
		engine = null;
	}
}
