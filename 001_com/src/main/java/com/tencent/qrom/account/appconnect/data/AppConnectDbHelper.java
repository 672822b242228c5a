/*
 * Opens the SQLite database that stores app connect items as one shared helper per process, and
 * creates its single table from the table object's create statement. Upgrading from version 1
 * removes the rows for a fixed set of package names.
 */
package com.tencent.qrom.account.appconnect.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class AppConnectDbHelper extends SQLiteOpenHelper {
    /**
     * Created once by getInstance, which checks again inside the class lock so that concurrent
     * first calls build only one helper.
     */
    public static AppConnectDbHelper sInstance;
    private static String            DB_NAME = "app_connect.db";
    private static int               VERSION = 2;

    private AppConnectItemTable      mAppConnectItemTable;

    public static AppConnectDbHelper getInstance(Context context) { // 创建单例对象
        if (null == sInstance) {
            synchronized (AppConnectDbHelper.class) {
                if (null == sInstance) {
                    sInstance = new AppConnectDbHelper(context);
                }
            }
        }
        return sInstance;
    }

    protected AppConnectDbHelper(Context context) { // 构造函数
        super(context, DB_NAME, null, VERSION);
        mAppConnectItemTable = new AppConnectItemTable(context, this);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(mAppConnectItemTable.getCreateSql());
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Case 1 falls through to default, so only a version-1 database runs the delete. The five
        // placeholders are bound to the five package names in order.
        switch (oldVersion) {
            case 1://版本1--》版本2 删除指定包名的记录
            {
                String tableName = mAppConnectItemTable.getTableName();
                final String[] deletePackages = new String[] { "com.tencent.qrom.freetalk",
                        "com.tencent.qrom.market", "com.tencent.qrom.feedback", "com.android.browser",
                        "com.tencent.qrom.music" };
                db.execSQL(" DELETE FROM " + tableName + " WHERE " + "app_package_name"
                        + " in " + "(?,?,?,?,?) ", deletePackages);
            }
            default:
                break;
        }
    }


    public AppConnectItemTable getAppConnectItemTable() {
        return mAppConnectItemTable;
    }

}
