package qrom.component.push.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The device's network as the push component sees it: whether there is one, Wi-Fi or mobile, the
 * APN and the mobile proxy. Methods without a context use the one AppContextHolder keeps.
 */
public final class NetworkUtil
{
    /** Network types of getNetworkType. */
    public static final int NET_NONE = 0;
    public static final int NET_WIFI = 4;
    public static final int NET_2G = 8;
    public static final int NET_3G = 16;
    /**
     * 5G (NR) also counts as NET_4G.
     */
    public static final int NET_4G = 17;

    /** Proxy type of a mobile network whose proxy takes the full URL (ctwap); others get x-online-host. */
    public static final int PROXY_DIRECT = 1;
    public static final int PROXY_ONLINE_HOST = 2;

    private NetworkUtil()
    {
    }

    private static NetworkInfo activeNetwork(Context context)
    {
        if (context == null)
        {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // null when there is no connectivity service or no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    static boolean isWifi(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        // Only connected Wi-Fi counts. A Wi-Fi network that is still connecting counts as not
        // Wi-Fi.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /** NET_NONE, NET_WIFI, or the generation of the mobile network (NET_2G, NET_3G, NET_4G). */
    public static int getNetworkType(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected())
        {
            return NET_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI)
        {
            return NET_WIFI;
        }
        // Any connected network that is not Wi-Fi lands here, so a subtype matching none of these,
        // unknown included, counts as NET_3G.
        switch (info.getSubtype())
        {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NET_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NET_4G;
            default:
                return NET_3G;
        }
    }

    /** The APN of the mobile network in lower case ("cmwap", "3gnet" ...), or "" on Wi-Fi or without one. */
    public static String getApnName()
    {
        NetworkInfo info = activeNetwork(AppContextHolder.getInstance().getContext());
        // On Wi-Fi the extra info holds the SSID, not an APN, hence the type check. The network
        // need not be connected to give an APN.
        if (info == null || info.getType() == ConnectivityManager.TYPE_WIFI || info.getExtraInfo() == null)
        {
            return "";
        }
        // Locale.US keeps lower-casing independent of the device language, as with the Turkish
        // dotted and dotless i.
        return info.getExtraInfo().toLowerCase(Locale.US);
    }

    /** "Wlan" on Wi-Fi, otherwise the APN name. */
    public static String getApnType()
    {
        return isWifi(AppContextHolder.getInstance().getContext()) ? "Wlan" : getApnName();
    }

    /** The SSID of the Wi-Fi network without its quotes, or null when not on Wi-Fi or unknown. */
    public static String getWifiSsid(Context context)
    {
        if (!isWifi(context))
        {
            return null;
        }
        // Uses the application context because a WifiManager taken from another context can leak
        // that context on older Android.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifi = wm == null ? null : wm.getConnectionInfo();
        String ssid = wifi == null ? null : wifi.getSSID();
        // The system reports UNKNOWN_SSID when the SSID cannot be read.
        if (ssid == null || ssid.length() == 0 || WifiManager.UNKNOWN_SSID.equals(ssid))
        {
            return null;
        }
        // length > 1 keeps a lone quote from being cut. "\"Home\"" becomes Home, and an unquoted
        // SSID is returned as it is.
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\""))
        {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** True on a mobile network that has an HTTP proxy. */
    public static boolean hasProxy()
    {
        Context context = AppContextHolder.getInstance().getContext();
        // The default proxy is not used on Wi-Fi. getProxyPort gives -1 when no proxy is set.
        return !isWifi(context) && isNetworkAvailable(context) && getProxyHost() != null && getProxyPort() > 0;
    }

    @SuppressWarnings("deprecation")
    public static String getProxyHost()
    {
        return Proxy.getDefaultHost();
    }

    @SuppressWarnings("deprecation")
    public static int getProxyPort()
    {
        return Proxy.getDefaultPort();
    }

    /** PROXY_DIRECT on ctwap, PROXY_ONLINE_HOST otherwise. */
    public static int getProxyType()
    {
        // Compared with the lower-cased APN, so "CTWAP" matches too. On Wi-Fi the APN is "", so
        // the answer is PROXY_ONLINE_HOST.
        return "ctwap".equals(getApnName()) ? PROXY_DIRECT : PROXY_ONLINE_HOST;
    }
}
