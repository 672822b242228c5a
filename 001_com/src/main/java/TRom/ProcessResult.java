/*
 * Holds one reported result and maps it to JCE: the type and return code always go to tags 0 and
 * 1, the parameter bytes go to tag 2 only when not null, and readFrom reads the same three tags
 * back.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

/**
 * One result an app reported for a pushed message: its kind, its return code and parameter bytes.
 */
public final class ProcessResult extends JceStruct implements Cloneable
{
    public int iType = 0;
    public int iRet = 0;
    public byte[] vParam = null;

    static byte[] cache_vParam;

    public ProcessResult()
    {
    }

    public ProcessResult(int iType, int iRet, byte[] vParam)
    {
        this.iType = iType;
        this.iRet = iRet;
        this.vParam = vParam;
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iType, 0);
        _os.write(this.iRet, 1);
        if (null != this.vParam)
        {
            _os.write(this.vParam, 2);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.iType = _is.read(this.iType, 0, false);
        this.iRet = _is.read(this.iRet, 1, false);
        // The one-byte array is a shared prototype telling the decoder that tag 2 holds bytes.
        if (cache_vParam == null)
        {
            cache_vParam = new byte[1];
        }
        this.vParam = (byte[]) _is.read(cache_vParam, 2, false);
    }
}
