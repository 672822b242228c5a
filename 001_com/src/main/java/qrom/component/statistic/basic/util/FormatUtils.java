package qrom.component.statistic.basic.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text helpers of the statistics. Items are sent as "key=value&key=value" with ";" between the
 * values of one key, so escapeValue percent-encodes those separators (and '%' itself) in a value.
 */
public final class FormatUtils {

    private FormatUtils() {
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(String text) {
        // trim drops every character up to the space, so "\t\n" counts as blank.
        return text == null || text.trim().length() == 0;
    }

    /** The value with '%', '&', '=' and ';' written as %25, %26, %3D and %3B; null stays null. */
    public static String escapeValue(String value) {
        if (value == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
                // '%' is escaped as well, so the encoded value decodes back to the same text. For
                // example, "a=1;b" becomes "a%3D1%3Bb".
                case '%':
                    sb.append("%25");
                    break;
                case '&':
                    sb.append("%26");
                    break;
                case '=':
                    sb.append("%3D");
                    break;
                case ';':
                    sb.append("%3B");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    /** The local date of a time in milliseconds, as yyyy-MM-dd. */
    public static String formatDate(long timeMillis) {
        // A new format is made on each call because SimpleDateFormat is not thread-safe. Locale.US
        // keeps ASCII digits, and the date uses the default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timeMillis));
    }
}
