package com.tencent.qrom.account.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Package look-ups for the binders and the provider: who is calling, and which app serves an
 * implicit service intent.
 */
public class PackageUtil {

    /**
     * The package of the calling process: the process with that pid when it is running, else the
     * first package of the uid; null when neither is known.
     */
    public static String getCallingPkgName(Context context, int uid, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // A process with no package list is passed over, and the uid is used instead.
                if (process.pid == pid && process.pkgList != null && process.pkgList.length > 0) {
                    // A process can hold several packages; only the first is returned.
                    return process.pkgList[0];
                }
            }
        }
        String[] packages = context.getPackageManager().getPackagesForUid(uid);
        // A shared uid can map to several packages; the first is taken.
        return packages != null && packages.length > 0 ? packages[0] : null;
    }

    /**
     * The implicit service intent made explicit for the one service that answers it; null when
     * none or more than one does.
     */
    public static Intent createExplicitFromImplicitIntent(Context context, Intent implicitIntent) {
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(implicitIntent, 0);
        // More than one match is refused rather than picking one of them.
        if (services == null || services.size() != 1) {
            return null;
        }
        ResolveInfo info = services.get(0);
        // The copy keeps the implicit intent's action, data and extras; only the component is
        // added.
        Intent explicitIntent = new Intent(implicitIntent);
        explicitIntent.setComponent(new ComponentName(info.serviceInfo.packageName, info.serviceInfo.name));
        return explicitIntent;
    }
}
