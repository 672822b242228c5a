package qrom.component.push.base.utils;

import qrom.component.push.core.TCMService;

/**
 * The push service's debug console: lines and status values go to the console the push host app
 * connects to TCMService (TcmConnection). Without a running service or a console they are dropped.
 */
public final class DebugLog2
{
    private DebugLog2()
    {
    }

    private static TCMService service()
    {
        // Looked up on each call rather than kept, so output follows whichever service instance is
        // running and is dropped while none is.
        return TCMService.getInstance();
    }

    /** A plain console line. */
    public static void log(String msg)
    {
        TCMService s = service();
        if (s != null)
        {
            s.outputDebug(msg);
        }
    }

    /**
     * debug, info, appendLog, record and writeLog all write the same plain line as log and differ
     * only in name.
     */
    public static void debug(String msg)
    {
        log(msg);
    }

    public static void info(String msg)
    {
        log(msg);
    }

    public static void appendLog(String msg)
    {
        log(msg);
    }

    public static void record(String msg)
    {
        log(msg);
    }

    public static void writeLog(String msg)
    {
        log(msg);
    }

    /** A highlighted console line, for results and state changes. */
    public static void logImportant(String msg)
    {
        TCMService s = service();
        if (s != null)
        {
            s.outputDebugGreen(msg);
        }
    }

    /**
     * logResult and showStatus write the same highlighted line as logImportant.
     */
    public static void logResult(String msg)
    {
        logImportant(msg);
    }

    public static void showStatus(String msg)
    {
        logImportant(msg);
    }

    /** Sets the status value shown under key (an EventConstans$ID ordinal). */
    public static void updateValue(int key, String value)
    {
        TCMService s = service();
        if (s != null)
        {
            // The key is passed on as it is. Nothing here checks that it is an EventConstans$ID
            // ordinal.
            s.updateStatus(key, value);
        }
    }
}
