package com.tencent.qrom.flashtool.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.tencent.qrom.flashtool.state.FlashState;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import qrom.component.log.QRomLog;

/**
 * Files, the root tools and the device's network, storage and id, for the flash tool.
 */
public final class ToolUtils {

    private static final String TAG = "ToolUtils";

    /** Where the root tools (the shell scripts the flash steps run) are unpacked. */
    public static String toolsDir = "/data/data/com.tencent.qrom.flashtool/files/tools/";

    /** The asset folder that holds the root tools. */
    public static final String TOOLS_ASSETS = "tools";

    /** Where a tool script leaves its exit code (the su exit code does not carry it). */
    public static String exitCodePath = "/sdcard/tosflashtool/exitcode.txt";

    /**
     * Copies a file; false if it could not be copied.
     */
    public static boolean copyFile(String from, String to) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // Creates or overwrites the target. On failure the target may hold part of the data,
            // and both streams are closed on every path.
            out = new FileOutputStream(to);
            copy(in, out);
            return true;
        } catch (IOException e) {
            QRomLog.d(TAG, "copyFile " + from + " failed: " + e);
            return false;
        } finally {
            close(in);
            close(out);
        }
    }

    public static void deleteFile(String path) {
        File file = new File(path);
        // Only a plain file is removed. A directory or a missing path is left alone, and the
        // result of delete is not checked.
        if (file.isFile()) {
            file.delete();
        }
    }

    /**
     * Deletes a directory with everything in it.
     */
    public static void deleteDirectory(String path) {
        delete(new File(path));
    }

    private static void delete(File file) {
        // listFiles is null for a plain file or an unreadable folder, which ends the recursion
        // there.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        // Runs after the children have been deleted, because a folder that still has entries does
        // not delete.
        file.delete();
    }

    /**
     * The lines of a text file; empty if the file cannot be read.
     */
    public static ArrayList<String> readLines(String path) {
        ArrayList<String> lines = new ArrayList<String>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(path));
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // Empty lines are skipped, so callers never see them.
                if (line.length() > 0) {
                    lines.add(line);
                }
            }
        } catch (IOException e) {
            // A missing file lands here too; lines read before an error are still returned.
            QRomLog.d(TAG, "readLines " + path + ": " + e);
        } finally {
            close(reader);
        }
        return lines;
    }

    /**
     * The remove list: the APK paths of the system apps to take out.
     */
    public static ArrayList<String> loadSavedLines() {
        return readLines(FlashState.removeListPath);
    }

    /**
     * Makes the given APK paths (the server's list of apps to clean) the remove list.
     */
    public static void saveLinesToFile(ArrayList<String> lines) {
        File file = new File(FlashState.removeListPath);
        file.getParentFile().mkdir();
        BufferedWriter writer = null;
        try {
            // FileWriter truncates the old list, so a null list leaves the file empty.
            writer = new BufferedWriter(new FileWriter(file));
            if (lines != null) {
                for (String line : lines) {
                    writer.write(line);
                    writer.newLine();
                }
            }
        } catch (IOException e) {
            QRomLog.d(TAG, "saveLinesToFile: " + e);
        } finally {
            close(writer);
        }
    }

    /**
     * Unpacks the root tools from the app's assets into {@link #toolsDir}.
     */
    public static void extractAssets(AssetManager assets) {
        try {
            // No tools in the assets leaves the tools folder as it was.
            String[] names = assets.list(TOOLS_ASSETS);
            if (names == null || names.length == 0) {
                return;
            }
            new File(toolsDir).mkdirs();
            for (String name : names) {
                InputStream in = assets.open(TOOLS_ASSETS + "/" + name);
                // Each tool overwrites a file of the same name. An error stops the loop, leaving
                // the tools before it unpacked.
                OutputStream out = new FileOutputStream(toolsDir + name);
                try {
                    copy(in, out);
                } finally {
                    close(in);
                    close(out);
                }
            }
        } catch (IOException e) {
            QRomLog.d(TAG, "extractAssets: " + e);
        }
    }

    /**
     * Runs the recover script over the backup folder in automatic mode, as root, and waits for it.
     */
    public static void runRecoverScript() throws IOException, InterruptedException {
        // waitFor makes chmod finish before the script starts. The shell that su runs expands the
        // "*". Exit codes are not checked here; scripts report through readExitCode.
        Runtime.getRuntime().exec(new String[] {
                "su", "-c", "/system/bin/chmod 755 " + toolsDir + "*"
        }).waitFor();
        // Runs as root and blocks the calling thread until the script ends, so it belongs off the
        // main thread.
        Runtime.getRuntime().exec(new String[] {
                "su", "-c", toolsDir + "recover_wrapper.sh /sdcard/tosflashtool auto"
        }).waitFor();
    }

    /**
     * The exit code the last tool script left in {@link #exitCodePath}; -1 if there is none.
     */
    public static int readExitCode() {
        ArrayList<String> lines = readLines(exitCodePath);
        try {
            // Only the first non-empty line counts, trimmed: " 0 " gives 0, and text that is not a
            // number gives -1.
            return lines.isEmpty() ? -1 : Integer.parseInt(lines.get(0).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * The phone's IMEI, or its Android id where the IMEI may not be read.
     */
    public static String readDeviceId(Context context) {
        String id = null;
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId throws SecurityException without the phone-state permission; that case
            // falls through to the Android id.
            id = tm == null ? null : tm.getDeviceId();
        } catch (SecurityException e) {
            QRomLog.d(TAG, "no IMEI: " + e);
        }
        if (id == null || id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        // Never null; "" when neither id can be read.
        return id == null ? "" : id;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // An active network that is not yet connected counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when there is no active network.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * Free bytes on the external storage; 0 if it is not mounted.
     */
    public static long getExternalFreeSpace() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return 0;
        }
        try {
            StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
            // Counts only the bytes that apps may use, which can be less than the total free
            // bytes.
            return stat.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            // A path that StatFs cannot read reports 0, like unmounted storage.
            return 0;
        }
    }

    /**
     * Whole megabytes, rounded down.
     */
    public static int bytesToMegabytes(long bytes) {
        // Integer division rounds down: 5,767,168 bytes (5.5 MB) gives 5.
        return (int) (bytes / (1024 * 1024));
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        // The loop stops at end of stream (-1). flush pushes out buffered bytes before the caller
        // closes.
        for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
            out.write(buffer, 0, n);
        }
        out.flush();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                // Close errors are ignored so that a failing stream does not stop the next one
                // from being closed.
                c.close();
            } catch (IOException e) {
                // nothing to do
            }
        }
    }
}
