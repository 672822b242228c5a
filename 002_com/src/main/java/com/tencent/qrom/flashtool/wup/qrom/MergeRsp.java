/*
 * Wraps a single int result code as a Jce struct so it can be written to and read from a Jce
 * stream under tag 0. writeTo and readFrom must keep that tag in step with the peer, and display
 * and displaySimple render the same field as text.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MergeRsp extends JceStruct implements Cloneable{
    /**
     * className and fullClassName both return the same qualified struct name.
     */
    public final String className() {
        return "TRom.MergeRsp";
    }
    public final String fullClassName() {
        return "TRom.MergeRsp";
    }

    /**
     * 返回码
     */
    public int iRet = 0;

    public MergeRsp() {
    }

    public MergeRsp(int iRet) {
        this.iRet = iRet;
    }

    public final int getIRet() {
        return this.iRet;
    }
    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    /**
     * Compares only iRet through JceUtil.equals, since it is the only field.
     */
    public final boolean equals(Object o) {
        if (null == o) return false;
        MergeRsp t = (MergeRsp) o;
        return JceUtil.equals(this.iRet, t.iRet);
    }
    /**
     * Every call prints the trace of a locally thrown exception and returns 0, so all instances
     * share one hash value.
     */
    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }
    public final Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException ex) {
            assert false; // impossible
        }
        return o;
    }
    /**
     * The int has no null state, so it is written unconditionally at tag 0, the same tag readFrom
     * uses.
     */
    public final void writeTo(JceOutputStream _os) {
        _os.write(this.iRet, 0);
    }
    public final void readFrom(JceInputStream _is) {
        // The current iRet is passed in as the fallback, and the false flag marks the tag
        // optional.
        this.iRet = _is.read(this.iRet, 0, false);
    }
    public final void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
    }
    public final void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, false);
    }
}
