/*
 * Holds a reply that carries a status code, a return code, up to three DownFileParams download
 * descriptors and a list of package-name strings, and converts it to and from the JCE tagged
 * binary format. writeTo emits the fields under tags 0 to 5 and readFrom reads the same tags back,
 * so both must keep the same tag for each field. Null reference fields are skipped on write, and
 * every tag is read as optional. The static cache_ fields are type samples that all instances
 * share, created lazily on the first readFrom, while display and displaySimple render the same six
 * fields as text.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class CheckBrushMergeRsp extends JceStruct implements Cloneable {
    static int cache_eStatus;
    /**
     * Static sample instances that readFrom passes to the reader so it knows the concrete type of
     * each nested field; one set is shared by every CheckBrushMergeRsp.
     */
    static DownFileParams cache_stBrushApp;
    static DownFileParams cache_stMergeFile;
    static DownFileParams cache_stTOSAppFile;
    static ArrayList<String> cache_vCleanPkgList;

    /**
     * Both ints default to 0 and are always written, while the four reference fields start null
     * and are left out of the encoding until set.
     */
    public int eStatus = 0;
    public DownFileParams stMergeFile = null;
    public DownFileParams stTOSAppFile = null;
    public int iRet = 0;
    public ArrayList<String> vCleanPkgList = null;
    public DownFileParams stBrushApp = null;

    /**
     * Struct name reported to the JCE layer; className and fullClassName return the same string.
     */
    public final String className() {
        return "TRom.CheckBrushMergeRsp";
    }

    public final String fullClassName() {
        return "TRom.CheckBrushMergeRsp";
    }

    public CheckBrushMergeRsp() {
    }

    /**
     * Stores the given references as they are, so the nested objects and the list stay shared with
     * the caller.
     */
    public CheckBrushMergeRsp(int eStatus, DownFileParams stMergeFile, DownFileParams stTOSAppFile, int iRet, ArrayList<String> vCleanPkgList, DownFileParams stBrushApp) {
        this.eStatus = eStatus;
        this.stMergeFile = stMergeFile;
        this.stTOSAppFile = stTOSAppFile;
        this.iRet = iRet;
        this.vCleanPkgList = vCleanPkgList;
        this.stBrushApp = stBrushApp;
    }

    /**
     * Getters and setters read and write the public fields directly, with no checks.
     */
    public final int getEStatus() {
        return this.eStatus;
    }

    public final void setEStatus(int eStatus) {
        this.eStatus = eStatus;
    }

    public final DownFileParams getStMergeFile() {
        return this.stMergeFile;
    }

    public final void setStMergeFile(DownFileParams stMergeFile) {
        this.stMergeFile = stMergeFile;
    }

    public final DownFileParams getStTOSAppFile() {
        return this.stTOSAppFile;
    }

    public final void setStTOSAppFile(DownFileParams stTOSAppFile) {
        this.stTOSAppFile = stTOSAppFile;
    }

    public final int getIRet() {
        return this.iRet;
    }

    public final void setIRet(int iRet) {
        this.iRet = iRet;
    }

    public final ArrayList<String> getVCleanPkgList() {
        return this.vCleanPkgList;
    }

    public final void setVCleanPkgList(ArrayList<String> vCleanPkgList) {
        this.vCleanPkgList = vCleanPkgList;
    }

    public final DownFileParams getStBrushApp() {
        return this.stBrushApp;
    }

    public final void setStBrushApp(DownFileParams stBrushApp) {
        this.stBrushApp = stBrushApp;
    }

    public final boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        CheckBrushMergeRsp checkBrushMergeRsp = (CheckBrushMergeRsp) obj;
        // Compares all six fields through JceUtil.equals in tag order and stops at the first
        // difference.
        return JceUtil.equals(this.eStatus, checkBrushMergeRsp.eStatus) && JceUtil.equals(this.stMergeFile, checkBrushMergeRsp.stMergeFile) && JceUtil.equals(this.stTOSAppFile, checkBrushMergeRsp.stTOSAppFile) && JceUtil.equals(this.iRet, checkBrushMergeRsp.iRet) && JceUtil.equals(this.vCleanPkgList, checkBrushMergeRsp.vCleanPkgList) && JceUtil.equals(this.stBrushApp, checkBrushMergeRsp.stBrushApp);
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
     * Tags here must match readFrom: 0 eStatus, 1 stMergeFile, 2 stTOSAppFile, 3 iRet, 4
     * vCleanPkgList, 5 stBrushApp; renumbering breaks decoding by any peer that uses the old tags.
     */
    public final void writeTo(JceOutputStream jceOutputStream) {
        jceOutputStream.write(this.eStatus, 0);
        // A null reference is skipped rather than written, so a reader sees that tag as absent.
        if (this.stMergeFile != null) {
            jceOutputStream.write(this.stMergeFile, 1);
        }
        if (this.stTOSAppFile != null) {
            jceOutputStream.write(this.stTOSAppFile, 2);
        }
        jceOutputStream.write(this.iRet, 3);
        if (this.vCleanPkgList != null) {
            jceOutputStream.write(this.vCleanPkgList, 4);
        }
        if (this.stBrushApp != null) {
            jceOutputStream.write(this.stBrushApp, 5);
        }
    }

    public final void readFrom(JceInputStream jceInputStream) {
        // Each read passes false for required, so a missing tag does not fail; for the int fields
        // the current value is handed in and comes back when the tag is absent, e.g. a reply
        // without tag 3 leaves iRet at 0 on a new object.
        this.eStatus = jceInputStream.read(this.eStatus, 0, false);
        // The sample is built once and then reused by every later decode on any instance.
        if (cache_stMergeFile == null) {
            cache_stMergeFile = new DownFileParams();
        }
        this.stMergeFile = (DownFileParams) jceInputStream.read(cache_stMergeFile, 1, false);
        if (cache_stTOSAppFile == null) {
            cache_stTOSAppFile = new DownFileParams();
        }
        this.stTOSAppFile = (DownFileParams) jceInputStream.read(cache_stTOSAppFile, 2, false);
        this.iRet = jceInputStream.read(this.iRet, 3, false);
        // The list sample holds one String element so the reader knows the element type of tag 4.
        if (cache_vCleanPkgList == null) {
            cache_vCleanPkgList = new ArrayList();
            cache_vCleanPkgList.add("");
        }
        // The cast relies on tag 4 having been written as a list of strings, as writeTo does.
        this.vCleanPkgList = (ArrayList) jceInputStream.read(cache_vCleanPkgList, 4, false);
        if (cache_stBrushApp == null) {
            cache_stBrushApp = new DownFileParams();
        }
        this.stBrushApp = (DownFileParams) jceInputStream.read(cache_stBrushApp, 5, false);
    }

    public final void display(StringBuilder stringBuilder, int i) {
        // Labels each value with its field name in tag order; the int argument is handed to
        // JceDisplayer unchanged.
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.display(this.eStatus, "eStatus");
        jceDisplayer.display(this.stMergeFile, "stMergeFile");
        jceDisplayer.display(this.stTOSAppFile, "stTOSAppFile");
        jceDisplayer.display(this.iRet, "iRet");
        jceDisplayer.display(this.vCleanPkgList, "vCleanPkgList");
        jceDisplayer.display(this.stBrushApp, "stBrushApp");
    }

    public final void displaySimple(StringBuilder stringBuilder, int i) {
        JceDisplayer jceDisplayer = new JceDisplayer(stringBuilder, i);
        jceDisplayer.displaySimple(this.eStatus, true);
        jceDisplayer.displaySimple(this.stMergeFile, true);
        jceDisplayer.displaySimple(this.stTOSAppFile, true);
        jceDisplayer.displaySimple(this.iRet, true);
        jceDisplayer.displaySimple(this.vCleanPkgList, true);
        // The last field passes false so no separator trails the final value, while every earlier
        // field passes true.
        jceDisplayer.displaySimple(this.stBrushApp, false);
    }
}
