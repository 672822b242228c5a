/*
 * Holds a one-byte type code and an optional byte payload, and moves them to and from the JCE wire
 * format. writeTo and readFrom must agree on tags: iType travels at tag 0 and vAppMsgData at tag
 * 1. display and displaySimple print the same two fields as text, and equals compares them field
 * by field.
 */
package TRom;

public final class AppCommMsg extends com.qq.taf.jce.JceStruct implements Cloneable
{

    public String className()
    {
        return "TRom.AppCommMsg";
    }

    public String fullClassName()
    {
        return "TRom.AppCommMsg";
    }

    /**
     * constructor
     */
    public AppCommMsg()
    {
    }

    /**
     * constructor
     */
    public AppCommMsg(byte iType, byte[] vAppMsgData)
    {
        // Stores the caller's array reference rather than a copy, so later edits to that array
        // show through this message.
        this.iType = iType;
        this.vAppMsgData = vAppMsgData;
    }

    public byte iType = (byte) (0);

    public byte getIType()
    {
        return iType;
    }

    public void setIType(byte iType)
    {
        this.iType = iType;
    }

    /**
     * app msg data
     */
    public byte[] vAppMsgData = null;

    public byte[] getVAppMsgData()
    {
        return vAppMsgData;
    }

    public void setVAppMsgData(byte[] vAppMsgData)
    {
        this.vAppMsgData = vAppMsgData;
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        AppCommMsg t = (AppCommMsg) o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.iType, t.iType)) &&
                (com.qq.taf.jce.JceUtil.equals(this.vAppMsgData, t.vAppMsgData));
    }

    public int hashCode()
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

    public Object clone()
    {
        Object o = null;
        try
        {
            // Object.clone copies fields shallowly, so the clone and the original share one
            // vAppMsgData array.
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false;
        }
        return o;
    }

    public void writeTo(com.qq.taf.jce.JceOutputStream _os)
    {
        _os.write(iType, 0);
        // A null payload writes nothing for tag 1, while iType is written at tag 0 on every call.
        if (vAppMsgData != null)
        {
            _os.write(vAppMsgData, 1);
        }
    }

    /**
     * A one-element byte array passed to read as the template for tag 1, whose result is then cast
     * back to byte[]; every instance shares it, and the shown code only reads it after the static
     * block fills it.
     */
    static byte[] cache_vAppMsgData;

    static
    {
        cache_vAppMsgData = new byte[1];
        cache_vAppMsgData[0] = 0;
    }

    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Reads each field by the same tag writeTo used, passing the current iType value along
        // with tag 0.
        this.iType = _is.read(iType, 0, false);
        this.vAppMsgData = (byte[]) _is.read(cache_vAppMsgData, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(iType, "iType");
        _ds.display(vAppMsgData, "vAppMsgData");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(iType, true);
        _ds.displaySimple(vAppMsgData, false);
    }

}
