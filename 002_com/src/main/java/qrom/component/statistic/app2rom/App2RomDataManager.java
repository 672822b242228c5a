/*
 * Drives the app-side statistics process that hands its buffered data to the ROM. onAttach builds
 * the data and crash processors over the shared database, reports the app's package and QUA, and
 * posts a delayed sync message. handleMessage then runs the crash, common, special and
 * other-device syncs in that order. The syncScheduled flag ties scheduleDelayedSync to the sync
 * branch of handleMessage, so at most one sync message is pending at a time. When the user
 * disables reporting, the report request is forwarded to the ROM.
 */
package qrom.component.statistic.app2rom;

import android.content.Context;
import android.os.Message;

import qrom.component.statistic.QStatSysFramworkProxyer;
import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.provider.StatProvider;
import qrom.component.statistic.basic.tms.TmsVersion;
import qrom.component.statistic.romSys.RomStatProxy;

/**
 * 非service进程类UploadDataManager
 * 给service常驻进程处理数据
 */
public final class App2RomDataManager extends BaseDataManager {

	/** 此标志位保持此刻只发了一个数据同步消息给Handler，因为在flushOnDestroy的时候会立马发送一次数据同步消息 */
	private boolean syncScheduled = false;
	
	public App2RomDataManager(QStatisticBaseEngine engine) {
		super(engine);
		tag = "QStatApp2RomDataManager";
	}

	@Override
	protected final void onAttach(Context context) {
		// Both processors share this manager's database, and each gets the context through its own
		// onAttach call before any sync message can run.
		cacheProcess = new App2RomDataProcesser(this.database);
		cacheProcess.onAttach(context);
		
		crashReporter = new App2RomCrashProcesser(this.database);
		crashReporter.onAttach(context);
		
		onAppInfo(StatBuildConfig.getAppPackageName2(), StatBuildConfig.getQua(context));
		
		// 延时发送数据同步消息
		scheduleDelayedSync(3000L);
	}

	/**
	 * <p>获取App2Rom上传数据引擎</p>
	 */
	private App2RomEngine getDeviceProcesser()
	{
		// The cast assumes the engine given to the constructor is an App2RomEngine; any other
		// engine throws ClassCastException here when message 2 is handled.
		return (App2RomEngine)this.engine;
	}
	
	/**
	 * <p>获取data上传数据处理器</p>
	 */
	private App2RomDataProcesser getDataProcesser()
	{
		return (App2RomDataProcesser)this.cacheProcess;
	}
	
	/**
	 * <p>获取crash上传数据处理器</p>
	 */
	private App2RomCrashProcesser getCrashProcesser()
	{
		return (App2RomCrashProcesser)this.crashReporter;
	}
	
	/**
	 * Asks for an immediate sync, but if a sync is already pending this posts nothing and the
	 * pending message keeps its delay, for example the 3000 ms posted by onAttach.
	 */
	public final void flushOnDestroy() {
		StatLogger.debug(this.tag, "sendSyncData2RomMsg ");
		// 发送立即同步一次数据消息
		scheduleDelayedSync(0L);
	}

	/**
	 * 延时发送数据同步消息
	 * 
	 * @param delay
	 */
	private void scheduleDelayedSync(long delay) {
		StatLogger.debug(this.tag, "sendSyncData2RomDelayMsg ");
		// The flag is cleared only in the message-3 branch of handleMessage, so while one sync
		// message waits, further calls are ignored.
		if (!this.syncScheduled) {
			this.syncScheduled = true;
			super.flushDelayed(0L);
			Message msg = this.handler.obtainMessage(3);
			this.handler.sendMessageDelayed(msg, delay);
		}
	}

	/**
	 * 用户使能状态切换，重新触发数据上传
	 */
	@Override
	public final void onEnabledChanged(boolean isUserEnable) {
		// Enabling flushes at once and posts message 8, which has no case in this switch and so is
		// left to the base handleMessage.
		if (isUserEnable) {
			// 当用户使能时，立刻触发上传
			super.flushNow();
			Message msg = this.handler.obtainMessage(8);
			this.handler.sendMessage(msg);
		} else {
			StatLogger.notice("上报: ", "app2rom收到小工具上报请求，自动转到rom");

			// Disabling hands the report request to the ROM, through the framework proxy on
			// rom-compatible builds and through the provider otherwise; a failure is only logged.
			try {
				// 公版框架适配
				if (StatBuildConfig.isRomCompatible(getContext())) {
					QStatSysFramworkProxyer.reportAllStatDatas(getContext());
					
				} else {
					StatProvider.insertReportData(getContext());
				}
			} catch (Exception e) {
				StatLogger.exception(this.tag, e);
			}
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		// Messages the base class consumes stop here; every message handled below still returns
		// false.
		if (super.handleMessage(msg)) {
			return true;
		}
		switch (msg.what) {
		case 3:
			StatLogger.verbose(this.tag, "handleMsg->Sync Data To Rom, Init Bind Aidl Service");
			// Crash data is synced first, then common, special and other-device data; each step
			// runs only when its has-check finds rows.
			if (this.crashReporter.hasCrashData()) {
				StatLogger.info(this.tag, "translate crash datas start");
				this.getCrashProcesser().syncCrashToRom();
			}
			if (this.cacheProcess.hasStatData()) {
				StatLogger.info(this.tag, "translate stat datas start");
				this.getDataProcesser().syncStatData();
			}
			if (this.cacheProcess.hasSpeStatData()) {
				StatLogger.info(this.tag, "translate spe datas start");
				this.getDataProcesser().syncSpeStatData();
			}
			// 同步其他端数据
			if (this.cacheProcess.hasOtherStatData()) {
				this.getDataProcesser().syncOtherStatData();
			}
			
			// Cleared once the sync calls return normally, so a later scheduleDelayedSync can post
			// a new message.
			this.syncScheduled = false;
			break;
		case 7:
			StatLogger.info(this.tag, "handleMsg->Notify Rom DEL Invalid Version DB Data");
			
			final String _app = StatBuildConfig.getAppPackageName2();
			final String _qua = StatBuildConfig.getQua(this.getContext());
			// Package, QUA and TMS version are the arguments of the delete request in both
			// branches below.
			final String _ver = TmsVersion.getTmsVersion(this.getContext());
			StatLogger.info(this.tag, "tms ver:" + _ver);
				  
			if (StatBuildConfig.isRomCompatible(getContext())) {
				RomStatProxy.getInstance().deleteInvalidData(getContext(),
						_app, _qua, _ver);
				
			} else if (StatBuildConfig.isAppToRom(getContext())) {
				// When the build is neither rom-compatible nor app-to-ROM, nothing is sent. The
				// provider delete gets a null selection and passes the three values as
				// selectionArgs.
				try {
					this.getContext().getContentResolver()
									 .delete(AppUriFactory.buildDeleteInvalidVerUri(getContext()),
											 null, new String[]{_app, _qua, _ver});
				} catch (Exception e) {
					StatLogger.warn(this.tag, "Notify Rom DEL Invalid Version DB Data fail:" + e.getMessage());
				}
			}
			break;
		case 2:
			// 唤醒tcm服务
			this.getDeviceProcesser().wakeupTcmService2();
			break;
		default:
			break;
		}
		return false;
	}
}
