/*
 * Holds one block of statistics for the JCE wire: writeTo always writes the function code and
 * timestamp at tags 0 and 1 and writes the content at tag 2 only when it is set, and readFrom
 * reads the same three tags. Blocks are gathered into a ModuleData list.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One block of statistics, under tags 0 to 2: its data type (the statistic function), the time it
 * was counted for and its content ("key=value&..." text or a crash record).
 */
public final class StatSrcData extends JceStruct implements Cloneable
{
    public int eStatFunc = 0;
    public long iTimeStamp = 0L;
    public byte[] vData = null;

    static byte[] cache_vData;

    public StatSrcData()
    {
    }

    public int getEStatFunc()
    {
        return eStatFunc;
    }

    public void setEStatFunc(int eStatFunc)
    {
        this.eStatFunc = eStatFunc;
    }

    public long getITimeStamp()
    {
        return iTimeStamp;
    }

    public void setITimeStamp(long iTimeStamp)
    {
        this.iTimeStamp = iTimeStamp;
    }

    public byte[] getVData()
    {
        return vData;
    }

    public void setVData(byte[] vData)
    {
        this.vData = vData;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.eStatFunc, 0);
        _os.write(this.iTimeStamp, 1);
        if (null != this.vData)
        {
            _os.write(this.vData, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The content prototype is built before any field is read; only its byte-array type
        // matters to the decoder.
        if (cache_vData == null)
        {
            cache_vData = new byte[1];
        }
        this.eStatFunc = _is.read(this.eStatFunc, 0, false);
        // The current value is passed as the default, so input without tag 1 leaves the timestamp
        // at 0 on a fresh object.
        this.iTimeStamp = _is.read(this.iTimeStamp, 1, false);
        this.vData = (byte[]) _is.read(cache_vData, 2, false);
    }
}
