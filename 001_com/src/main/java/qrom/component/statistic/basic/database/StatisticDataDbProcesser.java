/*
 * Stores statistics records in a local SQLite database and turns the stored rows into per-app
 * ModuleData lists for upload. It uses five tables: statis_common, statis_special,
 * statis_crash_rqd, other_device_statis_common and tms_version. Writers either merge cached items
 * into matching rows (summing or replacing values) or insert them, batching the work in
 * transactions. Loaders sort rows by package, type and time, and join each run of rows into one
 * key=value payload per StatSrcData. The common, special and crash loaders remember the packages
 * they read and exclude them next time, so repeated loads page through packages until the matching
 * clear method resets that filter. When a load reaches its row limit, a follow-up query re-reads
 * the tail of the last package so its final group is complete.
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
import java.util.Iterator;
import java.util.List;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatOtherDeviceItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.cache.AppCache;
import qrom.component.statistic.basic.data.CountRecord;
import qrom.component.statistic.basic.data.DataTypes.NamedList;
import qrom.component.statistic.basic.data.DataTypes.TitledList;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.tms.StatRecord;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.wup.WupDataFactory;

/**
 * The instance keeps state between calls: the package filters grow with each load, the
 * *PackageNames lists describe the latest load, and curKey/curKeyDevice carry merge state from one
 * appended row to the next.
 */
public final class StatisticDataDbProcesser {

	/**
	 * Columns read from statis_crash_rqd by queryCrashItems, loadCrashModules and
	 * appendCrashItems.
	 */
	private static final String[] SPECIAL_COLUMNS = { "_id", "app_package", "app_version", "crash_data", "update_time" };

	/**
	 * Same columns as COMMON_COLUMNS plus device_id and device_type; used only for
	 * other_device_statis_common.
	 */
	private static final String[] COMMON_COLUMNS_DEVICE = { "_id", "key", "data", "type", "base_type", "extra_data", "report_type", "update_time", "statis_time", "app_package", "app_version", "report_base_type","device_id","device_type" };

	/**
	 * statis_common and statis_special share this column layout, so both the query and the load
	 * methods of the two tables use this one array.
	 */
	private static final String[] COMMON_COLUMNS = { "_id", "key", "data", "type", "base_type", "extra_data", "report_type", "update_time", "statis_time", "app_package", "app_version", "report_base_type" };
	
	/**
	 * Columns read by queryTmsVersions.
	 */
	private static final String[] TMS_VERSION_COLUMNS = { "_id", "app_package", "tms_version", "extra_data" };

	/**
	 * Counts rows of the crash table; countCrashItems runs it.
	 */
	private String SQL_COUNT_SPECIAL_STAT_DATA = "select count(*) from statis_crash_rqd";

	private String SQL_COUNT_COMMON_STAT_DATA = "select count(*) from statis_common";
	
	/**
	 * Counts rows of statis_special; countSpecialItems runs it.
	 */
	private String SQL_COUNT_SPECIAL_STAT_DATA_SPE = "select count(*) from statis_special";
	
	private String SQL_COUNT_COMMON_STAT_DATA_DEVICE = "select count(*) from other_device_statis_common";

	/**
	 * Set to null by close(). After that, getWritableDb and getReadableDb fail inside their try
	 * blocks, log the error and return null. Every later operation then does nothing, returns
	 * null, or counts 0.
	 */
	protected StatDbHelper dbHelper;

	/**
	 * Last key that appendCommonParam wrote for kind 2, so later rows with the same key are joined
	 * with ';'. Only buildCommonBytes resets it, and only when clearFlag is true.
	 */
	private String curKey = null;
	
	/**
	 * Merge key for appendOtherDeviceParam, kept apart from curKey so device payloads and common
	 * payloads never share merge state; buildOtherDeviceBytes resets it on every non-empty flush.
	 */
	private String curKeyDevice = null;

	/**
	 * Packages already read by loadCommonStatModules. buildCommonExclusion turns them into a NOT
	 * IN clause, so the next load skips them. The list grows until clearCommonPackages empties it.
	 */
	private ArrayList commonPackageFilter;

	/**
	 * Packages already read by loadCrashModules, excluded by buildCommonExclusion(false, ...)
	 * until clearCrashPackages.
	 */
	private ArrayList crashPackageFilter;

	/**
	 * Packages already read by loadSpecialModules, excluded by buildSpecialExclusion until
	 * clearSpecialPackages.
	 */
	private ArrayList specialPackageFilter;
	
	/**
	 * Packages of the most recent loadCommonStatModules call that found rows; null before the
	 * first such call. Unlike commonPackageFilter, it is replaced rather than extended.
	 */
	private ArrayList commonPackageNames;

	/**
	 * Packages of the most recent crash load that found rows, returned by
	 * clearExcludedSpecialPackages.
	 */
	private ArrayList crashPackageNames;
	
	/**
	 * Packages of the most recent special load that found rows, returned by
	 * clearExcludedSpecialPackagesList.
	 */
	private ArrayList specialPackageNames;
	
	/**
	 * Device tree built by loadOtherDeviceModules. It is replaced only when that method's query
	 * returns rows; otherwise it keeps its previous value.
	 */
	private List moduleList;

	/**
	 * The database is opened eagerly here. A failure is only logged, and each later operation
	 * tries again through getWritableDb or getReadableDb.
	 */
	public StatisticDataDbProcesser(Context context,String dbPath) {
		dbHelper = new StatDbHelper(context,dbPath);
		commonPackageFilter = new ArrayList();
		crashPackageFilter = new ArrayList();
		specialPackageFilter = new ArrayList();
		openDatabase();
	}

	/**
	 * init statis stat db process
	 */
	private void openDatabase() {
		try {
			dbHelper.getWritableDatabase();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser", e);
		}
	}
	
	/**
	 * Fetches the writable database only to close it, then drops the helper. If either step
	 * throws, the exception is logged and dbHelper keeps its value.
	 */
	public void close() {
		if (dbHelper != null) {
			try {
				SQLiteDatabase db = dbHelper.getWritableDatabase();
				if (db != null) {
					db.close();
				}
				dbHelper = null;
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser", e);
			} 
		}
	}

	/**
	 * save Caches 2 Database
	 * 
	 * @param caches
	 */
	public void saveCacheItems(List caches,boolean isCommon) {
		long s = System.currentTimeMillis();
		// A null or empty cache list writes nothing; only a warning naming the common or special
		// store is logged.
		if (caches == null || caches.isEmpty()) {
			if(isCommon)
				StatLogger.warn("QStatisticDataDBProcesser", "common stat data in cache is null, no need 2 db");
			else
				StatLogger.warn("QStatisticDataDBProcesser", "spe stat data in cache is null, no need 2 db");
			return;
		}

		// Work is collected across all caches and written at the end: all updates first, then all
		// inserts, each list in its own transaction.
		List updates = new ArrayList();
		List inserts = new ArrayList();
		// One array is reused for every cache; each query runs before the next iteration
		// overwrites it.
		String[] selectionArgs = new String[3];

		for (int i = 0; i < caches.size(); i++) {
			AppCache cache = (AppCache) caches.get(i);
			if (cache == null) {
				continue;
			}
			String appPkg = cache.getAppPackage();
			long statDate = cache.getStatisTime();
			List allCaches = cache.getAllItems();

			// A cache with no package, with a statis time of zero or less, or with no items is
			// skipped as a whole.
			if (TextUtils.isEmpty(appPkg) || statDate <= 0 || allCaches == null || allCaches.isEmpty()) {
				StatLogger.warn("QStatisticDataDBProcesser", "saveCaches2DB -> cache info or time is err");
				continue;
			}

			List cachesInDB = null;
			selectionArgs[0] = appPkg;
			// The first item's version stands for the whole cache, so only stored rows of that
			// version can match.
			selectionArgs[1] = ((QStatisticItemData)allCaches.get(0)).getAppVer();
			selectionArgs[2] = String.valueOf(statDate);
			
			// Only stored rows with base_type 0 or 2 are fetched, because those are the kinds
			// merged below; the same lookup runs against statis_common or statis_special depending
			// on isCommon.
			if(isCommon)
				cachesInDB = queryCommonItems("app_package=? AND app_version=? AND statis_time= ? AND (base_type=0 OR base_type=2)", selectionArgs, null);
			else
				cachesInDB = querySpecialItems("app_package=? AND app_version=? AND statis_time= ? AND (base_type=0 OR base_type=2)", selectionArgs, null);

			// Nothing is stored yet for this package, version and statis time, so every cached
			// item becomes a new row, whatever its base type.
			if (cachesInDB == null || cachesInDB.isEmpty()) {
				inserts.addAll(allCaches);
			} else {
				for (int j = 0; j < allCaches.size(); j++) {
					QStatisticItemData cacheItem = (QStatisticItemData) allCaches.get(j);
					
					int baseType = cacheItem.getBaseType();
					// Base types 1 and 3 never merge with stored rows: each cached item of these
					// kinds adds another row.
					if(baseType == 1 || baseType == 3){
						inserts.add(cacheItem);
						continue;
					}
					
					boolean needAdd = false;
					// Linear scan for a stored row with the same key and statis time; the first
					// match decides what happens to the item.
					for (int k = 0; k < cachesInDB.size(); k++) {
						QStatisticItemData itemInDB = (QStatisticItemData) cachesInDB.get(k);
						if (TextUtils.equals(cacheItem.getKey(), itemInDB.getKey())
								&& cacheItem.getStatisTime() == itemInDB.getStatisTime()) {
							// Set on any key match, even when the merge below is skipped or fails,
							// so a matched item is never also inserted.
							needAdd = true;
							//check dataType, a different type is neither updated nor inserted
							if(cacheItem.getDataType() != itemInDB.getDataType()){
								break;
							}
							
							// Base type 0 adds the cached value to the stored value as ints and
							// updates the stored row. For example, stored "5" plus cached "3"
							// writes "8" under the stored row's id.
							if(baseType == 0){// add
								try {
									int valueOld = Integer.parseInt(itemInDB.getData());
									int valueNew = Integer.parseInt(cacheItem.getData());
									itemInDB.setData(String.valueOf(valueOld + valueNew));
									updates.add(itemInDB);
								} catch (NumberFormatException e) {
									// A value that is not an int drops the cached item: it has
									// already matched, so it is neither updated nor inserted.
									StatLogger.error("QStatisticDataDBProcesser", e);
								}
							}else{ //cover
								// Any other base type replaces the stored row. The cached item
								// takes the stored id, so the update overwrites that row with the
								// cached values.
								cacheItem.setId(itemInDB.getId());
								updates.add(cacheItem);
							}
							break;
						}
					}
					// No stored row has this key and statis time, so the item is inserted as a new
					// row.
					if (!needAdd) {
						inserts.add(cacheItem);
					}
				}
			}
		}
		long calc = System.currentTimeMillis();
		// Updates are applied before inserts; each helper opens its own transaction.
		if (!updates.isEmpty()) {
			if(isCommon)
				updateCommonItems(updates);
			else
				updateSpecialItems(updates);
		}
		if (!inserts.isEmpty()) {
			if(isCommon)
				insertCommonItems(inserts);
			else
				insertSpecialItems(inserts);
		}
	}

	/**
	 * Inserts every item into statis_common inside one transaction, gives all of them the same
	 * update time, and writes each new row id back into its item. insertRow never throws and
	 * returns -1 on failure, so a failed row leaves id -1 while the other rows still commit.
	 */
	private void insertCommonItems(List statDatas) {
		if (statDatas == null || statDatas.isEmpty())
			return;

		SQLiteDatabase db = getWritableDb();
		if (db == null)
			return;

		// If building the values throws, the loop stops before setTransactionSuccessful, and the
		// whole batch is rolled back in endTransaction.
		db.beginTransaction();
		try {
			long updateTime = System.currentTimeMillis();

			for (Iterator iterator = statDatas.iterator(); iterator.hasNext();) {
				QStatisticItemData statisItemData = (QStatisticItemData) iterator.next();
				ContentValues values = new ContentValues();

				statisItemData.setUpdateTime(updateTime);
				statisItemData.onAddToDatabase(values);

				long id = insertRow(db, "statis_common", null, values);

				statisItemData.setId(id);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser", e);
		} finally {
			// endTransaction has its own try, so a failure while committing or rolling back is
			// only logged.
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser", e);
			}
		}
	}

	/**
	 * Single insert without a transaction; the new row id, or -1, is written back into the item.
	 */
	public void insertCommonItem(QStatisticItemData statItemData) {
		if (statItemData == null) {
			return;
		}

		SQLiteDatabase db = getWritableDb();

		if (db != null) {
			statItemData.setUpdateTime(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			statItemData.onAddToDatabase(values);
			long id = insertRow(db, "statis_common", null, values);
			statItemData.setId(id);
		}
	}

	/**
	 * Updates each item's row by _id inside one transaction, with one shared update time. An id of
	 * 0 is still sent as an update.
	 */
	private void updateCommonItems(List statisItemDatas) {
		if (statisItemDatas == null || statisItemDatas.isEmpty())
			return;

		SQLiteDatabase db = getWritableDb();
		if (db == null)
			return;

		db.beginTransaction();
		try {
			String selections[] = new String[1];
			long updateTime = System.currentTimeMillis();
			for (int i = 0; i < statisItemDatas.size(); i++) {
				QStatisticItemData statisItemData = (QStatisticItemData) statisItemDatas.get(i);
				// A negative id, such as the -1 left by a failed insert, throws.
				// setTransactionSuccessful is then skipped, so every update already made in this
				// batch is rolled back.
				if (statisItemData.getId() < 0) {
					throw new Exception();
				}
				statisItemData.setUpdateTime(updateTime);
				ContentValues values = new ContentValues();
				statisItemData.onAddToDatabase(values);
				selections[0] = String.valueOf(statisItemData.getId());

				int res = updateRows(db, "statis_common", values, "_id = ?", selections);
				StatLogger.debug("QStatisticDataDBProcesser", "updateStatisItemDatas:" + res);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			
			StatLogger.error("QStatisticDataDBProcesser", e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser", e);
			}
		}
	}

	/**
	 * Unlike the batch version, an id of zero or below is skipped without error here, and no
	 * transaction is used.
	 */
	public void updateCommonItem(QStatisticItemData data) {
		if (data == null || data.getId() <= 0) {
			return;
		}

		data.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		data.onAddToDatabase(values);

		String[] selectArgs = new String[] { String.valueOf(data.getId()) };
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			updateRows(db, "statis_common", values, "_id = ?", selectArgs);
		}
	}

	/**
	 * The caller's selection is passed through unchanged.
	 */
	public void deleteCommonItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "statis_common", selection, selectionArgs);
		}
	}

	/**
	 * Deletes the rows of each listed package from the given table, one delete per package. When
	 * isCommon is false, the selection keeps rows whose report_type is 1, giving "report_type not
	 * in (1) AND app_package  =? ".
	 */
	public void deleteCommonByPackages(String table,ArrayList packageNames,boolean isCommon) {
		if (packageNames == null || packageNames.size() == 0) {
			return;
		}

		StringBuffer selection = new StringBuffer();
		if(!isCommon){
			selection.append("report_type").append(" not in (")
					.append(1).append(") AND ");
		}
		selection.append("app_package").append("  =? ");
		String[] selectionArgs = new String[1];

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			for (Iterator it = packageNames.iterator(); it.hasNext();) {
				String pkg = (String) it.next();
				selectionArgs[0] = pkg;

				deleteRows(db, table, selection.toString(), selectionArgs);
			}
		}
	}

	/**
	 * Deletes rows whose statis_time is below curTime minus 432000; with curTime 1000000 the
	 * cutoff is 568000.
	 */
	private void deleteCommonOlderThan(long expiredTime,long curTime,String table) {
		String[] selectionArgs = new String[1];
		selectionArgs[0] = String.valueOf(curTime - 432000L);

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, table, "statis_time < ?", selectionArgs);
		}
	}

	/**
	 * 删除过期的统计数据
	 */
	public void deleteExpiredCommon(int timeOffset,String table) {
		// The cutoff is measured from PhoneIdentifiers' start-of-today value, not from the current
		// moment.
		long todayStatisTime = PhoneIdentifiers.getTodayStartSeconds();
		deleteCommonOlderThan(432000L, todayStatisTime, table);
	}

	/**
	 * Keeps only the given version's rows for the package by deleting every statis_common row of
	 * that package with another app_version. An empty package or version deletes nothing.
	 */
	public void deleteCommonByVersion(String packageName, String version){
		if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(version)) return ;
		
		String selection = "app_package =? AND app_version <>?";

		String[] selectionArgs = new String[2];
		selectionArgs[0] = packageName;
		selectionArgs[1] = version;

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "statis_common", selection, selectionArgs);
		}
	}
	
	/**
	 * Maps each statis_common row to a QStatisticItemData tagged with source type 1. Returns null,
	 * not an empty list, when there are no rows or no database. If reading fails part way, the
	 * rows read so far are returned.
	 */
	public ArrayList queryCommonItems(String selection, String[] selectionArgs, String orderBy) {
		
		ArrayList statisItemDatas = null;
		SQLiteDatabase db = getReadableDb();

		if (db != null) {
			Cursor cursor = queryRows(db, "statis_common", COMMON_COLUMNS, selection, selectionArgs, null, null, orderBy);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						statisItemDatas = new ArrayList();
						while (cursor.moveToNext()) {
							QStatisticItemData itemData = new QStatisticItemData();
							itemData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
							itemData.setDataType(cursor.getInt(cursor.getColumnIndex("type")));
							itemData.setReportType(cursor.getInt(cursor.getColumnIndex("report_type")));

							itemData.setAppPkg(cursor.getString(cursor.getColumnIndex("app_package")));
							itemData.setAppVer(cursor.getString(cursor.getColumnIndex("app_version")));
							itemData.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
							itemData.setStatisTime(cursor.getLong(cursor.getColumnIndex("statis_time")));
							itemData.setKey(cursor.getString(cursor.getColumnIndex("key")));
							itemData.setData(cursor.getString(cursor.getColumnIndex("data")));
							itemData.setExtra(cursor.getString(cursor.getColumnIndex("extra_data")));
							itemData.setBaseType(cursor.getInt(cursor.getColumnIndex("base_type")));
							itemData.setSourceType(1);
							itemData.setReportBaseType(cursor.getInt(cursor.getColumnIndex("report_base_type"))); 

							statisItemDatas.add(itemData);
						}
					}

				} catch (Exception e) {
					StatLogger.error("QStatisticDataDBProcesser",e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

			}

			StatLogger.info("QStatisticDataDBProcesser", "DB query getStatisItemDatas size = " + ( (statisItemDatas == null) ? 0
			        : statisItemDatas.size()));
		}
		return statisItemDatas;
	}

	/**
	 * 从数据库拿普通统计数据，封装后供上传
	 * 
	 * @param packageName
	 * @return
	 */
	public ArrayList loadCommonStatModules(String packageName) {

		// Builds one ModuleData per package. Each holds one StatSrcData for each run of rows that
		// share type and statis time. Packages read in earlier calls are excluded until
		// clearCommonPackages.
		ArrayList modules = null;
		
		// query the 8000 records if want to upload all 
		int limitSize = 4000; 
		// A null argument raises the limit to 8000 rows. A non-null argument is not bound as a
		// value: buildCommonExclusion puts it in front of the exclusion clause as selection text.
		if(packageName == null) {
			limitSize = 8000;
		}
		
		// The grouping below depends on this order: each package's rows stay together, and within
		// a package each (type, statis_time) run stays together. LIMIT is part of the orderBy
		// string because queryRows takes no limit argument.
		String sort = "app_package ASC , type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC LIMIT " + limitSize;
		
		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}

		Cursor results = queryRows(db, "statis_common", COMMON_COLUMNS, buildCommonExclusion(true, packageName), null, null, 
				null, sort);

		if (results == null) {
			return null;
		}

		try {

			int count = results.getCount();
			

			StatLogger.debug("QStatisticDataDBProcesser", "stat data count=" + count);

			// No rows gives null rather than an empty list, and leaves commonPackageNames from the
			// previous load.
			if (count <= 0) {
				return null;
			}
			
			String pkg;
			int type;
			// The *Unusual variables hold the previous row's values. Their starting values, -1 and
			// null, make the first row always open a new package.
			int typeUnusual = -1;
			ArrayList statSources = null;
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			
			String pkgUnusual = null;	
			
			modules = new ArrayList();
			// Replaced on each load that finds rows, so it lists only this batch, while
			// commonPackageFilter keeps accumulating.
			commonPackageNames = new ArrayList();
			
			while (results.moveToNext()) {
				//获取数据库记录字段的相关参数
				pkg = results.getString(results.getColumnIndex("app_package"));
				type = results.getInt(results.getColumnIndex("type"));
				baseType = results.getInt(results.getColumnIndex("base_type"));
				// Kind used for appending: report_base_type when it is nonzero, otherwise
				// base_type + 1. For example, base_type 1 with report_base_type 0 gives kind 2,
				// whose repeated keys are joined with ';'.
				baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
				itemKey = results.getString(results.getColumnIndex("key"));
				value = results.getString(results.getColumnIndex("data"));
				statisTime = results.getLong(results.getColumnIndex("statis_time"));
				//初始化模块项，包名记录在类成员变量commonPackageNames中
				if (!pkg.equals(pkgUnusual)) {
					// New package: remember it for exclusion and for getCommonPackages, then
					// finish the previous package's last record.
					commonPackageFilter.add(pkg);
					commonPackageNames.add(pkg);
					// Skipped when nothing has been accumulated, as on the very first row.
					if(key != null && key.length() != 0) {
						statSrcData.setVData(buildCommonBytes(key,true));
					}
					
					key = new StringBuffer();//for append key,value
					// The StatSrcData starts without a payload; setVData fills it when its run
					// ends.
					statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
					statSources = new ArrayList();
					statSources.add(statSrcData);
					// The module's version comes from the package's first row; later rows of the
					// same package with another version still go into this module.
					ModuleData module = WupDataFactory.buildModuleData(WupDataFactory.buildAppInfo(results.getString(results.getColumnIndex("app_version")), pkg), statSources);
					modules.add(module);					
					
				} else {
					pkg = pkgUnusual;
					// If the type and statis time are unchanged and the kind is not 4 or 5, the
					// row joins the current record. Otherwise the record is finished and a new
					// StatSrcData opens in the same module, so every kind 4 or 5 row gets its own.
					// Example: kind 1 rows a=1 and b=2 with equal type and time give "a=1&b=2".
					if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType)) {
									
					} else {
						// Clearing curKey on this flush stops a kind 2 merge from continuing into
						// the next record.
						statSrcData.setVData(buildCommonBytes(key,true));
						//初始化一条结果
						key = new StringBuffer();
						statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
						statSources.add(statSrcData);
					}
				}
				//将结果添加到StringBuffer key
				key = appendCommonParam(baseType,itemKey,value,key);
				// The previous-row values are updated only after the row is appended, so the next
				// row is compared against this one.
				pkgUnusual = pkg;
				typeUnusual = type;
				statisTimeUnusual = statisTime;
			}
			// Finishes the final record, which the loop only does when a later row starts a new
			// one.
			statSrcData.setVData(buildCommonBytes(key,true));
			//达到查询上限时，追加最后一个包的剩余记录
			if(count >= limitSize) {
				// A full result means the last package may be cut off, so appendCommonItems
				// rebuilds its last type from an unlimited query. normalRecord is true exactly
				// when packageName is null.
				modules = appendCommonItems(pkgUnusual, typeUnusual, modules,(packageName == null));
			}
		} catch (Exception e) {
			// Any failure discards the whole result, but packages already added to
			// commonPackageFilter stay excluded.
			StatLogger.error("QStatisticDataDBProcesser",e);
			modules = null;
		} finally {
			if (results != null) {
				results.close();
			}
		}

		return modules;
	}

	/**
	 * 检查之前的records期间，是否有其它的记录需要被追加。
	 * 如果有，则需要将其加入到该records中去。
	 * @param packageName
	 * @param type
	 * @param lastResult  
	 * @return
	 */
	private ArrayList appendSpecialItems(String packageName,int type,ArrayList lastResult) {
		// Completes the last module of a special load that reached its limit. It returns null when
		// there is no database, and that null replaces the caller's module list.
		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}
		int curFunc = type;
		String[] selectArgs = new String[2];
		selectArgs[0] = packageName;
		selectArgs[1] = String.valueOf(curFunc);
		// Reads every row of the package whose type is at least the last type loaded, with no
		// LIMIT, ordered like the main load but without the package column.
		String selection = "app_package =? AND type >=? ";
		String sort = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC";
		Cursor results = queryRows(db, "statis_special", COMMON_COLUMNS, selection, selectArgs, null, null,
		        sort);

		if (results == null) {
			return lastResult;
		}

		try {
			int count = results.getCount();

			if (count <= 0) {
				return lastResult;
			}
			//去除已超过条数限定的记录集的最后一条type，并将该type的其他StatSrcData先过滤过来，供append使用
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			int typeUnusual = -1;		
			
			// Works on the last module, the one the limit may have cut. That module's records of
			// the last type are removed first, because the new query returns all rows of that type
			// again; this avoids duplicates.
			ArrayList statSources_temp = ((ModuleData)lastResult.get(lastResult.size()-1)).vcStatSrcData;
			ArrayList filter = new ArrayList();
			for(Iterator it = statSources_temp.iterator();it.hasNext();) {
				StatSrcData ssdTemp = (StatSrcData)it.next();
				if(ssdTemp.getEStatFunc() == curFunc ) {
					filter.add(ssdTemp);
				}
			}
			statSources_temp.removeAll(filter);
			
			while (results.moveToNext()) {
				//获取数据库记录字段的相关参数
				type = results.getInt(results.getColumnIndex("type"));
				baseType = results.getInt(results.getColumnIndex("base_type"));
				baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
				itemKey = results.getString(results.getColumnIndex("key"));
				value = results.getString(results.getColumnIndex("data"));
				statisTime = results.getLong(results.getColumnIndex("statis_time"));

				// Same run rule as the main loader: rows that share type and statis time and are
				// not kind 4 or 5 go into one record.
				if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType)) {
						
				} else {
					if(key != null && key.length() != 0) {
						// clearFlag is false, so curKey is left alone; appendSpecialParam does not
						// read it.
						statSrcData.setVData(buildCommonBytes(key,false));
					}
					
					key = new StringBuffer();//for append key,value
					statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
					statSources_temp.add(statSrcData);
				}
				
				//将结果添加到键值对
				key = appendSpecialParam(baseType,itemKey,value,key);
				typeUnusual = type;
				statisTimeUnusual = statisTime;
			}
			// Finishes the last rebuilt record; count was positive, so statSrcData is set here.
			statSrcData.setVData(buildCommonBytes(key,false));
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		} finally {
			if (results != null) {
				results.close();
			}
		}

		// The same list object is returned, changed in place, whether the rebuild succeeded or
		// not.
		return lastResult;
	}
	
	/**
	 * 检查之前的records期间，是否有其它的记录需要被追加。
	 * 如果有，则需要将其加入到该records中去。
	 * @param packageName
	 * @param type
	 * @param lastResult
	 * @param normalRecord  if false, only records with report_type 2 are appended
	 * @return
	 */
	private ArrayList appendCommonItems(String packageName,int type,ArrayList lastResult,boolean normalRecord) {
		SQLiteDatabase db = getReadableDb();

		// No database returns null, which replaces the caller's module list.
		if (db == null) {
			return null;
		}
		int curFunc = type;
		String[] selectArgs;
		String selection;
		// When normalRecord is false, only report_type 2 rows are re-read; for example, the
		// arguments are {"2", package, type}.
		if(!normalRecord) {
			selection = "report_type =? AND app_package =? AND type >=? ";
			selectArgs = new String[3];
			selectArgs[0] = String.valueOf(2);
			selectArgs[1] = packageName;
			selectArgs[2] = String.valueOf(curFunc);
		}
		else {
			selection = "app_package =? AND type >=? ";
			selectArgs = new String[2];
			selectArgs[0] = packageName;
			selectArgs[1] = String.valueOf(curFunc);			
		}
		String sort = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC,key ASC";

		Cursor results = queryRows(db, "statis_common", COMMON_COLUMNS, selection, selectArgs, null, null,
		        sort);

		if (results == null) {
			return lastResult;
		}

		try {
			int count = results.getCount();

			if (count <= 0) {
				return lastResult;
			}
			
			//去除已超过条数限定的记录集的最后一条type，并将该type的其他StatSrcData先过滤过来，供append使用
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			int typeUnusual = -1;		
			
			// As in appendSpecialItems, the last type's records are removed from the last module
			// before being rebuilt from the fresh query.
			ArrayList statSources_temp = ((ModuleData)lastResult.get(lastResult.size()-1)).vcStatSrcData;
			ArrayList filter = new ArrayList();
			for(Iterator it = statSources_temp.iterator();it.hasNext();) {
				StatSrcData ssdTemp = (StatSrcData)it.next();
				if(ssdTemp.getEStatFunc() == curFunc ) {
					filter.add(ssdTemp);
				}
			}
			statSources_temp.removeAll(filter);
			
			while (results.moveToNext()) {
				//获取数据库记录字段的相关参数
				type = results.getInt(results.getColumnIndex("type"));
				baseType = results.getInt(results.getColumnIndex("base_type"));
				baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
				itemKey = results.getString(results.getColumnIndex("key"));
				value = results.getString(results.getColumnIndex("data"));
				statisTime = results.getLong(results.getColumnIndex("statis_time"));

				// Grouping matches loadCommonStatModules; flushes clear curKey because kind 2
				// merging applies here.
				if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType)) {
						
				} else {
					if(key != null && key.length() != 0) {
						statSrcData.setVData(buildCommonBytes(key,true));
					}
					
					key = new StringBuffer();//for append key,value
					statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
					statSources_temp.add(statSrcData);
				}
				
				//将结果添加到键值对
				key = appendCommonParam(baseType,itemKey,value,key);
				typeUnusual = type;
				statisTimeUnusual = statisTime;
			}
			statSrcData.setVData(buildCommonBytes(key,true));
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		} finally {
			if (results != null) {
				results.close();
			}
		}

		return lastResult;
	}

	/**
	 * common key拼装
	 * 4: 直接追加值；2: 相同key的值以";"合并；1,3,5: 以"&key=value"追加
	 *
	 * @param sort 属性值
	 * @param key 键
	 * @param value 值
	 * @param record
	 * @return
	 */
	private StringBuffer appendCommonParam(int sort,String key,String value,StringBuffer record) {
		// Kind 4 appends the raw value with no key or separator. Because the loaders give every
		// kind 4 row its own record, that record is just the value.
		if(sort == 4){
			record.append(value);
		}
		else if(record.length() == 0) {
			record.append(key);
			record.append("=");
			record.append(value);
			
			// Only kind 2 records the first key, so that following rows with the same key can be
			// joined to it.
			if(sort == 2) {
				curKey = key;
			}
		} else {
			switch(sort) {
				
				case 2:
					// Example: kind 2 rows a=1, a=2, b=3 give "a=1;2&b=3"; curKey moves to b at
					// the third row.
					if(key.equals(curKey)) {
						record.append(";").append(value);
					} else {
						curKey = key;
						record.append("&").append(key).append("=").append(value);
					}
					break;
				// Kinds 1, 3 and 5 always add a separate pair, even when the key repeats.
				case 1:
				case 3:			
				case 5:	
					record.append("&").append(key).append("=").append(value);
					break;
				// Any other kind adds nothing to a non-empty record; on an empty record it was
				// still written as key=value above.
				default:
					//nothing
					break;
			}				
		}
		
		return record;
	}
	
	/**
	 * other device key拼装
	 * 4: 直接追加值；2: 相同key的值以";"合并；1,3,5: 以"&key=value"追加
	 *
	 * @param sort 属性值
	 * @param key 键
	 * @param value 值
	 * @param record
	 * @return
	 */
	private StringBuffer appendOtherDeviceParam(int sort,String key,String value,StringBuffer record) {
		// Same rules as appendCommonParam, but the merge key lives in curKeyDevice. Example: kind
		// 2 rows x=1, x=2 give "x=1;2".
		if(sort == 4){
			record.append(value);
		}
		else if(record.length() == 0) {
			record.append(key);
			record.append("=");
			record.append(value);
			
			if(sort == 2) {
				curKeyDevice = key;
			}
		} else {
			switch(sort) {
				
				case 2:
					if(key.equals(curKeyDevice)) {
						record.append(";").append(value);
					} else {
						curKeyDevice = key;
						record.append("&").append(key).append("=").append(value);
					}
					break;
				case 1:
				case 3:			
				case 5:	
					record.append("&").append(key).append("=").append(value);
					break;
				default:
					//nothing
					break;
			}				
		}
		
		return record;
	}	
	
	/**
	 * special key拼装
	 * 4: 直接追加值；1,2,3,5: 以"&key=value"追加
	 *
	 * @param sort 属性值
	 * @param key 键
	 * @param value 值
	 * @param record
	 * @return
	 */
	private static StringBuffer appendSpecialParam(int sort,String key,String value,StringBuffer record) {
		if(sort == 4){
			record.append(value);
		}
		else if(record.length() == 0) {
			record.append(key);
			record.append("=");
			record.append(value);
		} else {
			switch(sort) {		
				// Kind 2 is not merged here: repeated keys each get their own pair, so a=1 then
				// a=2 gives "a=1&a=2".
				case 1:
				case 2:
				case 3:
				case 5:
					
					record.append("&").append(key).append("=").append(value);
					break;
				default:
					//nothing
					break;}}
		
		return record;
	}	
	
	/**
	 * 判断是普通的追加项
	 * @param type
	 * @return
	 */
	private static boolean isAppendOnlyType(int type) {
		// The loaders never put two rows of kind 4 or 5 into one record; each opens its own
		// StatSrcData.
		if(type == 4	|| type == 5){
			return true;
		}
		else {
			return false;
		}
	}	

	/**
	 * 拼装一条completed的普通type记录
	 * @param record
	 * @param clearFlag 是否重置合并用的key
	 * @return
	 */
	private byte[] buildCommonBytes(StringBuffer record,boolean clearFlag) {
		byte[] res = null;
		// Returns null for a null or empty record, in which case curKey is also left unchanged.
		// Otherwise the bytes use the platform default charset.
		if(record != null && record.length() != 0)
		{
			//重置上次拼装时记录的key
			if(clearFlag) curKey = null;
			res = record.toString().getBytes();	
		}
		
		return res;
	}
	
	private byte[] buildOtherDeviceBytes(StringBuffer record) {
		byte[] res = null;
		if(record != null && record.length() != 0)
		{
			// Reset on every non-empty flush, so a ';' merge never spans two device records.
			curKeyDevice = null;
			res = record.toString().getBytes();	
		}
		
		return res;
	}	
	
	/**
	 * crash 信息写入数据库
	 * 
	 * @param itemData
	 */
	public void insertCrashItem(QCrashItemData itemData) {
		if (itemData == null) {
			return;
		}

		SQLiteDatabase db = getWritableDb();

		if (db != null) {
			// update_time is set from the current milliseconds; deleteCrashOlderThan later
			// compares it against a cutoff in the same unit.
			itemData.setUpdateTime(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			itemData.onAddToDatabase(values);
			insertRow(db, "statis_crash_rqd", null, values);
		}
	}

	/**
	 * 计算数据库中的条数
	 * @param sql
	 * @return
	 */
	private int countRows(String sql) {
		// Runs one count(*) statement and reads its first column. Returns 0 when there is no
		// database or reading fails; an exception thrown by rawQuery itself is not caught here.
		int count = 0;
		SQLiteDatabase db = getWritableDb();
		Cursor results = null;
		if (db != null) {
			results = db.rawQuery(sql, null);

			if (results != null) {
				try {
					if (results.moveToFirst() && results.getCount() > 0) {
						count = results.getInt(0);
					}
				} catch (Exception e) {
					StatLogger.error("QStatisticDataDBProcesser",e);
				} finally {
					if (results != null) {
						results.close();
					}
				}
			}
		}

		return count;
	}

	/**
	 * The count SQL strings are fields, so each count method is just a call to countRows.
	 */
	public int countCrashItems() {
		return countRows(SQL_COUNT_SPECIAL_STAT_DATA);
	}

	public int countCommonItems() {
		return countRows(SQL_COUNT_COMMON_STAT_DATA);
	}
	
	public int countOtherDeviceItems(){
		return countRows(SQL_COUNT_COMMON_STAT_DATA_DEVICE);
	}
	
	public int countSpecialItems() {
		return countRows(SQL_COUNT_SPECIAL_STAT_DATA_SPE);
	}

	/**
	 * delete the crash info from database
	 * 
	 * @param selection
	 * @param selectionArgs
	 */
	public void deleteCrashItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			
			deleteRows(db, "statis_crash_rqd", selection, selectionArgs);
			return;
		}
	}

	/**
	 * One delete per package, each going through deleteCrashItems and fetching the database again.
	 */
	public void deleteCrashByPackages(ArrayList packageNames) {
		if (packageNames == null || packageNames.size() == 0) {
			return;
		}

		String selection = "app_package =? ";
		String[] selectionArgs = new String[1];

		for (Iterator it = packageNames.iterator(); it.hasNext();) {
			String pkg = (String) it.next();
			selectionArgs[0] = pkg;
			deleteCrashItems(selection, selectionArgs);
		}
	}

	private void deleteCrashOlderThan(long expiredTime,long curTime) {
		String[] selectionArgs = new String[1];
		// The cutoff is 432000000 ms, five days, before curTime; for example, curTime
		// 1000000000000 gives 999568000000.
		selectionArgs[0] = String.valueOf(curTime - 432000000L);

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "statis_crash_rqd", "update_time < ?", selectionArgs);
		}
	}

	/**
	 * 删除过期的crash数据
	 */
	public void cleanExpiredCrash(int offset) {
		// Measured from the current moment, unlike deleteExpiredCommon, which starts from the
		// beginning of the day.
		long curTime = System.currentTimeMillis();
		
		deleteCrashOlderThan(432000000L,curTime);
	}

	public void deleteCrashByVersion(String packageName, String version){
		// Keeps only the given version's crash rows for the package; an empty package or version
		// deletes nothing.
		if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(version)) return ;
		
		String selection = "app_package =? AND app_version <>?";

		String[] selectionArgs = new String[2];
		selectionArgs[0] = packageName;
		selectionArgs[1] = version;

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "statis_crash_rqd", selection, selectionArgs);
		}
	}
	
	public ArrayList queryCrashItems(String selection, String[] selectionArgs, String orderBy) {
		// Returns null for no rows or no database; crash_data is read as a blob rather than a
		// string.
		ArrayList statisItemDatas = null;
		SQLiteDatabase db = getReadableDb();

		if (db != null) {
			Cursor cursor = queryRows(db, "statis_crash_rqd", SPECIAL_COLUMNS, selection, selectionArgs, null, null,
			        orderBy);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						statisItemDatas = new ArrayList();
						while (cursor.moveToNext()) {
							QCrashItemData itemData = new QCrashItemData();
							itemData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
							itemData.setAppFlg(cursor.getString(cursor.getColumnIndex("app_package")));
							itemData.setAppVer(cursor.getString(cursor.getColumnIndex("app_version")));
							itemData.setData(cursor.getBlob(cursor.getColumnIndex("crash_data")));
							itemData.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));

							statisItemDatas.add(itemData);
						}
					}
				} catch (Exception e) {
					StatLogger.error("QStatisticDataDBProcesser",e);
				} finally {

					if (cursor != null) {
						cursor.close();
					}
				}
			}
			StatLogger
			        .info("QStatisticDataDBProcesser", "DB getCrashItemDatas size = " + (statisItemDatas == null ? 0 : statisItemDatas.size()));
		}
		return statisItemDatas;
	}

	/**
	 * 获取crash的统计数据，从数据库直接拿数据
	 * @return
	 */
	public ArrayList loadCrashModules() {
		// Builds one ModuleData per package from at most 500 crash rows. Each row becomes its own
		// StatSrcData with function value 5, its update_time and its crash_data blob.
		ArrayList modules = null;
		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}

		// Ordering by _id inside each package makes the last _id read the largest one loaded for
		// that package, which appendCrashItems relies on.
		String sort = "app_package ASC , _id ASC LIMIT 500";

		// With isNormal false, the selection is only the NOT IN clause over crashPackageFilter, or
		// nothing when that filter is empty.
		Cursor results = queryRows(db, "statis_crash_rqd", SPECIAL_COLUMNS, buildCommonExclusion(false, null), null, null,
		        null, sort);

		if (results == null) {
			return null;
		}

		try {
			int count = results.getCount();
			StatLogger.info("QStatisticDataDBProcesser", "crash count= " + count);

			if (count <= 0) {
				return null;
			}
			String pkg;
			StatSrcData statSrcData;
			String pkgUnusual = null;
			long statisId = 0;
			ArrayList queryDatas = null;
			
			modules = new ArrayList();
			crashPackageNames = new ArrayList();
			
			while (results.moveToNext()) {
				pkg = results.getString(results.getColumnIndex("app_package"));
				if (!pkg.equals(pkgUnusual)) {
					crashPackageFilter.add(pkg);
					crashPackageNames.add(pkg);

					APPInfo appInfo = WupDataFactory.buildAppInfo(results.getString(results.getColumnIndex("app_version")), pkg);
					// queryDatas is the module's own list; rows of the same package are added to
					// it until the package changes.
					queryDatas = new ArrayList();

					statSrcData = WupDataFactory.buildStatSrcData(5,
							results.getLong(results.getColumnIndex("update_time")),results.getBlob(results.getColumnIndex("crash_data")));
					ModuleData module = WupDataFactory.buildModuleData(appInfo, queryDatas);
					modules.add(module);
					
				} else {
					pkg = pkgUnusual;
					statSrcData = WupDataFactory.buildStatSrcData(5,
							results.getLong(results.getColumnIndex("update_time")),results.getBlob(results.getColumnIndex("crash_data")));
				}
					
				queryDatas.add(statSrcData);
				// Remembers the last _id so appendCrashItems can fetch the package's rows that
				// come after it.
				statisId = results.getLong(results.getColumnIndex("_id"));
				pkgUnusual = pkg;
			}
			//达到查询上限时，追加最后一个包的剩余记录
			if(count >= 500) {
				// With 500 rows read, the last package may be cut off, so its remaining rows are
				// appended to the last module.
				modules = appendCrashItems(pkgUnusual, statisId, modules);
			}
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
			modules = null;
		} finally {
			if (results != null) {
				results.close();
			}
		}

		return modules;
	}

	/**
	 * @param packageName
	 * @param id
	 * @param queryDatas
	 * @return
	 */
	private ArrayList appendCrashItems(String packageName,long id,ArrayList queryDatas){
		// Adds every remaining row of the package to the last module as a function-5 StatSrcData,
		// with no limit and no ordering. Returns null without a database; otherwise it returns the
		// same list it was given.
		ArrayList res = null;
		String[] selectionArgs = new String[2];
		selectionArgs[0] = packageName;
		selectionArgs[1] = String.valueOf(id);
		SQLiteDatabase db = getReadableDb();
		if(db == null){
			return null;
		}
		// _id greater than the last loaded id selects exactly the rows that the 500-row limit left
		// out for this package.
		String selection = "app_package =? AND _id >?";
		
		Cursor cur = queryRows(db, "statis_crash_rqd", SPECIAL_COLUMNS, selection, selectionArgs, null, null, null);
		if(cur != null){
			try{
				if(cur.getCount() > 0){
					ArrayList items = ((ModuleData)queryDatas.get(queryDatas.size()-1)).vcStatSrcData;
					while(cur.moveToNext()){
						StatSrcData statSrcData = WupDataFactory.buildStatSrcData(5,
								cur.getLong(cur.getColumnIndex("update_time")),cur.getBlob(cur.getColumnIndex("crash_data")));
						
						items.add(statSrcData);
					}
				}
			}catch(Exception e){
				StatLogger.error("QStatisticDataDBProcesser",e);
			}finally{
				if(cur != null){
					cur.close();
				}
			}
		}
		res = queryDatas;
		return res;
	}

	
	/**
	 * 生成排除已读取包名的查询条件（普通统计或crash）
	 * 
	 */
	private String buildCommonExclusion(boolean isNormal,String selection) {

		// The common filter or the crash filter is chosen by isNormal; the leading selection is
		// only used in the common case.
		ArrayList filter = isNormal ? commonPackageFilter : crashPackageFilter;

		StringBuffer sb = new StringBuffer();

		if (isNormal) {
			if (selection != null) {
				sb.append(selection);
				if (filter != null && filter.size() > 0) {
					sb.append(" AND ");
				}
			}
		}

		// Example: filter ["a", "b'c"] with selection "x" gives "x AND app_package NOT IN
		// ('a','b''c')". Single quotes inside names are doubled so they stay inside the literal.
		if (filter != null && filter.size() > 0) {
			sb.append("app_package");
			sb.append(" NOT IN (");
			for (Iterator it = filter.iterator(); it.hasNext();) {
				String pkg = (String) it.next();
				sb.append("'");
				sb.append(pkg == null ? null : pkg.replace("'", "''"));
				sb.append("'");
				sb.append(",");
			}
			// Replaces the trailing comma with the closing parenthesis.
			sb.replace(sb.length() - 1, sb.length(), ")");
		}
		return sb.toString();
	}

	/**
	 * 生成排除已读取包名的查询条件（特殊统计）
	 * 
	 */
	private String buildSpecialExclusion() {
		// Same NOT IN construction as buildCommonExclusion, over specialPackageFilter and with no
		// leading selection.
		StringBuffer sb = new StringBuffer();

		if (specialPackageFilter != null && specialPackageFilter.size() > 0) {
			sb.append("app_package");
			sb.append(" NOT IN (");
			for (Iterator it = specialPackageFilter.iterator(); it.hasNext();) {
				String pkg = (String) it.next();
				sb.append("'");
				sb.append(pkg == null ? null : pkg.replace("'", "''"));
				sb.append("'");
				sb.append(",");
			}
			sb.replace(sb.length() - 1, sb.length(), ")");
		}
		return sb.toString();
	}

	public void clearCommonPackages() {
		// After this, the next loadCommonStatModules starts again from the first package.
		commonPackageFilter.clear();
	}

	public void clearCrashPackages() {
		// After this, the next loadCrashModules can read packages it already returned.
		crashPackageFilter.clear();
	}

	public void clearSpecialPackages() {
		// After this, the next loadSpecialModules can read packages it already returned.
		specialPackageFilter.clear();
	}
	
	public ArrayList getCommonPackages(){
		// Packages of the latest common load that found rows; null before any such load.
		return commonPackageNames;
	}
	
	public ArrayList clearExcludedSpecialPackages(){
		// Returns the packages of the latest crash load; no list is cleared.
		return crashPackageNames;
	}
	
	public ArrayList clearExcludedSpecialPackagesList(){
		// Returns the packages of the latest special load; no list is cleared.
		return specialPackageNames;
	}

	private void insertSpecialItem(QStatisticItemData statisItemData) {

		if (statisItemData == null) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			statisItemData.setUpdateTime(System.currentTimeMillis());
			ContentValues values = new ContentValues();
			statisItemData.onAddToDatabase(values);
			// The new row id, or -1 on failure, is written back into the item.
			long id = insertRow(db, "statis_special", null, values);
			statisItemData.setId(id);
		}
	}

	private void insertSpecialItems(List statisItemDatas) {

		if (statisItemDatas == null || statisItemDatas.size() <= 0) {
			return;
		}

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (Iterator iterator = statisItemDatas.iterator(); iterator.hasNext();) {
				QStatisticItemData statisItemData = (QStatisticItemData) iterator.next();
				// Each item gets its own update time from insertSpecialItem, unlike
				// insertCommonItems, which gives one shared time to the whole batch.
				insertSpecialItem(statisItemData);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser",e);
			}
		}
	}

	public void deleteSpecialItems(String selection, String[] selectionArgs) {

		SQLiteDatabase db = getWritableDb();
		if (db != null) {

			deleteRows(db, "statis_special", selection, selectionArgs);
			return;
		}

	}

	public void deleteSpecialByVersion(String packageName, String version){
		if(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(version)) return ;
		
		String selection = "app_package =? AND app_version <>?";

		String[] selectionArgs = new String[2];
		selectionArgs[0] = packageName;
		selectionArgs[1] = version;

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "statis_special", selection, selectionArgs);
		}
	}

	private void updateSpecialItem(QStatisticItemData statisItemData) {

		// Items with an id of zero or below are skipped without failing the batch, unlike
		// updateCommonItems.
		if (statisItemData == null || statisItemData.getId() <= 0) {
			return;
		}

		statisItemData.setUpdateTime(System.currentTimeMillis());
		ContentValues values = new ContentValues();
		statisItemData.onAddToDatabase(values);

		String[] selectArgs = new String[] { String.valueOf(statisItemData.getId()) };
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			updateRows(db, "statis_special", values, "_id = ?", selectArgs);
		}
	}

	private void updateSpecialItems(List statisItemDatas) {
		if (statisItemDatas == null || statisItemDatas.isEmpty()) {
			return;
		}

		SQLiteDatabase db = getWritableDb();
		if (db == null) {
			return;
		}
		db.beginTransaction();
		try {
			for (Iterator iterator = statisItemDatas.iterator(); iterator.hasNext();) {
				QStatisticItemData statisItemData = (QStatisticItemData) iterator.next();
				updateSpecialItem(statisItemData);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser",e);
			}
		}
	}

	public ArrayList querySpecialItems(String selection, String[] selectionArgs, String orderBy) {

		// Same mapping as queryCommonItems but on statis_special, tagged with source type 2;
		// returns null for no rows or no database.
		ArrayList statisItemDatas = null;
		SQLiteDatabase db = getReadableDb();

		if (db != null) {
			Cursor results = queryRows(db, "statis_special", COMMON_COLUMNS, selection, selectionArgs, null, null,
			        orderBy);
			if (results != null) {
				try {
					if (results.getCount() > 0) {
						statisItemDatas = new ArrayList();
						while (results.moveToNext()) {
							QStatisticItemData itemData = new QStatisticItemData();
							itemData.setId(results.getLong(results.getColumnIndex("_id")));
							itemData.setDataType(results.getInt(results.getColumnIndex("type")));
							itemData.setReportType(results.getInt(results.getColumnIndex("report_type")));

							itemData.setAppPkg(results.getString(results.getColumnIndex("app_package")));
							itemData.setAppVer(results.getString(results.getColumnIndex("app_version")));
							itemData.setUpdateTime(results.getLong(results.getColumnIndex("update_time")));
							itemData.setStatisTime(results.getLong(results.getColumnIndex("statis_time")));
							itemData.setKey(results.getString(results.getColumnIndex("key")));
							itemData.setData(results.getString(results.getColumnIndex("data")));
							itemData.setExtra(results.getString(results.getColumnIndex("extra_data")));
							itemData.setBaseType(results.getInt(results.getColumnIndex("base_type")));
							itemData.setSourceType(2);
							itemData.setReportBaseType(results.getInt(results.getColumnIndex("report_base_type")));

							statisItemDatas.add(itemData);
						}
					}

				} catch (Exception e) {
					StatLogger.error("QStatisticDataDBProcesser",e);
				} finally {
					if (results != null) {
						results.close();
					}
				}
			}
		}

		return statisItemDatas;
	}

	/**
	 * 从数据库拿特殊统计数据，封装后供上传
	 * 
	 * @return
	 */
	public ArrayList loadSpecialModules() {
		// Same package and (type, statis time) grouping as loadCommonStatModules, applied to
		// statis_special. It has a fixed 8000-row limit, excludes packages through
		// specialPackageFilter, and uses appendSpecialParam, so repeated keys are not merged.
		ArrayList modules = null;

		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}

		String sort = "app_package ASC , type ASC , statis_time ASC , base_type ASC , report_base_type ASC,key ASC LIMIT 8000";

		Cursor results = queryRows(db, "statis_special", COMMON_COLUMNS, buildSpecialExclusion(), null, null,
		        null, sort);

		if (results == null) {
			return null;
		}
		
		int count = 0;
		try {
			count = results.getCount();

			if (count <= 0) {
				return null;
			}
			
			String pkg;
			int type;
			int typeUnusual = -1;
			String pkgUnusual = null;			
			ArrayList statSources = null;
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			modules = new ArrayList();
			specialPackageNames = new ArrayList();
			
			while (results.moveToNext()) {
				//获取数据库记录字段的相关参数
				pkg = results.getString(results.getColumnIndex("app_package"));
				type = results.getInt(results.getColumnIndex("type"));
				baseType = results.getInt(results.getColumnIndex("base_type"));
				baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
				itemKey = results.getString(results.getColumnIndex("key"));
				value = results.getString(results.getColumnIndex("data"));
				statisTime = results.getLong(results.getColumnIndex("statis_time"));
				//初始化模块项，包名记录在类成员变量specialPackageNames中
				if (!pkg.equals(pkgUnusual)) {
					specialPackageFilter.add(pkg);				
					specialPackageNames.add(pkg);
					
					if(key != null && key.length() != 0) {
						// clearFlag is false here because special payloads never use curKey.
						statSrcData.setVData(buildCommonBytes(key,false));	
					}
					
					key = new StringBuffer();//for append key,value
					statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
					statSources = new ArrayList();
					statSources.add(statSrcData);
					ModuleData module = WupDataFactory.buildModuleData(WupDataFactory.buildAppInfo(results.getString(results.getColumnIndex("app_version")), pkg), statSources);
					modules.add(module);					
				}
				else {
					pkg = pkgUnusual;
					// An empty branch means the row stays in the current record; the else branch
					// starts the next one.
					if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType))	{
						
					}
					else {
						statSrcData.setVData(buildCommonBytes(key,false));
						//初始化一条结果
						key = new StringBuffer();
						statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
						statSources.add(statSrcData);
					}
				}

				key = appendSpecialParam(baseType,itemKey,value,key);
				pkgUnusual = pkg;
				typeUnusual = type;
				statisTimeUnusual = statisTime;
			}

			
			statSrcData.setVData(buildCommonBytes(key,false));
			 
			if(count >= 8000) {
				// At the limit, appendSpecialItems rebuilds the last type of the last package from
				// an unlimited query.
				modules = appendSpecialItems(pkgUnusual, typeUnusual, modules);
			}
			
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
			modules = null;
		} finally {
			if (results != null) {
				results.close();
			}
		}
		return modules;
	}
	
	private static int checkBaseType(int reportBaseType, int baseType) {
		// Example: report_base_type 0 with base_type 2 gives 3, while report_base_type 5 gives 5
		// whatever base_type is. So with report_base_type 0, stored base types 0 to 3 become kinds
		// 1 to 4.
		if (reportBaseType == 0) {
			return baseType + 1;
		} else {
			return reportBaseType;
		}
	}

	public void insertTmsVersion(StatRecord record) {
		if (record == null) {
			return;
		}

		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			ContentValues values = new ContentValues();
			record.toContentValues(values);
			insertRow(db, "tms_version", null, values);
		}
	}

	public void updateTmsVersion(StatRecord record) {
		// A record id of zero or below is ignored; otherwise only the row with that _id is
		// updated.
		if (record == null || record.getRecordId() <= 0) {
			return;
		}
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			ContentValues values = new ContentValues();
			record.toContentValues(values);
			String[] selectionArgs = { String.valueOf(record.getRecordId()) };
			updateRows(db, "tms_version", values, "_id = ? ", selectionArgs);
		}
	}
	
	public List queryTmsVersions(String selection,String[] selectionArgs){
		// Returns null when there are no rows or no database, not an empty list.
		List records = null;
		SQLiteDatabase db = getReadableDb();
		if(db != null){
			Cursor cursor = queryRows(db,"tms_version",TMS_VERSION_COLUMNS,selection,selectionArgs,null,null,null);
			if(cursor != null){
				try{
					if(cursor.getCount() > 0){
						records = new ArrayList();
						while(cursor.moveToNext()){
							StatRecord record = new StatRecord();
							record.setRecordId(cursor.getLong(cursor.getColumnIndex("_id")));
							record.setAppPackage(cursor.getString(cursor.getColumnIndex("app_package")));
							record.setTmsVersion(cursor.getString(cursor.getColumnIndex("tms_version")));
							record.setExtraData(cursor.getString(cursor.getColumnIndex("extra_data")));
							records.add(record);
						}
					}
				}catch(Exception e){
					StatLogger.error("QStatisticDataDBProcesser",e);
				}finally{
					if(cursor != null){
						cursor.close();
					}
				}
			}
		}
		return records;
	}

	private SQLiteDatabase getWritableDb() {
		// Any exception from the helper, including the one after close() has nulled it, becomes a
		// logged null result.
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getWritableDatabase();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		}
		return db;
	}

	private SQLiteDatabase getReadableDb() {
		SQLiteDatabase db = null;
		try {
			db = dbHelper.getReadableDatabase();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		}
		return db;
	}

	private static int deleteRows(SQLiteDatabase db, String table, String selection, String[] selectionArgs) {
		// Returns the number of deleted rows, or -1 after logging the exception message.
		try {
			return db.delete(table, selection, selectionArgs);
		} catch (Exception e) {
			StatLogger.warn("QStatisticDataDBProcesser", e.getMessage());
		}
		return -1;
	}

	private static int updateRows(SQLiteDatabase db, String table, ContentValues values, String selection, String[] selectionArgs) {
		// Returns the number of updated rows, or -1 after logging the exception message.
		try {
			return db.update(table, values, selection, selectionArgs);
		} catch (Exception e) {
			StatLogger.warn("QStatisticDataDBProcesser", e.getMessage());
		}
		return -1;
	}

	/**
	 * nullColumnHack is not passed on, inserts always use null
	 */
	private static long insertRow(SQLiteDatabase db, String table, String nullColumnHack, ContentValues values) {
		try {
			// Returns the new row id; the result is -1 both when insert reports an error and when
			// it throws.
			return db.insert(table, null, values);
		} catch (Exception e) {
			StatLogger.warn("QStatisticDataDBProcesser", e.getMessage());
		}
		return -1;
	}

	/**
	 * groupBy and having are not passed on to the query
	 */
	private static Cursor queryRows(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs,
	        String groupBy, String having, String orderBy) {
		try {
			// Returns null instead of throwing, which is why every caller checks the cursor for
			// null.
			return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
		} catch (Exception e) {
			StatLogger.warn("QStatisticDataDBProcesser", e.getMessage());
		}
		return null;
	}

	public void insertOtherDeviceItems(List statDatas) {
		// Same pattern as insertCommonItems, for other_device_statis_common: one transaction, one
		// shared update time, and new ids written back.
		if (statDatas == null || statDatas.isEmpty())
			return;

		SQLiteDatabase db = getWritableDb();
		if (db == null)
			return;

		db.beginTransaction();
		try {
			long updateTime = System.currentTimeMillis();

			for (Iterator iterator = statDatas.iterator(); iterator.hasNext();) {
				QStatOtherDeviceItemData itemData = (QStatOtherDeviceItemData) iterator.next();
				ContentValues values = new ContentValues();

				itemData.setUpdateTime(updateTime);
				itemData.onAddToDatabase(values);

				long id = insertRow(db, "other_device_statis_common", null, values);

				itemData.setId(id);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser", e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser", e);
			}
		}
	}

	public void updateOtherDeviceItems(List itemDatas) {
		if (itemDatas == null || itemDatas.isEmpty())
			return;

		SQLiteDatabase db = getWritableDb();
		if (db == null)
			return;

		db.beginTransaction();
		try {
			String selections[] = new String[1];
			long updateTime = System.currentTimeMillis();
			for (int i = 0; i < itemDatas.size(); i++) {
				QStatOtherDeviceItemData itemData = (QStatOtherDeviceItemData) itemDatas.get(i);
				// As in updateCommonItems, a negative id aborts the batch and rolls back the
				// updates already made in it.
				if (itemData.getId() < 0) {
					throw new Exception();
				}
				itemData.setUpdateTime(updateTime);
				ContentValues values = new ContentValues();
				itemData.onAddToDatabase(values);
				selections[0] = String.valueOf(itemData.getId());

				int res = updateRows(db, "other_device_statis_common", values, "_id = ?", selections);
				StatLogger.debug("QStatisticDataDBProcesser", "updateStatisItemDatas:" + res);
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser", e);
		} finally {
			try {
				db.endTransaction();
			} catch (Exception e) {
				StatLogger.error("QStatisticDataDBProcesser", e);
			}
		}
	}

	public void deleteOtherDeviceItems(String selection, String[] selectionArgs) {
		SQLiteDatabase db = getWritableDb();
		if (db != null) {
			deleteRows(db, "other_device_statis_common", selection, selectionArgs);
		}
	}

	public ArrayList queryOtherDeviceItems(String selection, String[] selectionArgs, String orderBy) {

		// Adds device_id and device_type to the common mapping and tags rows with source type 1;
		// returns null for no rows or no database.
		ArrayList itemDatas = null;
		SQLiteDatabase db = getReadableDb();

		if (db != null) {
			Cursor cursor = queryRows(db, "other_device_statis_common", COMMON_COLUMNS_DEVICE, selection, selectionArgs, null, null, orderBy);
			if (cursor != null) {
				try {
					if (cursor.getCount() > 0) {
						itemDatas = new ArrayList();
						while (cursor.moveToNext()) {
							QStatOtherDeviceItemData itemData = new QStatOtherDeviceItemData();
							itemData.setId(cursor.getLong(cursor.getColumnIndex("_id")));
							itemData.setDataType(cursor.getInt(cursor.getColumnIndex("type")));
							itemData.setReportType(cursor.getInt(cursor.getColumnIndex("report_type")));

							itemData.setAppPkg(cursor.getString(cursor.getColumnIndex("app_package")));
							itemData.setAppVer(cursor.getString(cursor.getColumnIndex("app_version")));
							itemData.setUpdateTime(cursor.getLong(cursor.getColumnIndex("update_time")));
							itemData.setStatisTime(cursor.getLong(cursor.getColumnIndex("statis_time")));
							itemData.setKey(cursor.getString(cursor.getColumnIndex("key")));
							itemData.setData(cursor.getString(cursor.getColumnIndex("data")));
							itemData.setExtra(cursor.getString(cursor.getColumnIndex("extra_data")));
							itemData.setBaseType(cursor.getInt(cursor.getColumnIndex("base_type")));
							itemData.setSourceType(1);
							itemData.setReportBaseType(cursor.getInt(cursor.getColumnIndex("report_base_type")));
							itemData.setDeviceId(cursor.getString(cursor.getColumnIndex("device_id")));
							itemData.setDeviceType(cursor.getInt(cursor.getColumnIndex("device_type")));

							itemDatas.add(itemData);
						}
					}

				} catch (Exception e) {
					StatLogger.error("QStatisticDataDBProcesser",e);
				} finally {
					if (cursor != null) {
						cursor.close();
					}
				}

			}

			StatLogger.info("QStatisticDataDBProcesser", "DB query getOtherDeviceStatItemDatas size = " + ( (itemDatas == null) ? 0
			        : itemDatas.size()));
		}
		return itemDatas;
	}
	
	/**
	 * 设备序列号伴生的Common记录，直接从数据库中取出数据，并封装返回
	 * @param isUploadAll false则只取report_type为2或3的数据，true取所有
	 * @return ArrayList 
	 */
	public ArrayList loadOtherDeviceModules(boolean isUploadAll) {
		
		// query the 8000 records if want to upload all 
		int limitSize = 4000; 
		// Uploading everything reads up to 8000 rows of any report_type; otherwise up to 4000 rows
		// with report_type 2 or 3.
		if(isUploadAll) {
			limitSize = 8000;
		}
		
		ArrayList modules = null;
		
		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}
		// The sort nests device type, device id, package and version, so all rows of one
		// combination are contiguous, and within it each (type, statis time) run.
		String sort = "device_type ASC , device_id ASC , app_package ASC , app_version ASC , type ASC , statis_time ASC, base_type ASC, report_base_type ASC,key ASC LIMIT " + limitSize;

		
		String selection = null;
		if(!isUploadAll){
			selection = "report_type=2 OR report_type=3"; 
		}
		
		Cursor results = queryRows(db, "other_device_statis_common", COMMON_COLUMNS_DEVICE, selection, null, null, null,sort);
		if (results == null) {
			return null;
		}
		
		int count = 0;
		try {
			count = results.getCount();
			
			StatLogger.debug("QStatisticDataDBProcesser", "getOtherDeviceStatModuleDatas count=" + count);
			
			int deviceType;
			// The starting value -20 makes the first row take the new-device-type path, which
			// creates the first CountRecord.
			int deviceTypeUnusual = -20;
			String deviceId;
			String deviceIdUnusual = null;
			String pkg;
			String pkgUnusual = null;
			String appVer;
			String appVerUnusual = null;
			int type;
			int typeUnusual = -1;
			ArrayList statSources = null;
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			
			if(count > 0) {
				modules = new ArrayList();
				
				// The tree has a CountRecord per device type, holding a NamedList per device id,
				// holding a TitledList per package, holding version strings. Example: (1,d1,A,v1),
				// (1,d1,A,v2), (1,d2,A,v1) gives one CountRecord 1 with d1[A[v1,v2]] and
				// d2[A[v1]], plus three ModuleData.
				moduleList = new ArrayList();
				List nameList = null;
				List titleList = null;
				List verList = null;

				while (results.moveToNext()) {
					
					deviceType = results.getInt(results.getColumnIndex("device_type"));
					deviceId = results.getString(results.getColumnIndex("device_id"));
					
					pkg = results.getString(results.getColumnIndex("app_package"));
					appVer = results.getString(results.getColumnIndex("app_version"));
					type = results.getInt(results.getColumnIndex("type"));
					statisTime = results.getLong(results.getColumnIndex("statis_time"));
					baseType = results.getInt(results.getColumnIndex("base_type"));
					baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
					
					itemKey = results.getString(results.getColumnIndex("key"));
					value = results.getString(results.getColumnIndex("data"));
					
					//deviceType、deviceId、pkg、appVer均不变
			    	if(deviceType == deviceTypeUnusual && deviceId.equals(deviceIdUnusual)
			    			&& pkg.equals(pkgUnusual) && appVer.equals(appVerUnusual)) {
			    		// Within one combination, rows are grouped as in the other loaders: same
			    		// type and statis time, and not kind 4 or 5, stay in one record.
			    		if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType))	{
						
			    		}
			    		else {
			    			statSrcData.setVData(buildOtherDeviceBytes(key));
			    			//初始化一条结果
			    			key = new StringBuffer();
			    			statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
			    			statSources.add(statSrcData);
			    		}
			    		pkg = pkgUnusual;
			    		deviceId = deviceIdUnusual;
			    		deviceType = deviceTypeUnusual;
			    	}
			    	else {
			    		// A combination change at any level finishes the previous combination's
			    		// last record first.
			    		if(key != null && key.length() != 0) {
			    			statSrcData.setVData(buildOtherDeviceBytes(key));
			    		}
			    		//deviceType变化
			    		if(deviceType != deviceTypeUnusual) {
			    			// New device type: fresh lists at every level, so the new CountRecord
			    			// starts its own device, package and version branch.
			    			verList   = new ArrayList();
			    			titleList = new ArrayList();
			    			nameList = new ArrayList();
			    			
			    			verList.add(appVer);
			    			TitledList titledList = new TitledList();
			    			titledList.setTitle(pkg);
			    			titledList.setItems(verList);
			    			titleList.add(titledList);

			    			NamedList namedList = new NamedList();
			    			namedList.setName(deviceId);
			    			namedList.setItems(titleList);

			    			nameList.add(namedList);
			    			
			    			CountRecord countRecord = new CountRecord();
			    			countRecord.setValue(deviceType);
			    			countRecord.setItems(nameList);
			    			
			    			moduleList.add(countRecord);
			    		}
			    		//deviceId变化
			    		else if(!deviceId.equals(deviceIdUnusual)) {
			    			// Same device type with a new device id: a new NamedList is added to
			    			// the current CountRecord's nameList.
			    			verList   = new ArrayList();
			    			verList.add(appVer);
			    			TitledList titledList = new TitledList();
			    			titledList.setTitle(pkg);
			    			titledList.setItems(verList);
			    			
			    			titleList = new ArrayList();
			    			titleList.add(titledList);

			    			NamedList namedList = new NamedList();
			    			namedList.setName(deviceId);
			    			namedList.setItems(titleList);

			    			nameList.add(namedList);
			    		}
			    		//pkg变化
			    		else if(!pkg.equals(pkgUnusual)) {
			    			// Same device with a new package: a TitledList is added to the current
			    			// device's titleList.
			    			verList   = new ArrayList();
			    			verList.add(appVer);
			    			TitledList titledList = new TitledList();
			    			titledList.setTitle(pkg);
			    			titledList.setItems(verList);
			    			titleList.add(titledList);
			    		}
			    		//appVer变化
			    		else if(!appVer.equals(appVerUnusual)) {
			    			// Only the version changed, so it joins the current package's version
			    			// list.
			    			verList.add(appVer);
			    		}
			    		
			    		// Every combination change also opens a new ModuleData with its own
			    		// StatSrcData list.
			    		key = new StringBuffer();
			    		statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
			    		statSources = new ArrayList();
			    		statSources.add(statSrcData);
			    		
			    		// The device id is carried in the APPInfo special key, which is how
			    		// modules of the same package on different devices stay apart.
			    		APPInfo appInfo = WupDataFactory.buildAppInfo(results.getString(results.getColumnIndex("app_version")), pkg);
			    		appInfo.setSSpecilKey(deviceId);
			    		modules.add(WupDataFactory.buildModuleData(appInfo, statSources));
			    		// appVerUnusual only changes here; inside one combination the version is
			    		// equal anyway.
			    		appVerUnusual = appVer;
			    	}
			    	
					// Device payloads go through appendOtherDeviceParam, so kind 2 merging uses
					// curKeyDevice.
					key = appendOtherDeviceParam(baseType,itemKey,value,key);
					pkgUnusual = pkg;
					deviceIdUnusual = deviceId;
					deviceTypeUnusual = deviceType;
					typeUnusual = type;
					statisTimeUnusual = statisTime;
			
				}
				// Finishes the final record once all rows are read.
				statSrcData.setVData(buildOtherDeviceBytes(key));
			}
			
			// This runs even when count is 0 and the limit is 0 or less. The extra rows are
			// queried from other_device_statis_common with COMMON_COLUMNS_DEVICE.
			if (count >= limitSize) {
				// The last combination is handed over so its last type can be rebuilt from a query
				// without LIMIT.
				modules = appendOtherDeviceItems(deviceTypeUnusual, deviceIdUnusual,
						pkgUnusual, appVerUnusual, typeUnusual, modules);
			}
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
			// On failure the result is null, but moduleList may already hold the part of the tree
			// built before the error.
			modules = null;
		} finally {
			if (results != null) {
				results.close();
			}
		}
		return modules;
	}
	
	/**
	 * 检查之前的records期间，是否有其它的记录需要被追加。
	 * @param deviceType
	 * @param deviceId
	 * @param pkg
	 * @param appVer
	 * @param type
	 * @param lastResult  
	 * @return
	 */
	private ArrayList appendOtherDeviceItems(int deviceType,String deviceId,String pkg,String appVer,int type,ArrayList lastResult) {
		// Re-reads the last combination's rows with type at least the last one loaded, removes
		// that type's records from the last module, and rebuilds them. Returns null without a
		// database; otherwise it returns the same list.
		ArrayList res = null;
		
		SQLiteDatabase db = getReadableDb();

		if (db == null) {
			return null;
		}
		int curFunc = type;
		String[] selectArgs = new String[5];
		selectArgs[0] = String.valueOf(deviceType);
		selectArgs[1] = deviceId;
		selectArgs[2] = pkg;
		selectArgs[3] = appVer;
		selectArgs[4] = String.valueOf(curFunc);
		// All four combination columns must match, so rows of other devices, packages or versions
		// are never pulled into the last module.
		String selection = "device_type =? AND device_id =? AND app_package =? AND app_version =? AND type >=? ";
		String sort = "type ASC , statis_time ASC , base_type ASC , report_base_type ASC, key ASC";

		Cursor results = queryRows(db, "other_device_statis_common", COMMON_COLUMNS_DEVICE, selection, selectArgs, null, null,
		        sort);

		if (results == null) {
			return lastResult;
		}

		try {
			int count = results.getCount();

			if (count <= 0) {
				return lastResult;
			}
			
			StatSrcData statSrcData = null;
			StringBuffer key = null;
			String itemKey;
			String value;
			int baseType;
			long statisTime;
			long statisTimeUnusual = -1;
			int typeUnusual = -1;		
			
			// The last module's records of the cut-off type are dropped first, because the query
			// returns all of that type's rows again.
			ArrayList statSources_temp = ((ModuleData)lastResult.get(lastResult.size()-1)).vcStatSrcData;
			ArrayList filter = new ArrayList();
			for(Iterator it = statSources_temp.iterator();it.hasNext();) {
				StatSrcData ssdTemp = (StatSrcData)it.next();
				if(ssdTemp.getEStatFunc() == curFunc ) {
					filter.add(ssdTemp);
				}
			}
			statSources_temp.removeAll(filter);
			
			while (results.moveToNext()) {
				type = results.getInt(results.getColumnIndex("type"));
				baseType = results.getInt(results.getColumnIndex("base_type"));
				baseType = checkBaseType(results.getInt(results.getColumnIndex("report_base_type")), baseType);
				itemKey = results.getString(results.getColumnIndex("key"));
				value = results.getString(results.getColumnIndex("data"));
				statisTime = results.getLong(results.getColumnIndex("statis_time"));
				
				// Same run rule as the main device loader, with flushes through
				// buildOtherDeviceBytes.
				if(type == typeUnusual && statisTime == statisTimeUnusual && !isAppendOnlyType(baseType)) {
						
				} else {
					if(key != null && key.length() != 0) {
						statSrcData.setVData(buildOtherDeviceBytes(key));
					}
					
					key = new StringBuffer();//for append key,value
					statSrcData = WupDataFactory.buildStatSrcData(type,statisTime,null);
					statSources_temp.add(statSrcData);
				}

				key = appendOtherDeviceParam(baseType,itemKey,value,key);
				typeUnusual = type;
				statisTimeUnusual = statisTime;
			}
			statSrcData.setVData(buildOtherDeviceBytes(key));
			
		} catch (Exception e) {
			StatLogger.error("QStatisticDataDBProcesser",e);
		} finally {
			if (results != null) {
				results.close();
			}
		}
		res = lastResult;

		return res;
	}
	
	public List getModuleList(){
		// Returns the tree from the latest loadOtherDeviceModules call that found rows, or null
		// before any such call.
		return moduleList;
	}
}
