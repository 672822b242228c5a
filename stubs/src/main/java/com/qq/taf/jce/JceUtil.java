// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.taf.jce;

import java.util.Arrays;

/** Field comparison used by the generated struct {@code equals} methods. */
public final class JceUtil {
    private JceUtil() {
    }

    /** Null-safe equality; arrays (such as byte[] fields) are compared by content. */
    public static boolean equals(Object a, Object b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getClass().isArray() && b.getClass().isArray()) {
            return Arrays.deepEquals(new Object[] {a}, new Object[] {b});
        }
        return a.equals(b);
    }
}
