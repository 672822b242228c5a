/*
 * Carries the GUID the server returns at login: readFrom decodes it from tag 0 and getVGUID
 * returns that same array, while writeTo writes it back only when it is not null.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Login answer of servant "tromlogin": the GUID the server keeps for the device.
 */
public final class LoginRsp extends JceStruct implements Cloneable
{
    public byte[] vGUID = null;

    static byte[] cache_vGUID;

    public LoginRsp()
    {
    }

    public LoginRsp(byte[] vGUID)
    {
        this.vGUID = vGUID;
    }

    public byte[] getVGUID()
    {
        return vGUID;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vGUID)
        {
            _os.write(this.vGUID, 0);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_vGUID == null)
        {
            // The one-byte array only marks tag 0 as bytes for the decoder.
            cache_vGUID = new byte[1];
        }
        this.vGUID = (byte[]) _is.read(cache_vGUID, 0, false);
    }
}
