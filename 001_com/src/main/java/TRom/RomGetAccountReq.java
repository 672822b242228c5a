/*
 * Carries a single numeric id as a JCE request struct. Unlike RomGetGuidReq, which puts its id at
 * tag 0, this one writes and reads it at tag 1, so a peer must use tag 1 for this message.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetAccountReq extends JceStruct implements Cloneable
{
    public long uiRomId = 0L;

    public String className()
    {
        return "TRom.RomGetAccountReq";
    }

    public String fullClassName()
    {
        return "TRom.RomGetAccountReq";
    }

    public RomGetAccountReq()
    {
    }

    public RomGetAccountReq(long uiRomId)
    {
        this.uiRomId = uiRomId;
    }

    public long getUiRomId()
    {
        return this.uiRomId;
    }

    public void setUiRomId(long uiRomId)
    {
        this.uiRomId = uiRomId;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomGetAccountReq t = (RomGetAccountReq)o;
        // A null argument yields false; otherwise only uiRomId decides equality.
        return JceUtil.equals(this.uiRomId, t.uiRomId);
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
        _os.write(this.uiRomId, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        // When tag 1 is absent, the current uiRomId (0 on a fresh instance) is kept as the result.
        this.uiRomId = _is.read(this.uiRomId, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uiRomId, "uiRomId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The only field takes false, the flag the other structs give to their last field.
        _ds.displaySimple(this.uiRomId, false);
    }
}
