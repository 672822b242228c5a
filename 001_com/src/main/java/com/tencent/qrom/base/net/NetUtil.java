/*
 * Reads the device's active network through ConnectivityManager and reduces it to a NetState
 * value. Each helper checks for null at the step before it, so a missing service or no active
 * network gives null, false or NET_NO rather than throwing.
 */
package com.tencent.qrom.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetUtil {
    
    public static ConnectivityManager getConnectivityManager(Context context) {
        return (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
    } 
    
    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager mConnMgr = getConnectivityManager(context);
        return mConnMgr != null ? mConnMgr.getActiveNetworkInfo() : null;
    }
    
    public static boolean isNetConnected(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // With no active network this returns false, whatever the state of other interfaces.
        return info != null ? info.isConnected() : false;
    }
    
    public static NetState getNetState(Context context) {
        NetState stateCode = NetState.NET_NO;
        final NetworkInfo ni = getActiveNetworkInfo(context);
        // A network that is still connecting is already classified; only a missing network, or one
        // neither connected nor connecting, stays NET_NO.
        if (ni != null && ni.isConnectedOrConnecting()) {
            switch (ni.getType()) {
                case ConnectivityManager.TYPE_WIFI:
                    stateCode = NetState.NET_WIFI;
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    // Mobile networks are split by subtype. UMTS and the listed numeric subtype
                    // codes give NET_3G, LTE gives NET_4G, and the CDMA family, EDGE, GPRS and
                    // IDEN give NET_2G. A mobile subtype in none of these lists gives NET_UNKNOWN,
                    // as does any network type other than Wi-Fi or mobile.
                    switch (ni.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case 8:
                        case 9:
                        case 10:
                        case 12:
                        case 6:
                        case 5:
                        case 14:
                        case 15:
                            stateCode = NetState.NET_3G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            stateCode = NetState.NET_4G;
                            break;
                        case TelephonyManager.NETWORK_TYPE_CDMA://电信的2g网络
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            stateCode = NetState.NET_2G;
                            break;
                        default:
                            stateCode = NetState.NET_UNKNOWN;
                    }
                    break;
                default:
                    stateCode = NetState.NET_UNKNOWN;
            }
        } 

        return stateCode;
    }
    
    /**
     * 网络状态的枚举, NET_NO(无网络)
     */
    public enum NetState {
        /**
         * getValue rises from 0 for NET_NO to 5 for NET_WIFI in declaration order. Adding a
         * constant means choosing a value that does not clash with these.
         */
        NET_NO(0), NET_UNKNOWN(1), NET_2G(2), NET_3G(3), NET_4G(4), NET_WIFI(5);

        private int value;

        private NetState(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
