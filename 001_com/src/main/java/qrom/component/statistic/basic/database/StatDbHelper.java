/*
 * Creates and opens the statistics database through SQLiteOpenHelper: the first open builds the
 * five tables in onCreate, and an open with a newer VERSION runs onUpgrade, which drops them all
 * and builds them anew, so every stored row is lost.
 */
package qrom.component.statistic.basic.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The statistics database: counted items (statis_common), special items (statis_special), crash
 * records (statis_crash_rqd), other devices' items (other_device_statis_common) and the TMS
 * version of each app (tms_version).
 */
final class StatDbHelper extends SQLiteOpenHelper {
    /**
     * Raising this makes the next open run onUpgrade, which wipes every table.
     */
    private static final int VERSION = 1;
    /**
     * Shared by the three item tables; other_device_statis_common appends device_id and
     * device_type after these.
     */
    private static final String ITEM_COLUMNS = "_id INTEGER PRIMARY KEY AUTOINCREMENT, key TEXT, data TEXT, "
            + "type INTEGER, base_type INTEGER, extra_data TEXT, report_type INTEGER, update_time INTEGER, "
            + "statis_time INTEGER, app_package TEXT, app_version TEXT, report_base_type INTEGER";
    /**
     * Must name every table onCreate builds: one left out survives an upgrade with its old
     * columns, since CREATE TABLE IF NOT EXISTS then skips it.
     */
    private static final String[] TABLES = {"statis_common", "statis_special", "statis_crash_rqd",
            "other_device_statis_common", "tms_version"};

    StatDbHelper(Context context, String name) {
        super(context, name, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_common (" + ITEM_COLUMNS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_special (" + ITEM_COLUMNS + ")");
        db.execSQL("CREATE TABLE IF NOT EXISTS statis_crash_rqd (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_package TEXT, app_version TEXT, crash_data BLOB, update_time INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS other_device_statis_common (" + ITEM_COLUMNS
                + ", device_id TEXT, device_type INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS tms_version (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "app_package TEXT, tms_version TEXT, extra_data TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (String table : TABLES) {
            db.execSQL("DROP TABLE IF EXISTS " + table);
        }
        onCreate(db);
    }
}
