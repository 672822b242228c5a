package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Answer of "pushregister"/"disableToken"; that it comes back means the token is disabled.
 */
public final class UnregisteTokenRsp extends JceStruct implements Cloneable
{
    public UnregisteTokenRsp()
    {
    }

    /**
     * Writes and reads nothing: the struct has no fields, so its arrival alone carries the
     * meaning.
     */
    public void writeTo(JceOutputStream _os)
    {
    }

    public void readFrom(JceInputStream _is)
    {
    }
}
