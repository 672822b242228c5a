/*
 * Queues crash records in a database-backed cache and uploads them in batches over WUP, gated by
 * screen state, network, Wi-Fi and a send-rate window. reportCrashInfo and reportByTools both go
 * through doReport, which pulls fresh crash data into the database, polls batches and sends each
 * one, counting every accepted batch in pendingCount. onReportSuccess and onReportFailure count
 * those batches down; when the last one answers they record the success time or schedule a retry,
 * then reset the flags. While reporting is set, new reports are refused and cacheCrash2 does not
 * store incoming data. setContext must be called first, since isReportTimeExpired2 throws without
 * a context.
 */
package qrom.component.statistic.basic.handler;

import TRom.TRomInfo;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.cache.CrashCacheProcesser;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.NetworkUtil;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.CrashRequest;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;
import qrom.component.wup.QRomWupReqExtraData;

public class CrashReporter extends CrashCacheProcesser {


	// 存放cache的crash data
	public StatisticDataDbProcesser database;

	//essential vars
	protected Context context2;
	/**
	 * Set once sendRequest accepts at least one batch; cleared only by resetFlags after every
	 * pending batch has answered.
	 */
	private boolean reporting = false;
	/**
	 * Batches sent but not yet answered by onReportSuccess or onReportFailure.
	 */
	private int pendingCount = 0;
	/**
	 * Any failure clears this, so the last callback schedules a retry instead of recording a
	 * success time.
	 */
	private boolean lastReportOk = true;
	// 1: 空闲, 2: 无网络, 3: 屏幕关闭
	private int reportState= 1;

	
	
	public CrashReporter(StatisticDataDbProcesser pDatabase) {
		database = pDatabase;
	}

	/**
	 * 缓存app info
	 */
	public final void saveAppInfo(String key, String value) {
		database.putAppInfo(key, value);
	}

	/**
	 * 已安装的包统计缓存
	 */
	public final void saveAppPackages(String key, String[] value) {
		database.putAppPackages(key, value);
	}

	/**
	 * 是否含有crash数据
	 */
	public final boolean hasCrashData() {
		boolean result = true;
		QCrashItemData data = getCrashData(getContext(), database);
		// A fresh item is stored and the method returns true without checking the database count.
		if(data != null) {
			StatLogger.info(logTag, "isHasCrashDatas -> getRQDCrashData");
			database.saveCrash(data);
		} else {
			int cnt = database.getCrashCount();
			StatLogger.info(logTag, "isHasCrashDatas -> getCrashCnt = " + cnt);
			result = cnt > 0 ? true : false;
		}
		return result;
	}

	/**
	 * 存数据到cache
	 */
	public final void cacheCrash(QCrashItemData pCrashItemData) {
		if (pCrashItemData == null) {
			return;
		}
		StatLogger.debug(logTag, "cacheCrash2Store -> crash to db.");
		database.saveCrash(pCrashItemData);
	}

	/**
	 * 尝试上报，只关注是否正在上报或者是否需要开启上传
	 */
	public final boolean reportCrashInfo(int timeOut) {
		if(!reporting && isReportTimeExpired2()) {
			StatLogger.debug(logTag, "request crash data start");
			doReport(501);
			StatLogger.debug(logTag, "request crash data end, mIsReporttingData=" + reporting);
			// The reporting flag after doReport tells whether any batch was accepted; only then
			// are the send time and count updated, which feed the window in isReportTimeExpired2.
			if(reporting) {
				StatLogger.debug(logTag, "reportCrashInfo -> record send time...");
				StatConfig.setLastSendTime(getContext(), System.currentTimeMillis());
				int cnt = StatConfig.getSendCount(getContext());
				StatConfig.setSendCount(getContext(), cnt + 1);
			} else {
				StatLogger.debug(logTag, "reportCrashInfo -> data is empty, not send");
			}
		} else {
			StatLogger.info(logTag, "reportCrashInfo -> time is not ok, " +
					"or data isReportting = " + reporting);
			return false;
		}
		return reporting;
	}

	/**
	 *  通过工具向WUP发送数据
	 */
	public final boolean reportByTools(int timeout) {
		boolean issuccess = false;
		// Skips the time window entirely and returns true whenever doReport ran, even if it sent
		// nothing.
		if(reporting) {
			StatLogger.debug(logTag, "reporttCrashInfo by tools  ->  is reporting: " + reporting);
		} else {
			issuccess = true;
			StatLogger.debug(logTag, "request crash data by tools start");
			doReport(400);
			StatLogger.debug(logTag, "request data by tools end, mIsReporttingData=" + reporting);
		}
		return issuccess;
	}

	/**
	 * 缓存到database
	 */
	public final void cacheCrash2(QCrashItemData pData) {
		if(pData == null || pData.getData() == null || pData.getData().length == 0) {
			StatLogger.warn(logTag, "cacheCrash2Store -> crash data is empty");
			return;
		}
		String appFlag = pData.getAppFlg();
		String appVersion = pData.getAppVer();
		if(!TextUtils.isEmpty(appFlag) && !TextUtils.isEmpty(appVersion)) {
			// While batches are in flight, valid data is only logged, not saved.
			if(!reporting) {
				database.saveCrash(pData);
			} else {
				StatLogger.warn(logTag, "saveCache2DB -> data is reporting cancel request");
			}
		} else {
			StatLogger.warn(logTag, "cacheCrash2Store -> crash app info is err");
		}
	}
	
	private void cacheCrashesFrom(Context context) {
		if(database == null || context == null) return;
		// The result goes through cacheCrash2, which rejects null or empty data and items without
		// app flag or version.
		QCrashItemData qrom = getCrashData(context, database);
		cacheCrash2(qrom);
	}
	
	private boolean canReport() {
		boolean result = false;
		try {
			// Screen off sets state 3 and no network sets state 2, the two states isBlocked
			// reports; an exception yields false with the state unchanged.
			PowerManager pm = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
			boolean isInteractive = pm.isScreenOn();
			if(!isInteractive) {
				StatLogger.debug(logTag, "report fail: screen not on");
				reportState = 3;
				return result;
			}
			if(!NetworkUtil.isNetworkAvailable(getContext())) {
				StatLogger.debug(logTag, "report fail: no network");
				reportState = 2;
				return result;
			} else {
				result = true;
			}
				
		} catch(Exception excep) { StatLogger.exception(logTag, excep); }
		return result;
	}

	/**
	 * 开始上传数据 
	 */
	private void doReport(int scene) {
		Context context = getContext();
		// 判断机器是否连网
		if(!canReport()) {
			StatLogger.warn(logTag, "reportCrashInfo -> no network or screen is on");
			return;
		} 
		// Returns without touching reportState, so isBlocked keeps its previous answer on a
		// non-Wi-Fi network.
		if(!NetworkUtil.isWifi(context))	{
			StatLogger.debug(logTag, "current network is not wifi");
			return;
		}
		// 写入最新数据到队列
		if(!StatBuildConfig.isCrashCollectDisabled(context)) {
			cacheCrashesFrom(context);
		}
		// 处理缓存
		database.prepareBatches(5);
		int countInDB = database.getCrashCount();
		if(countInDB > 0) {
			
			// Runs until pollCrashBatch returns null; a batch that sendRequest rejects is skipped,
			// and each accepted batch adds one pending callback.
			while(true) {
				// 解析数据
				ArrayList crashData = getCrashList();
				if(crashData == null) break;
				// 发送数据到BG, 及时发送
				int ret = sendBatch(crashData, true, scene);
				if(ret <= 0) {
					StatLogger.debug(logTag, "report crash db data to wup: fail req");
					continue;
				}
				reporting = true;
				pendingCount ++;
				StatLogger.debug(logTag, "report crash db data to wup, size=:" + crashData.size());
			}
			// 清除所有缓存
			database.clearCache();
		} else {
			StatLogger.debug(logTag, "no data report cancel");
			markStateIdle();
		}
	}
	
	private void markStateIdle() {
		reportState = 1;
	}

	/**
	 * 发送一个批量
	 */
	private int sendBatch(ArrayList crashDataLst, boolean fromDatabase, int scene) {

		StatWupManager wupManager = StatWupManager.getInstance().ensureStarted();
		TRomInfo info = wupManager.buildRomInfo();
		CrashRequest reqData = new CrashRequest(true, 2, database.getPackages());
		// A positive return means the request was accepted; doReport treats zero or less as a
		// failed send.
		return wupManager.sendRequest(scene, WupDataFactory.buildRequestData((byte) 0, 3, info, crashDataLst, StatConfig.getExtraInfo(getContext())), reqData);
	}

	/**
	 * 判断当前上报条件是否允许
	 */
	private boolean isReportTimeExpired2() {
		Context context = getContext();
		if(context == null) {
			throw new IllegalStateException("isReportTimeExpired() called on uninitialized QStatisticRomEngine.");
		}
		boolean result = false;
		long now = System.currentTimeMillis();
		long lastSend = StatConfig.getLastSendTime(context);
		long subTime = now - lastSend;
		String nowDay = FormatUtils.formatDay(now);
		String lastDay = FormatUtils.formatDay(lastSend);
		// Example: last send at 10:00, now 14:01 the same day, subTime exceeds four hours, so the
		// count resets and sending is allowed; now 23:59 and then 00:01 differ by day and also
		// clear.
		boolean needClear = subTime > 4 * 3600 * 1000 || !nowDay.equals(lastDay);

		if(needClear) {
			StatConfig.setSendCount(context, 0);
		}
		long lastSucess = StatConfig.getLastSuccessTime(context);
		int sendTimes = StatConfig.getSendCount(context);
		StatLogger.info(logTag, "isReportTimeExpired -> subTime = " + subTime 
				+ ", lastSendTime = " + lastSend + ", sendCnt = " + sendTimes 
				+ ", lastSuces = " + lastSucess);
		// Without a clear, sending is refused if under five minutes passed, the last send already
		// succeeded (lastSend not after lastSuccess), or three sends were made; e.g. at 10:03
		// after a 10:00 send, subTime is three minutes and the result is false.
		if(!needClear && (subTime <= 5 * 60 * 1000 || lastSend <= lastSucess || sendTimes >= 3)) {
			StatLogger.warn(logTag, "isReportTimeExpired -> not send data ");
		} else {
			StatLogger.warn(logTag, "isReportTimeExpired -> send data \uff1a true ");
			result = true;
		}
		return result;
	}
	
	/**
	 * 重置相关状态位
	 */
	private void resetFlags() {
		reporting = false;
		pendingCount = 0;
		lastReportOk = true;
	}
	
	/**
	 * 将在五分钟后尝试重新上传数据
	 */
	private void scheduleRetry2() {
		// After three sends in the current window no retry is posted and the state goes idle;
		// otherwise postSaveCache runs again in five minutes.
		if (StatConfig.getSendCount(getContext()) >= 3) {
			markStateIdle();
		} else {
			StatProviderImpl.getInstance().getEngine().postSaveCache().schedule(5 * 60 * 1000L);
		}
	}

	public final boolean isBlocked() {
		StatLogger.verbose(logTag, "net connect, mReportDataState=" + reportState);
		// Only the screen-off and no-network states count as blocked; idle does not.
		return reportState == 2 || reportState == 3;
	}

	public final void onReportSuccess(CrashRequest req) {
		saveWupExtraData(req);
		StatLogger.debug(logTag, "onWupDipatchSucessed->report crash data success");
		StatLogger.notice("\u4e0a\u62a5: ", "\u4e0a\u62a5Crash\u6570\u636e\u6210\u529f");
		pendingCount --;
		if(pendingCount <= 0) {
			// Recording success makes lastSend not later than lastSuccess, so isReportTimeExpired2
			// refuses until the window clears.
			if (lastReportOk) {
				StatConfig.setLastSuccessTime(getContext(), System.currentTimeMillis());
				markStateIdle();
			} else {
				scheduleRetry2();
			}
			resetFlags();
		}
	}

	public final void onReportFailure(CrashRequest req) {
		pendingCount --;
		lastReportOk = false;
		// Only the final outstanding callback schedules the retry and resets the flags.
		if(pendingCount <= 0) {
			scheduleRetry2();
			resetFlags();
		}
		StatLogger.debug(logTag, "onWupDipatchSucessed->report crash data fail");
		StatLogger.error("\u4e0a\u62a5: ",
				"\u4e0a\u62a5Crash\u6570\u636e\u5931\u8d25\uff0c\u81ea\u52a8\u542f\u52a8\u91cd\u8bd5\u903b\u8f91\uff0c\u6700\u591a\u91cd\u8bd53\u6b21");
	}
	
	
	private void saveWupExtraData(QRomWupReqExtraData data) {
		if(data != null) {
			// Reads the "statPackages" extra from the response and hands it to updatePackages.
			ArrayList pData = (ArrayList) data.getWupExtraData("statPackages");
			database.updatePackages(pData);
		}
	}
	
	//generate the send data list
	private ArrayList getCrashList() {
		// Null means no batch is left, which ends the send loop in doReport.
		return database.pollCrashBatch();
	}

	public final void setContext(Context pContext) { context2 = pContext; }
	public final Context getContext() { return context2; }
}
