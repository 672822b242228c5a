/*
 * Stores statistics rows in a local SQLite database with four record tables (common, special,
 * crash and other-device) plus a version table, and turns stored rows into per-package ModuleData
 * lists for reporting. saveCacheItems merges cached items into existing rows by splitting them
 * into an update batch and an insert batch, each written inside one transaction. The load methods
 * read rows sorted by package, type and statistic time and group them into StatSrcData entries
 * whose payload is a key=value string built by the append*Param helpers. The common, special and
 * crash loads add every package they emit to a filter list, so later loads skip that package until
 * the matching clear method runs. All database access goes through helpers that log exceptions and
 * return null, -1 or 0 instead of throwing.
 */
package qrom.component.statistic.basic.database;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.cache.AppCache;
import qrom.component.statistic.basic.data.OtherDeviceStat.CountRecord;
import qrom.component.statistic.basic.data.OtherDeviceStat.LabelRecord;
import qrom.component.statistic.basic.data.OtherDeviceStat.NameRecord;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.tms.StatRecord;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.wup.WupDataFactory;

/**
 * 报表数据与数据库处理类。
 */
public final class StatisticDataDbProcesser {

	private static final String LOG_TAG = "QStatisticDataDBProcesser";

	/**
	 * Projection for both statis_common and statis_special. appendOtherDeviceItems also uses it
	 * against the other-device table, where it reads none of the device columns.
	 */
	private static final String[] COMMON_COLUMNS = { "_id", "key", "data",
			"type", "base_type", "extra_data", "report_type", "update_time",
			"statis_time", "app_package", "app_version", "report_base_type" };

	/**
	 * Projection for statis_crash_rqd; crash_data is read as a blob.
	 */
	private static final String[] CRASH_COLUMNS2 = { "_id", "app_package",
			"app_version", "crash_data", "update_time" };

	/**
	 * Projection for the tms_version table read by queryTmsVersions.
	 */
	private static final String[] TMS_COLUMNS = { "_id", "app_package",
			"tms_version", "extra_data" };

	/**
	 * Row-count statements set once in the constructor and run through countRows with rawQuery;
	 * each returns a single integer column.
	 */
	private String SQL_COUNT_CRASH;
	private String SQL_COUNT_COMMON;
	private String SQL_COUNT_SPECIAL;
	private String otherDeviceCountSql;

	/**
	 * Packages found by the latest querySpecialModules call that returned rows. The list is
	 * replaced on each such call and is null until the first one.
	 */
	private ArrayList specialPackageNames;
	/**
	 * Packages found by the latest loadCommonStatModules call that returned rows. The list is
	 * replaced on each such call and is returned by getCommonPackages.
	 */
	private ArrayList commonPackageNames;
	/**
	 * Packages found by the latest loadCrashModules call that returned rows, returned by
	 * getCrashPackages.
	 */
	private ArrayList crashPackageNames;
	/**
	 * Accumulates every package emitted by loadCommonStatModules across calls. getCommonExclusion
	 * turns it into a NOT IN clause, so a package is loaded once until clearCommonPackages empties
	 * the list.
	 */
	private ArrayList commonPackageFilter;
	/**
	 * Crash counterpart of the common filter: filled by loadCrashModules, turned into a NOT IN
	 * clause by getCommonExclusion(false, ...), emptied by clearExcludedCrashPackages.
	 */
	private ArrayList excludedCrashPackages;
	/**
	 * Special-table filter: filled by querySpecialModules, read by buildSpecialExclusion, emptied
	 * by clearExcludedSpecialPackages.
	 */
	private ArrayList excludedSpecialPackages;
	/**
	 * Name of the last base-type-2 key written into the current common buffer. appendCommonParam
	 * compares against it to join consecutive values of the same key with ";".
	 * buildCommonBytes(buff, true) resets it whenever a buffer is closed.
	 */
	private String lastCommonKey = null;
	/**
	 * Same role as lastCommonKey for other-device buffers; appendOtherDeviceParam sets it and
	 * buildOtherDeviceBytes clears it.
	 */
	private String lastOtherDeviceKey = null;

	/**
	 * Tree of CountRecord → LabelRecord → NameRecord → version strings built by
	 * loadOtherDeviceModules. It is replaced on every call that finds rows and is exposed through
	 * getModuleList. Local variables named moduleList in the load methods shadow it.
	 */
	private List moduleList;

	/**
	 * Set to null by close. After that, getWritableDb and getReadableDb hit a NullPointerException
	 * inside their try blocks and return null, so every public method returns early.
	 */
	protected StatDbHelper dbHelper;

	private static final String[] COMMON_COLUMNS_WITH_DEVICE = { "_id", "key",
			"data", "type", "base_type", "extra_data", "report_type",
			"update_time", "statis_time", "app_package", "app_version",
			"report_base_type", "device_id", "device_type" };

	/**
	 * Creates the helper and the three filter lists, then opens the database once. The per-load
	 * package-name lists stay null until their load method finds rows.
	 */
	public StatisticDataDbProcesser(final Context context, final String dbName) {
		this.SQL_COUNT_CRASH = "select count(*) from statis_crash_rqd";
		this.SQL_COUNT_COMMON = "select count(*) from statis_common";
		this.SQL_COUNT_SPECIAL = "select count(*) from statis_special";
		this.otherDeviceCountSql = "select count(*) from other_device_statis_common";
		this.dbHelper = new StatDbHelper(context, dbName);
		commonPackageFilter = new ArrayList();
		excludedCrashPackages = new ArrayList(); // crash专用packagefilter
		excludedSpecialPackages = new ArrayList(); // special专用packagefilter
		openDatabase();
	}

	/**
	 * Opens the writable database eagerly; a failure is only logged, and each later operation
	 * tries again through getWritableDb or getReadableDb.
	 */
	private void openDatabase() {
		try {
			dbHelper.getWritableDatabase();
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		}
	}

	/**
	 * Closes the shared database and drops the helper. dbHelper is cleared only when no exception
	 * was thrown, so after a failed close the instance stays usable.
	 */
	public void close() {
		SQLiteDatabase db = null;
		if (dbHelper != null) {
			try {
				db = dbHelper.getWritableDatabase();
				if (db != null) {
					db.close();
				}
				dbHelper = null;
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Merges cached items into statis_common (bCommon true) or statis_special. For each AppCache
	 * it queries base_type 0 and 2 rows with the same package, version and statistic time, then
	 * sorts each cached item into an insert or an update. Base-type-0 matches are summed, other
	 * matches overwrite the stored row, type conflicts are discarded, and base types 1 and 3 are
	 * always inserted. All updates are written before all inserts.
	 */
	public void saveCacheItems(List<AppCache> cacheList, boolean bCommon) {
		int i = 0;
		System.currentTimeMillis();

		// Only base_type 0 and 2 rows can be merged, so the lookup ignores 1 and 3 rows, which are
		// only ever appended.
		String selection = "app_package=? AND app_version=? AND statis_time= ? AND (base_type=0 OR base_type=2)";
		if (cacheList != null && !cacheList.isEmpty()) {
			List<QStatisticItemData> updateItems = new ArrayList<QStatisticItemData>();
			List<QStatisticItemData> insertItems = new ArrayList<QStatisticItemData>();

			String AppPkg;
			long SatisTime;
			List<QStatisticItemData> dbStatisList;
			List<QStatisticItemData> cacheItemList;
			// Reused for every cache; each query reads the array before the next iteration
			// overwrites it.
			String[] selectionArgs = new String[3];

			for (i = 0; i < cacheList.size(); i++) {
				AppCache cache = cacheList.get(i);
				if (null != cache) {
					AppPkg = cache.getAppPackage();
					SatisTime = cache.getStatisTime();
					cacheItemList = cache.getAllItems();

					// A cache with no package, a non-positive time or no items is skipped
					// entirely, with a warning.
					if (TextUtils.isEmpty(AppPkg) || SatisTime <= 0
							|| cacheItemList == null || cacheItemList.isEmpty()) {
						StatLogger.warn(LOG_TAG,
								"saveCaches2DB -> cache info or time is err");
						continue;
					}

					selectionArgs[0] = AppPkg;
					// The version comes from the first item only, so every item in one AppCache is
					// taken to share one package and version.
					selectionArgs[1] = cacheItemList.get(0).getAppVer();
					selectionArgs[2] = String.valueOf(SatisTime);

					if (bCommon) {
						// 查询数据库中是否有和数据库中的item有冲突的数据
						// 这一批数据是同一个appPkg、appverion
						dbStatisList = queryCommonItems(selection,
								selectionArgs, null);
					} else {
						dbStatisList = querySpecialItems(selection,
								selectionArgs, null);
					}

					// With no mergeable rows stored, every cached item becomes an insert,
					// including base_type 0 items.
					if (dbStatisList == null || dbStatisList.isEmpty()) {
						insertItems.addAll(cacheItemList);
					} else {
						for (int n = 0; n < cacheItemList.size(); n++) {
							boolean tag = false;
							QStatisticItemData cacheItem = cacheItemList.get(n);
							// Base type of the cached item decides its merge rule: 0 sums, 1 and 3
							// append, and any other value replaces the stored row.
							int itemType = cacheItem.getBaseType();
							// base_type 为 1、3 的数据不与库中数据合并，直接插入
							if (itemType == 1 || itemType == 3) {
								insertItems.add(cacheItem);
								continue;
							}
							// Linear search through the stored rows; the first row with the same
							// key and time decides the outcome, and the search stops there.
							for (int m = 0; m < dbStatisList.size(); m++) {
								QStatisticItemData dbItem = dbStatisList.get(m);
								boolean sameKey = TextUtils.equals(
										cacheItem.getKey(), dbItem.getKey());
								// Compares the item's own statistic time, not the cache's. An item
								// whose time differs from the cache time finds no match and is
								// inserted.
								boolean sameTime = (cacheItem.getStatisTime() == dbItem
										.getStatisTime());
								if (sameKey && sameTime) {
									// A matching key with a different data type is logged and
									// dropped. tag is still set, so the item is neither updated
									// nor inserted.
									if (cacheItem.getDataType() != dbItem
											.getDataType()) {
										StatLogger
												.error(LOG_TAG,
														"!! save db error --> cache Item type Confict with db Item, discrad Item:"
																+ cacheItem.getKey()
																+ ",cacheType:"
																+ cacheItem
																		.getDataType()
																+ ",dbType:"
																+ dbItem.getDataType()
																+ ",pkgName:"
																+ AppPkg);
									} else if (itemType == 0) {
										// 与库中的值累加
										try {
											// Sums the stored and cached counts and writes the
											// total into the stored row. Example: stored "5",
											// cached "3" → the row is updated to "8". The stored
											// object is mutated, so a second cached item with the
											// same key adds onto "8"; the row is then listed
											// twice, but both updates write the final total. A sum
											// beyond int range wraps around.
											int value1 = Integer
													.parseInt(dbItem
															.getData());
											int value2 = Integer
													.parseInt(cacheItem
															.getData());
											dbItem.setData(String
													.valueOf(value1 + value2));
											updateItems.add(dbItem);
										} catch (NumberFormatException e) {
											StatLogger
													.logException(LOG_TAG, e);
										}
									} else {
										// For non-summing types the cached item takes over the
										// stored row's id, so the update replaces that row's
										// contents instead of adding a row.
										cacheItem.setId(dbItem.getId());
										updateItems.add(cacheItem);
									}
									tag = true;
									break;
								}
							}
							if (!tag) {
								insertItems.add(cacheItem);
							}
						}
					}
				}
			}
			System.currentTimeMillis();

			// Updates run before inserts, each batch in its own transaction, on the table chosen
			// by bCommon.
			if (!updateItems.isEmpty()) {
				if (bCommon) {
					updateCommonItems(updateItems);
				} else {
					updateSpecialItems(updateItems);
				}
			}

			if (!insertItems.isEmpty()) {
				if (bCommon) {
					insertCommonItems(insertItems);
				} else {
					insertSpecialItems(insertItems);
				}
			}
		} else {
			if (bCommon) {
				StatLogger.warn(LOG_TAG,
						"common stat data in cache is null, no need 2 db");
			} else {
				StatLogger.warn(LOG_TAG,
						"spe stat data in cache is null, no need 2 db");
			}

		}

	}

	/**
	 * Inserts a batch into statis_common inside one transaction, giving every row the same update
	 * time. Each item receives its new row id, or -1 when insertRow swallowed a failure; such a
	 * failure does not stop the transaction from committing.
	 */
	private void insertCommonItems(List<QStatisticItemData> statisItemDatas) {
		if (statisItemDatas == null || statisItemDatas.isEmpty()) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {
			long updateTime = System.currentTimeMillis();
			for (QStatisticItemData item : statisItemDatas) {
				ContentValues cv = new ContentValues();
				item.setUpdateTime(updateTime);
				item.onAddToDatabase(cv);
				item.setId(insertRow(db, "statis_common", null, cv));
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Single-row insert without a transaction. The item's id is set to the new row id, or -1 on
	 * failure.
	 */
	public void insertCommonItem(QStatisticItemData item) {
		if (item == null) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		item.setUpdateTime(System.currentTimeMillis());
		ContentValues cv = new ContentValues();
		item.onAddToDatabase(cv);
		item.setId(insertRow(db, "statis_common", null, cv));
	}

	/**
	 * Rewrites each item's row by _id inside one transaction. A negative id throws before
	 * setTransactionSuccessful, so every update in the batch is rolled back. An id of 0 passes
	 * this check and simply matches no row.
	 */
	private void updateCommonItems(List<QStatisticItemData> items) {
		if (items == null || items.isEmpty()) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {

			String selection = "_id = ?";
			String[] selectionArgs = new String[1];

			long updateTime = System.currentTimeMillis();
			for (int i = 0; i < items.size(); i++) {
				QStatisticItemData item = items.get(i);
				// Guard that aborts the whole batch; ids from insertRow failures are -1 and land
				// here.
				if (item.getId() < 0) {
					throw new Exception();
				}

				item.setUpdateTime(updateTime);
				ContentValues cv = new ContentValues();
				item.onAddToDatabase(cv);
				selectionArgs[0] = String.valueOf(item.getId());
				int nValue = updateRows(db, "statis_common", cv,
						selection, selectionArgs);
				StatLogger.debug(LOG_TAG, "updateStatisItemDatas:"
						+ nValue);
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Single-row update without a transaction; ids of 0 or below are ignored silently instead of
	 * aborting.
	 */
	public void updateCommonItem(QStatisticItemData item) {
		if (item == null || item.getId() <= 0) {
			return;
		}
		long updateTime = System.currentTimeMillis();
		item.setUpdateTime(updateTime);
		ContentValues cv = new ContentValues();
		item.onAddToDatabase(cv);

		String selection = "_id = ?";
		String[] selectionArgs = { String.valueOf(item.getId()) };

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		updateRows(db, "statis_common", cv, selection, selectionArgs);
	}

	/**
	 * Deletes from statis_common with a caller-built clause; a null selection lets
	 * SQLiteDatabase.delete remove every row.
	 */
	public void deleteCommonItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, "statis_common", selection, selectionArgs);
	}

	/**
	 * Deletes each listed package from tbName with one delete per package. Unless isManual, the
	 * clause is "report_type not in (1) AND app_package  =? ", so report_type 1 rows survive.
	 * Example: non-manual, ["a","b"] → two deletes that keep a's and b's report_type 1 rows.
	 * Elements are cast to String.
	 */
	public void deleteCommonByPackages(final String tbName,
			final ArrayList pckNames, boolean isManual) {
		if (pckNames == null || pckNames.size() == 0) {
			return;
		}

		StringBuffer buff = new StringBuffer();
		if (!isManual) { // 非手动时保留 report_type 为 1 的数据
			buff.append("report_type").append(
					" not in (").append(1)
					.append(") AND ");
		}

		String pckcol = "app_package" + "  =? ";
		buff.append(pckcol);

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		String[] selectionArgs = null;
		for (Object pckstr : pckNames) {
			selectionArgs = new String[] { (String) pckstr };
			deleteRows(db, tbName, buff.toString(), selectionArgs);
		}
	}

	/**
	 * Deletes rows whose statis_time lies before todayStartSeconds minus timeForTrans, so both
	 * values must use the same unit as statis_time.
	 */
	private void deleteCommonOlderThan(final long timeForTrans,
			long todayStartSeconds, final String tbName) {
		long time = todayStartSeconds - timeForTrans;
		String selection = "statis_time < ?";
		String[] selectionArgs = { String.valueOf(time) };
		StatLogger.info(LOG_TAG, "time=" + time);
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, tbName, selection, selectionArgs);
	}

	/**
	 * Keeps five days of common data: 432000 s is 5 × 86400. Example: today's start 1,000,000 →
	 * rows with statis_time below 568,000 are deleted. The type argument does not affect the
	 * query.
	 */
	public void deleteExpiredCommon(int type, String tbName) {
		// 有效期5天，单位秒
		long timeForTrans = 432000L;
		long todayStartSeconds = PhoneIdentifiers.getTodayStartSeconds();
		deleteCommonOlderThan(timeForTrans, todayStartSeconds, tbName);
	}

	/**
	 * Removes a package's rows whose app_version differs from version, keeping only the given
	 * version. An empty package or version deletes nothing.
	 */
	public void deleteCommonByVersion(final String package_name,
			final String version) {
		if (TextUtils.isEmpty(package_name)) {
			return;
		}

		if (TextUtils.isEmpty(version)) {
			return;
		}
		String selection = "app_package =? AND app_version <>?";
		String[] selectionArgs = { package_name, version };
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, "statis_common", selection, selectionArgs);
	}

	/**
	 * Reads statis_common rows into QStatisticItemData objects. It returns null, not an empty
	 * list, when the database is unavailable or nothing matches. After an exception mid-read, the
	 * items collected so far are returned.
	 */
	public ArrayList queryCommonItems(String selection,
			String[] selectionArgs, String sortOrder) {
		ArrayList items = null;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return items;
		}
		Cursor mCursor = queryRows(db, "statis_common",
				COMMON_COLUMNS, selection, selectionArgs, null, null, sortOrder);
		try {
			if (mCursor != null) {
				if (mCursor.getCount() > 0) {
					items = new ArrayList();
					QStatisticItemData item;
					while (mCursor.moveToNext()) {
						item = new QStatisticItemData();
						item.setId(mCursor.getLong(mCursor
								.getColumnIndex("_id")));
						item.setDataType(mCursor.getInt(mCursor
								.getColumnIndex("type")));
						item.setReportType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_type")));
						item.setAppPkg(mCursor
								.getString(mCursor
										.getColumnIndex("app_package")));
						item.setAppVer(mCursor
								.getString(mCursor
										.getColumnIndex("app_version")));
						item.setUpdateTime(mCursor.getLong(mCursor
								.getColumnIndex("update_time")));
						item.setStatisTime(mCursor.getLong(mCursor
								.getColumnIndex("statis_time")));
						item.setKey(mCursor.getString(mCursor
								.getColumnIndex("key")));
						item.setData(mCursor.getString(mCursor
								.getColumnIndex("data")));
						item.setExtra(mCursor
								.getString(mCursor
										.getColumnIndex("extra_data")));
						item.setBaseType(mCursor.getInt(mCursor
								.getColumnIndex("base_type")));
						// Source type 1 marks items read from statis_common; querySpecialItems
						// uses 2.
						item.setSourceType(1);
						item.setReportBaseType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_base_type")));
						items.add(item);
					}
				}
			}

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		StatLogger.info(LOG_TAG,
				"DB query getStatisItemDatas size = "
						+ (items == null ? 0 : items.size()));
		return items;
	}

	/**
	 * 按包汇总常规统计数据
	 */
	public ArrayList loadCommonStatModules(String pkgName) {
		// Row cap: 8000 when no fragment is given, 4000 otherwise. Reaching it triggers
		// appendCommonItems for the last package.
		int max = pkgName == null ? 8000 : 4000;
		String sortOrder = "app_package ASC , type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC LIMIT "
				+ max;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}
		// Combines the caller's fragment with "app_package NOT IN (...)" built from
		// commonPackageFilter.
		Cursor mCursor = queryRows(db, "statis_common",
				COMMON_COLUMNS, getCommonExclusion(true, pkgName), null, null,
				null, sortOrder);
		if (mCursor == null) {
			return null;
		}

		ArrayList moduleList = null;
		try {
			int count = mCursor.getCount();
			StatLogger.debug(LOG_TAG, "stat data count=" + count);
			if (count > 0) {
				moduleList = new ArrayList();
				commonPackageNames = new ArrayList();
				int iStatTypecol = -1;
				long iStatTypeTime = -1;
				String iStatTempAppPkg = null;
				ArrayList list = null;
				ModuleData module = null;
				StringBuffer buff = null;
				StatSrcData typeData = null;
				while (mCursor.moveToNext()) {
					String iStatAppPkg = mCursor
							.getString(mCursor
									.getColumnIndex("app_package"));
					int iStatType = mCursor.getInt(mCursor
							.getColumnIndex("type"));
					int i = mCursor.getInt(mCursor
							.getColumnIndex("base_type"));
					int iBaseType = mCursor
							.getInt(mCursor
									.getColumnIndex("report_base_type"));
					// Rows that carry report_base_type 0 have their effective type derived from
					// base_type.
					iBaseType = resolveBaseType(iBaseType, i);
					String iStatName = mCursor
							.getString(mCursor
									.getColumnIndex("key"));
					String iStatData = mCursor
							.getString(mCursor
									.getColumnIndex("data"));
					long iStatTempTime = mCursor.getLong(mCursor
							.getColumnIndex("statis_time"));
					// The sort order guarantees each package arrives as one contiguous run, so a
					// package change always starts a new module. A null app_package would throw
					// here, and the catch then discards the whole result.
					if (!iStatAppPkg.equals(iStatTempAppPkg)) {
						// 保存使用过的appPackage名称
						commonPackageFilter.add(iStatAppPkg);
						commonPackageNames.add(iStatAppPkg);
						// Closes the previous package's last entry before starting the new one.
						// The buffer is non-empty whenever typeData exists, because every row
						// appends to it.
						if (buff != null && buff.length() != 0) {
							typeData.setVData(buildCommonBytes(buff, true));
						}
						buff = new StringBuffer();
						typeData = WupDataFactory.buildStatSrcData(iStatType,
								iStatTempTime, null);
						list = new ArrayList();
						list.add(typeData);
						APPInfo appInfo = WupDataFactory.buildAppInfo(
								mCursor.getString(mCursor
										.getColumnIndex("app_version")),
								iStatAppPkg);
						module = WupDataFactory.buildModuleData(appInfo, list);
						moduleList.add(module);
					} else if ((iStatType != iStatTypecol) || (iStatTempTime != iStatTypeTime)
							|| isAppendOnlyType(iBaseType)) {
						typeData.setVData(buildCommonBytes(buff, true));
						buff = new StringBuffer();
						typeData = WupDataFactory.buildStatSrcData(iStatType,
								iStatTempTime, null);
						list.add(typeData);
					}
					// Every row appends to the current buffer. For base type 2, appendCommonParam
					// relies on lastCommonKey, which buildCommonBytes resets at each flush.
					buff = appendCommonParam(iBaseType, iStatName, iStatData, buff);
					iStatTypecol = iStatType;
					iStatTempAppPkg = iStatAppPkg;
					iStatTypeTime = iStatTempTime;
				}

				// 追加最后一项
				typeData.setVData(buildCommonBytes(buff, true));
				// 结果达到上限时，补齐最后一个包的剩余数据
				if (count >= max) {
					moduleList = appendCommonItems(iStatTempAppPkg, iStatTypecol, moduleList,
							pkgName == null);
				}
			}
		} catch (Exception e) {
			// Any exception mid-build discards the partial result; packages already added to
			// commonPackageFilter stay there.
			moduleList = null;
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * Completes the last module after a capped load. It drops that module's entries for the given
	 * type, then rebuilds them and every higher type from a full query of the package. isRealTime
	 * false limits the query to report_type 2 rows.
	 */
	private ArrayList appendCommonItems(String appPkg, int type,
			ArrayList moduleList, boolean isRealTime) {
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}
		String selection;
		String[] selectionArgs;
		String tableName;
		if (!isRealTime) {
			selection = "report_type =? AND app_package =? AND type >=? ";
			selectionArgs = new String[] { "2",
					appPkg, String.valueOf(type) };
			tableName = "statis_common";
		} else {
			selection = "app_package =? AND type >=? ";
			selectionArgs = new String[] { appPkg, String.valueOf(type) };
			tableName = "statis_common";
		}
		String sortOrder = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC,key ASC";
		Cursor mCursor = queryRows(db, tableName, COMMON_COLUMNS, selection,
				selectionArgs, null, null, sortOrder);
		int eStatFunc = -1;
		long iStatTime = -1;
		try {
			if (mCursor == null) {
				return moduleList;
			}
			int count = mCursor.getCount();
			if (count <= 0) {
				return moduleList;
			}

			// 将已有的记录删除
			ArrayList<StatSrcData> list = ((ModuleData) moduleList.get(moduleList.size() - 1)).vcStatSrcData;
			ArrayList<StatSrcData> rmItems = new ArrayList<StatSrcData>();
			for (StatSrcData item : list) {
				if (item.getEStatFunc() == type) {
					rmItems.add(item);
				}
			}
			list.removeAll(rmItems);

			StringBuffer buff = null;
			StatSrcData typeData = null;
			while (mCursor.moveToNext()) {

				int iStatType = mCursor.getInt(mCursor
						.getColumnIndex("type"));
				int i = mCursor.getInt(mCursor
						.getColumnIndex("base_type"));
				int iBaseType = mCursor
						.getInt(mCursor
								.getColumnIndex("report_base_type"));
				iBaseType = resolveBaseType(iBaseType, i);
				String iStatName = mCursor
						.getString(mCursor
								.getColumnIndex("key"));
				String iStatData = mCursor
						.getString(mCursor
								.getColumnIndex("data"));
				long iStatTempTime = mCursor.getLong(mCursor
						.getColumnIndex("statis_time"));

				// eStatFunc starts at -1, so the first row always opens a new entry; types 4 and 5
				// also force one entry per row.
				if (eStatFunc != iStatType || iStatTempTime != iStatTime
						|| isAppendOnlyType(iBaseType)) {
					if (buff != null && buff.length() != 0) {
						typeData.setVData(buildCommonBytes(buff, true));
					}
					buff = new StringBuffer();
					typeData = WupDataFactory.buildStatSrcData(iStatType,
							iStatTempTime, null);
					list.add(typeData);
				}
				buff = appendCommonParam(iBaseType, iStatName, iStatData, buff);
				eStatFunc = iStatType;
				iStatTime = iStatTempTime;
			}

			// 追加最后一项
			typeData.setVData(buildCommonBytes(buff, true));
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * Special-table version of appendCommonItems with no report_type filter. Its payloads use
	 * appendSpecialParam and are flushed without resetting lastCommonKey.
	 */
	private ArrayList appendSpecialItems(String appPkg, int type,
			ArrayList moduleList) {
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}

		String selection = "app_package =? AND type >=? ";
		String[] selectionArgs = { appPkg, String.valueOf(type) };
		String tableName = "statis_special";
		String sortOrder = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC";
		Cursor mCursor = queryRows(db, tableName, COMMON_COLUMNS, selection,
				selectionArgs, null, null, sortOrder);
		StatLogger.info(LOG_TAG, "selection=" + selection
				+ ", selectionArgs=" + selectionArgs + ", type=" + type);
		int eStatFunc = -1;
		long iStatTime = -1;
		try {
			if (mCursor == null) {
				return moduleList;
			}
			int count = mCursor.getCount();
			if (count <= 0) {
				return moduleList;
			}

			// 将已有的记录删除
			ArrayList<StatSrcData> list = ((ModuleData) moduleList.get(moduleList.size() - 1)).vcStatSrcData;
			ArrayList<StatSrcData> rmItems = new ArrayList<StatSrcData>();
			for (StatSrcData item : list) {
				if (item.getEStatFunc() == type) {
					rmItems.add(item);
				}
			}
			list.removeAll(rmItems);


			StringBuffer buff = null;
			StatSrcData typeData = null;
			while (mCursor.moveToNext()) {

				int iStatType = mCursor.getInt(mCursor
						.getColumnIndex("type"));
				int i = mCursor.getInt(mCursor
						.getColumnIndex("base_type"));
				int iBaseType = mCursor
						.getInt(mCursor
								.getColumnIndex("report_base_type"));
				iBaseType = resolveBaseType(iBaseType, i);
				String iStatName = mCursor
						.getString(mCursor
								.getColumnIndex("key"));
				String iStatData = mCursor
						.getString(mCursor
								.getColumnIndex("data"));
				long iStatTempTime = mCursor.getLong(mCursor
						.getColumnIndex("statis_time"));

				if (eStatFunc != iStatType || iStatTempTime != iStatTime
						|| isAppendOnlyType(iBaseType)) {
					if (buff != null && buff.length() != 0) {
						typeData.setVData(buildCommonBytes(buff, false));
					}
					buff = new StringBuffer();
					typeData = WupDataFactory.buildStatSrcData(iStatType,
							iStatTempTime, null);
					list.add(typeData);
				}
				buff = appendSpecialParam(iBaseType, iStatName, iStatData, buff);
				eStatFunc = iStatType;
				iStatTime = iStatTempTime;
			}

			// 追加最后一项
			typeData.setVData(buildCommonBytes(buff, false));
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * 类型4只追加数据；类型2中相邻的同名key以";"连接取值
	 */
	private StringBuffer appendCommonParam(int iBaseType, String iStatName,
			String iStatData, StringBuffer buff) {
		if (iBaseType == 4) {
			buff.append(iStatData);
		} else if (buff.length() == 0) {
			buff.append(iStatName);
			buff.append("=");
			buff.append(iStatData);
			if (iBaseType == 2) {
				lastCommonKey = iStatName;
			}
		} else {
			switch (iBaseType) {
			case 1:
			case 3:
			case 5:
				buff.append("&");
				buff.append(iStatName);
				buff.append("=");
				buff.append(iStatData);
				break;
			case 2:
				if (!iStatName.equals(lastCommonKey)) {
					buff.append("&");
					buff.append(iStatName);
					buff.append("=");
				} else {
					buff.append(";");
				}
				buff.append(iStatData);
				lastCommonKey = iStatName;
				break;
			default:
				break;
			}
		}
		return buff;
	}

	/**
	 * Same joining rules as appendCommonParam, but it tracks the repeated key in
	 * lastOtherDeviceKey so other-device state is kept separate.
	 */
	private StringBuffer appendOtherDeviceParam(int iBaseType, String iStatName,
			String iStatData, StringBuffer buff) {
		if (iBaseType == 4) {
			buff.append(iStatData);
		} else if (buff.length() == 0) {
			buff.append(iStatName);
			buff.append("=");
			buff.append(iStatData);
			if (iBaseType == 2) {
				lastOtherDeviceKey = iStatName;
			}
		} else {
			switch (iBaseType) {
			case 1:
			case 3:
			case 5:
				buff.append("&");
				buff.append(iStatName);
				buff.append("=");
				buff.append(iStatData);
				break;
			case 2:
				if (!iStatName.equals(lastOtherDeviceKey)) {
					buff.append("&");
					buff.append(iStatName);
					buff.append("=");
				} else {
					buff.append(";");
				}
				buff.append(iStatData);
				lastOtherDeviceKey = iStatName;
				break;
			default:
				break;
			}
		}
		return buff;
	}

	/**
	 * Special payloads never merge repeated keys: type 2 is treated like 1, 3 and 5. Example: k=1,
	 * k=2 → "k=1&k=2". Being static, it keeps no state between calls.
	 */
	private static StringBuffer appendSpecialParam(int iBaseType,
			String iStatName, String iStatData, StringBuffer buff) {
		if (iBaseType == 4) {
			buff.append(iStatData);
		} else if (buff.length() == 0) {
			buff.append(iStatName);
			buff.append("=");
			buff.append(iStatData);
		} else {
			switch (iBaseType) {
			case 1:
			case 2:
			case 3:
			case 5:
				buff.append("&");
				buff.append(iStatName);
				buff.append("=");
				buff.append(iStatData);
				break;
			default:
				break;
			}
		}
		return buff;
	}

	/**
	 * Types 4 and 5 force each row into its own StatSrcData instead of joining the current one.
	 */
	private static boolean isAppendOnlyType(int iBaseType) {
		return iBaseType == 4 || iBaseType == 5;
	}

	/**
	 * 将StringBuffer转为byte数组
	 */
	private byte[] buildCommonBytes(final StringBuffer buff,
			final boolean recycle) {
		if (buff == null || buff.length() == 0) {
			return null;
		}
		if (recycle) {
			lastCommonKey = null;
		}
		return buff.toString().getBytes();
	}

	/**
	 * 将StringBuffer转为byte数组
	 */
	private byte[] buildOtherDeviceBytes(final StringBuffer buff) {
		if (buff == null || buff.length() == 0) {
			return null;
		}
		lastOtherDeviceKey = null;
		return buff.toString().getBytes();
	}

	/**
	 * Stamps the current time as update_time before inserting, which is the value
	 * cleanExpiredCrash ages against.
	 */
	public void insertCrashItem(QCrashItemData crashItemData) {
		if (crashItemData == null) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		long updateTime = System.currentTimeMillis();
		crashItemData.setUpdateTime(updateTime);
		ContentValues cv = new ContentValues();
		crashItemData.onAddToDatabase(cv);

		insertRow(db, "statis_crash_rqd", null, cv);
	}

	/**
	 * 计算数据表中的记录数量
	 */
	private int countRows(String sql) {
		int count = 0;
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return count;
		}
		Cursor cursor = db.rawQuery(sql, null);
		try {
			if (cursor != null && cursor.moveToFirst()) {
				if (cursor.getCount() > 0) {
					count = cursor.getInt(0);
				}
			}
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (null != cursor) {
				cursor.close();
			}
		}
		return count;
	}

	/**
	 * Counts all rows of the crash table through countRows.
	 */
	public int countCrashItems() {
		return countRows(SQL_COUNT_CRASH);
	}

	public int countCommonItems() {
		return countRows(SQL_COUNT_COMMON);
	}

	public int countOtherDeviceItems() {
		return countRows(otherDeviceCountSql);
	}

	public int countSpecialItems() {
		return countRows(SQL_COUNT_SPECIAL);
	}

	/**
	 * Deletes crash rows matching a caller-built clause; a null selection removes them all.
	 */
	public void deleteCrashItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		deleteRows(db, "statis_crash_rqd", selection,
				selectionArgs);
	}

	/**
	 * Deletes every crash row of each listed package, one delete per package; elements are cast to
	 * String.
	 */
	public void deleteCrashByPackages(ArrayList pckNames) {
		if (pckNames == null || pckNames.size() == 0) {
			return;
		}

		String selection = "app_package =? ";
		String selectionArgs[];
		for (Object pckstr : pckNames) {
			selectionArgs = new String[] { (String) pckstr };
			deleteCrashItems(selection, selectionArgs);
		}
	}

	/**
	 * 清除过期crash数据
	 */
	private void deleteCrashOlderThan(final long timeForTrans, long currentTime) {

		long time = currentTime - timeForTrans;
		String selection = "update_time < ?";
		String[] selectionArgs = { String.valueOf(time) };

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		deleteRows(db, "statis_crash_rqd", selection,
				selectionArgs);
	}

	/**
	 * 清除5天前过期数据
	 */
	public void cleanExpiredCrash(int type) {
		long timeForTrans = 432000000L;
		long currentTime = System.currentTimeMillis();
		deleteCrashOlderThan(timeForTrans, currentTime);
	}

	public void deleteCrashByVersion(final String package_name,
			final String version) {
		if (!TextUtils.isEmpty(package_name)) {
			TextUtils.isEmpty(version);
		}

		// Deletes crash rows of package_name whose app_version differs from version.
		String selection = "app_package =? AND app_version <>?";
		String[] selectionArgs = { package_name, version };

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		deleteRows(db, "statis_crash_rqd", selection,
				selectionArgs);
	}

	/**
	 * Reads crash rows into QCrashItemData objects. It returns null when there is no database, no
	 * match, or no rows read before an error.
	 */
	public ArrayList queryCrashItems(String selection, String[] selectionArgs,
			String sortOrder) {
		ArrayList items = null;

		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return items;
		}

		Cursor mCursor = queryRows(db, "statis_crash_rqd",
				CRASH_COLUMNS2, selection, selectionArgs, null, null, sortOrder);

		try {
			if (mCursor != null) {
				if (mCursor.getCount() > 0) {
					items = new ArrayList();
					QCrashItemData item;
					while (mCursor.moveToNext()) {

						item = new QCrashItemData();
						item.setId(mCursor.getLong(mCursor
								.getColumnIndex("_id")));
						item.setAppFlg(mCursor
								.getString(mCursor
										.getColumnIndex("app_package")));
						item.setAppVer(mCursor
								.getString(mCursor
										.getColumnIndex("app_version")));
						item.setData(mCursor.getBlob(mCursor
								.getColumnIndex("crash_data")));
						item.setUpdateTime(mCursor.getLong(mCursor
								.getColumnIndex("update_time")));
						items.add(item);
					}
				}
			}

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		StatLogger.info(LOG_TAG,
				"DB getCrashItemDatas size = "
						+ (items == null ? 0 : items.size()));
		return items;
	}

	/**
	 * 加载crash数据
	 */
	public ArrayList loadCrashModules() {
		ArrayList items = null;

		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}

		int max = 500;
		String sortOrder = "app_package ASC , _id ASC LIMIT " + max;
		// getCommonExclusion(false, null) selects the crash filter and adds no extra clause.
		Cursor mCursor = queryRows(db, "statis_crash_rqd",
				CRASH_COLUMNS2, getCommonExclusion(false, null), null, null,
				null, sortOrder);

		String appPkg = null;
		long updateId = 0;
		ArrayList moduleList = null;
		try {
			if (mCursor == null) {
				return null;
			}
			int count = mCursor.getCount();
			StatLogger.info(LOG_TAG, "crash count= " + count);
			if (count <= 0) {
				return null;
			}
			moduleList = new ArrayList();
			StatSrcData crashData = null;
			ArrayList list = null;
			ModuleData module = null;
			crashPackageNames = new ArrayList();
			String appPkgTemp = null;
			while (mCursor.moveToNext()) {
				appPkg = mCursor.getString(mCursor
						.getColumnIndex("app_package"));

				// A new package starts a new module; this row's data is added to the fresh list
				// below, together with rows of the same package.
				if (!appPkg.equals(appPkgTemp)) {
					excludedCrashPackages.add(appPkg);
					crashPackageNames.add(appPkg);
					APPInfo appInfo = WupDataFactory.buildAppInfo(mCursor
							.getString(mCursor
									.getColumnIndex("app_version")),
							appPkg);
					list = new ArrayList();
					crashData = WupDataFactory.buildStatSrcData(
							5, mCursor.getLong(mCursor
									.getColumnIndex("update_time")), mCursor.getBlob(mCursor
									.getColumnIndex("crash_data")));
					module = WupDataFactory.buildModuleData(appInfo, list);
					moduleList.add(module);
				} else {
					crashData = WupDataFactory.buildStatSrcData(
							5, mCursor.getLong(mCursor
									.getColumnIndex("update_time")), mCursor.getBlob(mCursor
									.getColumnIndex("crash_data")));
				}
				list.add(crashData);
				// Tracks the last _id read, so appendCrashItems can continue the final package
				// after it.
				updateId = mCursor.getLong(mCursor
						.getColumnIndex("_id"));
				appPkgTemp = appPkg;
			}

			// 结果达到上限时，补齐最后一个包的剩余数据
			if (count >= max) {
				moduleList = appendCrashItems(appPkg, updateId, moduleList);
			}
			items = moduleList;
		} catch (Exception e) {
			items = null;
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return items;
	}

	/**
	 * Appends every crash row of appPkg with _id above id to the last module. No sort order is
	 * given, so these rows keep SQLite's return order.
	 */
	private ArrayList appendCrashItems(String appPkg, long id,
			ArrayList moduleList) {
		String selection = "app_package =? AND _id >?";
		String[] selectionArgs = new String[] { appPkg, String.valueOf(id) };
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}
		String tableName = "statis_crash_rqd";
		Cursor mCursor = queryRows(db, tableName, CRASH_COLUMNS2, selection,
				selectionArgs, null, null, null);

		try {
			if (mCursor == null) {
				return moduleList;
			}
			int count = mCursor.getCount();
			if (count <= 0) {
				return moduleList;
			}
			StatSrcData data = null;
			ArrayList list = ((ModuleData) moduleList.get(moduleList.size() - 1)).vcStatSrcData;
			while (mCursor.moveToNext()) {
				data = WupDataFactory.buildStatSrcData(
						5, mCursor.getLong(mCursor
								.getColumnIndex("update_time")), mCursor.getBlob(mCursor
								.getColumnIndex("crash_data")));
				list.add(data);
			}
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}

		return moduleList;
	}

	/**
	 * Builds a NOT IN clause over commonPackageFilter (buildWhere true) or excludedCrashPackages
	 * (false). Only in the first case is the where fragment prepended. Example: filter ["a","b'c"]
	 * and where "report_type=2" → "report_type=2 AND app_package NOT IN ('a','b''c')". An empty
	 * filter yields just the fragment, or an empty string.
	 */
	private String getCommonExclusion(boolean buildWhere, String where) {
		ArrayList filters = buildWhere ? commonPackageFilter
				: excludedCrashPackages;
		String pckcol = "app_package";
		StringBuffer buff = new StringBuffer();
		if (buildWhere && where != null) {
			buff.append(where);
			if (filters != null && filters.size() > 0) {
				buff.append(" AND ");
			}
		}
		if (filters != null && filters.size() > 0) {
			buff.append(pckcol).append(" NOT IN (");
			for (Object pckstr : filters) {
				// Quotes each name and doubles embedded single quotes, so a name containing '
				// still forms one SQL literal.
				buff.append("'").append(((String) pckstr).replace("'", "''")).append("'")
						.append(",");
			}

			// Replaces the trailing comma with the closing parenthesis.
			buff.replace(buff.length() - 1, buff.length(), ")");
		}

		return buff.toString();
	}

	/**
	 * Same NOT IN construction over excludedSpecialPackages, with no extra fragment.
	 */
	private String buildSpecialExclusion() {
		String pckcol = "app_package";
		StringBuffer buff = new StringBuffer();
		if (excludedSpecialPackages != null
				&& excludedSpecialPackages.size() > 0) {
			buff.append(pckcol).append(" NOT IN (");
			for (Object pckstr : excludedSpecialPackages) {
				buff.append("'").append(((String) pckstr).replace("'", "''")).append("'")
						.append(",");
			}

			buff.replace(buff.length() - 1, buff.length(), ")");
		}

		return buff.toString();
	}

	/**
	 * Empties the common filter so later loads select those packages again.
	 */
	public void clearCommonPackages() {
		commonPackageFilter.clear();
	}

	/**
	 * Empties the crash filter so later crash loads select those packages again.
	 */
	public void clearExcludedCrashPackages() {
		excludedCrashPackages.clear();
	}

	/**
	 * Empties the special filter so later special loads select those packages again.
	 */
	public void clearExcludedSpecialPackages() {
		excludedSpecialPackages.clear();
	}

	/**
	 * Packages from the latest load that found rows; the same list object is returned, not a copy.
	 */
	public ArrayList getCommonPackages() {
		return commonPackageNames;
	}

	public ArrayList getCrashPackages() {
		return crashPackageNames;
	}

	public ArrayList getSpecialPackages() {
		return specialPackageNames;
	}

	/**
	 * Inserts one special row. Called from insertSpecialItems, it runs inside that method's
	 * transaction on the same helper database.
	 */
	private void insertSpecialItem(QStatisticItemData item) {
		if (item == null) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		long updateTime = System.currentTimeMillis();
		item.setUpdateTime(updateTime);
		ContentValues cv = new ContentValues();
		item.onAddToDatabase(cv);
		item.setId(insertRow(db, "statis_special", null, cv));
	}

	/**
	 * Inserts a batch into statis_special in one transaction. Unlike insertCommonItems, each item
	 * gets its own update time.
	 */
	private void insertSpecialItems(List<QStatisticItemData> insertItems) {
		if (insertItems == null || insertItems.size() <= 0) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {

			for (QStatisticItemData item : insertItems) {
				insertSpecialItem(item);
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			StatLogger.info(LOG_TAG, "spe db end");
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Deletes from statis_special by a caller-built clause; null removes every row.
	 */
	public void deleteSpecialItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, "statis_special", selection,
				selectionArgs);
	}

	/**
	 * Deletes special rows of package_name whose app_version differs from version.
	 */
	public void deleteSpecialByVersion(final String package_name,
			final String version) {
		if (!TextUtils.isEmpty(package_name)) {
			TextUtils.isEmpty(version);
		}
		String selection = "app_package =? AND app_version <>?";
		String[] selectionArgs = new String[2];
		selectionArgs[0] = package_name;
		selectionArgs[1] = version;

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, "statis_special", selection,
				selectionArgs);
	}

	/**
	 * Ids of 0 or below are skipped silently, so a bad id in a batch does not roll the batch back
	 * as it does in updateCommonItems.
	 */
	private void updateSpecialItem(QStatisticItemData item) {
		if (item == null || item.getId() <= 0) {
			return;
		}
		long updateTime = System.currentTimeMillis();
		item.setUpdateTime(updateTime);
		ContentValues cv = new ContentValues();
		item.onAddToDatabase(cv);

		String selection = "_id = ?";
		String[] selectionArgs = { String.valueOf(item.getId()) };

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		updateRows(db, "statis_special", cv,
				selection, selectionArgs);
	}

	/**
	 * Applies updateSpecialItem to each item inside one transaction on the shared database.
	 */
	private void updateSpecialItems(List<QStatisticItemData> updateItems) {
		if (updateItems == null || updateItems.isEmpty()) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {

			for (QStatisticItemData item : updateItems) {
				updateSpecialItem(item);
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * Reads statis_special rows the same way queryCommonItems reads the common table. Items are
	 * tagged with source type 2, and null is returned when nothing is read.
	 */
	public ArrayList querySpecialItems(String selection,
			String[] selectionArgs, String sortOrder) {
		ArrayList items = null;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return items;
		}
		Cursor mCursor = queryRows(db, "statis_special",
				COMMON_COLUMNS, selection, selectionArgs, null, null, sortOrder);

		try {
			if (mCursor != null) {

				if (mCursor.getCount() > 0) {
					items = new ArrayList();
					QStatisticItemData item;
					while (mCursor.moveToNext()) {
						item = new QStatisticItemData();
						item.setId(mCursor.getLong(mCursor
								.getColumnIndex("_id")));
						item.setDataType(mCursor.getInt(mCursor
								.getColumnIndex("type")));
						item.setReportType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_type")));
						item.setAppPkg(mCursor
								.getString(mCursor
										.getColumnIndex("app_package")));
						item.setAppVer(mCursor
								.getString(mCursor
										.getColumnIndex("app_version")));
						item.setUpdateTime(mCursor.getLong(mCursor
								.getColumnIndex("update_time")));
						item.setStatisTime(mCursor.getLong(mCursor
								.getColumnIndex("statis_time")));
						item.setKey(mCursor.getString(mCursor
								.getColumnIndex("key")));
						item.setData(mCursor.getString(mCursor
								.getColumnIndex("data")));
						item.setExtra(mCursor
								.getString(mCursor
										.getColumnIndex("extra_data")));
						item.setBaseType(mCursor.getInt(mCursor
								.getColumnIndex("base_type")));
						item.setSourceType(2);
						item.setReportBaseType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_base_type")));
						items.add(item);
					}
				}
			}

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		StatLogger.info(LOG_TAG,
				"DB getSpeStatisItemDatas size = "
						+ (items == null ? 0 : items.size()));
		return items;
	}

	/**
	 * 按包汇总特殊统计数据
	 */
	public ArrayList querySpecialModules() {
		int max = 8000;
		String sortOrder = "app_package ASC , type ASC , statis_time ASC , base_type ASC , report_base_type ASC,key ASC LIMIT "
				+ max;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}
		String table = "statis_special";
		Cursor mCursor = queryRows(db, table, COMMON_COLUMNS,
				buildSpecialExclusion(), null, null, null, sortOrder);
		if (mCursor == null) {
			return null;
		}

		int eStatFunc = -1;
		String appPkg = null;
		long iStatTime = -1;

		ArrayList moduleList = null;
		try {
			int count = mCursor.getCount();
			StatLogger.debug(LOG_TAG, "spe data count=" + count);
			if (count > 0) {
				moduleList = new ArrayList();
				specialPackageNames = new ArrayList();
				ArrayList list = null;
				ModuleData moduleData = null;
				StringBuffer buff = null;
				StatSrcData typeData = null;
				while (mCursor.moveToNext()) {
					String iStatAppPkg = mCursor
							.getString(mCursor
									.getColumnIndex("app_package"));
					int iStatType = mCursor.getInt(mCursor
							.getColumnIndex("type"));
					int i = mCursor.getInt(mCursor
							.getColumnIndex("base_type"));
					int iBaseType = mCursor
							.getInt(mCursor
									.getColumnIndex("report_base_type"));
					iBaseType = resolveBaseType(iBaseType, i);
					String iStatName = mCursor
							.getString(mCursor
									.getColumnIndex("key"));
					String iStatData = mCursor
							.getString(mCursor
									.getColumnIndex("data"));
					long iStatTempTime = mCursor.getLong(mCursor
							.getColumnIndex("statis_time"));
					if (!iStatAppPkg.equals(appPkg)) {
						// 保存使用过的appPackage名称
						excludedSpecialPackages.add(iStatAppPkg);
						specialPackageNames.add(iStatAppPkg);
						if (buff != null && buff.length() != 0) {
							typeData.setVData(buildCommonBytes(buff, false));
						}
						buff = new StringBuffer();
						typeData = WupDataFactory.buildStatSrcData(iStatType,
								iStatTempTime, null);
						list = new ArrayList();
						list.add(typeData);
						APPInfo appInfo = WupDataFactory.buildAppInfo(
								mCursor.getString(mCursor
										.getColumnIndex("app_version")),
								iStatAppPkg);
						moduleData = WupDataFactory.buildModuleData(appInfo, list);
						moduleList.add(moduleData);
					} else if ((iStatType != eStatFunc) || (iStatTempTime != iStatTime)
							|| isAppendOnlyType(iBaseType)) {
						typeData.setVData(buildCommonBytes(buff, false));
						buff = new StringBuffer();
						typeData = WupDataFactory.buildStatSrcData(iStatType,
								iStatTempTime, null);
						list.add(typeData);
					}
					buff = appendSpecialParam(iBaseType, iStatName, iStatData, buff);
					appPkg = iStatAppPkg;
					eStatFunc = iStatType;
					iStatTime = iStatTempTime;
				}

				// 追加最后一项
				typeData.setVData(buildCommonBytes(buff, false));
			} else {
				// With no rows, the state is reset and null is returned; the cap check below
				// cannot fire because count is 0.
				appPkg = null;
				eStatFunc = -1;
				moduleList = null;
			}
			// 结果达到上限时，补齐最后一个包的剩余数据
			if (count >= max) {
				moduleList = appendSpecialItems(appPkg, eStatFunc, moduleList);
			}
		} catch (Exception e) {
			moduleList = null;
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * report_base_type 为 0 时由 base_type 推出
	 */
	private static int resolveBaseType(final int report_base_type,
			final int base_type) {
		return report_base_type == 0 ? base_type + 1 : report_base_type;
	}

	/**
	 * Inserts a version record built from StatRecord.toContentValues.
	 */
	public void insertTmsVersion(StatRecord versionRcd) {
		if (versionRcd == null) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		ContentValues cv = new ContentValues();
		versionRcd.toContentValues(cv);
		insertRow(db, "tms_version", null, cv);
	}

	/**
	 * Updates the version row by its record id; ids of 0 or below are ignored.
	 */
	public void updateTmsVersion(StatRecord versionRcd) {
		if (versionRcd == null || versionRcd.getRecordId() <= 0) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		ContentValues cv = new ContentValues();
		versionRcd.toContentValues(cv);
		String where = "_id = ? ";
		updateRows(db, "tms_version", cv, where,
				new String[] { String.valueOf(versionRcd.getRecordId()) });
	}

	/**
	 * Reads tms_version rows into StatRecord objects, returning null when there is no database, no
	 * cursor, or no rows.
	 */
	public List queryTmsVersions(String selection, String[] selectionArgs) {
		List resultList = null;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return resultList;
		}
		Cursor cr = queryRows(db, "tms_version",
				TMS_COLUMNS, selection, selectionArgs, null, null, null);

		if (cr == null) {
			return resultList;
		}
		try {
			if (cr.getCount() > 0) {
				resultList = new ArrayList();
				StatRecord nextRcd = null;
				while (cr.moveToNext()) {
					nextRcd = new StatRecord();
					nextRcd.setRecordId(cr.getLong(cr
							.getColumnIndex("_id")));
					nextRcd.setAppPackage(cr
							.getString(cr
									.getColumnIndex("app_package")));
					nextRcd.setTmsVersion(cr
							.getString(cr
									.getColumnIndex("tms_version")));
					nextRcd.setExtraData(cr.getString(cr
							.getColumnIndex("extra_data")));
					resultList.add(nextRcd);
				}
			}
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (cr != null) {
				cr.close();
			}
		}
		return resultList;
	}

	/**
	 * Returns null instead of throwing when the helper fails or close has already run; every
	 * caller checks for null.
	 */
	private SQLiteDatabase getWritableDb() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		}
		return db;
	}

	private SQLiteDatabase getReadableDb() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		}
		return db;
	}

	/**
	 * Returns the deleted row count, or -1 after logging the exception message as a warning.
	 */
	private static int deleteRows(SQLiteDatabase sqLiteDatabase,
			String tableName, String selection, String[] selectionArgs) {
		int nRows = -1;
		try {
			nRows = sqLiteDatabase.delete(tableName, selection, selectionArgs);
		} catch (Exception e) {
			StatLogger.warn(LOG_TAG, e.getMessage());
		}
		return nRows;
	}

	/**
	 * Returns the updated row count, or -1 on failure. Callers inside transactions therefore never
	 * see a failed update as an exception.
	 */
	private static int updateRows(SQLiteDatabase sqLiteDatabase,
			String tableName, ContentValues values, String selection,
			String[] selectionArgs) {
		int nRows = -1;
		try {
			nRows = sqLiteDatabase.update(tableName, values, selection,
					selectionArgs);
		} catch (Exception e) {
			StatLogger.warn(LOG_TAG, e.getMessage());
		}
		return nRows;
	}

	/**
	 * Returns the new row id, or -1 on failure. The null-column hack is always passed as null,
	 * whatever the parameter holds.
	 */
	private static long insertRow(SQLiteDatabase sqLiteDatabase,
			String tableName, String nullColumnHack, ContentValues nv) {
		long rowId = -1;
		try {
			rowId = sqLiteDatabase.insert(tableName, null, nv);
		} catch (Exception e) {
			StatLogger.warn(LOG_TAG, e.getMessage());
		}
		return rowId;
	}

	/**
	 * Returns null when the query throws. groupBy and having are not forwarded, so every query
	 * runs ungrouped.
	 */
	private static Cursor queryRows(SQLiteDatabase sqLiteDatabase,
			String tableName, String[] columns, String selection,
			String[] selectionArgs, String groupBy, String having,
			String sortOrder) {
		Cursor mCursor = null;
		try {
			mCursor = sqLiteDatabase.query(tableName, columns, selection,
					selectionArgs, null, null, sortOrder);
		} catch (Exception e) {
			StatLogger.warn(LOG_TAG, e.getMessage());
		}
		return mCursor;
	}

	/**
	 * Inserts other-device items in one transaction with a shared update time; each item receives
	 * its row id, or -1.
	 */
	public void insertOtherDeviceItems(List<QStatOtherDeviceItemData> insertItems) {
		if (insertItems == null || insertItems.isEmpty()) {
			return;
		}

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		db.beginTransaction();
		try {
			long updateTime = System.currentTimeMillis();
			for (QStatOtherDeviceItemData item : insertItems) {
				ContentValues cv = new ContentValues();
				item.setUpdateTime(updateTime);
				item.onAddToDatabase(cv);
				item.setId(insertRow( db, "other_device_statis_common", null, cv));
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	
	/**
	 * Same update batch as updateCommonItems on other_device_statis_common: a negative id throws
	 * and rolls back the whole batch.
	 */
	public void updateOtherDeviceItems(List<QStatOtherDeviceItemData> updateItems) {
		if (updateItems == null || updateItems.isEmpty()) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}

		db.beginTransaction();
		try {

			String selection = "_id = ?";
			String[] selectionArgs = new String[1];

			long updateTime = System.currentTimeMillis();
			for (int i = 0; i < updateItems.size(); i++) {
				QStatOtherDeviceItemData item = updateItems.get(i);
				if (item.getId() < 0) {
					throw new Exception();
				}

				item.setUpdateTime(updateTime);
				ContentValues cv = new ContentValues();
				item.onAddToDatabase(cv);
				selectionArgs[0] = String.valueOf(item.getId());
				int nValue = updateRows(db, "other_device_statis_common", cv, selection, selectionArgs);
				StatLogger.debug(LOG_TAG, "updateStatisItemDatas:" + nValue);
			}

			// If we did not have an exception.
			db.setTransactionSuccessful();

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.logException(LOG_TAG, e);
			}
		}
	}

	/**
	 * delete items from property database which fit the given conditions
	 */
	public void deleteOtherDeviceItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		deleteRows(db, "other_device_statis_common", selection, selectionArgs);
	}

	/**
	 * query items from property database which fit the given conditions
	 */
	public ArrayList queryOtherDeviceItems(String selection, String[] selectionArgs, String sortOrder) {
		ArrayList result = null;

		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}

		Cursor mCursor = queryRows(db, "other_device_statis_common", COMMON_COLUMNS_WITH_DEVICE, selection, selectionArgs, null, null, sortOrder);

		try {
			if (mCursor != null) {
				if (mCursor.getCount() > 0) {
					result = new ArrayList();
					QStatOtherDeviceItemData item;
					while (mCursor.moveToNext()) {
						item = new QStatOtherDeviceItemData();
						item.setId(mCursor.getLong(mCursor
								.getColumnIndex("_id")));
						item.setDataType(mCursor.getInt(mCursor
								.getColumnIndex("type")));
						item.setReportType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_type")));
						item.setAppPkg(mCursor
								.getString(mCursor
										.getColumnIndex("app_package")));
						item.setAppVer(mCursor
								.getString(mCursor
										.getColumnIndex("app_version")));
						item.setUpdateTime(mCursor.getLong(mCursor
								.getColumnIndex("update_time")));
						item.setStatisTime(mCursor.getLong(mCursor
								.getColumnIndex("statis_time")));
						item.setKey(mCursor.getString(mCursor
								.getColumnIndex("key")));
						item.setData(mCursor.getString(mCursor
								.getColumnIndex("data")));
						item.setExtra(mCursor
								.getString(mCursor
										.getColumnIndex("extra_data")));
						item.setBaseType(mCursor.getInt(mCursor
								.getColumnIndex("base_type")));
						item.setSourceType(1);
						item.setReportBaseType(mCursor
								.getInt(mCursor
										.getColumnIndex("report_base_type")));
						item.setDeviceId(mCursor
								.getString(mCursor
										.getColumnIndex("device_id")));
						item.setDeviceType(mCursor
								.getInt(mCursor
										.getColumnIndex("device_type")));
						result.add(item);
					}
				}
			}

		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		StatLogger.info(LOG_TAG, "DB query getOtherDeviceStatItemDatas size = " + (result == null ? 0 : result.size()));
		return result;
	}

	/**
	 * Produces two results. The returned list holds one ModuleData per run of device_type,
	 * device_id, package and version, with device_id stored as the app's special key. The
	 * getModuleList tree groups device types → device ids → packages → versions. onlyReport true
	 * reads every row up to 8000; false reads report_type 2 or 3 rows up to 4000. No package
	 * filter is applied.
	 */
	public ArrayList loadOtherDeviceModules(boolean onlyReport) {

		int max = onlyReport ? 8000 : 4000;

		String selection = null;
		String[] selectionArgs = null;
		if (!onlyReport) {
			selection = "report_type=2 OR report_type=3";
		}

		String sortOrder = "device_type ASC , device_id ASC , app_package ASC , app_version ASC , type ASC , statis_time ASC, base_type ASC, report_base_type ASC,key ASC LIMIT "
				+ max;
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}
		String table = "other_device_statis_common";
		Cursor mCursor = queryRows(db, table, COMMON_COLUMNS_WITH_DEVICE, selection,
				selectionArgs, null, null, sortOrder);
		if (mCursor == null) {
			return null;
		}

		// -20 and null act as sentinels, so the first row always counts as a new device type and a
		// new group.
		int iStatTempDeviceType = -20;
		String iStatTempSpecialKey = null;
		String iStatTempAppPkg = null;
		String iStatTempAppVer = null;
		int iStatTypecol = -1;
		long iStatTypeTime = -1;
		List versionList = null;
		List appPackageList = null;

		ArrayList moduleList = null;
		try {
			int count = mCursor.getCount();
			StatLogger.debug(LOG_TAG,
					"getOtherDeviceStatModuleDatas count=" + count);
			if (count > 0) {
				moduleList = new ArrayList();
				this.moduleList = new ArrayList();
				List specialKeyList = null;
				ArrayList list = null;
				ModuleData moduleData = null;
				StringBuffer buff = null;
				StatSrcData typeData = null;

				while (mCursor.moveToNext()) {
					int iDeviceType = mCursor.getInt(mCursor.getColumnIndex("device_type"));
					String iDeviceId = mCursor.getString(mCursor.getColumnIndex("device_id"));
					String iStatAppPkg = mCursor.getString(mCursor.getColumnIndex("app_package"));
					String iStatAppVer = mCursor.getString(mCursor.getColumnIndex("app_version"));
					int iStatType = mCursor.getInt(mCursor.getColumnIndex("type"));
					long iStatTempTime = mCursor.getLong(mCursor.getColumnIndex("statis_time"));
					int i = mCursor.getInt(mCursor.getColumnIndex("base_type"));
					int iBaseType = mCursor.getInt(mCursor
							.getColumnIndex("report_base_type"));
					iBaseType = resolveBaseType(iBaseType, i);
					String iStatName = mCursor.getString(mCursor
							.getColumnIndex("key"));
					String iStatData = mCursor.getString(mCursor
							.getColumnIndex("data"));

					// Inside one group, entries split on type or time changes and for type-4/5
					// rows, exactly as in the common load.
					if ((iDeviceType == iStatTempDeviceType)
							&& iDeviceId.equals(iStatTempSpecialKey)
							&& iStatAppPkg.equals(iStatTempAppPkg)
							&& iStatAppVer.equals(iStatTempAppVer)) {
						// device_type, device_id, app_package and app_version all match
						if ((iStatTypecol != iStatType)
								|| (iStatTypeTime != iStatTempTime)
								|| isAppendOnlyType(iBaseType)) {
							// the ta_type doesn't match
							typeData.setVData(buildOtherDeviceBytes(buff));
							buff = new StringBuffer();
							typeData = WupDataFactory.buildStatSrcData(
									iStatType, iStatTempTime, null);
							list.add(typeData);
						}
					} else {
						if (buff != null && buff.length() != 0) {
							// Flushes the previous group's last payload before a new ModuleData is
							// started.
							typeData.setVData(buildOtherDeviceBytes(buff));
						}
						// The sort order nests device_id, package and version inside device_type.
						// Each branch below resets only the lists below the level that changed and
						// extends the parent list that is still current.
						if (iDeviceType != iStatTempDeviceType) {
							// device type changed. reset all lists
							versionList = new ArrayList();
							appPackageList = new ArrayList();
							specialKeyList = new ArrayList();
							versionList.add(iStatAppVer);
							NameRecord nr = new NameRecord();
							nr.setValue(iStatAppPkg);
							nr.setItems(versionList);
							appPackageList.add(nr);
							LabelRecord lr = new LabelRecord();
							lr.setValue(iDeviceId);
							lr.setItems(appPackageList);
							specialKeyList.add(lr);
							CountRecord cr = new CountRecord();
							cr.setValue(iDeviceType);
							cr.setItems(specialKeyList);
							this.moduleList.add(cr);
						} else if (!(iDeviceId.equals(iStatTempSpecialKey))) {
							// label changed
							// while device type hasn't changed, reset lists for
							// packages and versions
							versionList = new ArrayList();
							versionList.add(iStatAppVer);
							NameRecord nr = new NameRecord();
							nr.setValue(iStatAppPkg);
							nr.setItems(versionList);
							appPackageList = new ArrayList();
							appPackageList.add(nr);
							LabelRecord lr = new LabelRecord();
							lr.setValue(iDeviceId);
							lr.setItems(appPackageList);
							specialKeyList.add(lr);
						} else if(!(iStatAppPkg.equals(iStatTempAppPkg))){
							// package name changed
							// while device type and label hasn't changed, reset lists for versions
							versionList = new ArrayList();
							versionList.add(iStatAppVer);
							NameRecord nr = new NameRecord();
							nr.setValue(iStatAppPkg);
							nr.setItems(versionList);
							appPackageList.add(nr);
						}else if(!(iStatAppVer.equals(iStatTempAppVer))){
							// only version changed
							versionList.add(iStatAppVer);
						}
						// Each group change starts a fresh ModuleData whose first entry takes this
						// row's type and time.
						buff = new StringBuffer();
						typeData = WupDataFactory.buildStatSrcData(iStatType,
								iStatTempTime, null);
						list = new ArrayList();
						list.add(typeData);
						APPInfo appInfo = WupDataFactory.buildAppInfo(
								mCursor.getString(mCursor
										.getColumnIndex("app_version")),
								iStatAppPkg);
						appInfo.setSSpecilKey(iDeviceId);
						moduleData = WupDataFactory.buildModuleData(appInfo, list);
						moduleList.add(moduleData);
						// The version is tracked only on group changes; within a group it already
						// equals this row's version.
						iStatTempAppVer = iStatAppVer;
					}
					buff = appendOtherDeviceParam(iBaseType, iStatName, iStatData, buff);
					iStatTempAppPkg = iStatAppPkg;
					iStatTempSpecialKey = iDeviceId;
					iStatTempDeviceType = iDeviceType;
					iStatTypecol = iStatType;
					iStatTypeTime = iStatTempTime;

				}

				// 追加最后一项
				typeData.setVData(buildOtherDeviceBytes(buff));
			}

			// 结果达到上限时，补齐最后一组的剩余数据
			if (count >= max) {
				moduleList = appendOtherDeviceItems(iStatTempDeviceType, iStatTempSpecialKey,
						iStatTempAppPkg, iStatTempAppVer, iStatTypecol, moduleList);
			}
		} catch (Exception e) {
			moduleList = null;
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * Rebuilds the last module's entries from the given type upward for one device, package and
	 * version group. Entries of that type are removed from the module, then all rows with type ≥
	 * type are appended, with payloads built through appendOtherDeviceParam.
	 */
	private ArrayList appendOtherDeviceItems(int deviceType, String deviceId,
			String iStatAppPkg, String iStatAppVer, int type,
			ArrayList moduleList) {
		SQLiteDatabase db = getReadableDb();
		if (db == null) {
			return null;
		}

		String selection = "device_type =? AND device_id =? AND app_package =? AND app_version =? AND type >=? ";
		String[] selectionArgs = { String.valueOf(deviceType), deviceId,
				iStatAppPkg, iStatAppVer, String.valueOf(type) };
		String tableName = "other_device_statis_common";
		String sortOrder = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC";
		Cursor mCursor = queryRows(db, tableName, COMMON_COLUMNS, selection,
				selectionArgs, null, null, sortOrder);
		StatLogger.info(LOG_TAG, "selection=" + selection
				+ ", selectionArgs=" + selectionArgs + ", type=" + type);
		int eStatFunc = -1;
		long iStatTime = -1;
		try {
			if (mCursor == null) {
				return moduleList;
			}
			int count = mCursor.getCount();
			if (count <= 0) {
				return moduleList;
			}

			// 将已有的记录删除
			ArrayList<StatSrcData> list = ((ModuleData) moduleList.get(moduleList.size() - 1))
					.vcStatSrcData;
			ArrayList<StatSrcData> rmItems = new ArrayList<StatSrcData>();
			for (StatSrcData item : list) {
				if (item.getEStatFunc() == type) {
					rmItems.add(item);
				}
			}
			list.removeAll(rmItems);

			StringBuffer buff = null;
			StatSrcData typeData = null;
			while (mCursor.moveToNext()) {

				int iStatType = mCursor.getInt(mCursor
						.getColumnIndex("type"));
				int i = mCursor.getInt(mCursor
						.getColumnIndex("base_type"));
				int iBaseType = mCursor
						.getInt(mCursor
								.getColumnIndex("report_base_type"));
				iBaseType = resolveBaseType(iBaseType, i);
				String iStatName = mCursor
						.getString(mCursor
								.getColumnIndex("key"));
				String iStatData = mCursor
						.getString(mCursor
								.getColumnIndex("data"));
				long iStatTempTime = mCursor.getLong(mCursor
						.getColumnIndex("statis_time"));

				if (eStatFunc != iStatType || iStatTempTime != iStatTime
						|| isAppendOnlyType(iBaseType)) {
					if (buff != null && buff.length() != 0) {
						typeData.setVData(buildOtherDeviceBytes(buff));
					}
					buff = new StringBuffer();
					typeData = WupDataFactory.buildStatSrcData(iStatType,
							iStatTempTime, null);
					list.add(typeData);
				}
				buff = appendOtherDeviceParam(iBaseType, iStatName, iStatData, buff);
				eStatFunc = iStatType;
				iStatTime = iStatTempTime;
			}

			// 追加最后一项
			typeData.setVData(buildOtherDeviceBytes(buff));
		} catch (Exception e) {
			StatLogger.logException(LOG_TAG, e);
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
		}
		return moduleList;
	}

	/**
	 * Returns the device tree from the latest loadOtherDeviceModules that found rows, or null
	 * before any such call.
	 */
	public List getModuleList(){
		return this.moduleList;
	}
}
