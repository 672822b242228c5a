/*
 * Turns one message's feedback into JCE fields and back: the message id, app id, return code and
 * result list sit at tags 0 to 3, and readFrom reads them in that order with every tag optional.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Feedback for one pushed message, sent in the next PushReq: the message id and app, a return code
 * and the results the app reported.
 */
public final class FeedBackInfo extends JceStruct implements Cloneable
{
    public int iMsgid = 0;
    public String sAppId = "";
    public int iRet = 0;
    public ArrayList<ProcessResult> vResult = null;

    static ArrayList<ProcessResult> cache_vResult;

    public FeedBackInfo()
    {
    }

    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.iMsgid, 0);
        if (null != this.sAppId)
        {
            _os.write(this.sAppId, 1);
        }
        _os.write(this.iRet, 2);
        if (null != this.vResult)
        {
            _os.write(this.vResult, 3);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        this.iMsgid = _is.read(this.iMsgid, 0, false);
        this.sAppId = _is.readString(1, false);
        this.iRet = _is.read(this.iRet, 2, false);
        // The static prototype list holds one empty ProcessResult so the stream knows how to
        // decode each element at tag 3; it is built on the first read and then reused by every
        // instance.
        if (cache_vResult == null)
        {
            cache_vResult = new ArrayList<ProcessResult>();
            cache_vResult.add(new ProcessResult());
        }
        this.vResult = (ArrayList<ProcessResult>) _is.read(cache_vResult, 3, false);
    }
}
