// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A remote call packet: servant name, function name and named parameters.
 *
 * <p>{@link #encode()} writes one tagged struct: 0 version, 2 servant name,
 * 3 function name, 4 a map from parameter name to its type, and 5 a map from parameter name to the
 * parameter's bytes (the value written at tag 0). A type is "bool", "byte", "short", "int", "long",
 * "float", "double", "string", "bytes", "list&lt;T&gt;", "map&lt;K,V&gt;" (element types left
 * empty for an empty container) or a struct's class name, so {@link #get(String)} can rebuild a
 * value on its own; {@link #getByClass(String, Object)} reads it as a given prototype instead.
 * Parameter values are decoded lazily, on first access.
 */
public class UniPacket {
    private static final String[] PRIMITIVES = {"bool", "byte", "short", "int", "long", "float", "double", "string", "bytes"};
    private static final Object[] PRIMITIVE_PROTOS = {false, (byte) 0, (short) 0, 0, 0L, 0f, 0d, "", new byte[0]};

    private int version = 2;
    private String servantName = "";
    private String funcName = "";
    private String encodeName = "UTF-8";
    private final Map<String, Param> params = new LinkedHashMap<String, Param>();

    /** A parameter as put (value set) or as decoded and not read yet (type and data set). */
    private static final class Param {
        Object value;
        String type;
        byte[] data;
    }

    public UniPacket() {
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    /** Sets the charset of the strings in the packet; UTF-8 by default. Both sides must agree. */
    public void setEncodeName(String encodeName) {
        this.encodeName = encodeName;
    }

    /**
     * Marks the packet as format version 3 (2 by default). The version is carried in the packet
     * but does not change the encoding: every parameter keeps its type, so both {@link #get} and
     * {@link #getByClass} work on any version.
     */
    public void useVersion3() {
        version = 3;
    }

    /**
     * Adds or replaces a parameter: a String, byte[], boxed primitive, JceStruct, or a List or Map
     * of these. Lists and maps are typed by their first element or entry.
     */
    public void put(String name, Object value) {
        if (name == null || value == null) {
            throw new IllegalArgumentException("put needs a name and a value: " + name);
        }
        typeOf(value);
        Param p = new Param();
        p.value = value;
        params.put(name, p);
    }

    /** The parameter rebuilt from the type it was sent with, or null when there is none. */
    public Object get(String name) {
        Param p = params.get(name);
        if (p == null) {
            return null;
        }
        return getByClass(name, p.data != null ? prototype(p.type) : null);
    }

    /**
     * The parameter read as the type of {@code proto} (a struct prototype gives a new instance of
     * its class), or null when there is none.
     */
    @SuppressWarnings("unchecked")
    public <T> T getByClass(String name, T proto) {
        Param p = params.get(name);
        if (p == null) {
            return null;
        }
        if (p.data != null) {
            p.value = read(p.data, proto);
            p.data = null;
        }
        return (T) p.value;
    }

    public byte[] encode() {
        Map<String, String> types = new LinkedHashMap<String, String>();
        Map<String, byte[]> data = new LinkedHashMap<String, byte[]>();
        for (Map.Entry<String, Param> e : params.entrySet()) {
            Param p = e.getValue();
            if (p.data != null) {
                types.put(e.getKey(), p.type);
                data.put(e.getKey(), p.data);
            } else {
                types.put(e.getKey(), typeOf(p.value));
                JceOutputStream os = newOutput();
                os.write(p.value, 0);
                data.put(e.getKey(), os.toByteArray());
            }
        }
        JceOutputStream os = newOutput();
        os.write(version, 0);
        os.write(servantName, 2);
        os.write(funcName, 3);
        os.write(types, 4);
        os.write(data, 5);
        return os.toByteArray();
    }

    /** Replaces this packet's contents with those encoded in {@code buffer}. */
    @SuppressWarnings("unchecked")
    public void decode(byte[] buffer) {
        JceInputStream is = new JceInputStream(buffer);
        is.setServerEncoding(encodeName);
        Map<String, String> typesProto = new LinkedHashMap<String, String>();
        typesProto.put("", "");
        Map<String, byte[]> dataProto = new LinkedHashMap<String, byte[]>();
        dataProto.put("", new byte[0]);

        version = is.read(0, 0, true);
        servantName = is.read("", 2, false);
        funcName = is.read("", 3, false);
        Map<String, String> types = is.read(typesProto, 4, true);
        Map<String, byte[]> data = is.read(dataProto, 5, true);
        params.clear();
        for (Map.Entry<String, byte[]> e : data.entrySet()) {
            Param p = new Param();
            p.type = types.get(e.getKey());
            p.data = e.getValue();
            if (p.type == null) {
                throw new IllegalStateException("no type for parameter " + e.getKey());
            }
            params.put(e.getKey(), p);
        }
    }

    private JceOutputStream newOutput() {
        JceOutputStream os = new JceOutputStream();
        os.setServerEncoding(encodeName);
        return os;
    }

    private Object read(byte[] data, Object proto) {
        JceInputStream is = new JceInputStream(data);
        is.setServerEncoding(encodeName);
        return is.read(proto, 0, true);
    }

    private static String typeOf(Object v) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVE_PROTOS[i].getClass() == v.getClass()) {
                return PRIMITIVES[i];
            }
        }
        if (v instanceof JceStruct) {
            return v.getClass().getName();
        } else if (v instanceof Collection) {
            Iterator<?> it = ((Collection<?>) v).iterator();
            return "list<" + (it.hasNext() ? typeOf(it.next()) : "") + ">";
        } else if (v instanceof Map) {
            Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
            if (!it.hasNext()) {
                return "map<>";
            }
            Map.Entry<?, ?> e = it.next();
            return "map<" + typeOf(e.getKey()) + "," + typeOf(e.getValue()) + ">";
        }
        throw new IllegalArgumentException("unsupported parameter type " + (v == null ? "null" : v.getClass().getName()));
    }

    private static Object prototype(String type) {
        for (int i = 0; i < PRIMITIVES.length; i++) {
            if (PRIMITIVES[i].equals(type)) {
                return PRIMITIVE_PROTOS[i];
            }
        }
        if (type.startsWith("list<")) {
            String elem = type.substring(5, type.length() - 1);
            List<Object> list = new ArrayList<Object>();
            if (!elem.isEmpty()) {
                list.add(prototype(elem));
            }
            return list;
        } else if (type.startsWith("map<")) {
            String kv = type.substring(4, type.length() - 1);
            Map<Object, Object> map = new HashMap<Object, Object>();
            if (!kv.isEmpty()) {
                int comma = topLevelComma(kv);
                map.put(prototype(kv.substring(0, comma)), prototype(kv.substring(comma + 1)));
            }
            return map;
        }
        try {
            Constructor<?> ctor = Class.forName(type).getDeclaredConstructor();
            ctor.setAccessible(true);
            return (JceStruct) ctor.newInstance();
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalStateException("cannot build a " + type, e);
        }
    }

    /** The comma between the key and value types of a "map<K,V>", outside nested brackets. */
    private static int topLevelComma(String kv) {
        int depth = 0;
        for (int i = 0; i < kv.length(); i++) {
            char c = kv.charAt(i);
            if (c == '<') {
                depth++;
            } else if (c == '>') {
                depth--;
            } else if (c == ',' && depth == 0) {
                return i;
            }
        }
        throw new IllegalStateException("bad map type " + kv);
    }
}
