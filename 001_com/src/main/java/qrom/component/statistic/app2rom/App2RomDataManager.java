/*
 * Schedules and runs the app-to-ROM sync on the base manager's handler. onAttach builds the data
 * and crash processers over the shared database, gives them the context and queues a sync 3 s
 * later; flushOnDestroy queues one with no delay. Each queued sync first requests a flush of
 * cached data, then message 3 pushes crash, common, special and cross-device data in that order.
 * The scheduled flag turns extra requests into no-ops until message 3 has run and cleared it.
 */
package qrom.component.statistic.app2rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.QStatSysFramworkProxyer;
import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.romSys.RomStatProxy;

public final class App2RomDataManager extends BaseDataManager {

	public App2RomDataManager(QStatisticBaseEngine engine) {
		super(engine);
		
		tag = "QStatApp2RomDataManager";
	}
	
	/**
	 * True while a message-3 sync is pending; while it is set, scheduleDelayedSync posts nothing,
	 * so repeated requests never stack up several syncs.
	 */
	private boolean scheduled = false;
	
	@Override
	protected final void onAttach(Context context) {
		// 创建业务场景消息处理器
		cacheProcess = new App2RomDataProcesser(database);
		cacheProcess.setContext(context);
		crashReporter = new App2RomCrashProcesser(database);
		crashReporter.setContext(context);
		
		cancelReport();
		
		// 处理上报
		scheduleDelayedSync(3 * 1000); // 服务初始化后3s钟，进行一次同步
	}
	
	/**
	 * 立即同步数据到Rom
	 */
	public final void flushOnDestroy() {
		scheduleDelayedSync(0L);
	}
	
	/**
	 * The flush is requested before message 3 is posted, so it is asked for first even when delay
	 * is 0.
	 */
	private void scheduleDelayedSync(long delay) {
		if (scheduled == false) {
			scheduled = true;
			// 先把所有数据Flush
			flushDelayed(0L);
			
			// 后续去同步数据去框架层
			Message msg = handler.obtainMessage(3);
			handler.sendMessageDelayed(msg, delay);
		}
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		// When enabled, cached data is flushed at once and message 8 is sent for the base handler;
		// when disabled, a report request is forwarded to the ROM through the framework proxy on
		// compatible builds or through StatProvider otherwise.
		if (enabled) {
			flushNow();
			
			Message msg = handler.obtainMessage(8);
			handler.sendMessage(msg);
			
		} else {
			StatLogger.report("上报: ", "app2rom收到小工具上报请求，自动转到rom");
			try {
				if (StatBuildConfig.isRomCompatible(getContext())) {
					QStatSysFramworkProxyer.reportAllStatDatas(getContext());
				} else {
					StatProvider.insertReportData(getContext());
				}
			} catch (Exception e) {
				StatLogger.logException(tag, e);
			}
		}
	}
	
	@Override
	public final boolean handleMessage(Message msg) {
		// The base manager gets the first chance at every message; only messages it does not
		// consume reach the cases below, and this method returns false for those as well.
		if (super.handleMessage(msg)) {
			return true;
		}
		
		switch (msg.what) {
		case 3: // 同步数据到Rom
			// Each kind is synced only when its processer reports pending data, and the flag is
			// cleared at the end so a later request can queue a new sync.
			if (crashReporter.hasCrashData()) { // 上传崩溃数据
				getCrashProcesser().syncCrashToRom();
			}
			if (cacheProcess.hasStatData()) { // 同步业务数据给Rom
				getDataProcesser().syncStatData();
			}
			if (cacheProcess.hasSpecialData()) { // 同步特殊统计数据给Rom
				getDataProcesser().syncSpecialStatData();
			}
			if (cacheProcess.hasOtherDeviceData()) { // 同步跨端数据给Rom
				getDataProcesser().syncOtherDeviceData();
			}
			scheduled = false;
			break;

		case 2:
			getDeviceProcesser().wakeupTcmService2();
			break;
		case 7: // 通知Rom删除无效数据
			StatLogger.debug(tag, "notify rom delete invalid data");
			String targetPackage = StatBuildConfig.getCurrentPackageName();
			String currentQUA = StatBuildConfig.getQua(getContext());
			String currentTMSVersion = TmsVersion.getTmsVersion(getContext());

			// The current package, QUA and TMS version are passed on: directly through
			// RomStatProxy on compatible builds, or as provider delete arguments when isAppToRom
			// holds; otherwise nothing is sent.
			if (StatBuildConfig.isRomCompatible(getContext())) {
				RomStatProxy.getInstance().deleteInvalidData(getContext(), targetPackage, currentQUA, currentTMSVersion);
			} else if (StatBuildConfig.isAppToRom(getContext())) {
				try {
					getContext().getContentResolver().delete(AppUriFactory
							.buildDeleteInvalidVerUri(getContext()), null,
							new String[]{targetPackage, currentQUA, currentTMSVersion});
				} catch (Exception e) {
					StatLogger.warn(tag, "Notify Rom DEL Invalid Version DB Data fail:" + e.getMessage());
				}
			}
			break;
		}
		return false;
	}

	/**
	 * These getters cast the base-class fields to the app2rom types, which holds because
	 * App2RomEngine creates this manager and onAttach creates both processers.
	 */
	private App2RomEngine getDeviceProcesser() {
		return (App2RomEngine) engine;
	}
	
	private App2RomDataProcesser getDataProcesser() {
		return (App2RomDataProcesser) cacheProcess;
	}
	
	private App2RomCrashProcesser getCrashProcesser() {
		return (App2RomCrashProcesser) crashReporter;
	}
	

}
