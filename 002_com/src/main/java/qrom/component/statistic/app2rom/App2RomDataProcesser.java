/*
 * Moves buffered statistics from the app's local database to the ROM in three streams: common
 * items, special items and other-device items. Each sync method reads its table in ascending _id
 * order and splits the rows into batches of at most 2000. A batch is serialized and sent through
 * RomStatProxy on rom-compatible builds, or through a content provider update otherwise. A
 * positive reply deletes that batch's id range from the same table, and any other reply leaves the
 * rows for a later sync. Common and special items take the same route, while other-device items
 * use their own proxy method, URI and value key.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.handler.CacheProcess;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

/**
 * 数据同步到rom端的数据缓存处理器类
 */
public final class App2RomDataProcesser extends CacheProcess {
	
	/**
	 * App2RomDataManager calls onAttach with its context right after construction, and the sync
	 * methods read that context through getContext.
	 */
	public App2RomDataProcesser(StatisticDataDbProcesser db) {
		super(db);
		tag = "QStatApp2RomDataProcesser";
	}

	/**
	 * 同步统计数据到rom
	 */
	public final void syncStatData() {
		// Without an app package name nothing is read or sent, so every row stays in the table.
		if (TextUtils.isEmpty(StatBuildConfig.getAppPackageName2())) {
			return;
		}
		ArrayList<QStatisticItemData> listData = this.database.queryCommonItems(null, null, "_id ASC");
		if (listData == null || listData.isEmpty()) {
			StatLogger.warn(this.tag, "preSynStatisticDatas -> static data is empty ");
			return;
		}

		try {
			int totalSize = listData.size();
			StatLogger.verbose(this.tag, "Aidl getDataFromApp data cnt = " + totalSize);
			int fromPos = 0;
			int toPos = 0;
			while (toPos < totalSize) {
				// For 4500 rows the batches are [0,2000), [2000,4000) and [4000,4500); the loop
				// stops once toPos equals the row count.
				toPos = fromPos + 2000;
				if (toPos > totalSize) {
					toPos = totalSize;
				}

				// A view over listData; fromPos and toPos are list positions, not database ids.
				List<QStatisticItemData> _SelCrashs = listData.subList(fromPos, toPos);
				byte[] _all_datas = StatSerializUtils.serializeStatisticItems(_SelCrashs,
						13);
				
				int syn_total = 0;
				// The reply is the framework proxy's return value or, on other builds, the count
				// returned by the provider update for the bytes stored under translateStatDatas.
				if (StatBuildConfig.isRomCompatible(getContext())) {
					// Framework
					syn_total = RomStatProxy.getInstance().synStatData0(getContext(), _all_datas);
					StatLogger.verbose(this.tag, "synStatisticData2Rom -> framework resp = "
							+ syn_total);
				} else {
					ContentValues _values = new ContentValues();
					_values.put("translateStatDatas", _all_datas);
					syn_total = this.getContext().getContentResolver().update(AppUriFactory.buildTranslateAppStatUri(getContext()), _values, null, null);
					StatLogger.verbose(this.tag, "synStatisticData2Rom ->normal resp = " + syn_total);
				}
				
				// Deleting by the first and last id of the batch depends on the ascending _id order of the query.
				// Rows of an earlier batch that the receiver rejected are kept for the next sync.
				if (syn_total > 0) {
					// 删除已同步完成的数据
					long max_id = listData.get(toPos - 1).getId();
					StatLogger.debug(this.tag, "synStatisticData2Rom -> stat id = " + max_id);
					long min_id = listData.get(fromPos).getId();
					this.deleteCommonItems("_id >=? AND _id <=? ", new String[] { String.valueOf(min_id), String.valueOf(max_id) });
					// Only this stream stores the app-to-ROM success time; the special and
					// other-device syncs do not.
					StatConfig.setApp2RomSyncDataSuccTime(this.getContext(), System.currentTimeMillis());
				}

				// fromPos advances even after a rejected batch, so a refused batch is not resent
				// within the same call.
				fromPos = toPos;
			}// end while
		} catch (Exception e) {
			// An exception stops the remaining batches; batches accepted earlier are already
			// deleted, and the rest stay in the table.
			StatLogger.exception(this.tag, e);
		}
	}

	/**
	 * 同步特殊统计数据
	 */
	public final void syncSpeStatData() {
		// Same guard, batching and delete rule as syncStatData, but this method reads from and
		// deletes in the special-item table.
		if (TextUtils.isEmpty(StatBuildConfig.getAppPackageName2())) {
			return;
		}
		
		// 数据库中获取已保存的特殊统计数据
		ArrayList<QStatisticItemData> listData = this.database.querySpecialItems(null, null, "_id ASC");
		if (listData == null || listData.isEmpty()) {
			StatLogger.warn(this.tag, "synSpeStatData2Rom -> static data is empty ");
			return;
		}

		try {
			int totalSize = listData.size();
			StatLogger.verbose(this.tag, "Aidl getDataFromApp data cnt = " + totalSize);
			int fromPos = 0;
			int toPos = 0;
			while (toPos < totalSize) {
				toPos = fromPos + 2000;
				if (toPos > totalSize) {
					toPos = totalSize;
				}

				List<QStatisticItemData> _SelCrashs = listData.subList(fromPos, toPos);
				byte[] _all_datas = StatSerializUtils.serializeStatisticItems(_SelCrashs,
						13);
				
				int syn_total = 0;
				if (StatBuildConfig.isRomCompatible(getContext())) {
					// Framework
					syn_total = RomStatProxy.getInstance().synStatData0(getContext(), _all_datas);
					StatLogger.verbose(this.tag, "synSpeStatData2Rom ->framework resp = " + syn_total);
				} else {
					ContentValues _values = new ContentValues();
					_values.put("translateStatDatas", _all_datas);
					syn_total = this.getContext().getContentResolver().update(AppUriFactory.buildTranslateAppStatUri(getContext()), _values, null, null);
					StatLogger.verbose(this.tag, "synSpeStatData2Rom ->normal resp = " + syn_total);
				}
				
				if (syn_total > 0) {
					// 删除已同步完成的数据
					long max_id = listData.get(toPos - 1).getId();
					StatLogger.debug(this.tag, max_id + ":stat");
					long min_id = listData.get(fromPos).getId();
					this.deleteSpecialItems("_id >=? AND _id <=? ", new String[] { String.valueOf(min_id), String.valueOf(max_id) });
				}

				fromPos = toPos;
			}// end while
		} catch (Exception e) {
			StatLogger.exception(this.tag, e);
		}
	}
	
	/**
	 * 同步其他设备数据
	 */
	public final void syncOtherStatData() {
		if (TextUtils.isEmpty(StatBuildConfig.getAppPackageName2())) {
			return;
		}
		
		// 数据库中加载其他设备数据
		ArrayList<QStatOtherDeviceItemData> listData = this.database.queryOtherDeviceItems(null, null, "_id ASC");
		if (listData == null || listData.isEmpty()) {
			StatLogger.warn(this.tag, "synOtherStatData2Rom -> static data is empty ");
			return;
		}

		try {
			int totalSize = listData.size();
			StatLogger.verbose(this.tag, "Aidl synOtherStatData2Rom data cnt = " + totalSize);
			int fromPos = 0;
			int toPos = 0;
			while (toPos < totalSize) {
				toPos = fromPos + 2000;
				if (toPos > totalSize) {
					toPos = totalSize;
				}

				List<QStatOtherDeviceItemData> _SelCrashs = listData.subList(fromPos, toPos);
				byte[] _all_datas = StatSerializUtils.serializeOtherDeviceItems(_SelCrashs,
						15);
				
				int syn_total = 0;
				if (StatBuildConfig.isRomCompatible(getContext())) {
					// Framework
					syn_total = RomStatProxy.getInstance().synStatData2(getContext(), _all_datas);
					StatLogger.verbose(this.tag, "synOtherStatData2Rom ->framework resp = " + syn_total);
				} else {
					ContentValues _values = new ContentValues();
					_values.put("translateOtherDeviceData", _all_datas);
					syn_total = this.getContext().getContentResolver().update(AppUriFactory.buildOtherDeviceStatUri(getContext()), _values, null, null);
					StatLogger.verbose(this.tag, "synOtherStatData2Rom ->normal resp = " + syn_total);
				}
				
				if (syn_total > 0) {
					// 删除已同步完成的数据
					long max_id = listData.get(toPos - 1).getId();
					StatLogger.debug(this.tag, max_id + ":stat");
					
					long min_id = listData.get(fromPos).getId();
					// Only the accepted batch's id range is removed from the other-device table,
					// so rows of a refused batch stay for the next sync.
					this.deleteOtherDeviceItems("_id >=? AND _id <=? ", new String[] { String.valueOf(min_id), String.valueOf(max_id) });
				}
				fromPos = toPos;
			}// end while
		} catch (Exception e) {
			StatLogger.exception(this.tag, e);
		}
	}
}
