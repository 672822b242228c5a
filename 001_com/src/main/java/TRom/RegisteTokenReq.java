/*
 * Packs a token request for the JCE wire: the setters fill the app id, QUA and GUID, writeTo puts
 * them at tags 0 to 2 and skips any that are null, and readFrom reads the same tags back.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * Request of servant "pushregister", function "getToken": the app asking for a push token, its QUA
 * and the device GUID.
 */
public final class RegisteTokenReq extends JceStruct implements Cloneable
{
    public String sAppId = "";
    public String sQua = "";
    public byte[] vGuid = null;

    static byte[] cache_vGuid;

    public RegisteTokenReq()
    {
    }

    public void setSAppId(String sAppId)
    {
        this.sAppId = sAppId;
    }

    public void setSQua(String sQua)
    {
        this.sQua = sQua;
    }

    public void setVGuid(byte[] vGuid)
    {
        this.vGuid = vGuid;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sAppId)
        {
            _os.write(this.sAppId, 0);
        }
        if (null != this.sQua)
        {
            _os.write(this.sQua, 1);
        }
        if (null != this.vGuid)
        {
            _os.write(this.vGuid, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.sAppId = _is.readString(0, false);
        this.sQua = _is.readString(1, false);
        // A one-byte array is the shared prototype telling the stream that tag 2 holds bytes; it
        // is created on the first read only.
        if (cache_vGuid == null)
        {
            cache_vGuid = new byte[1];
        }
        this.vGuid = (byte[]) _is.read(cache_vGuid, 2, false);
    }
}
