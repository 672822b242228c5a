/*
 * Describes a client device or build as a JCE struct: a GUID byte array, several identifier
 * strings, a numeric id and a package name, encoded under tags 0 to 6. writeTo always emits tags
 * 0, 1 and 5, and emits the other strings only when they are non-null. readFrom treats tags 0 and
 * 1 as required and the rest as optional. A shared static byte array is created on the first
 * decode and handed to the stream as the type template for the GUID field. Unlike the other
 * structs in this package it has no displaySimple, only the labelled display.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomBaseInfo extends JceStruct implements Cloneable
{
    public byte[] vGUID = null;
    public String sQUA = "";
    public String sIMEI = "";
    public String sQIMEI = "";
    public String sLC = "";
    public long iRomId = 0L;
    public String sPackName = "";

    /**
     * Type template for reading vGUID; created lazily in readFrom and shared by all instances.
     */
    static byte[] cache_vGUID;

    public final String className()
    {
        return "TRom.RomBaseInfo";
    }

    public final String fullClassName()
    {
        return "TRom.RomBaseInfo";
    }

    /**
     * Each setter call stores the field's own initializer value back, so a new instance ends with
     * vGUID null, the strings empty and iRomId 0.
     */
    public RomBaseInfo()
    {
        setVGUID(this.vGUID);
        setSQUA(this.sQUA);
        setSIMEI(this.sIMEI);
        setSQIMEI(this.sQIMEI);
        setSLC(this.sLC);
        setIRomId(this.iRomId);
        setSPackName(this.sPackName);
    }

    public RomBaseInfo(byte[] vGUID, String sQUA, String sIMEI, String sQIMEI, String sLC, long iRomId, String sPackName)
    {
        setVGUID(vGUID);
        setSQUA(sQUA);
        setSIMEI(sIMEI);
        setSQIMEI(sQIMEI);
        setSLC(sLC);
        setIRomId(iRomId);
        setSPackName(sPackName);
    }

    public final byte[] getVGUID()
    {
        return this.vGUID;
    }

    public final void setVGUID(byte[] vGUID)
    {
        this.vGUID = vGUID;
    }

    public final String getSQUA()
    {
        return this.sQUA;
    }

    public final void setSQUA(String sQUA)
    {
        this.sQUA = sQUA;
    }

    public final String getSIMEI()
    {
        return this.sIMEI;
    }

    public final void setSIMEI(String sIMEI)
    {
        this.sIMEI = sIMEI;
    }

    public final String getSQIMEI()
    {
        return this.sQIMEI;
    }

    public final void setSQIMEI(String sQIMEI)
    {
        this.sQIMEI = sQIMEI;
    }

    public final String getSLC()
    {
        return this.sLC;
    }

    public final void setSLC(String sLC)
    {
        this.sLC = sLC;
    }

    public final long getIRomId()
    {
        return this.iRomId;
    }

    public final void setIRomId(long iRomId)
    {
        this.iRomId = iRomId;
    }

    public final String getSPackName()
    {
        return this.sPackName;
    }

    public final void setSPackName(String sPackName)
    {
        this.sPackName = sPackName;
    }

    public final boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomBaseInfo t = (RomBaseInfo)o;
        return (JceUtil.equals(this.vGUID, t.vGUID)) && (JceUtil.equals(this.sQUA, t.sQUA)) && (JceUtil.equals(this.sIMEI, t.sIMEI)) && (JceUtil.equals(this.sQIMEI, t.sQIMEI)) && (JceUtil.equals(this.sLC, t.sLC)) && (JceUtil.equals(this.iRomId, t.iRomId)) && (JceUtil.equals(this.sPackName, t.sPackName));
    }

    public final int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Delegates to super.clone(); if that throws CloneNotSupportedException the method returns
     * null, and the assert fires only when assertions are enabled.
     */
    public final Object clone()
    {
        Object o = null;
        try
        {
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    public final void writeTo(JceOutputStream _os)
    {
        // vGUID and sQUA are written without a null check, unlike the optional strings that
        // follow.
        _os.write(this.vGUID, 0);
        _os.write(this.sQUA, 1);
        if (this.sIMEI != null) {
            _os.write(this.sIMEI, 2);
        }
        if (this.sQIMEI != null) {
            _os.write(this.sQIMEI, 3);
        }
        if (this.sLC != null) {
            _os.write(this.sLC, 4);
        }
        _os.write(this.iRomId, 5);
        if (this.sPackName != null) {
            _os.write(this.sPackName, 6);
        }
    }

    public final void readFrom(JceInputStream _is)
    {
        // The cached array is built once, on the first decode by any instance, and reused as the
        // argument for every later decode.
        if (cache_vGUID == null)
        {
            cache_vGUID = new byte[1];
            cache_vGUID[0] = 0;
        }
        // Tag 0 is marked required, so decoding cannot complete without a GUID entry; sQUA at tag
        // 1 is required in the same way.
        this.vGUID = ((byte[])_is.read(cache_vGUID, 0, true));

        this.sQUA = _is.readString(1, true);
        this.sIMEI = _is.readString(2, false);
        this.sQIMEI = _is.readString(3, false);
        this.sLC = _is.readString(4, false);
        this.iRomId = _is.read(this.iRomId, 5, false);
        this.sPackName = _is.readString(6, false);
    }

    public final void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.vGUID, "vGUID");
        _ds.display(this.sQUA, "sQUA");
        _ds.display(this.sIMEI, "sIMEI");
        _ds.display(this.sQIMEI, "sQIMEI");
        _ds.display(this.sLC, "sLC");
        _ds.display(this.iRomId, "iRomId");
        _ds.display(this.sPackName, "sPackName");
    }
}
