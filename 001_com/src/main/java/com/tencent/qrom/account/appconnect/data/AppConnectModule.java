/*
 * Runs a single background HandlerThread that serializes all reads and writes of the app connect
 * table, and reconciles the table with the installed packages once, when its looper starts.
 * Because onLooperPrepared runs before the looper processes its queue, tasks posted early are held
 * until that pass ends. Query results are posted back to a handler taken on the caller's thread,
 * updates are announced on the default EventBus, and a package-removed broadcast receiver deletes
 * rows for uninstalled apps. startUp must run before get, because get returns null until then and
 * the receiver calls it.
 */
package com.tencent.qrom.account.appconnect.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qrom.base.ThreadUtil;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simple.eventbus.EventBus;

import qrom.component.log.QRomLog;

public class AppConnectModule extends HandlerThread {

    private Context mContext;
    private static AppConnectModule sInstance;
    private static final String TAG = AppConnectModule.class.getSimpleName();
    private Handler mHandler;
    /**
     * Packages never stored: addAppConnectPackage rejects them and onLooperPrepared removes any
     * rows they have.
     */
    private static final String[] FILTER_PACKAGES = {"com.tencent.qrom.tms.tsf", "com.tencent.qrom.account"};
    private PackageInnerObserver mPackageObserver;

    /**
     * Only the first call creates the instance; later calls, even with another context, do
     * nothing.
     */
    public static void startUp(Context context) {
        if (sInstance == null) {
            synchronized (AppConnectModule.class) {
                if (sInstance == null) {
                    sInstance = new AppConnectModule(context);
                }
            }
        }
    }
    
    public static AppConnectModule get() {
        return sInstance;
    }

    /**
     * The receiver is registered before start so no removal broadcast is missed once the thread is
     * running.
     */
    protected AppConnectModule(Context context) {
        super("AppConnectStorageThread");
        mContext = context;
        mPackageObserver = new PackageInnerObserver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data uri, and without a matching data scheme the
        // filter would not match them.
        filter.addDataScheme("package");
        context.registerReceiver(mPackageObserver, filter);

        start();
    }
    
    public void getAppConnectItemCount(final IGetAppConnectItemCountCallback callback) {
        if (callback != null) {
            // Taken on the calling thread so the callback runs there, not on the storage thread.
            final Handler callbackThreadHandler = ThreadUtil.getCurrentThreadHandler();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AppConnectItemTable table = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
                    final int count = table.getCount();
                    callbackThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetCountFinished(count);
                        }
                    });
                }
            });
        }
    }

    public void getAppConnectItemList(final IGetAppConnectItemListCallback callback) {
        if (callback != null) {
            final Handler callbackThreadHandler = ThreadUtil.getCurrentThreadHandler();
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    AppConnectItemTable table = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
                    final List<AppConnectItem> itemList = table.getAll();
                    callbackThreadHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetAppConnectItemListFinished(itemList);
                        }
                    });
                }
            });
        }
    }
    
    /**
     * Stored with weight 0; null, empty or filtered names return before any work is posted.
     */
    public void addAppConnectPackage(final String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return;
        }

        if (isInFilterPackageName(packageName)) {
            return;
        }

        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppConnectItemTable table = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
                table.addPackage(new AppConnectItemTable.PackageItem(packageName, 0));
            }
        });
    }

    /**
     * Listeners get an AppConnectUpdateEvent only when a row for the package already existed and
     * was updated.
     */
    public void updateAppConnectItem(final AppConnectItem item) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppConnectItemTable table = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
                AppConnectItem updateItem = table.updateAppItem(item);
                if (updateItem != null) {
                    EventBus.getDefault().post(new AppConnectUpdateEvent(updateItem));
                }
            }
        });
    }
    
    /**
     * No checks here; the table's delete ignores null or empty names.
     */
    public void deleteAppConnectItem(final String packageName) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                AppConnectItemTable table = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
                table.delete(packageName);
            }
        });
    }
    
    /**
     * getLooper waits until the thread has created its looper, so the first call can block briefly
     * after start.
     */
    public Handler getHandler() {
        if (mHandler == null) {
            synchronized (this) {
                if (mHandler == null) {
                    mHandler = new Handler(getLooper());
                }
            }
        }
        
        return mHandler;
    }

    // Registers system apps declaring "connected_tos_account" and drops entries of uninstalled or filtered packages
    @Override
    protected void onLooperPrepared() {
        PackageManager pm = mContext.getPackageManager();
        final AppConnectItemTable connectTable = AppConnectDbHelper.getInstance(mContext).getAppConnectItemTable();
        Map<String, AppConnectItem> allConnectedItemMap = connectTable.getAllMap();
        // Every installed package is removed from the map as it is visited, so once the loop ends
        // the map holds only rows whose package is no longer installed.
        List<PackageInfo> appList = pm.getInstalledPackages(PackageManager.GET_META_DATA);
        for (PackageInfo pi : appList) {
            if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                if (!isInFilterPackageName(pi.packageName)){
                    try {
                        Bundle appMetaData = pi.applicationInfo.metaData;
                        if (appMetaData != null) {
                            // getInt returns -1 when the key is missing or not an int, so only a
                            // value of 0 or more marks a connected app.
                            int connectedTosAccountWeight = appMetaData.getInt("connected_tos_account", -1);
                            if (connectedTosAccountWeight >= 0) {
                                QRomLog.d(TAG,
                                        "connected system app " + pi.packageName + ", weight=" + connectedTosAccountWeight);
                                connectTable.addPackage(new AppConnectItemTable.PackageItem(pi.packageName, connectedTosAccountWeight));
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            allConnectedItemMap.remove(pi.packageName);
        }

        Iterator<Map.Entry<String, AppConnectItem>> iterator = allConnectedItemMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, AppConnectItem> entry = iterator.next();
            connectTable.delete(entry.getKey());
        }

        for (String filterPackage : getFilterPackages()) {
            connectTable.delete(filterPackage);
        }
    }

    private boolean isInFilterPackageName(String packageName) {
        for (String filterPackage : FILTER_PACKAGES) {
            if (filterPackage.equals(packageName)) {
                return true;
            }
        }

        return false;
    }

    private String[] getFilterPackages() {
        return FILTER_PACKAGES;
    }


    /**
     * Removals with EXTRA_REPLACING set come from app updates and keep the row; only real
     * uninstalls delete it.
     */
    private static class PackageInnerObserver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_PACKAGE_REMOVED.equals(action)
                    && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                Uri data = intent.getData();
                if (data != null) {
                    // For a uri like "package:com.example.app" the scheme-specific part is the
                    // package name itself.
                    AppConnectModule.get().deleteAppConnectItem(data.getEncodedSchemeSpecificPart());
                }
            }
        }
    }
    
    /**
     * Called on the thread that requested the count.
     */
    public static interface IGetAppConnectItemCountCallback {
        public void onGetCountFinished(int count);
    }

    /**
     * Called on the requesting thread with rows ordered by weight and then package name.
     */
    public static interface IGetAppConnectItemListCallback {
        public void onGetAppConnectItemListFinished(List<AppConnectItem> itemList);
    }
}
