/*
 * Wires up the app-to-ROM pipeline and exposes entry points that trigger an immediate sync.
 * initDataManager creates and initializes an App2RomDataManager, then creates and starts an
 * App2RomTimer, both bound to this engine. The pull-data action is added to the receiver filter,
 * and both onPullData and registerBroadcastReceiver end in the manager's flushOnDestroy, which
 * queues a sync with no delay.
 */
package qrom.component.statistic.app2rom;

import android.content.Context;
import android.content.IntentFilter;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.handler.BaseDataManager;

/**
 * 引擎，负责启动数据处理模块，并且对外提供数据的Flush接口
 */
public final class App2RomEngine extends QStatisticBaseEngine {

	public App2RomEngine() {
		tag = "QStatApp2RomEngine";
	}

	@Override
	protected final void initDataManager(Context appContext) {
		// 初始化模块
		StatLogger.debug(tag, "app2rom initByMainDataProcess threadid = " + Thread.currentThread().getId());

		// 初始化数据管理
		dataManager = new App2RomDataManager(this);
		dataManager.init(appContext);
		
		// 启动定时同步
		cacheManager = new App2RomTimer(this);
		cacheManager.start(appContext);
	}
	
	@Override
	public final BaseDataManager getDataManager() {
		return (App2RomDataManager)super.getDataManager();
	}

	@Override
	protected final void addReceiverActions(IntentFilter filter) {
		// 数据拉取
		filter.addAction("qrom.component.statistic.action.PULL_DATA_TO_ROM");
	}

	@Override
	public final void destroy() {
		super.destroy();
	}

	/**
	 * 收到拉取数据的广播时，同步数据到Rom
	 */
	@Override
	protected final void onPullData() {
		StatLogger.debug(tag, "onPullData2Rom -> receive intent : prepare statistic data, and pull the data to rom service");
		
		getDataProcesser().flushOnDestroy();
	}

	/**
	 * 同步数据到Rom
	 */
	public final void registerBroadcastReceiver() {
		// App2RomTimer calls this every 30 minutes; it only queues an immediate sync through the
		// data manager.
		getDataProcesser().flushOnDestroy();
	}

	private App2RomDataManager getDataProcesser() {
		return (App2RomDataManager) super.getDataManager();
	}
}
