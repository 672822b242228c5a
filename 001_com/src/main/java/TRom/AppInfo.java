/*
 * Carries a package name and an integer version code, and moves the pair through the JCE wire
 * format with writeTo and readFrom. writeTo and readFrom share a tag layout: sPackage at tag 0 and
 * iVerCode at tag 1. display and displaySimple print the same fields, and equals compares them one
 * by one.
 */
package TRom;

public final class AppInfo extends com.qq.taf.jce.JceStruct implements Cloneable
{

    public String className()
    {
        return "TRom.AppInfo";
    }

    public String fullClassName()
    {
        return "TRom.AppInfo";
    }

    /**
     * constructor
     */
    public AppInfo()
    {
    }

    /**
     * constructor
     */
    public AppInfo(String sPackage, int iVerCode)
    {
        this.sPackage = sPackage;
        this.iVerCode = iVerCode;
    }

    /**
     * package
     */
    public String sPackage = "";

    public String getSPackage()
    {
        return sPackage;
    }

    public void setSPackage(String sPackage)
    {
        this.sPackage = sPackage;
    }

    /**
     * version
     */
    public int iVerCode = 0;

    public int getIVerCode()
    {
        return iVerCode;
    }

    public void setIVerCode(int iVerCode)
    {
        this.iVerCode = iVerCode;
    }

    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        AppInfo t = (AppInfo) o;
        return (
                com.qq.taf.jce.JceUtil.equals(this.sPackage, t.sPackage)) &&
                (com.qq.taf.jce.JceUtil.equals(this.iVerCode, t.iVerCode));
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
            // The copy is shallow, but both fields are a String and an int, so the clone holds no
            // mutable state shared with the original.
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
        // A null package name writes nothing for tag 0, while iVerCode is written at tag 1 on
        // every call.
        if (sPackage != null)
        {
            _os.write(sPackage, 0);
        }
        _os.write(iVerCode, 1);
    }


    public void readFrom(com.qq.taf.jce.JceInputStream _is)
    {
        // Reads back the tags writeTo writes: the string with readString at tag 0, then the int at
        // tag 1, passing the current iVerCode along.
        this.sPackage = _is.readString(0, false);
        this.iVerCode = _is.read(iVerCode, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.display(sPackage, "sPackage");
        _ds.display(iVerCode, "iVerCode");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        com.qq.taf.jce.JceDisplayer _ds = new com.qq.taf.jce.JceDisplayer(_os, _level);
        _ds.displaySimple(sPackage, true);
        _ds.displaySimple(iVerCode, false);
    }

}
