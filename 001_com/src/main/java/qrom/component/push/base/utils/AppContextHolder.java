/*
 * Holds process-wide state for the push client: the application context, the TCM mode, register
 * and unregister callbacks keyed by UID, and a screen state integer. getInstance hands out one
 * shared holder. setContext must run before getQua and getProcessName, which otherwise pass a null
 * context to DeviceUtil. The mode is resolved through TCMBroadcastProtocol on first need and
 * cached until refreshTcmMode or setTcmMode replaces it.
 */
package qrom.component.push.base.utils;

import android.content.Context;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import qrom.component.push.TCMRegisterCallback;
import qrom.component.push.TCMUnRegisterCallback;
import qrom.component.push.core.TCMBroadcastProtocol;

/**
 * 应用信息工具类
 */
public class AppContextHolder {
    private TmsConstant$eTCMMode mode;
    private Context context;
    private Map registerCallbacks;
    private Map unRegisterCallbacks;
    /**
     * Value stored by setScreenState; starts at 1.
     */
    private int state;
    private static AppContextHolder instance = null;

    public static AppContextHolder getInstance() {
        if (instance == null) {
            synchronized (AppContextHolder.class) {
                if (instance == null) {
                    instance = new AppContextHolder();
                }
            }
        }
        return instance;
    }

    /**
     * Public, so other code can build holders separate from the shared one. Each starts with mode
     * UnKnown, empty callback tables and screen state 1.
     */
    public AppContextHolder() {
        mode = TmsConstant$eTCMMode.UnKnown;
        registerCallbacks = new Hashtable();
        unRegisterCallbacks = new Hashtable();
        state = 1;
    }

    public final void setContext(Context context) {
        if (context == null) {
            throw new RuntimeException("context can not be null");
        } else {
            // Keeps the application context rather than the one passed in, so the holder does not
            // keep an activity or service alive.
            this.context = context.getApplicationContext();
            return;
        }
    }

    public final Context getContext() {
        return context;
    }

    /** The QUA of the app, built from its package. */
    public final String getQua() {
        return DeviceUtil.getQua(context);
    }

    public final String getProcessName() {
        return DeviceUtil.getProcessName(context);
    }

    public final void setTcmMode(TmsConstant$eTCMMode mode) {
        this.mode = mode;
    }

    public final TmsConstant$eTCMMode getTcmMode() {
        // Only UnKnown triggers resolution, and any other mode is returned as stored; if
        // resolveTcmMode itself returns UnKnown, the next call tries again.
        switch (mode) {
            case UnKnown:
                mode = TCMBroadcastProtocol.resolveTcmMode();
                break;
        }

        return mode;
    }

    public final TmsConstant$eTCMMode refreshTcmMode() {
        LogUtil.LogD(TAG, (new StringBuilder("======ContextHolder.refreshTcmMode, before mMode=")).append(mode).toString());
        mode = TCMBroadcastProtocol.resolveTcmMode();
        LogUtil.LogD(TAG, (new StringBuilder("======ContextHolder.refreshTcmMode, after mMode=")).append(mode).toString());
        return mode;
    }

    public final void addRegisterCallback(int UID, TCMRegisterCallback callback) {
        // Null callbacks are skipped, since Hashtable would throw on a null value; a second
        // callback for the same UID replaces the first.
        if (callback != null) {
            registerCallbacks.put(UID, callback);
        }
    }

    public final TCMRegisterCallback getRegisterCallback(int UID) {
        return (TCMRegisterCallback) registerCallbacks.get(UID);
    }

    public final void unregisterCallback(int UID) {
        // Removes by the same Integer key that autoboxing creates in addRegisterCallback.
        registerCallbacks.remove(Integer.valueOf(UID));
    }

    public final TCMRegisterCallback getLatestRegisterCallback() {
        int maxUID = 0;
        Set keySet = registerCallbacks.keySet();
        if (keySet != null) {
            Integer UID;
            // The update clause runs after each next(), so every key is compared with the running
            // maximum; for keys 3, 7 and 5, maxUID ends as 7.
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();
                 maxUID = UID.intValue() > maxUID ? UID.intValue() : maxUID) {
                UID = (Integer) iterator.next();
            }

        }

        // maxUID starts at 0, so with no keys, or only negative ones, this looks up UID 0 and
        // returns null unless a callback is stored there.
        return (TCMRegisterCallback) registerCallbacks.get(maxUID);
    }

    public final void clearRegisterCallbacks() {
        registerCallbacks.clear();
    }

    public final void addUnRegisterCallback(int UID, TCMUnRegisterCallback callback) {
        if (callback != null) {
            unRegisterCallbacks.put(UID, callback);
        }
    }

    public final TCMUnRegisterCallback getUnRegisterCallback(int UID) {
        return (TCMUnRegisterCallback) unRegisterCallbacks.get(UID);
    }

    public final void removeUnRegisterCallback(int UID) {
        unRegisterCallbacks.remove(Integer.valueOf(UID));
    }

    /**
     * Same maximum-UID search as getLatestRegisterCallback, over the unregister table, with the
     * same fallback to UID 0.
     */
    public final TCMUnRegisterCallback getLatestUnRegisterCallback() {
        int maxUID = 0;
        Set keySet = unRegisterCallbacks.keySet();
        if (keySet != null) {
            Integer UID;
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();
                 maxUID = UID.intValue() > maxUID ? UID.intValue() : maxUID) {
                UID = (Integer) iterator.next();
            }

        }

        return (TCMUnRegisterCallback) unRegisterCallbacks.get(maxUID);
    }

    public final void clearUnRegisterCallbacks() {
        unRegisterCallbacks.clear();
    }

    public final int getScreenStatus() {
        return state;
    }

    public final void setScreenState(int state) {
        this.state = state;
    }

    private static final String TAG = "ContextHolder";
}
