/*
 * Holds a Wi-Fi network name and password as two strings and moves them through the JCE tagged
 * format under tags 0 and 1. Both tags are optional: writeTo leaves out any field that is null,
 * and readFrom accepts streams without them.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 同步的WIFI信息
 */
public final class SyncWifiInfo extends JceStruct implements Cloneable{
	/**
	 * wifi名称
	 */
	public String sSsid = "";

	/**
	 * wifi密码
	 */
	public String sPassword = "";

	public String className()
	{
		return "TRom.SyncWifiInfo";
	}

	public String fullClassName()
	{
		return "TRom.SyncWifiInfo";
	}

	public SyncWifiInfo() {
	}

	public SyncWifiInfo(String sSsid, String sPassword) {
		this.sSsid = sSsid;
		this.sPassword = sPassword;
	}

	/**
	 * wifi名称
	 */
	public String getSSsid() {
		return sSsid;
	}

	/**
	 * wifi名称
	 */
	public void setSSsid(String sSsid) {
		this.sSsid = sSsid;
	}

	/**
	 * wifi密码
	 */
	public String getSPassword() {
		return sPassword;
	}

	/**
	 * wifi密码
	 */
	public void setSPassword(String sPassword) {
		this.sPassword = sPassword;
	}

	/**
	 * A null argument yields false; otherwise both strings are compared with JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		SyncWifiInfo t = (SyncWifiInfo) o;
		return (JceUtil.equals(this.sSsid, t.sSsid))
		 && (JceUtil.equals(this.sPassword, t.sPassword));
	}

	/**
	 * Every call prints a stack trace and returns 0.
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
	 * Object.clone makes a shallow copy; since strings are immutable, the copy cannot change the
	 * original through them.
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
		// Each string is written only when non-null, so tag 0 or tag 1 can be absent from the
		// stream.
		if (null != this.sSsid) {
			_os.write(this.sSsid, 0);
		}
		if (null != this.sPassword) {
			_os.write(this.sPassword, 1);
		}
	}

	public void readFrom(JceInputStream _is) {
		this.sSsid = _is.readString(0, false);
		this.sPassword = _is.readString(1, false);
	}

	/**
	 * Labels each value with its field name; displaySimple below writes the values alone, with the
	 * true flag on every field but the last.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sSsid, "sSsid");
		_ds.display(this.sPassword, "sPassword");
	}
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sSsid, true);
		_ds.displaySimple(this.sPassword, false);
	}

}
