// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;

/**
 * Writes tagged fields into a growing byte buffer.
 *
 * <p>Encoding, shared with {@link JceInputStream}: each field is a header byte,
 * {@code type << 4 | tag}, then its payload. Tags from 15 to 255 put 15 in the low nibble and the
 * tag in the next byte. Numbers are big-endian and fixed size. Strings and byte arrays are a
 * 4-byte length and the bytes. A struct, list or map starts with its 4-byte payload length, so a
 * reader can skip it whole; a list then holds a 4-byte count and that many fields with tag 0, a
 * map a count and pairs of fields with tags 0 (key) and 1 (value).
 */
public class JceOutputStream {
    static final int BOOL = 0;
    static final int BYTE = 1;
    static final int SHORT = 2;
    static final int INT = 3;
    static final int LONG = 4;
    static final int FLOAT = 5;
    static final int DOUBLE = 6;
    static final int STRING = 7;
    static final int BYTES = 8;
    static final int LIST = 9;
    static final int MAP = 10;
    static final int STRUCT = 11;
    static final int WIDE_TAG = 15;
    static final int MAX_TAG = 255;
    static final String DEFAULT_CHARSET = "UTF-8";

    private byte[] buf = new byte[128];
    private int len;
    private String charset = DEFAULT_CHARSET;

    public JceOutputStream() {
    }

    /** Sets the charset used for strings; UTF-8 by default. */
    public void setServerEncoding(String charset) {
        this.charset = charset;
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(buf, len);
    }

    public void write(boolean v, int tag) {
        header(BOOL, tag);
        put(v ? 1 : 0, 1);
    }

    public void write(byte v, int tag) {
        header(BYTE, tag);
        put(v, 1);
    }

    public void write(short v, int tag) {
        header(SHORT, tag);
        put(v, 2);
    }

    public void write(int v, int tag) {
        // Always four bytes; the library writes the smallest width that holds the value, and a
        // zero as a header alone.
        header(INT, tag);
        put(v, 4);
    }

    public void write(long v, int tag) {
        header(LONG, tag);
        put(v, 8);
    }

    public void write(float v, int tag) {
        header(FLOAT, tag);
        put(Float.floatToIntBits(v), 4);
    }

    public void write(double v, int tag) {
        header(DOUBLE, tag);
        put(Double.doubleToLongBits(v), 8);
    }

    /**
     * Writes a String, byte[], JceStruct, Collection, Map or boxed primitive. A null value writes
     * nothing, so the reader sees the field as absent.
     */
    public void write(Object v, int tag) {
        if (v != null) {
            writeValue(v, tag);
        }
    }

    private void writeValue(Object v, int tag) {
        if (v == null) {
            throw new IllegalArgumentException("null element at tag " + tag);
        } else if (v instanceof String) {
            header(STRING, tag);
            putBytes(encode((String) v));
        } else if (v instanceof byte[]) {
            header(BYTES, tag);
            putBytes((byte[]) v);
        } else if (v instanceof JceStruct) {
            header(STRUCT, tag);
            // A length prefix, where the library writes no length and ends a struct with an
            // end-marker header instead.
            int at = begin();
            ((JceStruct) v).writeTo(this);
            end(at);
        } else if (v instanceof Collection) {
            header(LIST, tag);
            int at = begin();
            Collection<?> c = (Collection<?>) v;
            put(c.size(), 4);
            for (Object e : c) {
                writeValue(e, 0);
            }
            end(at);
        } else if (v instanceof Map) {
            header(MAP, tag);
            int at = begin();
            Map<?, ?> m = (Map<?, ?>) v;
            put(m.size(), 4);
            for (Map.Entry<?, ?> e : m.entrySet()) {
                writeValue(e.getKey(), 0);
                writeValue(e.getValue(), 1);
            }
            end(at);
        } else if (v instanceof Boolean) {
            write(((Boolean) v).booleanValue(), tag);
        } else if (v instanceof Byte) {
            write(((Byte) v).byteValue(), tag);
        } else if (v instanceof Short) {
            write(((Short) v).shortValue(), tag);
        } else if (v instanceof Integer) {
            write(((Integer) v).intValue(), tag);
        } else if (v instanceof Long) {
            write(((Long) v).longValue(), tag);
        } else if (v instanceof Float) {
            write(((Float) v).floatValue(), tag);
        } else if (v instanceof Double) {
            write(((Double) v).doubleValue(), tag);
        } else {
            throw new IllegalArgumentException("cannot write " + v.getClass().getName() + " at tag " + tag);
        }
    }

    private void header(int type, int tag) {
        if (tag < 0 || tag > MAX_TAG) {
            throw new IllegalArgumentException("tag out of range: " + tag);
        }
        if (tag < WIDE_TAG) {
            // Type goes in the high nibble and tag in the low, the reverse of the library's
            // header, which puts the tag high.
            put(type << 4 | tag, 1);
        } else {
            put(type << 4 | WIDE_TAG, 1);
            put(tag, 1);
        }
    }

    /** Reserves the 4-byte payload length of a struct, list or map and returns its position. */
    private int begin() {
        put(0, 4);
        return len;
    }

    /** Fills in the payload length reserved by {@link #begin()}. */
    private void end(int start) {
        int size = len - start;
        for (int i = 0; i < 4; i++) {
            buf[start - 4 + i] = (byte) (size >>> (24 - 8 * i));
        }
    }

    private void put(long v, int size) {
        ensure(size);
        for (int i = size - 1; i >= 0; i--) {
            buf[len++] = (byte) (v >>> (8 * i));
        }
    }

    private void putBytes(byte[] b) {
        put(b.length, 4);
        ensure(b.length);
        System.arraycopy(b, 0, buf, len, b.length);
        len += b.length;
    }

    private void ensure(int more) {
        if (len + more > buf.length) {
            buf = Arrays.copyOf(buf, Math.max(buf.length * 2, len + more));
        }
    }

    private byte[] encode(String s) {
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("unknown charset " + charset, e);
        }
    }
}
