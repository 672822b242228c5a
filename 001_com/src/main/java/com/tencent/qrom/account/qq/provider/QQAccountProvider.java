/*
 * Exposes the current account state to other apps as a read-only content provider with one URI,
 * the all path. onCreate starts the shared account services and then registers a listener on
 * QQAccountManager. query builds a one-row cursor from QQAccountStorage and records the calling
 * package in AppConnectModule. The listener notifies observers of the all URI on login success and
 * on every logout, so clients know to query again.
 */
package com.tencent.qrom.account.qq.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;

import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.IQQAccountManagerListener;
import com.tencent.qrom.account.qq.LogoutReason;
import com.tencent.qrom.account.qq.QQAccountManager;
import com.tencent.qrom.account.qq.QQAccountStorage;
import com.tencent.qrom.account.util.PackageUtil;
import com.tencent.qrom.base.ThreadUtil;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.wtlogin.datalayer.WtloginDataLayer;

import qrom.component.log.QRomLog;

public class QQAccountProvider extends ContentProvider {

    private static final String TAG = QQAccountProvider.class.getSimpleName();

    /** 登陆状态 **/
    private static final String COLUMN_ISLOGIN = "islogin";
    /** 帐号 **/
    private static final String COLUMN_ACCOUNT = "account";
    /** 登陆UIN **/
    private static final String COLUMN_UIN = "uin";
    /** 头像 **/
    private static final String COLUMN_FACEURL = "faceurl";
    /** 昵称 **/
    private static final String COLUMN_NICKNAME = "nickname";
    /** ROM帐号id **/
    private static final String COLUMN_ROMID = "romid";
    /** 操作登录登出的时间戳 **/
    private static final String COLUMN_ACTION_TIMESTAMP = "actionTimestamp";

    /** 查询全部帐号信息的Uri **/
    private static final Uri ACCOUNT_CONTENT_INFO_URI = Uri.parse("content://com.tencent.qrom.account.qq/all");

    /**
     * Match code for the all path; any other URI yields NO_MATCH, and query then returns null.
     */
    private static final int QUERY_ALL = 1;

    /**
     * The column order here must match the index order used to fill rowValue in query.
     */
    private static String[] COLUMNS_ARRAY = {
            COLUMN_ISLOGIN, COLUMN_ACCOUNT, COLUMN_UIN, COLUMN_FACEURL, COLUMN_NICKNAME, COLUMN_ROMID, COLUMN_ACTION_TIMESTAMP
    };

    private static UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        sUriMatcher.addURI("com.tencent.qrom.account.qq", "all", QUERY_ALL);
    }

    @Override
    public boolean onCreate() {
        QRomLog.d(TAG, "=============onCreate=========");
        // The services start in this order, and the listener is registered last, after
        // QQAccountManager.startUp has run.
        Dispatcher.get().registerDataLayer(WtloginDataLayer.get(getContext()));
        FaceFetcher.startUp(getContext());
        QQAccountManager.startUp(getContext());
        AppConnectModule.startUp(getContext());
        QQAccountManager.get().registerListener(mAccountManagerListener);
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        QRomLog.d(TAG, "query uri=" + uri.toString());

        Cursor resultCursor = null;
        int uriMatch = sUriMatcher.match(uri);
        if (uriMatch == QUERY_ALL) {
            MatrixCursor tempCursor = new MatrixCursor(COLUMNS_ARRAY);

            QQAccountStorage queryStorage = QQAccountManager.get().getAccountStorage();
            // 在主线程中不加锁，避免阻塞主线程
            if (!ThreadUtil.isInMainThread()) {
                queryStorage.lock();
            }
            // Values go in COLUMNS_ARRAY order: islogin as 1 or 0, then account, uin, faceurl,
            // nickname, romid and actionTimestamp.
            Object[] rowValue = new Object[COLUMNS_ARRAY.length];
            rowValue[0] = queryStorage.isLogin() ? 1 : 0;
            rowValue[1] = queryStorage.getSimpleAccountInfo().getAccount();
            rowValue[2] = queryStorage.getSimpleAccountInfo().getUin();
            rowValue[3] = queryStorage.getSimpleAccountInfo().getFaceUrl();
            rowValue[4] = queryStorage.getSimpleAccountInfo().getNickName();
            rowValue[5] = queryStorage.getSimpleAccountInfo().getRomId();
            // actionTimestamp holds the last successful login time while logged in and the last
            // logout time otherwise.
            if (queryStorage.isLogin()) {
                rowValue[6] = queryStorage.getLastLoginSuccessTimestamp();
            } else {
                rowValue[6] = queryStorage.getLastLogoutTimestamp();
            }
            tempCursor.addRow(rowValue);
            // Unlocks under the same condition as the lock, so only callers off the main thread
            // release a lock they took.
            if (!ThreadUtil.isInMainThread()) {
                queryStorage.unlock();
            }

            resultCursor = tempCursor;

            // 记录发起查询的外部app的包名
            String querryPkgName = PackageUtil.getCallingPkgName(getContext(), Binder
                    .getCallingUid(), Binder.getCallingPid());

            // Binder.getCallingUid and getCallingPid identify the remote app only while this
            // incoming call is being handled, so the package is resolved and recorded here.
            AppConnectModule.get().addAppConnectPackage(querryPkgName);
        }

        // Null for any URI other than the all path.
        return resultCursor;
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any URI.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes are not supported: insert, delete and update change nothing and return null or 0.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    private IQQAccountManagerListener.Stub mAccountManagerListener = new IQQAccountManagerListener.Stub() {

        @Override
        public void onStatusChanged(QQAccountManager accountManager, QQAccountManager.AccountStatus oldStatus) {
            QQAccountManager.AccountStatus newStatus = accountManager.getAccountStatus();
            // Only a change into SUCCESS notifies observers; any other new status does not.
            if (newStatus == QQAccountManager.AccountStatus.SUCCESS) {
                getContext().getContentResolver().notifyChange(ACCOUNT_CONTENT_INFO_URI, null);
            }

        }

        @Override
        public void onLogout(QQAccountManager accountManager, LogoutReason logoutReason) {
            // Every logout notifies observers, whatever the reason, so clients that query again
            // see islogin as 0.
            getContext().getContentResolver().notifyChange(ACCOUNT_CONTENT_INFO_URI, null);
        }
    };

}
