/*
 * Describes one address list and converts it to and from JCE: the three type codes go to tags 0 to
 * 2 every time, the list of host:port strings goes to tag 3 only when present, and readFrom takes
 * the same tags back in order.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * One address list: its kind (1 WUP proxy, 2 push server), the network (1 Wi-Fi) and APN type it is
 * for, and its "host:port" entries.
 */
public final class JoinIPInfo extends JceStruct implements Cloneable
{
    public int eIPType = 0;
    public int eNetType = 0;
    public int eApnType = 0;
    public ArrayList<String> vIPList = null;

    static ArrayList<String> cache_vIPList;

    public JoinIPInfo()
    {
    }

    public JoinIPInfo(int eIPType, int eNetType, int eApnType, ArrayList<String> vIPList)
    {
        this.eIPType = eIPType;
        this.eNetType = eNetType;
        this.eApnType = eApnType;
        this.vIPList = vIPList;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.eIPType, 0);
        _os.write(this.eNetType, 1);
        _os.write(this.eApnType, 2);
        if (null != this.vIPList)
        {
            _os.write(this.vIPList, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.eIPType = _is.read(this.eIPType, 0, false);
        this.eNetType = _is.read(this.eNetType, 1, false);
        this.eApnType = _is.read(this.eApnType, 2, false);
        // The prototype holds one empty string so the stream decodes tag 3 as a list of strings;
        // it is created once and shared by every instance.
        if (cache_vIPList == null)
        {
            cache_vIPList = new ArrayList<String>();
            cache_vIPList.add("");
        }
        this.vIPList = (ArrayList<String>) _is.read(cache_vIPList, 3, false);
    }
}
