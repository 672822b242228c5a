package qrom.component.statistic.basic.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

import qrom.component.statistic.basic.log.StatLogger;

/**
 * A settings file of "key=value" lines (the file name under the given folder). Values are read
 * from memory once loaded; each put writes the whole file. A file that cannot be read or written
 * is logged and the settings stay as they are in memory.
 */
public final class IniConfig {
    private static final String TAG = "QStatIniConfig";

    private final File file;
    private final Properties values = new Properties();
    /**
     * loaded turns true even when the file is missing or unreadable, so reload never tries again.
     * Only forceReload reads the file anew.
     */
    private boolean loaded = false;

    public IniConfig(String dir, String name) {
        this.file = new File(dir, name);
    }

    /** Loads the file unless it has been loaded already. */
    public synchronized void reload() {
        if (!loaded) {
            forceReload();
        }
    }

    /** Loads the file again, dropping what memory holds, so values another writer saved show. */
    public synchronized void forceReload() {
        values.clear();
        // Set before reading, so a failed read leaves empty settings instead of a retry on every
        // get.
        loaded = true;
        // A missing file gives empty settings, not an error.
        if (!file.exists()) {
            return;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            values.load(in);
        } catch (IOException e) {
            StatLogger.warn(TAG, "load " + file + ": " + e);
        } finally {
            close(in);
        }
    }

    /** The value of key, or null when it has none. */
    public synchronized String getString(String key) {
        reload();
        return values.getProperty(key);
    }

    /** Sets key to value; a null value removes the key. */
    public synchronized void putString(String key, String value) {
        // Loading before the change makes the file written hold every stored key, not only this
        // one.
        reload();
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
        // The whole file is rewritten. Values another writer saved since the last load are
        // overwritten.
        save();
    }

    public synchronized int getInt(String key, int def) {
        String value = getString(key);
        try {
            // Surrounding spaces are allowed. A value that is not a number gives def.
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /**
     * The nested calls take the same lock again, which Java's reentrant monitors allow.
     */
    public synchronized void putInt(String key, int value) {
        putString(key, String.valueOf(value));
    }

    public synchronized long getLong(String key, long def) {
        String value = getString(key);
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public synchronized void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    private void save() {
        OutputStream out = null;
        try {
            File dir = file.getParentFile();
            // The result of mkdirs is not checked. A folder that could not be made shows up as the
            // IOException from opening the file.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            values.store(out, null);
        } catch (IOException e) {
            StatLogger.warn(TAG, "save " + file + ": " + e);
        } finally {
            close(out);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }
    }
}
