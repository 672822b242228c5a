/*
 * Pairs a list of RomUserInfo entries with a long ROM id and serializes them as a JCE struct, with
 * the list under tag 0 and the id under tag 1. readFrom decodes both tags as optional. It relies
 * on a static one-element template list that is created on first use and then reused by every
 * instance.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class RomUserInfoRsp extends JceStruct implements Cloneable{
	public ArrayList<RomUserInfo> vRomUserInfo = null;

	public long iRomId = 0l;

	public String className()
	{
		return "TRom.RomUserInfoRsp";
	}

	public String fullClassName()
	{
		return "TRom.RomUserInfoRsp";
	}

	public RomUserInfoRsp() {
	}

	public RomUserInfoRsp(ArrayList<RomUserInfo> vRomUserInfo, long iRomId) {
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

	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RomUserInfoRsp t = (RomUserInfoRsp) o;
		// Both the list and the id must match under JceUtil.equals; null input yields false.
		return (JceUtil.equals(this.vRomUserInfo, t.vRomUserInfo))
		 && (JceUtil.equals(this.iRomId, t.iRomId));
	}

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
	 * Object.clone makes a shallow copy, so the clone and this instance point at the same list.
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
		// Skipping a null list keeps tag 0 out of the stream, while the long id under tag 1 is
		// always written.
		if (null != this.vRomUserInfo) {
			_os.write(this.vRomUserInfo, 0);
		}
		_os.write(this.iRomId, 1);
	}

	static ArrayList<RomUserInfo> cache_vRomUserInfo;
	public void readFrom(JceInputStream _is) {
		// Template list telling the stream which element type to decode
		if (cache_vRomUserInfo == null) {
			// Built only on the first call; later calls, from any instance, reuse the same list.
			cache_vRomUserInfo = new ArrayList<RomUserInfo>();
			RomUserInfo item = new RomUserInfo();
			cache_vRomUserInfo.add(item);
		}
		this.vRomUserInfo = (ArrayList<RomUserInfo>) _is.read(cache_vRomUserInfo, 0, false);
		// The id's current value is the fallback if tag 1 is missing.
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
