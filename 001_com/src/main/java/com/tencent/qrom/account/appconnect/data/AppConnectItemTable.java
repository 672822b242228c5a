/*
 * Stores one row per connected app package in the SQLite table "app_connect_item" and converts
 * between rows and AppConnectItem objects. Each public method opens its own database from the
 * helper and closes it before returning. Failures are logged, not thrown, so callers receive an
 * empty list or map, zero, or null instead of an exception. Reads go through cursor2Obj and writes
 * through item2Values, which must agree on the column set and on how categories, data uri and
 * extras are encoded. getItem reuses the caller's open database, so it is called only from inside
 * methods that already hold one.
 */
package com.tencent.qrom.account.appconnect.data;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.tencent.qrom.account.appconnect.AppConnectInfo;
import com.tencent.qrom.account.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import qrom.component.log.QRomLog;

public class AppConnectItemTable {
    /**
     * Name used in every query here and in CREATE_SQL, which is built once in the static block
     * below.
     */
    private static final String TABLE_NAME = "app_connect_item";
    private static final String CREATE_SQL;
    /**
     * Shared with other tables; each method here closes the database it gets from it, so nothing
     * stays open between calls.
     */
    private SQLiteOpenHelper mDbHelper;
    private PackageManager mPackageManager;
    /**
     * Lengths only become the varchar sizes in CREATE_SQL; SQLite does not enforce declared
     * varchar lengths, and no write path here truncates values.
     */
    private static final int MAX_PACKAGE_NAME_LENGTH = 64;
    private static final int MAX_APP_CONNECT_MSG_LENGTH = 32;
    private static final int MAX_CLASS_NAME_LENGTH = 128;
    private static final int MAX_INTENT_ACTION_LENGTH = 80;
    private static final int MAX_INTENT_TYPE_LENGTH = 64;
    private static final int MAX_CATEGORIES_LENGTH = 512;
    /**
     * Highest weight first, and ties broken by package name A to Z; getAll keeps this order, and
     * getAllMap loses it in the HashMap.
     */
    private static String QUERY_ALL_DESC_SQL = "SELECT * FROM " + TABLE_NAME
            + " ORDER BY " + Columns.WEIGHT + " DESC, " + Columns.APP_PACKAGE_NAME + " ASC";
    private static final String TAG = AppConnectItemTable.class.getSimpleName();

    public AppConnectItemTable(Context context, SQLiteOpenHelper dbHelper) {
        mDbHelper = dbHelper;
        mPackageManager = context.getPackageManager();
    }
    
    public String getCreateSql() {
        return CREATE_SQL;
    }

    public String getTableName() {
        return TABLE_NAME;
    }

    /**
     * A row that fails to parse is skipped by the inner catch so the rest still load; a failure of
     * the query itself is logged and returns whatever rows were already added, often an empty
     * list.
     */
    public List<AppConnectItem> getAll() {
        List<AppConnectItem> resultList = new ArrayList<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery(QUERY_ALL_DESC_SQL, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        AppConnectItem item = cursor2Obj(cursor);
                        resultList.add(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            QRomLog.w(TAG, "getAll failed, " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }

        return resultList;
    }

    /**
     * Keyed by package name, which is the primary key, so no row can overwrite another in the map.
     */
    public Map<String, AppConnectItem> getAllMap() {
        Map<String, AppConnectItem> resultMap = new HashMap<>();
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery(QUERY_ALL_DESC_SQL, null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    try {
                        AppConnectItem item = cursor2Obj(cursor);
                        resultMap.put(item.getAppPackageName(), item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Throwable e) {
            // Log text reads "getAll" although this is getAllMap.
            QRomLog.w(TAG, "getAll failed, " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }

        return resultMap;
    }

    /**
     * Returns 0 both for an empty table and when the query fails, so callers cannot tell the two
     * apart.
     */
    public int getCount() {
        int count = 0;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            db = mDbHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT COUNT(*) FROM " + TABLE_NAME, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(0);
            }
        } catch (Throwable e) {
            QRomLog.e(TAG, "getCount failed! " + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (db != null) {
                db.close();
                db = null;
            }
        }
        return count;
    }

    /**
     * Inserts a new row only when the package is installed and has no row yet; an existing row is
     * left untouched, so repeated calls are harmless.
     */
    public void addPackage(final PackageItem packageItem) {
        if (packageItem == null || packageItem.getPackageName() == null) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();

            // Both the installed check and the insert share this catch, so a package that is not
            // installed is logged and skipped without touching the table.
            try {
                // Throws if the package is not installed
                mPackageManager.getPackageInfo(packageItem.getPackageName(), 0);
                AppConnectItem sameItem = getItem(packageItem.getPackageName(), db);
                if (sameItem == null) {
                    AppConnectItem addItem = new AppConnectItem();
                    addItem.setAppPackageName(packageItem.getPackageName());
                    // Timestamps are seconds since the epoch cast to int; the creation and
                    // last-modified times start equal.
                    addItem.setCreateTimestamp((int) (System.currentTimeMillis() / 1000L));
                    addItem.setLastmodifyTimestamp(addItem.getCreateTimestamp());
                    db.insert(TABLE_NAME, null, item2Values(addItem));
                }
            } catch (Throwable e) {
                QRomLog.w(TAG, e.getMessage());
            }
        } catch (Throwable e) {
            QRomLog.w(TAG, "initPackages failed," + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
    }

    /**
     * Only an existing row is updated; its stored weight and creation time overwrite those on the
     * passed item, and the last-modified time is stamped now. The passed item itself is changed
     * and returned, or null when no row exists or the update fails.
     */
    public AppConnectItem updateAppItem(AppConnectItem item) {
        if (item == null || item.getAppPackageName() == null) {
            return null;
        }

        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            AppConnectItem sameItem = getItem(item.getAppPackageName(), db);
            if (sameItem != null) {
                item.setWeight(sameItem.getWeight());
                item.setCreateTimestamp(sameItem.getCreateTimestamp());
                item.setLastmodifyTimestamp((int) (System.currentTimeMillis() / 1000L));
                // item2Values writes every column, so fields left null on the item are stored as
                // empty strings rather than keeping their old values.
                db.update(TABLE_NAME, item2Values(item), Columns.APP_PACKAGE_NAME + "=?",
                        new String[]{item.getAppPackageName()});

                return item;
            }

            return null;
        } catch (Throwable throwable) {
            QRomLog.w(TAG, "setAppConnectItem failed," + throwable.getMessage());
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }

        return null;
    }
    
    /**
     * A null or empty name is ignored; deleting a package with no row affects nothing and raises
     * no error.
     */
    public void delete(final String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }

        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            db.delete(TABLE_NAME, Columns.APP_PACKAGE_NAME + "=?", new String[]{packageName});
        } catch (Throwable e) {
            QRomLog.w(TAG, "delete failed," + e.getMessage());
        } finally {
            if (db != null) {
                db.close();
                db = null;
            }
        }
    }

    /**
     * Runs on the caller's open database and closes only its cursor; returns null when no row
     * matches or the row fails to parse.
     */
    private AppConnectItem getItem(String appPackageName, SQLiteDatabase readableDatabase) {
        StringBuilder sqlBuilder = new StringBuilder(64);
        sqlBuilder.append("SELECT * FROM ");
        sqlBuilder.append(TABLE_NAME);
        sqlBuilder.append(" WHERE ");
        sqlBuilder.append(Columns.APP_PACKAGE_NAME);
        sqlBuilder.append("=?");
        Cursor cursor = null;
        try {
            cursor = readableDatabase.rawQuery(sqlBuilder.toString(), new String[]{appPackageName});
            if (cursor != null && cursor.moveToFirst()) {
                return cursor2Obj(cursor);
            }
        } catch (Exception e) {
            QRomLog.e(TAG, "getItem for " + appPackageName + " failed !" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
        }
        return null;
    }

    /**
     * Reverses item2Values. Categories are split on commas and empty pieces are dropped, so "a,,b"
     * gives a and b. The blob, when non-empty, is read as UTF-8 JSON holding an optional "dataUri"
     * string and an optional "extra" object; getColumnIndexOrThrow throws if a column is missing,
     * and that is caught by the callers.
     */
    private AppConnectItem cursor2Obj(Cursor cursor) throws Exception{
        AppConnectItem item = new AppConnectItem();
        item.setAppPackageName(cursor.getString(cursor.getColumnIndexOrThrow(Columns.APP_PACKAGE_NAME)));
        AppConnectInfo connectInfo = new AppConnectInfo();
        connectInfo.setConnectMsg(cursor.getString(cursor.getColumnIndexOrThrow(Columns.APP_CONNECT_MSG)));
        connectInfo.setIntentPackageName(cursor.getString(cursor.getColumnIndexOrThrow(Columns.INTENT_PACKAGE_NAME)));
        connectInfo.setIntentClassName(cursor.getString(cursor.getColumnIndexOrThrow(Columns.INTENT_CLASS_NAME)));
        connectInfo.setIntentAction(cursor.getString(cursor.getColumnIndexOrThrow(Columns.INTENT_ACTION)));
        connectInfo.setIntentType(cursor.getString(cursor.getColumnIndexOrThrow(Columns.INTENT_TYPE)));
        String categoryStr = cursor.getString(cursor.getColumnIndexOrThrow(Columns.INTENT_CATEGORIES));
        if (categoryStr != null && !categoryStr.isEmpty()) {
            String[] categoryArray = categoryStr.split(",");
            for (String category : categoryArray) {
                if (category != null && !category.isEmpty()) {
                    connectInfo.addCategory(category);
                }
            }
        }
        byte[] extraBytes = cursor.getBlob(cursor.getColumnIndexOrThrow(Columns.INTENT_DATA_EXTRA));
        if (extraBytes != null && extraBytes.length > 0) {
            JSONObject rootObject = new JSONObject(new String(extraBytes, "UTF8"));
            // optString returns an empty string when the key is absent, hence the isEmpty check
            // rather than only null.
            String dataUri = rootObject.optString("dataUri");
            if (dataUri != null && !dataUri.isEmpty()) {
                connectInfo.setIntentDataUri(Uri.parse(dataUri));
            }
            JSONObject extraObject = rootObject.optJSONObject("extra");
            if (extraObject != null) {
                Iterator<String> keyIt = extraObject.keys();
                while (keyIt.hasNext()) {
                    String key = keyIt.next();
                    // Each extra value is read back as a string, matching item2Values, which
                    // writes only string values.
                    String value = extraObject.optString(key);
                    if (value != null) {
                        connectInfo.getIntentExtraParams().put(key, value);
                    }
                }
            }
        }
        item.setAppConnectInfo(connectInfo);
        item.setCreateTimestamp(cursor.getInt(cursor.getColumnIndexOrThrow(Columns.CREATE_TIMESTAMP)));
        item.setLastmodifyTimestamp(cursor.getInt(cursor.getColumnIndexOrThrow(Columns.LASTMODIFY_TIMESTAMP)));
        item.setWeight(cursor.getInt(cursor.getColumnIndexOrThrow(Columns.WEIGHT)));
        return item;
    }

    /**
     * A missing AppConnectInfo is treated as an empty one, so every column is still written and
     * the row stays complete for updates.
     */
    private ContentValues item2Values(AppConnectItem item) throws Exception {
        ContentValues resultValues = new ContentValues();
        resultValues.put(Columns.APP_PACKAGE_NAME, item.getAppPackageName());
        AppConnectInfo connectInfo = item.getAppConnectInfo();
        if (connectInfo == null) {
            connectInfo = new AppConnectInfo();
        }

        if (connectInfo.getConnectMsg() != null) {
            resultValues.put(Columns.APP_CONNECT_MSG, connectInfo.getConnectMsg());
        } else {
            resultValues.put(Columns.APP_CONNECT_MSG, "");
        }

        if (connectInfo.getIntentPackageName() != null) {
            resultValues.put(Columns.INTENT_PACKAGE_NAME, connectInfo.getIntentPackageName());
        } else {
            resultValues.put(Columns.INTENT_PACKAGE_NAME, "");
        }

        if (connectInfo.getIntentClassName() != null) {
            resultValues.put(Columns.INTENT_CLASS_NAME, connectInfo.getIntentClassName());
        } else {
            resultValues.put(Columns.INTENT_CLASS_NAME, "");
        }

        if (connectInfo.getIntentAction() != null) {
            resultValues.put(Columns.INTENT_ACTION, connectInfo.getIntentAction());
        } else {
            resultValues.put(Columns.INTENT_ACTION, connectInfo.getIntentAction());
        }

        if (connectInfo.getIntentType() != null) {
            resultValues.put(Columns.INTENT_TYPE, connectInfo.getIntentType());
        } else {
            resultValues.put(Columns.INTENT_TYPE, "");
        }

        // Data uri and extras are stored together as a JSON blob
        if (connectInfo.getIntentDataUri() == null
                && (connectInfo.getIntentExtraParams() == null || connectInfo.getIntentExtraParams().size() <= 0)) {
            // With no data uri and no extras, an empty byte array is stored, which cursor2Obj
            // skips because of its length check.
            resultValues.put(Columns.INTENT_DATA_EXTRA, "".getBytes("UTF8"));
        } else {
            JSONObject rootObject = new JSONObject();
            if (connectInfo.getIntentDataUri() != null) {
                rootObject.put("dataUri", connectInfo.getIntentDataUri().toString());
            }
            if (connectInfo.getIntentExtraParams() != null && connectInfo.getIntentExtraParams().size() > 0) {
                JSONObject extraObject = new JSONObject();
                for (Map.Entry<String, String> entry : connectInfo.getIntentExtraParams().entrySet()) {
                    // Null keys or values are dropped here, since a JSON object cannot carry them
                    // back as strings.
                    if (entry.getKey() != null && entry.getValue() != null) {
                        extraObject.put(entry.getKey(), entry.getValue());
                    }
                }
                rootObject.put("extra", extraObject);
            }
            resultValues.put(Columns.INTENT_DATA_EXTRA, rootObject.toString().getBytes("UTF8"));
        }

        // Joined with commas to match the split in cursor2Obj, so a category that itself contains
        // a comma would come back as two.
        resultValues.put(Columns.INTENT_CATEGORIES, StringUtil.join(connectInfo.getCategoryList(), ","));
        resultValues.put(Columns.CREATE_TIMESTAMP, item.getCreateTimestamp());
        resultValues.put(Columns.LASTMODIFY_TIMESTAMP, item.getLastmodifyTimestamp());
        resultValues.put(Columns.WEIGHT, item.getWeight());

        return resultValues;
    }

    /**
     * Column names shared by CREATE_SQL, both queries and both converters; renaming one changes
     * the schema and every reader at once.
     */
    private static class Columns {
        public static String APP_PACKAGE_NAME = "app_package_name";
        public static String APP_CONNECT_MSG = "app_connect_msg";
        public static String INTENT_PACKAGE_NAME = "intent_package_name";
        public static String INTENT_CLASS_NAME = "intent_class_name";
        public static String INTENT_ACTION = "intent_action";
        public static String INTENT_TYPE = "intent_type";
        public static String INTENT_CATEGORIES = "intent_categories";
        public static String INTENT_DATA_EXTRA = "intent_data_extra";
        public static String CREATE_TIMESTAMP = "create_timestamp";
        public static String LASTMODIFY_TIMESTAMP = "lastmodify_timestamp";
        public static String WEIGHT = "weight";
    }

    static {
        // The package name is the primary key and NOT NULL, which is what lets addPackage and
        // updateAppItem look up and replace rows by package alone.
        String sql = "CREATE TABLE if NOT EXISTS " + TABLE_NAME + " (\n" +
                "[" + Columns.APP_PACKAGE_NAME + "] varchar(" + MAX_PACKAGE_NAME_LENGTH + ") PRIMARY KEY NOT NULL,\n" +
                "[" + Columns.APP_CONNECT_MSG + "] varchar(" + MAX_APP_CONNECT_MSG_LENGTH + "),\n" +
                "[" + Columns.INTENT_PACKAGE_NAME + "] varchar(" + MAX_PACKAGE_NAME_LENGTH + "),\n" +
                "[" + Columns.INTENT_CLASS_NAME + "] varchar(" + MAX_CLASS_NAME_LENGTH + "),\n" +
                " [" + Columns.INTENT_ACTION + "] varchar (" + MAX_INTENT_ACTION_LENGTH + "),\n" +
                "[" + Columns.INTENT_TYPE + "] varchar (" + MAX_INTENT_TYPE_LENGTH + "),\n" +
                "[" + Columns.INTENT_CATEGORIES + "] varchar (" + MAX_CATEGORIES_LENGTH + "),\n" +
                "[" + Columns.INTENT_DATA_EXTRA + "] blob,\n" +
                "[" + Columns.CREATE_TIMESTAMP + "] integer, \n" +
                "[" + Columns.LASTMODIFY_TIMESTAMP + "] integer, \n" +
                "[" + Columns.WEIGHT + "] integer \n" +
                ");\n";
        CREATE_SQL = sql;
    }
    
    /**
     * Input to addPackage; the single-argument constructor gives a weight of 0.
     */
    public static class PackageItem {
        public PackageItem(String packageName) {
            this(packageName, 0);
        }

        public PackageItem(String packageName, int weight) {
            mPackageName = packageName;
            mWeight = weight;
        }

        private String mPackageName;
        private int mWeight;

        public String getPackageName() {
            return mPackageName;
        }

        public int getWeight() {
            return mWeight;
        }
    }
}
