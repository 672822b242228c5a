package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Answer of the push server to a PushReq: the request id it answers, a return code (1 asks for the
 * QUA again), a heartbeat interval in seconds (0 keeps the current one), the messages for the
 * device and the client address the server sees.
 */
public final class PushRsp extends JceStruct implements Cloneable
{
    public byte cReqId = (byte) 0;
    /**
     * 1 asks the client to send its QUA again.
     */
    public byte cRtnCode = (byte) 0;
    /**
     * A heartbeat interval in seconds; for example, 300 means five minutes. 0 keeps the current
     * interval.
     */
    public int iLinkCtl = 0;
    public ArrayList<PushData> vMsgData = null;
    public String sClientIp = "";

    /**
     * A template with one PushData that gives the reader the element type of tag 3. It is shared
     * by every PushRsp.
     */
    static ArrayList<PushData> cache_vMsgData;

    public PushRsp()
    {
    }

    public byte getCReqId()
    {
        return cReqId;
    }

    public String getSClientIp()
    {
        return sClientIp;
    }

    /**
     * The request id, return code and interval are always written; the messages and the address
     * only when not null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.cReqId, 0);
        _os.write(this.cRtnCode, 1);
        _os.write(this.iLinkCtl, 2);
        if (null != this.vMsgData)
        {
            _os.write(this.vMsgData, 3);
        }
        if (null != this.sClientIp)
        {
            _os.write(this.sClientIp, 4);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.cReqId = _is.read(this.cReqId, 0, false);
        this.cRtnCode = _is.read(this.cRtnCode, 1, false);
        this.iLinkCtl = _is.read(this.iLinkCtl, 2, false);
        if (cache_vMsgData == null)
        {
            cache_vMsgData = new ArrayList<PushData>();
            cache_vMsgData.add(new PushData());
        }
        this.vMsgData = (ArrayList<PushData>) _is.read(cache_vMsgData, 3, false);
        this.sClientIp = _is.readString(4, false);
    }
}
