// Stand-in for the crash-report SDK the statistics component uses, which cannot be had: a plain
// crash recorder with the calls the component makes. It uploads nothing; the crashes it records
// are handed out by countExceptionDatas/getExceptionDatas, as the component expects.
package com.tencent.feedback.eup;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Once initCrashReport has run, records the uncaught crashes of the process (telling the listener
 * as the SDK would) and the exceptions handed to handleCatchException. Each record is a text
 * block: time, thread, description, stack. The records live as long as the process.
 */
public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static final List<String> records = new ArrayList<String>();
    private static CrashHandleListener listener;
    private static boolean installed;
    private static boolean logAble;
    private static String userId = "";

    private CrashReport() {
    }

    /** Starts recording uncaught crashes; the third and fifth arguments are not used here. */
    public static synchronized void initCrashReport(Context context, CrashHandleListener crashListener,
            Object uploadListener, boolean isUploadProcess, Object strategy) {
        listener = crashListener;
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable error) {
                handleCrash(thread, error);
                if (previous != null) {
                    previous.uncaughtException(thread, error);
                }
            }
        });
    }

    /** Native crashes cannot be caught without the SDK's library; this only logs the request. */
    public static void initNativeCrashReport(Context context, String dumpDir, boolean backup, Object libs, File lib) {
        log("native crash report asked for, dump dir " + dumpDir);
    }

    public static void setLogAble(boolean able, boolean verbose) {
        logAble = able;
    }

    public static void setProductID(Context context, String productId) {
        log("product id " + productId);
    }

    public static void setProductVersion(Context context, String version) {
        log("product version " + version);
    }

    public static synchronized void setUserId(Context context, String id) {
        userId = id;
    }

    /** Records a caught exception once initCrashReport has run; true when recorded. */
    public static boolean handleCatchException(Thread thread, Throwable error, String description, byte[] extra) {
        synchronized (CrashReport.class) {
            if (!installed) {
                return false;
            }
        }
        // The extra bytes are dropped here; the record keeps only the description and stack.
        record(thread, error, description);
        return true;
    }

    public static synchronized int countExceptionDatas(Context context) {
        return records.size();
    }

    /** The recorded crashes, one block after another, and forgets them; null when there are none. */
    public static synchronized byte[] getExceptionDatas(Context context) {
        if (records.isEmpty()) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (String record : records) {
            byte[] bytes = record.getBytes(StandardCharsets.UTF_8);
            out.write(bytes, 0, bytes.length);
        }
        records.clear();
        return out.toByteArray();
    }

    private static void handleCrash(Thread thread, Throwable error) {
        CrashHandleListener l = listener;
        long time = System.currentTimeMillis();
        String stack = Log.getStackTraceString(error);
        try {
            if (l != null) {
                l.onCrashHandleStart(false);
                // The signal code is always 0 and the device id and crash id always empty here,
                // where the SDK passes real values; getCrashExtraData and getCrashExtraMessage are
                // never called.
                l.onCrashSaving(false, error.getClass().getName(), String.valueOf(error.getMessage()), stack, 0, time,
                        userId, "", "");
            }
            record(thread, error, null);
        } finally {
            if (l != null) {
                l.onCrashHandleEnd(false);
            }
        }
    }

    private static synchronized void record(Thread thread, Throwable error, String description) {
        records.add("time=" + System.currentTimeMillis() + "\nthread=" + (thread == null ? "" : thread.getName())
                + "\nuser=" + userId + "\ndescription=" + (description == null ? "" : description) + "\n"
                + Log.getStackTraceString(error) + "\n");
        log("recorded " + error);
    }

    private static void log(String message) {
        if (logAble) {
            Log.d(TAG, message);
        }
    }
}
