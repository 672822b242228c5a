// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Renders struct fields as text for logs. {@link #display(Object, String)} writes one
 * "name: value" line per field, tab-indented by level; {@link #displaySimple(Object, boolean)}
 * writes the bare values on one line, separated by '|'.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    public void display(Object v, String name) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (name != null) {
            sb.append(name).append(": ");
        }
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        if (v instanceof JceStruct) {
            sb.append("{\n");
            ((JceStruct) v).display(sb, level + 1);
            close('}');
        } else if (v instanceof Collection) {
            sb.append(((Collection<?>) v).size()).append(" [\n");
            for (Object e : (Collection<?>) v) {
                inner.display(e, null);
            }
            close(']');
        } else if (v instanceof Map) {
            sb.append(((Map<?, ?>) v).size()).append(" {\n");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                inner.display(e.getKey(), "key");
                inner.display(e.getValue(), "value");
            }
            close('}');
        } else {
            sb.append(simple(v)).append('\n');
        }
    }

    public void displaySimple(Object v, boolean hasNext) {
        if (v instanceof JceStruct) {
            sb.append('{');
            ((JceStruct) v).displaySimple(sb, level + 1);
            sb.append('}');
        } else if (v instanceof Collection) {
            sb.append('[');
            String sep = "";
            for (Object e : (Collection<?>) v) {
                sb.append(sep);
                displaySimple(e, false);
                sep = ",";
            }
            sb.append(']');
        } else if (v instanceof Map) {
            sb.append('{');
            String sep = "";
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                sb.append(sep);
                displaySimple(e.getKey(), false);
                sb.append(':');
                displaySimple(e.getValue(), false);
                sep = ",";
            }
            sb.append('}');
        } else {
            sb.append(simple(v));
        }
        if (hasNext) {
            sb.append('|');
        }
    }

    private void close(char bracket) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        sb.append(bracket).append('\n');
    }

    /** Byte arrays as hex, everything else through String.valueOf. */
    private static String simple(Object v) {
        if (!(v instanceof byte[])) {
            return String.valueOf(v);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : (byte[]) v) {
            hex.append(Character.forDigit(b >> 4 & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return hex.toString();
    }
}
