/*
 * Main-thread singleton that asks a bound ISyncConfig service for the cloud sync status. When the
 * service is connected, getCloudServiceStatus answers at once. Otherwise it starts a connection,
 * queues the callback and returns null. onStatusChanged then drains the queue: it makes one status
 * query on CONNECTED, or reports "" on INIT. An empty string stands for an unknown or failed
 * result.
 */
package com.tencent.qrom.account.cloudservice;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.tencent.qrom.account.util.PackageUtil;
import com.tencent.qrom.base.ThreadUtil;
import com.tencent.qrom.base.service.ServiceConnector;
import com.tencent.qrom.base.service.ServiceConnector.Listener;
import com.tencent.qrom.base.service.ServiceConnector.Status;
import com.tencent.qrom.tms.sync.ISyncConfig;

import java.util.ArrayList;
import java.util.List;

import qrom.component.log.QRomLog;

public class CloudServiceStatusFetcher implements Listener<ISyncConfig> {

    private static final String TAG = CloudServiceStatusFetcher.class.getSimpleName();


    private ServiceConnector<ISyncConfig> mServiceConnector;

    /**
     * Callbacks waiting for a connection; getCloudServiceStatus adds to it and
     * notifyPendingCallbacks empties it.
     */
    private List<Callback> mPendingCallbackList;

    public interface Callback {
        void onCloudStatusResult(String status);
    }

    /**
     * Created lazily with no locking; the main-thread check is the only guard against creating two
     * instances.
     */
    public static CloudServiceStatusFetcher getInstance(Context context) {
        ThreadUtil.checkInMainThread();
        if (sInstance == null) {
            sInstance = new CloudServiceStatusFetcher(context);
        }
        return sInstance;
    }

    private static CloudServiceStatusFetcher sInstance;

    @SuppressWarnings("unchecked")
    protected CloudServiceStatusFetcher(Context context) {
        Class<ISyncConfig> commandClass = (Class<ISyncConfig>) ISyncConfig.class;
        Intent intent = new Intent("com.tencent.qrom.tsf.SYNC_CONFIG_SERVICE");
        // The implicit action is turned into an explicit intent before it is given to the
        // connector.
        intent = PackageUtil.createExplicitFromImplicitIntent(context, intent);
        // The anonymous subclass supplies asInterface, which turns the raw IBinder into an
        // ISyncConfig proxy.
        mServiceConnector = new ServiceConnector<ISyncConfig>(context, commandClass, intent, 1) {
            @Override
            protected ISyncConfig asInterface(IBinder service) {
                return ISyncConfig.Stub.asInterface(service);
            }
        };
        // Registering here routes every connection status change to onStatusChanged.
        mServiceConnector.registerListener(this);
        mPendingCallbackList = new ArrayList<CloudServiceStatusFetcher.Callback>();
    }

    /**
     * Returns the status when connected, or "" if that call throws. Returns null when a connection
     * was started and the callback queued. Returns "" when not connected and connect() fails, and
     * then the callback is never invoked. The callback must be non-null even on paths that do not
     * use it.
     */
    public String getCloudServiceStatus(Callback callback) {
        ThreadUtil.checkInMainThread();
        if (null == callback) {
            throw new IllegalArgumentException("callback should not be null!");
        }
        String cloudStatus = "";
        if (mServiceConnector.isConnected()) {
            try {
                cloudStatus = mServiceConnector.getStub().getSyncStatus();
            } catch (Throwable e) {
                QRomLog.d(TAG, "call getSyncStatus failed!" + e.getMessage());
            }
        } else if (mServiceConnector.connect()) {
            mPendingCallbackList.add(callback);
            cloudStatus = null;
        }
        return cloudStatus;
    }

    private void notifyPendingCallbacks(String cloudStatus) {
        // Callbacks are notified in the order they were queued, and the list is cleared
        // afterwards.
        for (Callback ele : mPendingCallbackList) {
            ele.onCloudStatusResult(cloudStatus);
        }
        mPendingCallbackList.clear();
    }

    @Override
    public void onStatusChanged(ServiceConnector<ISyncConfig> sender, Status orignalStatus) {
        Status status = sender.getStatus();
        // One getSyncStatus call serves all queued callbacks; if it throws, they all receive "".
        if (status == Status.CONNECTED) {
            //only query once, if there is pending need to be notified
            if (mPendingCallbackList.size() > 0) {
                String cloudStatus = "";
                try {
                    cloudStatus = mServiceConnector.getStub().getSyncStatus();
                } catch (Throwable e) {
                    QRomLog.d(TAG, "onStatusChanged, call getSyncStatus failed!" + e.getMessage());
                }
                notifyPendingCallbacks(cloudStatus);
            }
        } else if (status == Status.INIT) {
            if (mPendingCallbackList.size() > 0) {
                // if status return to init, just notify callbacks the cloudStatus is "",unknown
                notifyPendingCallbacks("");
            }
        }
    }
}
