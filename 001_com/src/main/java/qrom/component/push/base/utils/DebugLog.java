package qrom.component.push.base.utils;

import qrom.component.log.QRomLog;

/**
 * The push component's trace of what it does with registrations, proxies and environments,
 * written to the log under one tag.
 */
public final class DebugLog
{
    private static final String TAG = "TcmTrace";

    private DebugLog()
    {
    }

    public static void log(String msg)
    {
        QRomLog.d(TAG, msg);
    }

    /**
     * Verbose level, below the debug level of log.
     */
    public static void trace(String msg)
    {
        QRomLog.v(TAG, msg);
    }

    public static void info(String msg)
    {
        QRomLog.i(TAG, msg);
    }

    /**
     * Writes at the same level as info; the two differ only in name.
     */
    public static void logMessage(String msg)
    {
        QRomLog.i(TAG, msg);
    }

    public static void error(String msg)
    {
        QRomLog.e(TAG, msg);
    }
}
