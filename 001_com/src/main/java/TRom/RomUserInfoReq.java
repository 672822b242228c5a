/*
 * Carries an account identifier string and an integer account-type code as a JCE struct. writeTo
 * encodes sAccount under tag 0 and eRomAccountType under tag 1. readFrom reads both back as
 * optional tags, so a stream missing either one still decodes.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户基本ROM信息请求
 */
public final class RomUserInfoReq extends JceStruct implements Cloneable{
	static int cache_eRomAccountType;

	/**
	 * 用户标识 目前支持账号、设备ID、IMEI
	 */
	public String sAccount = "";

	/**
	 * 账户类型ID，参照：ROMACCOUNTTYPE
	 */
	public int eRomAccountType = 0;

	public String className()
	{
		return "TRom.RomUserInfoReq";
	}

	public String fullClassName()
	{
		return "TRom.RomUserInfoReq";
	}

	public RomUserInfoReq() {
	}

	public RomUserInfoReq(String sAccount, int eRomAccountType) {
		this.sAccount = sAccount;
		this.eRomAccountType = eRomAccountType;
	}

	/**
	 * 用户标识 目前支持账号、设备ID、IMEI
	 */
	public String getSAccount() {
		return sAccount;
	}

	/**
	 * 用户标识 目前支持账号、设备ID、IMEI
	 */
	public void setSAccount(String sAccount) {
		this.sAccount = sAccount;
	}

	/**
	 * 账户类型ID，参照：ROMACCOUNTTYPE
	 */
	public int getERomAccountType() {
		return eRomAccountType;
	}

	/**
	 * 账户类型ID，参照：ROMACCOUNTTYPE
	 */
	public void setERomAccountType(int eRomAccountType) {
		this.eRomAccountType = eRomAccountType;
	}

	/**
	 * A null argument gives false; otherwise both fields must match under JceUtil.equals.
	 */
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		RomUserInfoReq t = (RomUserInfoReq) o;
		return (JceUtil.equals(this.sAccount, t.sAccount))
		 && (JceUtil.equals(this.eRomAccountType, t.eRomAccountType));
	}

	/**
	 * Returns 0 on every call after printing a stack trace, so any two instances hash alike.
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
		// A null account string is skipped, so tag 0 is missing from the stream; the int field is
		// always written.
		if (null != this.sAccount) {
			_os.write(this.sAccount, 0);
		}
		_os.write(this.eRomAccountType, 1);
	}

	public void readFrom(JceInputStream _is) {
		this.sAccount = _is.readString(0, false);
		// The current field value is passed in as the fallback when tag 1 is absent, for example 0
		// on a fresh instance.
		this.eRomAccountType = _is.read(this.eRomAccountType, 1, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAccount, "sAccount");
		_ds.display(this.eRomAccountType, "eRomAccountType");
	}
	/**
	 * Writes the values without field names; the true flag goes on every field except the last
	 * one.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAccount, true);
		_ds.displaySimple(this.eRomAccountType, false);
	}

}
