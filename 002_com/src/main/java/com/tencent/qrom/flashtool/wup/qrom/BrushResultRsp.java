/*
 * Jce response for a brush-result report, holding a single return code under tag 0.
 * BrushResultCallback treats zero as success and any other value as failure.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 刷机结果上报的返回
 */
public final class BrushResultRsp extends JceStruct implements Cloneable {

    /**
     * 返回码
     */
    public int iRet = 0;
    
    
    public BrushResultRsp() {
    }

    public BrushResultRsp(int iRet) {
        this.iRet = iRet;
    }

    public String className() {
        return "TRom.BrushResultRsp";
    }

    public String fullClassName() {
        return "TRom.BrushResultRsp";
    }

    public int getIRet() {
        return iRet;
    }

    public void setIRet(int iRet) {
        this.iRet = iRet;
    }

    @Override
    public boolean equals(Object other) {
        if (other == null)
            return false;
        BrushResultRsp t = (BrushResultRsp) other;
        return (JceUtil.equals(iRet, t.iRet));
    }

    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Shallow copy; with one int field, this is a full copy.
     */
    public Object clone() {
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return o;
    }

    /**
     * Written unconditionally: a primitive has no null case, so even the default 0 goes on the
     * wire.
     */
    public void writeTo(JceOutputStream _os) {
        _os.write(iRet, 0);
    }

    /**
     * Passes the current value as the default, so if tag 0 is absent iRet keeps what it held,
     * which is 0 for a new instance.
     */
    public void readFrom(JceInputStream _is) {
        this.iRet = _is.read(iRet, 0, false);
    }

    public void display(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.iRet, "iRet");
    }

    /**
     * Passed false because iRet is the only and last field.
     */
    public void displaySimple(StringBuilder _os, int _level) {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.iRet, false);
    }

}
