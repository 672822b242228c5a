package com.tencent.qrom.flashtool.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * The proxy of the phone's current connection, read by {@link #init}: the mobile network's proxy
 * host and port (none on Wi-Fi or without a proxy) and its type, {@link #PROXY_TYPE_CT} for the
 * "ctwap" access point's gateway, which is a plain HTTP proxy, or {@link #PROXY_TYPE_OTHER} for a
 * gateway that takes the request at its own address with the real host in "x-online-host".
 */
public final class ProxyInfo {
    public static final int PROXY_TYPE_NONE = 0;
    public static final int PROXY_TYPE_CT = 1;
    public static final int PROXY_TYPE_OTHER = 2;

    private static String proxyHost;
    private static int proxyPort = 80;
    private static int proxyType = PROXY_TYPE_NONE;

    public static synchronized void init(Context context) {
        // Reset first so that every early return below leaves no proxy from an earlier call.
        proxyHost = null;
        proxyPort = 80;
        proxyType = PROXY_TYPE_NONE;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Only a mobile connection can have a proxy. Wi-Fi, other types and no connection all
        // return with none.
        if (info == null || info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return;
        }
        // A null or empty platform proxy host means there is no proxy.
        String host = Proxy.getDefaultHost();
        if (host == null || host.length() == 0) {
            return;
        }
        proxyHost = host;
        // The platform gives no positive port when none is set; 80 is kept then.
        if (Proxy.getDefaultPort() > 0) {
            proxyPort = Proxy.getDefaultPort();
        }
        String apn = info.getExtraInfo();
        // Matched on the start of the access point name, ignoring case, e.g. "CTWAP" counts; a
        // missing name counts as other.
        proxyType = apn != null && apn.toLowerCase().startsWith("ctwap") ? PROXY_TYPE_CT : PROXY_TYPE_OTHER;
    }

    /** The proxy host; null when the connection has none. */
    public static synchronized String getProxyHost() {
        return proxyHost;
    }

    public static synchronized int getProxyPort() {
        return proxyPort;
    }

    public static synchronized int getProxyType() {
        return proxyType;
    }
}
