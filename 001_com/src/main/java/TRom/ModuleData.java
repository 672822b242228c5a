/*
 * Groups one app's statistics for the JCE wire: writeTo writes the APPInfo at tag 0 and the
 * StatSrcData list at tag 1, each only when set, and readFrom restores them from the same tags. It
 * is the element type of TRomStatReq's module list, so its tags must stay in step with whatever
 * decodes those reports.
 */
package TRom;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

/**
 * The statistics of one app, under tags 0 and 1: the app and its blocks of data.
 */
public final class ModuleData extends JceStruct implements Cloneable
{
    public APPInfo stAPPInfo = null;
    public ArrayList<StatSrcData> vcStatSrcData = null;

    static APPInfo cache_stAPPInfo;
    static ArrayList<StatSrcData> cache_vcStatSrcData;

    public ModuleData()
    {
    }

    public APPInfo getStAPPInfo()
    {
        return stAPPInfo;
    }

    public void setStAPPInfo(APPInfo stAPPInfo)
    {
        this.stAPPInfo = stAPPInfo;
    }

    public ArrayList<StatSrcData> getVcStatSrcData()
    {
        return vcStatSrcData;
    }

    public void setVcStatSrcData(ArrayList<StatSrcData> vcStatSrcData)
    {
        this.vcStatSrcData = vcStatSrcData;
    }

    public void writeTo(JceOutputStream _os)
    {
        if (null != this.stAPPInfo)
        {
            _os.write(this.stAPPInfo, 0);
        }
        if (null != this.vcStatSrcData)
        {
            _os.write(this.vcStatSrcData, 1);
        }
    }

    @SuppressWarnings("unchecked")
    public void readFrom(JceInputStream _is)
    {
        // Both prototypes are built before either read: an empty APPInfo for tag 0, and a
        // one-element list for tag 1 that gives the stream the element type.
        if (cache_stAPPInfo == null)
        {
            cache_stAPPInfo = new APPInfo();
        }
        if (cache_vcStatSrcData == null)
        {
            cache_vcStatSrcData = new ArrayList<StatSrcData>();
            cache_vcStatSrcData.add(new StatSrcData());
        }
        this.stAPPInfo = (APPInfo) _is.read(cache_stAPPInfo, 0, false);
        this.vcStatSrcData = (ArrayList<StatSrcData>) _is.read(cache_vcStatSrcData, 1, false);
    }
}
