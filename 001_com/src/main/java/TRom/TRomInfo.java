/*
 * Describes the reporting device for the JCE wire: writeTo writes the base info at tag 0 only when
 * set and the four strings at tags 1 to 4, and readFrom reads the same five tags back, decoding
 * tag 0 through a shared RomBaseInfo prototype. It travels at tag 2 of TRomStatReq.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The device a statistics report comes from, under tags 0 to 4: its base info, the reporting
 * package, the network (APN) name, a device id (MAC) and the IMSI.
 */
public final class TRomInfo extends JceStruct implements Cloneable
{
    public RomBaseInfo stRomBaseInfo = null;
    public String sPkgName = "";
    public String sAPN = "";
    public String sMac = "";
    public String sIMSI = "";

    static RomBaseInfo cache_stRomBaseInfo;

    public TRomInfo()
    {
    }

    public RomBaseInfo getStRomBaseInfo()
    {
        return stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo)
    {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public String getSPkgName()
    {
        return sPkgName;
    }

    public void setSPkgName(String sPkgName)
    {
        this.sPkgName = sPkgName;
    }

    public String getSAPN()
    {
        return sAPN;
    }

    public void setSAPN(String sAPN)
    {
        this.sAPN = sAPN;
    }

    public String getSMac()
    {
        return sMac;
    }

    public void setSMac(String sMac)
    {
        this.sMac = sMac;
    }

    public String getSIMSI()
    {
        return sIMSI;
    }

    public void setSIMSI(String sIMSI)
    {
        this.sIMSI = sIMSI;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.stRomBaseInfo)
        {
            _os.write(this.stRomBaseInfo, 0);
        }
        // Unlike tag 0, these strings get no null check before writing, so each must hold a string
        // when writeTo runs; the fields start as empty strings and the setters replace them.
        _os.write(this.sPkgName, 1);
        _os.write(this.sAPN, 2);
        _os.write(this.sMac, 3);
        _os.write(this.sIMSI, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_stRomBaseInfo == null)
        {
            // An empty RomBaseInfo serves as the prototype for decoding tag 0 and is reused by
            // every later read.
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
        this.sPkgName = _is.readString(1, false);
        this.sAPN = _is.readString(2, false);
        this.sMac = _is.readString(3, false);
        this.sIMSI = _is.readString(4, false);
    }
}
