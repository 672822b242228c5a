package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * The envelope of a statistics report, under tags 0 and 1: whether the content is gzipped (1) or
 * not (0), and the content, an encoded TRomStatReq that the sender has encrypted.
 */
public final class TRomStatExReq extends JceStruct implements Cloneable
{
    /**
     * The flag is not checked against vData here, so the sender must set both together.
     */
    public int iZipFlag = 0;
    public byte[] vData = null;

    static byte[] cache_vData;

    public TRomStatExReq()
    {
    }

    public int getIZipFlag()
    {
        return iZipFlag;
    }

    public void setIZipFlag(int iZipFlag)
    {
        this.iZipFlag = iZipFlag;
    }

    public byte[] getVData()
    {
        return vData;
    }

    public void setVData(byte[] vData)
    {
        this.vData = vData;
    }

    /**
     * The flag is always written; the data only when not null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iZipFlag, 0);
        if (null != this.vData)
        {
            _os.write(this.vData, 1);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        if (cache_vData == null)
        {
            // The byte[1] template only marks tag 1 as bytes.
            cache_vData = new byte[1];
        }
        this.iZipFlag = _is.read(this.iZipFlag, 0, false);
        this.vData = (byte[]) _is.read(cache_vData, 1, false);
    }
}
