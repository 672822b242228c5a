/*
 * Carries a reply code plus an upload URL and an upload path, encoded in JCE tagged form with iRet
 * at tag 0 and the two strings at tags 1 and 2. writeTo and readFrom keep the same tag numbers,
 * and the display methods print the three fields as text.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GetUploadRsp extends JceStruct implements Cloneable {
    /**
     * iRet defaults to 0 and is always written; the strings default to empty and are written
     * unless set to null.
     */
    public int iRet = 0;
    public String sUploadUrl = "";
    public String sUploadPath = "";

    public final String className() {
        return "TRom.GetUploadRsp";
    }

    public final String fullClassName() {
        return "TRom.GetUploadRsp";
    }

    public GetUploadRsp() {
    }

    /**
     * Takes values without validation; a null string is simply left out by writeTo.
     */
    public GetUploadRsp(int iRet, String sUploadUrl, String sUploadPath) {
        this.iRet = iRet;
        this.sUploadUrl = sUploadUrl;
        this.sUploadPath = sUploadPath;
    }

    public final int getIRet() {
        return this.iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public final String getSUploadUrl() {
        return this.sUploadUrl;
    }

    public final void setSUploadUrl(String sUploadUrl) {
        this.sUploadUrl = sUploadUrl;
    }

    public final String getSUploadPath() {
        return this.sUploadPath;
    }

    public final void setSUploadPath(String sUploadPath) {
        this.sUploadPath = sUploadPath;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        GetUploadRsp getUploadRsp = (GetUploadRsp) obj;
        // All three fields must match under JceUtil.equals for the objects to count as equal.
        return JceUtil.equals(this.iRet, getUploadRsp.iRet) && JceUtil.equals(this.sUploadUrl, getUploadRsp.sUploadUrl) && JceUtil.equals(this.sUploadPath, getUploadRsp.sUploadPath);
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
        // Tag numbers must stay in step with readFrom and with any peer that decodes this reply.
        jceOutputStream.write(this.iRet, 0);
        if (this.sUploadUrl != null) {
            jceOutputStream.write(this.sUploadUrl, 1);
        }
        if (this.sUploadPath != null) {
            jceOutputStream.write(this.sUploadPath, 2);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // The current iRet is the fallback when tag 0 is missing, e.g. 0 on a new object; all
        // reads are optional, so a reply lacking some tags still decodes.
        this.iRet = jceInputStream.read(this.iRet, 0, false);
        this.sUploadUrl = jceInputStream.readString(1, false);
        this.sUploadPath = jceInputStream.readString(2, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.sUploadUrl, "sUploadUrl");
        jceDisplayer.display(this.sUploadPath, "sUploadPath");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.iRet, true);
        jceDisplayer.displaySimple(this.sUploadUrl, true);
        // The last field passes false so no separator follows it.
        jceDisplayer.displaySimple(this.sUploadPath, false);
    }
}
