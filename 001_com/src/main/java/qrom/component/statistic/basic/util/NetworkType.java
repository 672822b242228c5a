package qrom.component.statistic.basic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Names the network a report goes out on: "wifi", the mobile APN (or the mobile network type when
 * there is no APN name), or "none".
 */
public final class NetworkType {

    private NetworkType() {
    }

    public static String getNetworkName(Context context) {
        NetworkInfo info = NetworkUtil.getActiveNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // For a mobile network the extra info is the APN. Without it the subtype name is used, and
        // then "mobile".
        String apn = info.getExtraInfo();
        if (TextUtils.isEmpty(apn)) {
            apn = info.getSubtypeName();
        }
        // Locale.US keeps lowercasing the same in every locale, for example "LTE" becomes "lte".
        return TextUtils.isEmpty(apn) ? "mobile" : apn.toLowerCase(Locale.US);
    }
}
