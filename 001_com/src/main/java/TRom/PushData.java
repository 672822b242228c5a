/*
 * Represents one message from the push server in JCE form; it is the element type of PushRsp's
 * message list. readFrom fills the fields from tags 0 to 4 and the getters expose the app id,
 * message id, type and data. writeTo emits the same tags, skipping the app id and data when they
 * are null.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One pushed message: the app it is for, its id and type, its bytes, and whether the app must give
 * feedback (1: the client acks it, 2 or more: the app reports its result too).
 */
public final class PushData extends JceStruct implements Cloneable
{
    public String sAppId = "";
    public int iMsgId = 0;
    public byte cMsgType = (byte) 0;
    public byte[] vData = null;
    /**
     * Only the public field and the constructor reach this flag; there is no getter or setter for
     * it.
     */
    public byte bNeedFeedBack = (byte) 0;

    static byte[] cache_vData;

    public PushData()
    {
    }

    public PushData(String sAppId, int iMsgId, byte cMsgType, byte[] vData, byte bNeedFeedBack)
    {
        this.sAppId = sAppId;
        this.iMsgId = iMsgId;
        this.cMsgType = cMsgType;
        this.vData = vData;
        this.bNeedFeedBack = bNeedFeedBack;
    }

    public String getSAppId()
    {
        return sAppId;
    }

    public int getIMsgId()
    {
        return iMsgId;
    }

    public byte getCMsgType()
    {
        return cMsgType;
    }

    public byte[] getVData()
    {
        return vData;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.sAppId)
        {
            _os.write(this.sAppId, 0);
        }
        _os.write(this.iMsgId, 1);
        _os.write(this.cMsgType, 2);
        if (null != this.vData)
        {
            _os.write(this.vData, 3);
        }
        _os.write(this.bNeedFeedBack, 4);
    }

    public void readFrom(JceInputStream _is)
    {
        this.sAppId = _is.readString(0, false);
        this.iMsgId = _is.read(this.iMsgId, 1, false);
        // Primitive reads pass the current value as the default, so a missing tag leaves the field
        // at whatever it held, which is 0 on a fresh object.
        this.cMsgType = _is.read(this.cMsgType, 2, false);
        if (cache_vData == null)
        {
            cache_vData = new byte[1];
        }
        this.vData = (byte[]) _is.read(cache_vData, 3, false);
        this.bNeedFeedBack = _is.read(this.bNeedFeedBack, 4, false);
    }
}
