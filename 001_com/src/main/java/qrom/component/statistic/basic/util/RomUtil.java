package qrom.component.statistic.basic.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Process;
import android.os.SystemProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import qrom.component.statistic.basic.log.StatLogger;

/**
 * What the phone's ROM offers the statistics. The ROM framework itself (package "android") is the
 * host; a ROM package is an app that hosts the ROM's push service for the others: the TCM proxy
 * com.tencent.qrom.tms.tcm, or an app whose service answers "qrom.compoent.tcm.action.start" with
 * a "tcm_proxy" level in its meta-data. Apps hand their statistics to the first ROM package.
 */
public final class RomUtil {
    private static final String TAG = "QStatRomUtil";
    private static final String HOST_PACKAGE = "android";
    private static final String TCM_PROXY_PACKAGE = "com.tencent.qrom.tms.tcm";
    private static final String TCM_START_ACTION = "qrom.compoent.tcm.action.start";

    private RomUtil() {
    }

    public static String getHostPackageName() {
        return HOST_PACKAGE;
    }

    /** True on a QROM phone (ro.qrom.build.brand is "tos"). */
    public static boolean isRomDevice() {
        // The empty default makes a missing property mean not a ROM device. Case is ignored.
        return "tos".equalsIgnoreCase(SystemProperties.get("ro.qrom.build.brand", ""));
    }

    /** True when the code runs in the ROM framework itself, the system process. */
    public static boolean isRomSystem() {
        // This is also true for any app that shares the system uid.
        return Process.myUid() == Process.SYSTEM_UID;
    }

    /**
     * The ROM packages on the phone, the one to use first: the TCM proxy when installed, then the
     * others by descending "tcm_proxy" level. Empty when there are none.
     */
    public static List<String> getRomPackages(Context context) {
        final List<String> packages = new ArrayList<String>();
        // A null context gives an empty list instead of throwing, so getRomPackage then returns
        // null.
        if (context == null) {
            return packages;
        }
        PackageManager pm = context.getPackageManager();
        try {
            // The package being installed is enough. A missing package throws, and it is then left
            // out.
            pm.getPackageInfo(TCM_PROXY_PACKAGE, 0);
            packages.add(TCM_PROXY_PACKAGE);
        } catch (Exception e) {
            // no TCM proxy on this phone
        }
        final List<ResolveInfo> hosts = new ArrayList<ResolveInfo>();
        try {
            List<ResolveInfo> found = pm.queryIntentServices(new Intent(TCM_START_ACTION), PackageManager.GET_META_DATA);
            if (found != null) {
                for (ResolveInfo info : found) {
                    // A level of 0 or absent meta-data excludes a service, and so does the proxy
                    // package already listed.
                    if (proxyLevel(info) > 0 && !packages.contains(info.serviceInfo.packageName)) {
                        hosts.add(info);
                    }
                }
            }
        } catch (Exception e) {
            logMessage("query tcm hosts: " + e);
        }
        // Collections.sort is stable, so hosts with the same level keep the query's order.
        Collections.sort(hosts, new Comparator<ResolveInfo>() {
            @Override
            public int compare(ResolveInfo a, ResolveInfo b) {
                // Comparing b before a gives a descending order. Integer.compare cannot overflow
                // the way a subtraction can.
                return Integer.compare(proxyLevel(b), proxyLevel(a));
            }
        });
        for (ResolveInfo info : hosts) {
            // A package with several matching services is added once, at its highest-level place.
            if (!packages.contains(info.serviceInfo.packageName)) {
                packages.add(info.serviceInfo.packageName);
            }
        }
        return packages;
    }

    /** The ROM package apps hand their statistics to, or null when the phone has none. */
    public static String getRomPackage(Context context) {
        List<String> packages = getRomPackages(context);
        return packages.isEmpty() ? null : packages.get(0);
    }

    /**
     * The level comes from the application's meta-data, not the service's.
     */
    private static int proxyLevel(ResolveInfo info) {
        if (info == null || info.serviceInfo == null || info.serviceInfo.applicationInfo == null
                || info.serviceInfo.applicationInfo.metaData == null) {
            return 0;
        }
        return info.serviceInfo.applicationInfo.metaData.getInt("tcm_proxy", 0);
    }

    public static void logMessage(String message) {
        StatLogger.warn(TAG, message);
    }
}
