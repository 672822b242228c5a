/*
 * Carries the same RomBaseInfo, RomAccountInfo and BrushParam at tags 0 to 2 as GetUploadReq, plus
 * sUploadPath at tag 3 and sFrameworkMd5 at tag 4, all in JCE tagged form. Every field is a
 * reference, so writeTo writes only the non-null ones, and readFrom reads each tag as optional.
 * The static cache_ samples for the three nested structs are created on the first decode and
 * shared across all instances.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class MergeReq extends JceStruct implements Cloneable {
    /**
     * Type samples given to the reader in readFrom; built lazily once and reused by every
     * MergeReq.
     */
    static BrushParam cache_stBrushParam;
    static RomAccountInfo cache_stRomAccountInfo;
    static RomBaseInfo cache_stTRomInfo;

    public RomBaseInfo stTRomInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    public BrushParam stBrushParam = null;
    /**
     * The strings default to empty, so they are written; the nested structs default to null, so
     * they are not.
     */
    public String sUploadPath = "";
    public String sFrameworkMd5 = "";

    public final String className() {
        return "TRom.MergeReq";
    }

    public final String fullClassName() {
        return "TRom.MergeReq";
    }

    public MergeReq() {
    }

    /**
     * Stores the arguments by reference with no checks; null values are later left out of the
     * encoding.
     */
    public MergeReq(RomBaseInfo stTRomInfo, RomAccountInfo stRomAccountInfo, BrushParam stBrushParam, String sUploadPath, String sFrameworkMd5) {
        this.stTRomInfo = stTRomInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.stBrushParam = stBrushParam;
        this.sUploadPath = sUploadPath;
        this.sFrameworkMd5 = sFrameworkMd5;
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

    public final String getSUploadPath() {
        return this.sUploadPath;
    }

    public final void setSUploadPath(String sUploadPath) {
        this.sUploadPath = sUploadPath;
    }

    public final String getSFrameworkMd5() {
        return this.sFrameworkMd5;
    }

    public final void setSFrameworkMd5(String sFrameworkMd5) {
        this.sFrameworkMd5 = sFrameworkMd5;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        MergeReq mergeReq = (MergeReq) obj;
        // Compares all five fields in tag order with JceUtil.equals and stops at the first
        // mismatch.
        return JceUtil.equals(this.stTRomInfo, mergeReq.stTRomInfo) && JceUtil.equals(this.stRomAccountInfo, mergeReq.stRomAccountInfo) && JceUtil.equals(this.stBrushParam, mergeReq.stBrushParam) && JceUtil.equals(this.sUploadPath, mergeReq.sUploadPath) && JceUtil.equals(this.sFrameworkMd5, mergeReq.sFrameworkMd5);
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
     * Tags are 0 stTRomInfo, 1 stRomAccountInfo, 2 stBrushParam, 3 sUploadPath and 4
     * sFrameworkMd5; tags 0 to 2 match GetUploadReq, and readFrom must use the same numbers.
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
        // Null strings are skipped just like null structs, so the reader sees an absent tag.
        if (this.sUploadPath != null) {
            jceOutputStream.write(this.sUploadPath, 3);
        }
        if (this.sFrameworkMd5 != null) {
            jceOutputStream.write(this.sFrameworkMd5, 4);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Each nested read passes a sample so the stream knows which struct type to build for that
        // tag; the result replaces the field.
        if (cache_stTRomInfo == null) {
            cache_stTRomInfo = new RomBaseInfo();
        }
        this.stTRomInfo = (RomBaseInfo) jceInputStream.read(cache_stTRomInfo, 0, false);
        if (cache_stRomAccountInfo == null) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = (RomAccountInfo) jceInputStream.read(cache_stRomAccountInfo, 1, false);
        if (cache_stBrushParam == null) {
            cache_stBrushParam = new BrushParam();
        }
        this.stBrushParam = (BrushParam) jceInputStream.read(cache_stBrushParam, 2, false);
        // The two strings need no sample because readString already fixes the type.
        this.sUploadPath = jceInputStream.readString(3, false);
        this.sFrameworkMd5 = jceInputStream.readString(4, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        // Labels each field by name in the same order as the tags.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.stTRomInfo, "stTRomInfo");
        jceDisplayer.display(this.stRomAccountInfo, "stRomAccountInfo");
        jceDisplayer.display(this.stBrushParam, "stBrushParam");
        jceDisplayer.display(this.sUploadPath, "sUploadPath");
        jceDisplayer.display(this.sFrameworkMd5, "sFrameworkMd5");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.stTRomInfo, true);
        jceDisplayer.displaySimple(this.stRomAccountInfo, true);
        jceDisplayer.displaySimple(this.stBrushParam, true);
        jceDisplayer.displaySimple(this.sUploadPath, true);
        // The final field passes false so no separator trails the output, while every earlier one
        // passes true.
        jceDisplayer.displaySimple(this.sFrameworkMd5, false);
    }
}
