/*
 * Returns an account string and an integer account type as a JCE struct, with sAccount at tag 0
 * and eRomAccountType at tag 1. writeTo omits a null sAccount, and readFrom reads both tags as
 * optional, so either one may be missing from a stream. The display methods print the same two
 * fields for logging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomGetAccountRsp extends JceStruct implements Cloneable
{
    public String sAccount = "";
    /**
     * Held as a plain int; the shown code puts no range check on it, so any value read at tag 1 is
     * stored as is.
     */
    public int eRomAccountType = 0;

    public String className()
    {
        return "TRom.RomGetAccountRsp";
    }

    public String fullClassName()
    {
        return "TRom.RomGetAccountRsp";
    }

    public RomGetAccountRsp()
    {
    }

    public RomGetAccountRsp(String sAccount, int eRomAccountType)
    {
        this.sAccount = sAccount;
        this.eRomAccountType = eRomAccountType;
    }

    public String getSAccount()
    {
        return this.sAccount;
    }

    public void setSAccount(String sAccount)
    {
        this.sAccount = sAccount;
    }

    public int getERomAccountType()
    {
        return this.eRomAccountType;
    }

    public void setERomAccountType(int eRomAccountType)
    {
        this.eRomAccountType = eRomAccountType;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomGetAccountRsp t = (RomGetAccountRsp)o;
        // Both fields must match through JceUtil.equals; a null argument gives false.
        return (JceUtil.equals(this.sAccount, t.sAccount)) && (JceUtil.equals(this.eRomAccountType, t.eRomAccountType));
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
        if (this.sAccount != null) {
            _os.write(this.sAccount, 0);
        }
        // The type is always written, even when sAccount was skipped above.
        _os.write(this.eRomAccountType, 1);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sAccount = _is.readString(0, false);
        this.eRomAccountType = _is.read(this.eRomAccountType, 1, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sAccount, "sAccount");
        _ds.display(this.eRomAccountType, "eRomAccountType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        // The flag is true after each field but the last, and false on the final eRomAccountType.
        _ds.displaySimple(this.sAccount, true);
        _ds.displaySimple(this.eRomAccountType, false);
    }
}
