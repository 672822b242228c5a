/*
 * Reads the active network through ConnectivityManager; both checks go through getActiveNetwork,
 * so an unreadable state means no network and not WLAN.
 */
package qrom.component.statistic.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The network state the reports depend on. Any failure to read it counts as no network.
 */
public final class NetworkUtil {

    private NetworkUtil() {
    }

    /**
     * Any exception from the lookup yields null, the same as having no active network.
     */
    static NetworkInfo getActiveNetwork(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // A WLAN network that is present but not connected counts as not WLAN.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
