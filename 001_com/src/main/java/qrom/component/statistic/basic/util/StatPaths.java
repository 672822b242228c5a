package qrom.component.statistic.basic.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the ROM framework's own statistics live: it runs in the system process, which has no app
 * data folder, so its database and settings go under the system data folder.
 */
public final class StatPaths {

    private StatPaths() {
    }

    /** The folder of the framework's statistics database, ending with a separator. */
    public static String getDbDir() {
        // With the data directory at /data this gives /data/system/qrom_stat/, so callers append a
        // file name directly.
        return Environment.getDataDirectory() + File.separator + "system" + File.separator + "qrom_stat" + File.separator;
    }
}
