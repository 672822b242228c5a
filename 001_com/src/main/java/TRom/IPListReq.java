/*
 * Encodes the address-list request at tags 0 to 4 and decodes it again. Callers fill it through
 * the setters, and writeTo then emits the GUID and the kind list only when they are set, while the
 * network type, APN type and bAll flag always go out. readFrom mirrors the same tags, each
 * optional.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Request of servant "tromlogin", function "getIpList": the device GUID, the address kinds it wants
 * (1 WUP proxy, 2 push server), its network and APN type, and whether it wants every list.
 */
public final class IPListReq extends JceStruct implements Cloneable
{
    public byte[] vGUID = null;
    public ArrayList<Integer> vIPType = null;
    public int eNetType = 0;
    public int eApnType = 0;
    public boolean bAll = false;

    static byte[] cache_vGUID;
    static ArrayList<Integer> cache_vIPType;

    public IPListReq()
    {
    }

    public void setVGUID(byte[] vGUID)
    {
        this.vGUID = vGUID;
    }

    /**
     * For example, a list holding 1 and 2 asks for both the WUP proxy and the push server
     * addresses in one request.
     */
    public void setVIPType(ArrayList<Integer> vIPType)
    {
        this.vIPType = vIPType;
    }

    public void setENetType(int eNetType)
    {
        this.eNetType = eNetType;
    }

    public void setEApnType(int eApnType)
    {
        this.eApnType = eApnType;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vGUID)
        {
            _os.write(this.vGUID, 0);
        }
        if (null != this.vIPType)
        {
            _os.write(this.vIPType, 1);
        }
        _os.write(this.eNetType, 2);
        _os.write(this.eApnType, 3);
        // bAll has no setter here, so it goes out as false unless a caller assigns the public
        // field.
        _os.write(this.bAll, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_vGUID == null)
        {
            cache_vGUID = new byte[1];
        }
        this.vGUID = (byte[]) _is.read(cache_vGUID, 0, false);
        if (cache_vIPType == null)
        {
            cache_vIPType = new ArrayList<Integer>();
            cache_vIPType.add(Integer.valueOf(0));
        }
        this.vIPType = (ArrayList<Integer>) _is.read(cache_vIPType, 1, false);
        this.eNetType = _is.read(this.eNetType, 2, false);
        this.eApnType = _is.read(this.eApnType, 3, false);
        this.bAll = _is.read(this.bAll, 4, false);
    }
}
