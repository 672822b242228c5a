package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The app a statistics module belongs to, under tags 0 to 2: its QUA, its package and, for data
 * that another device produced, that device's id.
 */
public final class APPInfo extends JceStruct implements Cloneable
{
    /**
     * Tags 0 to 2 must stay as readFrom reads them, because the peer decodes by tag number and not
     * by field order.
     */
    public String sQUA = "";
    public String sPkgName = "";
    public String sSpecilKey = "";

    public APPInfo()
    {
    }

    public String getSQUA()
    {
        return sQUA;
    }

    public void setSQUA(String sQUA)
    {
        this.sQUA = sQUA;
    }

    public String getSPkgName()
    {
        return sPkgName;
    }

    public void setSPkgName(String sPkgName)
    {
        this.sPkgName = sPkgName;
    }

    public String getSSpecilKey()
    {
        return sSpecilKey;
    }

    public void setSSpecilKey(String sSpecilKey)
    {
        this.sSpecilKey = sSpecilKey;
    }

    /**
     * All three strings are written with no null check, unlike most structs here; they start as
     * empty strings.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.sQUA, 0);
        _os.write(this.sPkgName, 1);
        _os.write(this.sSpecilKey, 2);
    }

    /**
     * Each read passes false, so a tag missing from the input is not an error.
     */
    public void readFrom(JceInputStream _is)
    {
        this.sQUA = _is.readString(0, false);
        this.sPkgName = _is.readString(1, false);
        this.sSpecilKey = _is.readString(2, false);
    }
}
