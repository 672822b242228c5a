package qrom.component.statistic.basic.util;

import android.os.Build;
import android.os.SystemProperties;

/**
 * The version of the ROM the phone runs: the system property ro.qrom.build.version, or the
 * build's incremental version on a phone without it.
 */
public final class RomVersion {

    private RomVersion() {
    }

    public static String getRomVersion() {
        // Falls back to the build's incremental version when the phone has no
        // ro.qrom.build.version property.
        return SystemProperties.get("ro.qrom.build.version", Build.VERSION.INCREMENTAL);
    }
}
