/*
 * Holds a user id string, a numeric id and a new-user flag as a JCE struct, and moves them to and
 * from a JCE byte stream. writeTo puts the fields at tags 0, 1 and 2, and readFrom reads the same
 * tags back, so both sides of an exchange must keep these numbers in step. display and
 * displaySimple render the same three fields into a caller's StringBuilder for logging.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountRsp extends JceStruct implements Cloneable
{
    public String sUserId = "";
    public long iRomId = 0L;
    public boolean bNewUser = false;

    public String className()
    {
        return "TRom.RomAccountRsp";
    }

    public String fullClassName()
    {
        return "TRom.RomAccountRsp";
    }

    public RomAccountRsp()
    {
    }

    public RomAccountRsp(String sUserId, long iRomId, boolean bNewUser)
    {
        this.sUserId = sUserId;
        this.iRomId = iRomId;
        this.bNewUser = bNewUser;
    }

    public String getSUserId()
    {
        return this.sUserId;
    }

    public void setSUserId(String sUserId)
    {
        this.sUserId = sUserId;
    }

    public long getIRomId()
    {
        return this.iRomId;
    }

    public void setIRomId(long iRomId)
    {
        this.iRomId = iRomId;
    }

    public boolean getBNewUser()
    {
        return this.bNewUser;
    }

    public void setBNewUser(boolean bNewUser)
    {
        this.bNewUser = bNewUser;
    }

    public boolean equals(Object o)
    {
        if (o == null) {
            return false;
        }
        RomAccountRsp t = (RomAccountRsp)o;
        // Compares field by field through JceUtil.equals; a null argument gives false before the
        // cast is reached.
        return (JceUtil.equals(this.sUserId, t.sUserId)) && (JceUtil.equals(this.iRomId, t.iRomId)) && (JceUtil.equals(this.bNewUser, t.bNewUser));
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
        // Every instance returns 0 here, after a stack trace is printed, so the hash ignores all
        // three fields.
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
        // A null sUserId is left out of the stream rather than written, so a reader finds tag 0
        // absent.
        if (this.sUserId != null) {
            _os.write(this.sUserId, 0);
        }
        _os.write(this.iRomId, 1);
        _os.write(this.bNewUser, 2);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sUserId = _is.readString(0, false);
        // The current field value is passed in as the fallback used when this optional tag is
        // missing from the stream.
        this.iRomId = _is.read(this.iRomId, 1, false);
        this.bNewUser = _is.read(this.bNewUser, 2, false);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.sUserId, "sUserId");
        _ds.display(this.iRomId, "iRomId");
        _ds.display(this.bNewUser, "bNewUser");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.sUserId, true);
        _ds.displaySimple(this.iRomId, true);
        _ds.displaySimple(this.bNewUser, false);
    }
}
