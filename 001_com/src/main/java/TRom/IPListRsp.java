/*
 * Decodes the address-list answer: readFrom fills the JoinIPInfo list from tag 0 and the client
 * address from tag 1, and the getters hand these same fields back without copying them. writeTo
 * writes the same tags for whichever fields are not null.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Answer of "tromlogin"/"getIpList": the address lists and the client address the server sees.
 */
public final class IPListRsp extends JceStruct implements Cloneable
{
    public ArrayList<JoinIPInfo> vJoinIPInfo = null;
    public String sClientIp = "";

    static ArrayList<JoinIPInfo> cache_vJoinIPInfo;

    public IPListRsp()
    {
    }

    public ArrayList<JoinIPInfo> getVJoinIPInfo()
    {
        return vJoinIPInfo;
    }

    public String getSClientIp()
    {
        return sClientIp;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vJoinIPInfo)
        {
            _os.write(this.vJoinIPInfo, 0);
        }
        if (null != this.sClientIp)
        {
            _os.write(this.sClientIp, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // One empty JoinIPInfo in the shared prototype list tells the stream the element type for
        // tag 0.
        if (cache_vJoinIPInfo == null)
        {
            cache_vJoinIPInfo = new ArrayList<JoinIPInfo>();
            cache_vJoinIPInfo.add(new JoinIPInfo());
        }
        this.vJoinIPInfo = (ArrayList<JoinIPInfo>) _is.read(cache_vJoinIPInfo, 0, false);
        this.sClientIp = _is.readString(1, false);
    }
}
