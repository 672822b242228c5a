/*
 * Wraps one numeric id as a JCE request struct, written and read at tag 0. It has the same shape
 * as RomGetAccountReq but uses tag 0 where that one uses tag 1, so the two messages are not
 * interchangeable on the wire.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetGuidReq extends JceStruct implements Cloneable
{
    public long uiRomId = 0L;

    public String className()
    {
        return "TRom.RomGetGuidReq";
    }

    public String fullClassName()
    {
        return "TRom.RomGetGuidReq";
    }

    public RomGetGuidReq()
    {
    }

    public RomGetGuidReq(long uiRomId)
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
        RomGetGuidReq t = (RomGetGuidReq)o;
        // Only uiRomId is compared; a null argument gives false.
        return JceUtil.equals(this.uiRomId, t.uiRomId);
    }

    /**
     * Returns 0 for every instance after printing the stack trace of a locally thrown exception.
     */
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
        _os.write(this.uiRomId, 0);
    }

    public void readFrom(JceInputStream _is)
    {
        // An absent tag 0 leaves uiRomId at the value it held before, since that value is passed
        // as the fallback.
        this.uiRomId = _is.read(this.uiRomId, 0, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.uiRomId, "uiRomId");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.uiRomId, false);
    }
}
