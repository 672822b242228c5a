/*
 * Builds the request the push client sends and converts it to and from JCE. A caller fills the
 * fields through the setters, then writeTo emits tags 0 to 9 in order, dropping any array, string
 * or list that is null, while the four byte and int fields always go out. readFrom reads the same
 * ten tags, each optional, and mirrors writeTo exactly, so a new field needs the same new tag in
 * both methods.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * Request the push client sends over its long or short connection: the device GUID, its QUA and
 * user id, the screen status, network type, request id and the feedback for the messages it took.
 */
public final class PushReq extends JceStruct implements Cloneable
{
    public byte[] vGuid = null;
    public String sQua = "";
    public String sUid = "";
    public int iStatus = 0;
    public byte cNetType = (byte) 0;
    public byte cReqFlag = (byte) 0;
    public byte[] vCookie = null;
    public String sQimei = "";
    /**
     * cReqId goes out at tag 8, and PushRsp carries a cReqId at its tag 0, so a sender can pair an
     * answer with its request.
     */
    public byte cReqId = (byte) 0;
    public ArrayList<FeedBackInfo> vFeedBackInfo = null;

    static byte[] cache_vGuid;
    static byte[] cache_vCookie;
    static ArrayList<FeedBackInfo> cache_vFeedBackInfo;

    public PushReq()
    {
    }

    public void setVGuid(byte[] vGuid)
    {
        this.vGuid = vGuid;
    }

    public void setSQua(String sQua)
    {
        this.sQua = sQua;
    }

    public void setSUid(String sUid)
    {
        this.sUid = sUid;
    }

    public void setIStatus(int iStatus)
    {
        this.iStatus = iStatus;
    }

    public void setCNetType(byte cNetType)
    {
        this.cNetType = cNetType;
    }

    public void setCReqFlag(byte cReqFlag)
    {
        this.cReqFlag = cReqFlag;
    }

    public void setVCookie(byte[] vCookie)
    {
        this.vCookie = vCookie;
    }

    public void setSQimei(String sQimei)
    {
        this.sQimei = sQimei;
    }

    public void setCReqId(byte cReqId)
    {
        this.cReqId = cReqId;
    }

    /**
     * The list is stored as given, not copied, so changes made to it before writeTo still reach
     * the output.
     */
    public void setVFeedBackInfo(ArrayList<FeedBackInfo> vFeedBackInfo)
    {
        this.vFeedBackInfo = vFeedBackInfo;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.vGuid)
        {
            _os.write(this.vGuid, 0);
        }
        if (null != this.sQua)
        {
            _os.write(this.sQua, 1);
        }
        if (null != this.sUid)
        {
            _os.write(this.sUid, 2);
        }
        _os.write(this.iStatus, 3);
        _os.write(this.cNetType, 4);
        _os.write(this.cReqFlag, 5);
        if (null != this.vCookie)
        {
            _os.write(this.vCookie, 6);
        }
        if (null != this.sQimei)
        {
            _os.write(this.sQimei, 7);
        }
        _os.write(this.cReqId, 8);
        if (null != this.vFeedBackInfo)
        {
            _os.write(this.vFeedBackInfo, 9);
        }
    }

    public void readFrom(JceInputStream _is)
    {
        // The byte-array and list prototypes are static and built lazily on the first call, then
        // shared by every PushReq; they only tell the stream what type each tag holds.
        if (cache_vGuid == null)
        {
            cache_vGuid = new byte[1];
        }
        this.vGuid = (byte[]) _is.read(cache_vGuid, 0, false);
        this.sQua = _is.readString(1, false);
        this.sUid = _is.readString(2, false);
        this.iStatus = _is.read(this.iStatus, 3, false);
        this.cNetType = _is.read(this.cNetType, 4, false);
        this.cReqFlag = _is.read(this.cReqFlag, 5, false);
        if (cache_vCookie == null)
        {
            cache_vCookie = new byte[1];
        }
        this.vCookie = (byte[]) _is.read(cache_vCookie, 6, false);
        this.sQimei = _is.readString(7, false);
        this.cReqId = _is.read(this.cReqId, 8, false);
        // The prototype list holds one empty FeedBackInfo so that each element at tag 9 decodes as
        // a FeedBackInfo.
        if (cache_vFeedBackInfo == null)
        {
            cache_vFeedBackInfo = new ArrayList<FeedBackInfo>();
            cache_vFeedBackInfo.add(new FeedBackInfo());
        }
        this.vFeedBackInfo = (ArrayList<FeedBackInfo>) _is.read(cache_vFeedBackInfo, 9, false);
    }
}
