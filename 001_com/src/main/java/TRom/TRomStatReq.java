/*
 * Assembles a statistics report and maps it to and from JCE. A caller sets the version, data type,
 * device info, module list and TMS version through the setters. writeTo then emits tags 0 to 4,
 * writing the two numbers every time and the device info, list and version only when they are not
 * null. readFrom reads the same tags back after building its prototypes, and the encoded form is
 * what a TRomStatExReq carries as its content.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * A statistics report, under tags 0 to 4: the format version, the kind of data it carries (1
 * counted statistics, 2 special statistics, 3 crashes), the device, the data of each app and the
 * TMS version.
 */
public final class TRomStatReq extends JceStruct implements Cloneable
{
    public byte cVersion = 0;
    public int eSrcDataType = 0;
    public TRomInfo stTRomInfo = null;
    /**
     * Each ModuleData holds one app's StatSrcData blocks, so a report covering two apps carries
     * two entries here.
     */
    public ArrayList<ModuleData> vcModuleData = null;
    public String sTmsVersion = "";

    static TRomInfo cache_stTRomInfo;
    static ArrayList<ModuleData> cache_vcModuleData;

    public TRomStatReq()
    {
    }

    public byte getCVersion()
    {
        return cVersion;
    }

    public void setCVersion(byte cVersion)
    {
        this.cVersion = cVersion;
    }

    public int getESrcDataType()
    {
        return eSrcDataType;
    }

    public void setESrcDataType(int eSrcDataType)
    {
        this.eSrcDataType = eSrcDataType;
    }

    public TRomInfo getStTRomInfo()
    {
        return stTRomInfo;
    }

    public void setStTRomInfo(TRomInfo stTRomInfo)
    {
        this.stTRomInfo = stTRomInfo;
    }

    public ArrayList<ModuleData> getVcModuleData()
    {
        return vcModuleData;
    }

    public void setVcModuleData(ArrayList<ModuleData> vcModuleData)
    {
        this.vcModuleData = vcModuleData;
    }

    public String getSTmsVersion()
    {
        return sTmsVersion;
    }

    public void setSTmsVersion(String sTmsVersion)
    {
        this.sTmsVersion = sTmsVersion;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.cVersion, 0);
        _os.write(this.eSrcDataType, 1);
        if (null != this.stTRomInfo)
        {
            _os.write(this.stTRomInfo, 2);
        }
        if (null != this.vcModuleData)
        {
            _os.write(this.vcModuleData, 3);
        }
        if (null != this.sTmsVersion)
        {
            _os.write(this.sTmsVersion, 4);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is)
    {
        // Both prototypes are made before any tag is read: an empty TRomInfo for tag 2, and a list
        // with one empty ModuleData for tag 3.
        if (cache_stTRomInfo == null)
        {
            cache_stTRomInfo = new TRomInfo();
        }
        if (cache_vcModuleData == null)
        {
            cache_vcModuleData = new ArrayList<ModuleData>();
            cache_vcModuleData.add(new ModuleData());
        }
        // The byte and int reads default to the current values, so missing tags leave 0 on a new
        // object.
        this.cVersion = _is.read(this.cVersion, 0, false);
        this.eSrcDataType = _is.read(this.eSrcDataType, 1, false);
        this.stTRomInfo = (TRomInfo) _is.read(cache_stTRomInfo, 2, false);
        this.vcModuleData = (ArrayList<ModuleData>) _is.read(cache_vcModuleData, 3, false);
        this.sTmsVersion = _is.readString(4, false);
    }
}
