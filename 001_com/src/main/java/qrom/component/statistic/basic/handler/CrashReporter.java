/*
 * Stores crash items in a database and uploads them in batches, but only while the screen is on
 * and the device is on Wi-Fi. It counts outstanding requests so that the last callback decides
 * between recording success and scheduling a retry. reportCrashInfo limits automatic uploads using
 * timestamps and a daily send counter kept in StatConfig, and reportByTools skips that limit. Each
 * batch is sent as a type-2 CrashRequest, and its result comes back through onReportSuccess or
 * onReportFailure. setContext must run before any report, because the checks read getContext().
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

public class CrashReporter extends CrashCacheProcesser
{
	/**
	 * Holds 1 when idle, 2 when there is no network and 3 when the screen is off; isBlocked is
	 * true for 2 or 3.
	 */
	private int reportState = 1;
	/**
	 * Set once a batch is sent and cleared by resetFlags at the last callback. While it is set,
	 * new reports and cacheCrash2 inserts are refused.
	 */
	private boolean reporting = false;
	private boolean lastReportOk = true;
	/**
	 * Batches still waiting for a callback. Example: three batches are sent, then two succeed and
	 * one fails. The third callback brings the count to 0, and since lastReportOk is false, a
	 * retry is scheduled.
	 */
	private int pendingCount = 0;
	protected StatisticDataDbProcesser database;
	protected Context context;

	public CrashReporter(StatisticDataDbProcesser database)
	{
		super();

		this.database = database;
	}

	public final void saveAppInfo(String packageName, String qua) {
		database.deleteCrashByVersion(packageName, qua);
	}

	public final void saveAppPackages(String packageName, String[] packages) {
		database.deleteCrashItems(packageName, packages);
	}

	public final boolean hasCrashData() {
		// Returns true when getCrashData yields a new item (which is inserted) or when the table
		// already holds items; returns false only when both are empty.
		boolean flag = true;
		QCrashItemData cData = getCrashData(getContext(), this.database);
		if (cData != null)
			database.insertCrashItem(cData);
		else if (database.countCrashItems() <= 0)
			flag = false;
		return flag;
	}

	public final void cacheCrash(QCrashItemData itemData) {
		if (itemData != null)
			database.insertCrashItem(itemData);
	}

	public final boolean reportCrashInfo(int packageType) {
		if ((this.reporting) || (!(isReportTimeExpired2()))) {
			StatLogger.info(this.logTag, "reportCrashInfo -> time is not ok, or data isReportting = " + this.reporting);
			return false;
		}
		doReport(501);
		// doReport sets reporting only when at least one batch was sent. Only then is the send
		// time stored and the daily counter raised, and isReportTimeExpired2 stops sends once that
		// counter reaches 3.
		boolean flag = this.reporting;

		if (flag) {
			StatLogger.debug(this.logTag, "reportCrashInfo -> record send time...");
			StatConfig.setLastSendCrashReportTime(getContext(),System.currentTimeMillis());

			int i = StatConfig.getRetryReportCrashCount(getContext());
			StatConfig.setRetryReportCrashCount(getContext(), i + 1);
		} else {
			StatLogger.debug(this.logTag, "reportCrashInfo -> data is empty, not send");
		}
		return flag;
	}

	public final boolean reportByTools(int packageType) {
		if (this.reporting) {
			StatLogger.debug(this.logTag, "reporttCrashInfo by tools  ->  is reporting: " +  this.reporting);
			return false;
		}
		// Not limited by time; returns true even if doReport found nothing to send or no Wi-Fi.
		doReport(400);
		return true;
	}
	public final void cacheCrash2(QCrashItemData paramQCrashItemData) {
		// Items with no data, or with an empty app flag or version, are logged and dropped.
		if ((paramQCrashItemData == null) || (paramQCrashItemData.getData() == null) || (paramQCrashItemData.getData().length == 0)) {
		    StatLogger.warn(this.logTag, "cacheCrash2Store -> crash data is empty");
		    return;
		}

		String str1 = paramQCrashItemData.getAppFlg();
		String str2 = paramQCrashItemData.getAppVer();
		if ((TextUtils.isEmpty(str1)) || (TextUtils.isEmpty(str2))) {
		    StatLogger.warn(this.logTag, "cacheCrash2Store -> crash app info is err");
		    return;
		}

		// During an upload the item is dropped, not queued for later.
		if (this.reporting) {
		    StatLogger.warn(this.logTag, "saveCache2DB -> data is reporting cancel request");
		} else {
		    this.database.insertCrashItem(paramQCrashItemData);
		}
	}

	private void cacheCrashesFrom(Context context)
	{
		if ((this.database == null) || (context == null))
			return;
		cacheCrash2(getCrashData(context, this.database));
	}

	private boolean canReport() {
		boolean result = false;
		try {
			PowerManager pm = (PowerManager)getContext().getSystemService("power");

			// The screen is checked before the network, so a device with its screen off and no
			// network records state 3. Any exception counts as unable to report.
			if (!(pm.isScreenOn()))
				this.reportState = 3;
			else if (!(NetworkUtil.isNetworkAvailable(getContext())))
				this.reportState = 2;
			else
				result = true;
		}
		catch (Exception s) {
			StatLogger.error(this.logTag, s);
			result = false;
		}
		return result;
	}

	private void doReport(int packageType) {
		Context context = getContext();
		if (!(canReport())) {
			StatLogger.warn(this.logTag, "reportCrashInfo -> no network or screen is on");
			return;
		}
		// Even with a network and the screen on, nothing is sent unless the connection is Wi-Fi.
		if (!(NetworkUtil.isWifi(context))) {
			StatLogger.debug(this.logTag, "current network is not wifi");
			return;
		}
		// Outside app mode, crash data from getCrashData is first stored through cacheCrash2's
		// checks.
		if (!(StatBuildConfig.isAppMode(context))) {
			cacheCrashesFrom(context);
		}
		this.database.cleanExpiredCrash(5);
		if (this.database.countCrashItems() > 0) {
			ArrayList list;
			while (true) {
				// Loads batches until loadCrashModules returns null. Each batch that sendBatch
				// accepts with a positive result raises pendingCount.
				list = getCrashList();
				if (list == null)
					break;
				if (sendBatch(list, true, packageType) > 0) {
					this.reporting = true;
					this.pendingCount += 1;

					StatLogger.debug(this.logTag, "report crash db data to wup, size=:" + list.size());
				} else {
					StatLogger.debug(this.logTag, "report crash db data to wup: fail req");
				}
			}
			this.database.clearCrashPackages();
		} else {
			StatLogger.debug(this.logTag, "no data report cancel");
			// With no stored crashes the state goes back to idle and reporting stays false.
			markStateIdle();
		}
	}

	private void markStateIdle() {
		this.reportState = 1;
	}
	private int sendBatch(ArrayList list, boolean paramBoolean, int packageType) {
		StatWupManager provider = StatWupManager.getInstance().ensureStarted();
		TRomInfo tromInfo = provider.buildRomInfo();
		// Type 2 makes BaseDataManager route this request's result back to this reporter.
		CrashRequest crashRequest = new CrashRequest(true, 2, this.database.clearExcludedSpecialPackages());

		int flags = 0;
		return provider.sendRequest(packageType, WupDataFactory.buildReportPacket((byte) flags, 3, tromInfo, list, StatConfig.getRomTmsMaxVer(getContext())), crashRequest);
	}

	private boolean isReportTimeExpired2() {
		Context context = getContext();
		if (context == null) {
			throw new IllegalStateException("isReportTimeExpired() called on uninitialized QStatisticRomEngine.");
		}

		long l1 = System.currentTimeMillis();
		long l2  = StatConfig.getLastSendCrashReportTime(context);
		long l3  = l1 - l2;

		String dateStr1 = FormatUtils.formatDate(l1);
		String dateStr2 = FormatUtils.formatDate(l2);

		boolean dayChanged;
		// A new day means more than 4 hours (14,400,000 ms) since the last send, or a different
		// formatted date; it resets the send counter to 0.
		if ((l3 <= 14400000L) && (dateStr1.equals(dateStr2))) {
			dayChanged = false;
		} else {
			dayChanged = true;
		}

		if ( dayChanged)
		{
			StatConfig.setRetryReportCrashCount(context, 0);
		}

		long l4 = StatConfig.getLastCrashReportSuccessTime(context);
		int l5 = StatConfig.getRetryReportCrashCount(context);
		StatLogger.info(this.logTag, "isReportTimeExpired -> subTime = " + l3 + ", lastSendTime = " + l2 + ", sendCnt = " + l5 + ", lastSuces = " + l4);
		// Within the same day a send is refused if the last one was at most 5 minutes ago (300,000
		// ms), the last send is not later than the last success, or 3 sends were made. Example: a
		// send at 10:00, a success at 9:00 and a count of 1 give false at 10:03 and true at 10:10.
		if ((!dayChanged) && ((l3 <= 300000L)  || (l2 <= l4) || (l5 >= 3))) {
			StatLogger.warn(this.logTag, "isReportTimeExpired -> not send data ");
			return false;
		}
		StatLogger.warn(this.logTag, "isReportTimeExpired -> send data ： true ");
		return true;
	}

	private void resetFlags()
	{
		this.reporting = false;
		this.pendingCount = 0;
		this.lastReportOk = true;
	}

	private void scheduleRetry()
	{
		// After 3 sends the reporter goes idle. Otherwise code 4 is posted after 300,000 ms, and
		// its case calls reportCrashInfo again.
		if (StatConfig.getRetryReportCrashCount(getContext()) >= 3)
			markStateIdle();
		else
			StatProviderImpl.getInstance().getEngine().getDataManager().scheduleCacheSave(300000L);
	}

	public final boolean isBlocked()
	{
		return  (this.reportState == 2 ||this.reportState == 3) ;
	}

	public final void onReportSuccess(CrashRequest crashRequest)
	{
		// Deletes the packages listed under "statPackages" in the request, so sent crashes are not
		// sent again.
		saveWupExtraData(crashRequest);
		StatLogger.logSuccess("上报: ", "上报Crash数据成功" );
		this.pendingCount -= 1;
		// Only the last outstanding callback ends the round: it records the success time if every
		// batch succeeded, otherwise it schedules a retry.
		if (this.pendingCount <= 0) {
			if(this.lastReportOk)
			{
				StatConfig.setLastCrashReportSuccessTime(getContext(), System.currentTimeMillis());
				markStateIdle();
			}
			else
			{
				scheduleRetry();
			}
			resetFlags();
		}
	}

	public final void onReportFailure(CrashRequest crashRequest)
	{
		this.pendingCount -= 1;
		// One failure marks the whole round as failed, even if other batches later succeed.
		this.lastReportOk = false;
		if (this.pendingCount <= 0)
		{
			scheduleRetry();
			resetFlags();
		}

		StatLogger.logFailure("上报: ", "上报Crash数据失败，自动启动重试逻辑，最多重试3次");
	}

	private void saveWupExtraData(QRomWupReqExtraData reqData)
	{
		if (reqData != null)
		{
			ArrayList list = (ArrayList)reqData.getWupExtraData("statPackages");
			this.database.deleteCrashByPackages(list);
		}
	}

	private ArrayList getCrashList() {
		return this.database.loadCrashModules();
	}

	public final void setContext(Context context) {
		this.context=context;
	}

	public final Context getContext() {
		return this.context;
	}
}
