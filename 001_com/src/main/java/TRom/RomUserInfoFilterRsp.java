/*
 * Holds a list of RomUserInfo records together with a long ROM id, and converts them to and from
 * the JCE tagged binary format. writeTo puts the list under tag 0 and the id under tag 1. readFrom
 * decodes the same tags, so both methods must keep these numbers in step. A static template list
 * tells the decoder which element type to create; it is built on the first readFrom call and
 * shared by all instances.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RomUserInfoFilterRsp extends JceStruct implements Cloneable{
	public ArrayList<RomUserInfo> vRomUserInfo = null;

	public long iRomId = 0l;

	public String className()
	{
		return "TRom.RomUserInfoFilterRsp";
	}

	public String fullClassName()
	{
		return "TRom.RomUserInfoFilterRsp";
	}

	public RomUserInfoFilterRsp() {
	}

	public RomUserInfoFilterRsp(ArrayList<RomUserInfo> vRomUserInfo, long iRomId) {
		this.vRomUserInfo = vRomUserInfo;
		this.iRomId = iRomId;
	}

	public ArrayList<RomUserInfo> getVRomUserInfo() {
		return vRomUserInfo;
	}

	public void setVRomUserInfo(ArrayList<RomUserInfo> vRomUserInfo) {
		this.vRomUserInfo = vRomUserInfo;
	}

	public long getIRomId() {
		return iRomId;
	}

	public void setIRomId(long iRomId) {
		this.iRomId = iRomId;
	}

	/**
	 * A null argument gives false; otherwise both fields are compared through JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RomUserInfoFilterRsp t = (RomUserInfoFilterRsp) o;
		return (JceUtil.equals(this.vRomUserInfo, t.vRomUserInfo))
		 && (JceUtil.equals(this.iRomId, t.iRomId));
	}

	/**
	 * Prints a stack trace for a locally thrown exception and returns 0 on every call, so all
	 * instances share one hash code.
	 */
	public int hashCode() {
		try
		{
			throw new Exception("Need define key first!");
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy, so the copy and the original share the same list object.
	 */
	public Object clone() {
		Object o = null;
		try
		{
			o = super.clone();
		}
		catch (CloneNotSupportedException ex)
		{
			assert false;
		}
		return o;
	}

	public void writeTo(JceOutputStream _os) {
		// A null list is left out of the stream, so tag 0 is absent; readFrom reads that tag as
		// optional.
		if (null != this.vRomUserInfo) {
			_os.write(this.vRomUserInfo, 0);
		}
		_os.write(this.iRomId, 1);
	}

	static ArrayList<RomUserInfo> cache_vRomUserInfo;
	public void readFrom(JceInputStream _is) {
		// Template list telling the stream which element type to decode
		if (cache_vRomUserInfo == null) {
			cache_vRomUserInfo = new ArrayList<RomUserInfo>();
			RomUserInfo item = new RomUserInfo();
			cache_vRomUserInfo.add(item);
		}
		this.vRomUserInfo = (ArrayList<RomUserInfo>) _is.read(cache_vRomUserInfo, 0, false);
		this.iRomId = _is.read(this.iRomId, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.vRomUserInfo, "vRomUserInfo");
		_ds.display(this.iRomId, "iRomId");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.vRomUserInfo, true);
		_ds.displaySimple(this.iRomId, false);
	}

}
