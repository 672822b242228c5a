package qrom.component.push.base.utils;

/**
 * String helpers of the push component.
 */
public final class StringUtil2
{
    private StringUtil2()
    {
    }

    public static boolean isEmpty(String s)
    {
        return s == null || s.length() == 0;
    }

    /** The bytes in lower-case hex, two digits a byte; null for null. */
    public static String bytesToString(byte[] data)
    {
        // null stays null here, while toHex turns it into the text "null" for log lines.
        return data == null ? null : toHex(data);
    }

    static String toHex(byte[] data)
    {
        if (data == null)
        {
            return "null";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data)
        {
            // High digit first. & 0xf drops the sign bits of a negative byte, so -1 gives "ff" and
            // 10 gives "0a".
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
