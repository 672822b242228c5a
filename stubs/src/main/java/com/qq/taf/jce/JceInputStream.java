// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.taf.jce;

import static com.qq.taf.jce.JceOutputStream.BOOL;
import static com.qq.taf.jce.JceOutputStream.BYTE;
import static com.qq.taf.jce.JceOutputStream.BYTES;
import static com.qq.taf.jce.JceOutputStream.DOUBLE;
import static com.qq.taf.jce.JceOutputStream.FLOAT;
import static com.qq.taf.jce.JceOutputStream.INT;
import static com.qq.taf.jce.JceOutputStream.LIST;
import static com.qq.taf.jce.JceOutputStream.LONG;
import static com.qq.taf.jce.JceOutputStream.MAP;
import static com.qq.taf.jce.JceOutputStream.SHORT;
import static com.qq.taf.jce.JceOutputStream.STRING;
import static com.qq.taf.jce.JceOutputStream.STRUCT;
import static com.qq.taf.jce.JceOutputStream.WIDE_TAG;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reads the tagged fields written by {@link JceOutputStream}. Fields are found by tag in any
 * order; fields of other tags are skipped whole. A missing field gives the caller's default, or an
 * {@link IllegalStateException} when the field is required.
 *
 * <p>The prototype passed to {@link #read(Object, int, boolean)} says what to build: a struct
 * prototype gives a new instance of its class filled by {@code readFrom}, and a list or map
 * prototype gives its element types through its first element or entry.
 */
public class JceInputStream {
    private final byte[] buf;
    private final int begin;
    private final int end;
    private int pos;
    private String charset = JceOutputStream.DEFAULT_CHARSET;

    public JceInputStream(byte[] data) {
        this(data, 0, data.length);
    }

    private JceInputStream(byte[] data, int offset, int length) {
        buf = data;
        begin = offset;
        pos = offset;
        end = offset + length;
    }

    /** Sets the charset used for strings; UTF-8 by default. */
    public void setServerEncoding(String charset) {
        this.charset = charset;
    }

    public boolean read(boolean def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : readLong(type) != 0;
    }

    public byte read(byte def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : (byte) readLong(type);
    }

    public short read(short def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : (short) readLong(type);
    }

    public int read(int def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : (int) readLong(type);
    }

    public long read(long def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : readLong(type);
    }

    public float read(float def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : (float) readDouble(type);
    }

    public double read(double def, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? def : readDouble(type);
    }

    /** Returns null when the field is absent and not required. */
    public String readString(int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        return type < 0 ? null : (String) readValue("", type);
    }

    /**
     * Reads the field as the type of {@code proto}: a String, byte[], boxed primitive, JceStruct,
     * List or Map (a null prototype reads any type but a struct). When the field is absent this
     * returns {@code proto} itself for a String or boxed primitive, and null for the others, whose
     * prototypes are shared templates that must not end up in a caller's field.
     */
    @SuppressWarnings("unchecked")
    public <T> T read(T proto, int tag, boolean isRequire) {
        int type = seek(tag, isRequire);
        if (type < 0) {
            return proto instanceof String || proto instanceof Boolean || proto instanceof Number ? proto : null;
        }
        return (T) readValue(proto, type);
    }

    private Object readValue(Object proto, int type) {
        if (proto == null) {
            return readAny(type);
        } else if (proto instanceof String) {
            expect(type, STRING);
            return decode(readBytes());
        } else if (proto instanceof byte[]) {
            expect(type, BYTES);
            return readBytes();
        } else if (proto instanceof JceStruct) {
            expect(type, STRUCT);
            JceStruct s = newInstance(proto);
            // The nested stream is bounded by the length prefix, unlike the library, which reads a
            // struct up to its end-marker header.
            s.readFrom(sub(readInt()));
            return s;
        } else if (proto instanceof Collection) {
            expect(type, LIST);
            JceInputStream in = sub(readInt());
            Iterator<?> it = ((Collection<?>) proto).iterator();
            Object elemProto = it.hasNext() ? it.next() : null;
            Collection<Object> c = newInstance(proto, ArrayList.class);
            for (int n = in.readInt(); n > 0; n--) {
                c.add(in.readValue(elemProto, in.readHeaderType()));
            }
            return c;
        } else if (proto instanceof Map) {
            expect(type, MAP);
            JceInputStream in = sub(readInt());
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) proto).entrySet().iterator();
            Map.Entry<?, ?> entry = it.hasNext() ? it.next() : null;
            Map<Object, Object> m = newInstance(proto, HashMap.class);
            for (int n = in.readInt(); n > 0; n--) {
                Object k = in.readValue(entry == null ? null : entry.getKey(), in.readHeaderType());
                m.put(k, in.readValue(entry == null ? null : entry.getValue(), in.readHeaderType()));
            }
            return m;
        } else if (proto instanceof Boolean) {
            return readLong(type) != 0;
        } else if (proto instanceof Byte) {
            return (byte) readLong(type);
        } else if (proto instanceof Short) {
            return (short) readLong(type);
        } else if (proto instanceof Integer) {
            return (int) readLong(type);
        } else if (proto instanceof Long) {
            return readLong(type);
        } else if (proto instanceof Float) {
            return (float) readDouble(type);
        } else if (proto instanceof Double) {
            return readDouble(type);
        }
        throw new IllegalArgumentException("cannot read " + proto.getClass().getName());
    }

    /** Reads a value without a prototype; structs cannot be read this way. */
    private Object readAny(int type) {
        switch (type) {
            case BOOL: return readLong(type) != 0;
            case BYTE: return (byte) readLong(type);
            case SHORT: return (short) readLong(type);
            case INT: return (int) readLong(type);
            case LONG: return readLong(type);
            case FLOAT: return (float) readDouble(type);
            case DOUBLE: return readDouble(type);
            case STRING: return readValue("", type);
            case BYTES: return readBytes();
            case LIST: return readValue(new ArrayList<Object>(), type);
            case MAP: return readValue(new HashMap<Object, Object>(), type);
            default: throw new IllegalStateException("a struct needs a prototype to be read");
        }
    }

    /**
     * Finds the field with {@code tag}, searching from the current position to the end and then
     * from the start of this struct. Leaves the position at its payload and returns its type, or
     * returns -1 and leaves the position unchanged when the field is absent.
     */
    private int seek(int tag, boolean isRequire) {
        int from = pos;
        int type = scan(tag, end);
        // Searching again from the struct's start lets fields be read in any tag order. The
        // library only scans forward: it stops at the first tag above the one asked for and takes
        // the field as absent.
        if (type < 0 && from > begin) {
            pos = begin;
            type = scan(tag, from);
        }
        if (type < 0) {
            pos = from;
            if (isRequire) {
                throw new IllegalStateException("required field with tag " + tag + " is missing");
            }
        }
        return type;
    }

    private int scan(int tag, int limit) {
        while (pos < limit) {
            int h = u8();
            int t = (h & 0xF) == WIDE_TAG ? u8() : h & 0xF;
            if (t == tag) {
                return h >>> 4;
            }
            skip(h >>> 4);
        }
        return -1;
    }

    private int readHeaderType() {
        int h = u8();
        if ((h & 0xF) == WIDE_TAG) {
            u8();
        }
        return h >>> 4;
    }

    private void skip(int type) {
        switch (type) {
            case BOOL: case BYTE: advance(1); break;
            case SHORT: advance(2); break;
            case INT: case FLOAT: advance(4); break;
            case LONG: case DOUBLE: advance(8); break;
            case STRING: case BYTES: case LIST: case MAP: case STRUCT: advance(readInt()); break;
            default: throw new IllegalStateException("unknown field type " + type);
        }
    }

    private long readLong(int type) {
        switch (type) {
            case BOOL: case BYTE: return (byte) u8();
            case SHORT: return (short) readN(2);
            case INT: return readInt();
            case LONG: return readN(8);
            case FLOAT: case DOUBLE: return (long) readDouble(type);
            default: throw new IllegalStateException("expected a number, found type " + type);
        }
    }

    private double readDouble(int type) {
        if (type == FLOAT) {
            return Float.intBitsToFloat(readInt());
        } else if (type == DOUBLE) {
            return Double.longBitsToDouble(readN(8));
        }
        return readLong(type);
    }

    private byte[] readBytes() {
        int n = readInt();
        int at = advance(n);
        return Arrays.copyOfRange(buf, at, at + n);
    }

    /** Returns a stream over the next {@code length} bytes and moves past them. */
    private JceInputStream sub(int length) {
        JceInputStream in = new JceInputStream(buf, advance(length), length);
        in.charset = charset;
        return in;
    }

    private int readInt() {
        return (int) readN(4);
    }

    private long readN(int size) {
        int at = advance(size);
        long v = 0;
        for (int i = 0; i < size; i++) {
            v = v << 8 | (buf[at + i] & 0xFF);
        }
        return size == 2 ? (short) v : size == 4 ? (int) v : v;
    }

    private int u8() {
        return buf[advance(1)] & 0xFF;
    }

    /** Moves the position on by {@code n} bytes and returns where it was. */
    private int advance(int n) {
        if (n < 0 || n > end - pos) {
            throw new IllegalStateException("truncated data at offset " + pos);
        }
        pos += n;
        return pos - n;
    }

    private static void expect(int type, int wanted) {
        if (type != wanted) {
            throw new IllegalStateException("expected field type " + wanted + ", found " + type);
        }
    }

    private String decode(byte[] b) {
        try {
            return new String(b, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException("unknown charset " + charset, e);
        }
    }

    private static JceStruct newInstance(Object proto) {
        return newInstance(proto, null);
    }

    /**
     * A new instance of the prototype's class through its no-arg constructor, or of
     * {@code fallback} when that cannot be used.
     */
    @SuppressWarnings("unchecked")
    private static <T> T newInstance(Object proto, Class<?> fallback) {
        try {
            Constructor<?> ctor = proto.getClass().getDeclaredConstructor();
            ctor.setAccessible(true);
            return (T) ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            if (fallback == null) {
                throw new IllegalStateException("cannot create " + proto.getClass().getName(), e);
            }
            try {
                return (T) fallback.getConstructor().newInstance();
            } catch (ReflectiveOperationException e2) {
                throw new IllegalStateException(e2);
            }
        }
    }
}
