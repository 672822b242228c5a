/*
 * Keeps one signed-in account record in memory and mirrors it to a JSON file in the app's files
 * directory: a QQSimpleAccountInfo, a login flag, and the last login and logout times. The
 * constructor loads the file and then refreshes the face image. Callers change fields between
 * edit() and commit(), and mLock is held for the whole change. commit() snapshots every field into
 * JSON on the calling thread and posts the file write to one shared background StorageThread. The
 * file is therefore written after commit returns, and writes run in the order they were posted.
 */
package com.tencent.qrom.account.qq;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.tencent.qrom.account.image.FaceFetcher;
import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;
import com.tencent.qrom.base.ThreadUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import qrom.component.log.QRomLog;

public class QQAccountStorage {
    
    private static final String TAG = QQAccountStorage.class.getSimpleName();
    
    /** 登录成功的帐号信息 **/
    private QQSimpleAccountInfo mAccountInfo = new QQSimpleAccountInfo();
    
    private boolean mIsLogin;
    private long mLastLoginSuccessTimestamp;
    
    /** 上次登出的时间 **/
    private long mLastLogoutTimestamp;
    
    /**
     * Held from edit() to commit(); the getters and setters never take it, so it only guards
     * changes that callers wrap in that pair. ReentrantLock.unlock throws
     * IllegalMonitorStateException on a thread that does not hold it, so commit must run on the
     * thread that called edit.
     */
    private ReentrantLock mLock = new ReentrantLock(); 
    
    public void lock() {
        mLock.lock();
    }
    
    public void unlock() {
        mLock.unlock();
    }
    
    private final File mStorageFile;
    
    public QQAccountStorage(Context ctx, String fileName){
        mStorageFile = new File(ctx.getFilesDir().getAbsolutePath() + "/" + fileName);
        
        readFromStorageFile();
        updateFace();
    }

    /** 开始编辑 **/
    public void edit() {
        ThreadUtil.checkInMainThread();
        mLock.lock();
        // asyncWriteToFile posts to the StorageThread created here, so a commit needs an earlier
        // edit.
        StorageThread.startUp();
    }
    
    public boolean isLogin() { return mIsLogin; }
    public void setLogin(boolean login) { mIsLogin = login; }

    public void setSimpleAccountInfo(QQSimpleAccountInfo ai) {
        mAccountInfo = ai;
    }
    
    public QQSimpleAccountInfo getSimpleAccountInfo() { return mAccountInfo; }
    
    public void setLastLoginSuccessTimestamp(long ts) {
        mLastLoginSuccessTimestamp = ts;
    }
    
    public long getLastLoginSuccessTimestamp() {
        return mLastLoginSuccessTimestamp;
    }
    
    /** 保存 **/
    public void commit() {
        ThreadUtil.checkInMainThread();
        try {
            // A JSONException while building the snapshot skips the write, but the finally block
            // still releases the lock.
            updateFace();
            asyncWriteToFile();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            unlock();
        }
    }
    
    private void updateFace() {
        // A null or empty faceUrl clears the face; any other value is handed to FaceFetcher.
        if (mAccountInfo.getFaceUrl() == null || mAccountInfo.getFaceUrl().isEmpty()) {
            FaceFetcher.get().clear();
        } else {
            FaceFetcher.get().updateFace(mAccountInfo.getFaceUrl());
        }
    }
    
    private void readFromStorageFile() {
        // With no file, every field keeps its default: empty account info, logged out, and both
        // timestamps 0.
        if (mStorageFile.exists()) {
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(mStorageFile)));
                String line = null;
                StringBuilder jsonBuilder = new StringBuilder();
                while ((line = reader.readLine()) != null) {
                    jsonBuilder.append(line).append("\n");
                }
                JSONTokener jsonTokener = new JSONTokener(jsonBuilder.toString());
                JSONObject jsonObject = new JSONObject(jsonTokener);
                JSONObject accountInfoJson = jsonObject.optJSONObject("accountInfo");
                // accountInfo itself is optional, but account, uin and romId inside it are
                // required. A missing one throws into the catch below, which logs it and skips the
                // remaining fields.
                if (accountInfoJson != null) {
                    mAccountInfo.setAccount(accountInfoJson.getString("account"));
                    mAccountInfo.setUin(accountInfoJson.getString("uin"));
                    mAccountInfo.setNickName(accountInfoJson.optString("nickName", null));
                    mAccountInfo.setFaceUrl(accountInfoJson.optString("faceUrl", null));
                    mAccountInfo.setRomId(accountInfoJson.getLong("romId"));
                }
                // isLogin defaults to false, while both timestamps throw if absent. Fields are set
                // in order, so a file lacking only lastLogoutTimestamp still loads the account,
                // login flag and login time, and leaves the logout time at 0.
                mIsLogin = jsonObject.optBoolean("isLogin");
                mLastLoginSuccessTimestamp = jsonObject.getLong("lastLoginSuccessTimestamp");
                mLastLogoutTimestamp = jsonObject.getLong("lastLogoutTimestamp");
            } catch (Throwable e) {
                QRomLog.d(TAG, "readFromStorage Exception " + e.getMessage());
            } finally {
                if (reader != null) {
                    try { reader.close(); } catch (IOException e) {}
                }
            }
        }
    }

    private void asyncWriteToFile() throws JSONException {
        // The snapshot is built on the calling thread while the edit lock is held, and the posted
        // task only does I/O, so field changes made after this point cannot reach this write.
        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("isLogin", mIsLogin);
        jsonObject.put("lastLoginSuccessTimestamp", mLastLoginSuccessTimestamp);
        jsonObject.put("lastLogoutTimestamp", mLastLogoutTimestamp);
        
        final JSONObject accountInfoJson = new JSONObject();
        accountInfoJson.put("account", mAccountInfo.getAccount());
        accountInfoJson.put("uin", mAccountInfo.getUin());
        // org.json removes a key that is put with a null value, so a null nickName or faceUrl is
        // left out of the file and reads back as null through optString.
        accountInfoJson.put("nickName", mAccountInfo.getNickName());
        accountInfoJson.put("faceUrl", mAccountInfo.getFaceUrl());
        accountInfoJson.put("romId", mAccountInfo.getRomId());
        jsonObject.put("accountInfo", accountInfoJson);
        StorageThread.getInstance().getHandler().post(new Runnable() {
            
            @Override
            public void run() {
                FileOutputStream os = null;
                try {
                    if (!mStorageFile.exists()) {
                        mStorageFile.createNewFile();
                    }
                    
                    // Opening the stream truncates the file, so each write replaces the whole
                    // record.
                    os = new FileOutputStream(mStorageFile);
                    os.write(jsonObject.toString().getBytes(Charset.forName("UTF-8")));
                    os.flush();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {
                    if (os != null) {
                        try { os.close(); } catch (IOException e) {}
                    }
                }
            }
        });
    }

    public long getLastLogoutTimestamp() {
        return mLastLogoutTimestamp;
    }

    public void setLastLogoutTimestamp(long lastLogoutTimestamp) {
        mLastLogoutTimestamp = lastLogoutTimestamp;
    }

    /**
     * One looper thread is shared by every instance, and posted writes run one at a time in
     * posting order, so the file ends up holding the most recently posted snapshot.
     */
    private static class StorageThread extends HandlerThread {
        private Handler mHandler;
        
        private static StorageThread sInstance;
        
        public static StorageThread getInstance() {
            return sInstance;
        }
        
        private static void startUp() {
            if (sInstance == null) {
                synchronized (StorageThread.class) {
                    if (sInstance == null) {
                        sInstance = new StorageThread();
                    }
                }
            }
        }
        
        protected StorageThread() {
            super("QQAccountStorage", 10);
            start();
        }
        
        public Handler getHandler() {
            // Created on first use; HandlerThread.getLooper waits until the thread started in the
            // constructor has prepared its looper.
            if (mHandler == null) {
                synchronized (this) {
                    if (mHandler == null) {
                        mHandler = new Handler(getLooper());
                    }
                }
            }
            return mHandler;
        }
    }
}
