/*
 * Carries a command name and its parameter bytes through the JCE format: writeTo puts them at tags
 * 0 and 1, and readFrom takes the same tags back, so both methods must keep the same numbers.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Command carried by a pushed message of type 3: its name (for example "reportStat" or "login") and
 * its parameter bytes.
 */
public final class CmdMsg extends JceStruct implements Cloneable
{
    public String sCmd = "";
    public byte[] vParam = null;

    static byte[] cache_vParam;

    public CmdMsg()
    {
    }

    public CmdMsg(String sCmd, byte[] vParam)
    {
        this.sCmd = sCmd;
        this.vParam = vParam;
    }

    public String getSCmd()
    {
        return sCmd;
    }

    public void writeTo(JceOutputStream _os)
    {
        // A null field is left out of the output rather than written, so a reader sees that tag as
        // absent.
        if (null != this.sCmd)
        {
            _os.write(this.sCmd, 0);
        }
        if (null != this.vParam)
        {
            _os.write(this.vParam, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.sCmd = _is.readString(0, false);
        if (cache_vParam == null)
        {
            cache_vParam = new byte[1];
        }
        this.vParam = (byte[]) _is.read(cache_vParam, 1, false);
    }
}
