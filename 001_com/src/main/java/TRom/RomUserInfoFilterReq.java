/*
 * Bundles a RomBaseInfo, a RomAccountInfo and an integer filter type into one JCE request struct
 * at tags 0, 1 and 2. writeTo omits either nested struct when it is null and always writes the
 * filter type. readFrom reads all three tags as optional, passing a static prototype of each
 * nested type to the stream. The prototypes are created on the first decode and then shared by
 * every instance.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomUserInfoFilterReq extends JceStruct implements Cloneable
{
    public RomBaseInfo stRomBaseInfo = null;
    public RomAccountInfo stRomAccountInfo = null;
    public int iFilterType = 0;

    /**
     * Static type templates for decoding the nested structs; filled lazily in readFrom.
     */
    static RomAccountInfo cache_stRomAccountInfo;
    static RomBaseInfo cache_stRomBaseInfo;

    public String className()
    {
        return "TRom.RomUserInfoFilterReq";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfoFilterReq";
    }

    /**
     * Leaves both nested structs null and iFilterType 0, so writeTo on a fresh instance emits only
     * tag 2.
     */
    public RomUserInfoFilterReq()
    {
    }

    public RomUserInfoFilterReq(RomBaseInfo stRomBaseInfo, RomAccountInfo stRomAccountInfo, int iFilterType)
    {
        this.stRomBaseInfo = stRomBaseInfo;
        this.stRomAccountInfo = stRomAccountInfo;
        this.iFilterType = iFilterType;
    }

    public RomBaseInfo getStRomBaseInfo()
    {
        return this.stRomBaseInfo;
    }

    public void setStRomBaseInfo(RomBaseInfo stRomBaseInfo)
    {
        this.stRomBaseInfo = stRomBaseInfo;
    }

    public RomAccountInfo getStRomAccountInfo()
    {
        return this.stRomAccountInfo;
    }

    public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo)
    {
        this.stRomAccountInfo = stRomAccountInfo;
    }

    public int getIFilterType()
    {
        return this.iFilterType;
    }

    public void setIFilterType(int iFilterType)
    {
        this.iFilterType = iFilterType;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomUserInfoFilterReq t = (RomUserInfoFilterReq)o;
        // Compares the two nested structs and the filter type through JceUtil.equals; a null
        // argument returns false.
        return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo)) && (JceUtil.equals(this.stRomAccountInfo, t.stRomAccountInfo)) && (JceUtil.equals(this.iFilterType, t.iFilterType));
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
            o = super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert (false);
        }
        return o;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (this.stRomBaseInfo != null) {
            _os.write(this.stRomBaseInfo, 0);
        }
        if (this.stRomAccountInfo != null) {
            _os.write(this.stRomAccountInfo, 1);
        }
        _os.write(this.iFilterType, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        // The template is built only on the first decode by any instance; later calls reuse it.
        if (cache_stRomBaseInfo == null) {
            cache_stRomBaseInfo = new RomBaseInfo();
        }
        // Tag 0 is optional here, so a request without base info still decodes.
        this.stRomBaseInfo = ((RomBaseInfo)_is.read(cache_stRomBaseInfo, 0, false));

        if (cache_stRomAccountInfo == null) {
            cache_stRomAccountInfo = new RomAccountInfo();
        }
        this.stRomAccountInfo = ((RomAccountInfo)_is.read(cache_stRomAccountInfo, 1, false));

        // The current filter type is the fallback when tag 2 is absent, which is 0 on a fresh
        // instance.
        this.iFilterType = _is.read(this.iFilterType, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.stRomBaseInfo, "stRomBaseInfo");
        _ds.display(this.stRomAccountInfo, "stRomAccountInfo");
        _ds.display(this.iFilterType, "iFilterType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Values print in tag order; only iFilterType, the last, passes false.
        _ds.displaySimple(this.stRomBaseInfo, true);
        _ds.displaySimple(this.stRomAccountInfo, true);
        _ds.displaySimple(this.iFilterType, false);
    }
}
