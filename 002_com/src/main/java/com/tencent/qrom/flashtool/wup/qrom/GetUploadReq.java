/*
 * Bundles three nested structs, a RomBaseInfo, a RomAccountInfo and a BrushParam, into one request
 * and serializes them in JCE tagged form under tags 0, 1 and 2. Every field is a reference that
 * starts null, so a default-constructed request writes nothing until its fields are set, and
 * readFrom treats each tag as optional. The static cache_ objects are created on the first decode
 * and shared by all instances as type samples for the reader.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUploadReq extends JceStruct implements Cloneable {
    /**
     * Type samples for readFrom, one per nested field, created lazily and shared across every
     * GetUploadReq.
     */
    static BrushParam cache_stBrushParam;
    static RomAccountInfo cache_stRomAccountInfo;
    static RomBaseInfo cache_stTRomInfo;

    public RomBaseInfo stTRomInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    public BrushParam stBrushParam = null;

    public final String className() {
        return "TRom.GetUploadReq";
    }

    public final String fullClassName() {
        return "TRom.GetUploadReq";
    }

    public GetUploadReq() {
    }

    /**
     * Keeps the caller's objects by reference, so later changes to them show up in this request.
     */
    public GetUploadReq(RomBaseInfo stTRomInfo, RomAccountInfo stRomAccountInfo, BrushParam stBrushParam) {
        this.stTRomInfo = stTRomInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.stBrushParam = stBrushParam;
    }

    public final RomBaseInfo getStTRomInfo() {
        return this.stTRomInfo;
    }

    public final void setStTRomInfo(RomBaseInfo stTRomInfo) {
        this.stTRomInfo = stTRomInfo;
    }

    public final RomAccountInfo getStRomAccountInfo() {
        return this.stRomAccountInfo;
    }

    public final void setStRomAccountInfo(RomAccountInfo stRomAccountInfo) {
        this.stRomAccountInfo = stRomAccountInfo;
    }

    public final BrushParam getStBrushParam() {
        return this.stBrushParam;
    }

    public final void setStBrushParam(BrushParam stBrushParam) {
        this.stBrushParam = stBrushParam;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetUploadReq getUploadReq = (GetUploadReq) obj;
        // Compares the three nested structs with JceUtil.equals in tag order.
        return JceUtil.equals(this.stTRomInfo, getUploadReq.stTRomInfo) && JceUtil.equals(this.stRomAccountInfo, getUploadReq.stRomAccountInfo) && JceUtil.equals(this.stBrushParam, getUploadReq.stBrushParam);
    }

    public final int hashCode() {
        try {
            throw new Exception("Need define key first!");
        } catch (Exception exception) {
            exception.printStackTrace();
            return 0;
        }
    }

    public final Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            assert false;
        }
        return obj;
    }

    /**
     * Each field is written only when non-null, under tag 0 stTRomInfo, 1 stRomAccountInfo and 2
     * stBrushParam; readFrom must keep these numbers.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        if (this.stTRomInfo != null) {
            jceOutputStream.write(this.stTRomInfo, 0);
        }
        if (this.stRomAccountInfo != null) {
            jceOutputStream.write(this.stRomAccountInfo, 1);
        }
        if (this.stBrushParam != null) {
            jceOutputStream.write(this.stBrushParam, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Creating the sample before the read lets the stream build a RomBaseInfo for tag 0; the
        // stored value is what the read returns, not the sample itself.
        if (cache_stTRomInfo == null) {
            cache_stTRomInfo = new RomBaseInfo();
        }
        this.stTRomInfo = (RomBaseInfo) jceInputStream.read(cache_stTRomInfo, 0, false);
        if (cache_stRomAccountInfo == null) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = (RomAccountInfo) jceInputStream.read(cache_stRomAccountInfo, 1, false);
        // Same pattern for tag 2; because required is false, a missing tag does not raise an
        // error.
        if (cache_stBrushParam == null) {
            cache_stBrushParam = new BrushParam();
        }
        this.stBrushParam = (BrushParam) jceInputStream.read(cache_stBrushParam, 2, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.stTRomInfo, "stTRomInfo");
        jceDisplayer.display(this.stRomAccountInfo, "stRomAccountInfo");
        jceDisplayer.display(this.stBrushParam, "stBrushParam");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.stTRomInfo, true);
        jceDisplayer.displaySimple(this.stRomAccountInfo, true);
        // False on the last call suppresses the separator after the final field.
        jceDisplayer.displaySimple(this.stBrushParam, false);
    }
}
