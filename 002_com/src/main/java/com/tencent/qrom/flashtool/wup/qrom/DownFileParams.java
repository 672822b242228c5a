/*
 * Describes one downloadable file by address, MD5 string and size, and encodes it in JCE tagged
 * form under tags 0 to 2 so it can be nested in other structs such as CheckBrushMergeRsp. writeTo
 * and readFrom must use the same tag for each field, and the display methods give text forms of
 * all three fields.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class DownFileParams extends JceStruct implements Cloneable {
    /**
     * The strings default to empty and the size to 0, so a fresh instance writes all three tags.
     */
    public String sUrl = "";
    public String sMD5 = "";
    public long lFileSize = 0;

    public final String className() {
        return "TRom.DownFileParams";
    }

    public final String fullClassName() {
        return "TRom.DownFileParams";
    }

    public DownFileParams() {
    }

    /**
     * No checks are made; a null string passed here is later skipped by writeTo.
     */
    public DownFileParams(String sUrl, String sMD5, long lFileSize) {
        this.sUrl = sUrl;
        this.sMD5 = sMD5;
        this.lFileSize = lFileSize;
    }

    public final String getSUrl() {
        return this.sUrl;
    }

    public final void setSUrl(String sUrl) {
        this.sUrl = sUrl;
    }

    public final String getSMD5() {
        return this.sMD5;
    }

    public final void setSMD5(String sMD5) {
        this.sMD5 = sMD5;
    }

    public final long getLFileSize() {
        return this.lFileSize;
    }

    public final void setLFileSize(long lFileSize) {
        this.lFileSize = lFileSize;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        DownFileParams downFileParams = (DownFileParams) obj;
        // Equal only when URL, MD5 and size all match under JceUtil.equals.
        return JceUtil.equals(this.sUrl, downFileParams.sUrl) && JceUtil.equals(this.sMD5, downFileParams.sMD5) && JceUtil.equals(this.lFileSize, downFileParams.lFileSize);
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

    public final void writeTo(JceOutputStream jceOutputStream) {
        // Tag 0 holds sUrl, 1 holds sMD5 and 2 holds lFileSize; readFrom reads the same numbers in
        // the same order.
        if (this.sUrl != null) {
            jceOutputStream.write(this.sUrl, 0);
        }
        if (this.sMD5 != null) {
            jceOutputStream.write(this.sMD5, 1);
        }
        jceOutputStream.write(this.lFileSize, 2);
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Both strings are read as optional, so on an absent tag their value comes from readString
        // rather than from the field defaults.
        this.sUrl = jceInputStream.readString(0, false);
        this.sMD5 = jceInputStream.readString(1, false);
        // The current size is passed as the fallback for a missing tag 2, so a new object keeps 0.
        this.lFileSize = jceInputStream.read(this.lFileSize, 2, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.sUrl, "sUrl");
        jceDisplayer.display(this.sMD5, "sMD5");
        jceDisplayer.display(this.lFileSize, "lFileSize");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.sUrl, true);
        jceDisplayer.displaySimple(this.sMD5, true);
        // Only the final field passes false, which ends the output without a trailing separator.
        jceDisplayer.displaySimple(this.lFileSize, false);
    }
}
