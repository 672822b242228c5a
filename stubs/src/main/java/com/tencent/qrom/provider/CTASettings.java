// Stand-in for the ROM framework's settings of the network-permission prompt, which no package
// registry serves; written for this project from what its callers use.
package com.tencent.qrom.provider;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * The user's answer, per app and permission, to the ROM's prompt before an app uses a permission
 * (3 = always allowed). Kept in the system settings under a key of the app and the permission.
 */
public class CTASettings {

    private static String key(String packageName, String permission) {
        return "cta_allow_permission/" + packageName + "/" + permission;
    }

    public static int getAllowPermission(ContentResolver resolver, String packageName,
            String permission, int defaultValue) {
        return Settings.System.getInt(resolver, key(packageName, permission), defaultValue);
    }

    public static boolean setAllowPermission(ContentResolver resolver, String packageName,
            String permission, int value) {
        return Settings.System.putInt(resolver, key(packageName, permission), value);
    }
}
