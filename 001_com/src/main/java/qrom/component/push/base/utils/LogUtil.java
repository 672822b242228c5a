package qrom.component.push.base.utils;

import qrom.component.log.QRomLog;

/**
 * The push component's log calls, written to QRomLog.
 */
public final class LogUtil
{
    private LogUtil()
    {
    }

    public static void LogD(String tag, String msg)
    {
        QRomLog.d(tag, msg);
    }

    /**
     * Only the throwable is logged under the tag, with no message.
     */
    public static void LogW(String tag, Throwable t)
    {
        QRomLog.w(tag, t);
    }

    public static void LogE(String tag, Throwable t)
    {
        QRomLog.e(tag, t);
    }

    /** Logs msg followed by data in hex, two digits a byte. */
    public static void printHexString(String msg, byte[] data)
    {
        // null data gives the text "null" after msg. The tag is always "PushHex".
        QRomLog.d("PushHex", msg + StringUtil2.toHex(data));
    }
}
