// Stand-in for the JCE/WUP serialization library, which no package registry serves; written for
// this project from what its callers use. Not wire-compatible with any other implementation.
package com.qq.taf.jce;

import java.io.Serializable;

/**
 * Base of every tagged struct. A struct writes each field under its own tag and reads it back by
 * tag, so fields can be added or dropped without breaking older readers.
 */
public abstract class JceStruct implements Serializable {
    private static final long serialVersionUID = 1L;

    public abstract void writeTo(JceOutputStream os);

    public abstract void readFrom(JceInputStream is);

    /** Appends one "name: value" line per field, nested structs indented one level deeper. */
    public void display(StringBuilder sb, int level) {
    }

    /** Appends the field values on one line, separated by '|'. */
    public void displaySimple(StringBuilder sb, int level) {
    }
}
