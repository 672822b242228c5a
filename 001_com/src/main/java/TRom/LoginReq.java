package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Login request of servant "tromlogin": the device's base info, whose vGUID is all zeros while
 * the device has no GUID yet.
 */
public final class LoginReq extends JceStruct implements Cloneable
{
    public RomBaseInfo stBaseInfo = null;

    /**
     * A template telling the reader that tag 0 is a RomBaseInfo. One instance is shared by every
     * LoginReq.
     */
    static RomBaseInfo cache_stBaseInfo;

    public LoginReq()
    {
    }

    public RomBaseInfo getStBaseInfo()
    {
        return stBaseInfo;
    }

    public void setStBaseInfo(RomBaseInfo stBaseInfo)
    {
        this.stBaseInfo = stBaseInfo;
    }

    /**
     * With no base info nothing is written, which leaves an empty struct.
     */
    public void writeTo(JceOutputStream _os)
    {
        if (null != this.stBaseInfo)
        {
            _os.write(this.stBaseInfo, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_stBaseInfo == null)
        {
            cache_stBaseInfo = new RomBaseInfo();
        }
        this.stBaseInfo = (RomBaseInfo) _is.read(cache_stBaseInfo, 0, false);
    }
}
