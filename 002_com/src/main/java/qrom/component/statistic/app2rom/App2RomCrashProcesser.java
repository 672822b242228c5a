/*
 * Moves buffered crash records from the app's local statistics database to the ROM side.
 * syncCrashToRom reads every crash row in ascending _id order and cuts the rows into batches of at
 * most CRASH_LIMIT. Each batch is serialized and handed either to RomStatProxy or to a content
 * provider update, and the rows of each batch the receiver accepted are then deleted. The database
 * comes from the constructor, and the context used through getContext is the one
 * App2RomDataManager passes to onAttach right after construction.
 */
package qrom.component.statistic.app2rom;

import android.content.ContentValues;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.handler.CrashReporter;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.provider.AppUriFactory;
import qrom.component.statistic.basic.serial.StatSerializUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.romSys.RomStatProxy;

public final class App2RomCrashProcesser extends CrashReporter {
	
	public App2RomCrashProcesser(StatisticDataDbProcesser db) {
		super(db);
		tag = "QStatApp2RomCrashProcesser";
	}

	/**
	 * Batch size for one transfer; for 450 crash rows the loop sends the index ranges [0,200),
	 * [200,400) and [400,450).
	 */
	private static final int CRASH_LIMIT = 200;
	
	/**
	 * 同步crash数据给Rom端
	 */
	public final void syncCrashToRom() {
		// 加载crash数据
		ArrayList<QCrashItemData> listData = this.database.queryCrashItems(null, null, "_id ASC");
		if (listData == null || listData.isEmpty()) {
			StatLogger.warn(this.tag, "synCrash2Rom -> crash datas is empty");
			return;
		}
		
		int totalSize = 0;
		try {
			totalSize = listData.size();
			StatLogger.verbose(this.tag, "synCrash2Rom -> Aidl getDataFromApp data cnt = " + totalSize);
			int fromPos = 0;
			int toPos = 0;
			// toPos starts at 0, so the first pass always runs; the loop ends once a batch reaches
			// the last row, so each row is sent at most once per call.
			while (toPos < totalSize) {
				toPos = fromPos + CRASH_LIMIT;
				if (toPos > totalSize) {
					toPos = totalSize;
				}

				// subList is a view over listData, so no rows are copied; fromPos and toPos are
				// list positions, not database ids.
				List<QCrashItemData> _SelCrashs = listData.subList(fromPos, toPos);
				byte[] _all_datas = StatSerializUtils.serializeCrashItems(_SelCrashs, 5);
				
				int syn_total = 0;
				// Rom-compatible builds send through the framework proxy; other builds pass the
				// bytes to the ROM's content provider under the key translateStatDatas, and the
				// update count is taken as the receiver's answer.
				if (StatBuildConfig.isRomCompatible(getContext())) {
					// Framework
					syn_total = RomStatProxy.getInstance().synStatData1(getContext(), _all_datas);
					StatLogger.verbose(this.tag, "synStatisticCrashData2Rom ->framework resp = " + syn_total);
				} else {
					ContentValues _values = new ContentValues();
					_values.put("translateStatDatas", _all_datas);
					syn_total = this.getContext().getContentResolver().update(AppUriFactory.buildTranslateAppCrashUri(getContext()), _values, null, null);
					StatLogger.verbose(this.tag, "synStatisticCrashData2Rom ->normal resp = " + syn_total);
				}
				
				// A zero or negative response keeps the rows for a later sync; only the sent batch's
				// id range is deleted.
				if (syn_total > 0) {
					// 删除已同步完成的crash数据
					long max_id = ((QCrashItemData) listData.get(toPos - 1)).getId();
					StatLogger.debug(this.tag, max_id + ":crash");
					// Because the query sorted by _id ascending, the first and last item of the
					// batch bound every id in it.
					long min_id = ((QCrashItemData) listData.get(fromPos)).getId();
					deleteCrashItems("_id >=? AND _id <=? ", new String[] { String.valueOf(min_id), String.valueOf(max_id) });
					// The success time is written after each accepted batch, not once per call.
					StatConfig.setApp2RomSyncDataSuccTime(this.getContext(), System.currentTimeMillis());
				}
				
				fromPos = toPos;
			}// end while
			StatLogger.verbose(this.tag, "synCrash2Rom -> syn end");
		} catch (Exception e) {
			StatLogger.exception(this.tag, e);
		}
	}
}
