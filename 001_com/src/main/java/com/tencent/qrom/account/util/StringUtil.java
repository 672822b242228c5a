/*
 * Null-tolerant string helpers: an emptiness test and a list join.
 */
package com.tencent.qrom.account.util;

import java.util.List;

public class StringUtil {

    public static boolean isEmpty(String str) {
        boolean is = false;

        if (str == null || str.isEmpty()) {
            is = true;
        }

        return is;
    }

    /**
     * Example: ["a","b","c"] with "," gives "a,b,c". A null separator gives "abc", and a null or
     * empty list gives "".
     */
    public static String join(List<String> strList, String seperator) {
        String joinStr = "";
        if (strList == null) {
            return joinStr;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strList.size(); i++) {
            if (i > 0 && seperator != null) {
                sb.append(seperator);
            }
            sb.append(strList.get(i));
        }

        joinStr = sb.toString();

        return joinStr;
    }
}
