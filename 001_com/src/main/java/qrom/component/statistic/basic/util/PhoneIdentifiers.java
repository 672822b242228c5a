package qrom.component.statistic.basic.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.util.Calendar;

/**
 * The phone's identifiers the reports carry (IMEI, IMSI, WLAN MAC), and the day boundaries the
 * items are counted by. An identifier the app may not read comes back empty.
 */
public final class PhoneIdentifiers {
    /**
     * Not synchronized: two threads may both read the address, and they store the same value.
     */
    private static String cachedId;

    private PhoneIdentifiers() {
    }

    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Without permission to read the phone state this call throws, and the catch turns
            // that into an empty id.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getImsi(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm == null ? null : tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /** The WLAN MAC address, read once per process; empty while it cannot be read. */
    public static String getCachedId(Context context) {
        if (cachedId == null) {
            try {
                // The application context is used so the WifiManager is not tied to a
                // shorter-lived context.
                WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = wm == null ? null : wm.getConnectionInfo();
                // A null address leaves the cache unset, so the next call tries again.
                if (info != null && info.getMacAddress() != null) {
                    cachedId = info.getMacAddress();
                }
            } catch (Exception e) {
                // stays unread; the next call tries again
            }
        }
        return cachedId == null ? "" : cachedId;
    }

    /** Local midnight at the start of today, in seconds: the time items are counted under. */
    public static long getTodayStartSeconds() {
        // For example, any time during today gives the same value, local midnight in seconds, so
        // all of a day's items share one time.
        return startOfToday().getTimeInMillis() / 1000L;
    }

    /** The last millisecond of today, local time. */
    public static long getTodayEndMillis() {
        Calendar day = startOfToday();
        // Adding a day and taking 1 ms off also holds on 23- or 25-hour daylight-saving days,
        // giving 23:59:59.999.
        day.add(Calendar.DAY_OF_MONTH, 1);
        return day.getTimeInMillis() - 1L;
    }

    private static Calendar startOfToday() {
        // Uses the default time zone, so day boundaries follow the phone's zone.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }
}
