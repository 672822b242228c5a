package qrom.component.statistic.basic.util;

import android.content.Context;

import java.io.File;

/**
 * The folders the statistics keep their settings in: the framework's own (it runs without an
 * app context, hence the name) and an app's.
 */
public final class AppContextHolder {

    private AppContextHolder() {
    }

    /** The settings folder of the statistics running in the ROM framework itself. */
    public static String getContext() {
        // This returns a folder path, not a Context: the statistics database folder.
        return StatPaths.getDbDir();
    }

    /** An app's statistics settings folder, "app_qstat" in its data folder. */
    public static File getConfigDir(Context context) {
        // getDir adds the "app_" prefix and creates the folder when it is missing.
        return context.getDir("qstat", Context.MODE_PRIVATE);
    }
}
