/*
 * Records a guid string, a machine name, two long values and an online flag as a JCE struct.
 * writeTo and readFrom use tags 0, 1, 3, 4 and 5; tag 2 is never written or read, so a stream
 * built by this class holds nothing there. Strings are omitted from output when null, while the
 * long and boolean fields are always written. display labels each field, and displaySimple prints
 * the values in the same order.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomUserInfo extends JceStruct implements Cloneable
{
    public String sGuid = "";
    public String sMachineName = "";
    public long uiVisitTime = 0L;
    /**
     * Unlike the other fields, which default to empty or zero, a fresh instance starts with
     * bOnline true.
     */
    public boolean bOnline = true;
    public long uiLoginTime = 0L;

    public String className()
    {
        return "TRom.RomUserInfo";
    }

    public String fullClassName()
    {
        return "TRom.RomUserInfo";
    }

    public RomUserInfo()
    {
    }

    public RomUserInfo(String sGuid, String sMachineName, long uiVisitTime, boolean bOnline, long uiLoginTime)
    {
        this.sGuid = sGuid;
        this.sMachineName = sMachineName;
        this.uiVisitTime = uiVisitTime;
        this.bOnline = bOnline;
        this.uiLoginTime = uiLoginTime;
    }

    public String getSGuid()
    {
        return this.sGuid;
    }

    public void setSGuid(String sGuid)
    {
        this.sGuid = sGuid;
    }

    public String getSMachineName()
    {
        return this.sMachineName;
    }

    public void setSMachineName(String sMachineName)
    {
        this.sMachineName = sMachineName;
    }

    public long getUiVisitTime()
    {
        return this.uiVisitTime;
    }

    public void setUiVisitTime(long uiVisitTime)
    {
        this.uiVisitTime = uiVisitTime;
    }

    public boolean getBOnline()
    {
        return this.bOnline;
    }

    public void setBOnline(boolean bOnline)
    {
        this.bOnline = bOnline;
    }

    public long getUiLoginTime()
    {
        return this.uiLoginTime;
    }

    public void setUiLoginTime(long uiLoginTime)
    {
        this.uiLoginTime = uiLoginTime;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomUserInfo t = (RomUserInfo)o;
        // All five fields take part; a null argument gives false.
        return (JceUtil.equals(this.sGuid, t.sGuid)) && (JceUtil.equals(this.sMachineName, t.sMachineName)) && (JceUtil.equals(this.uiVisitTime, t.uiVisitTime)) && (JceUtil.equals(this.bOnline, t.bOnline)) && (JceUtil.equals(this.uiLoginTime, t.uiLoginTime));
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
        // Uses super.clone(); on CloneNotSupportedException the result stays null.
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
        // Null strings are skipped, so their tags are absent in the output.
        if (this.sGuid != null) {
            _os.write(this.sGuid, 0);
        }
        if (this.sMachineName != null) {
            _os.write(this.sMachineName, 1);
        }
        // Tag 3 follows tag 1 directly; any reader or writer of this struct must keep the gap at
        // tag 2.
        _os.write(this.uiVisitTime, 3);
        _os.write(this.bOnline, 4);
        _os.write(this.uiLoginTime, 5);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sGuid = _is.readString(0, false);
        this.sMachineName = _is.readString(1, false);
        this.uiVisitTime = _is.read(this.uiVisitTime, 3, false);
        // If tag 4 is missing, bOnline keeps its current value, which is true on a fresh instance
        // rather than false.
        this.bOnline = _is.read(this.bOnline, 4, false);
        this.uiLoginTime = _is.read(this.uiLoginTime, 5, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sGuid, "sGuid");
        _ds.display(this.sMachineName, "sMachineName");
        _ds.display(this.uiVisitTime, "uiVisitTime");
        _ds.display(this.bOnline, "bOnline");
        _ds.display(this.uiLoginTime, "uiLoginTime");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // Only the final uiLoginTime passes false.
        _ds.displaySimple(this.sGuid, true);
        _ds.displaySimple(this.sMachineName, true);
        _ds.displaySimple(this.uiVisitTime, true);
        _ds.displaySimple(this.bOnline, true);
        _ds.displaySimple(this.uiLoginTime, false);
    }
}
