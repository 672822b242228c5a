/*
 * Describes an account for Jce serialization: two strings at tags 0 and 1, three ints at tags 2 to
 * 4 and another string at tag 5. writeTo skips strings that are null but always writes the ints.
 * readFrom reads every tag as optional, so both ends must agree on the tag numbering. equals
 * compares all six fields, and display and displaySimple render them in tag order.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountInfo extends JceStruct
	implements Cloneable
{
	static int cache_eRomAccountType;
	static int cache_eRomTokenType;
	public String sAccount = "";
	public String sAccountToken = "";
	/**
	 * Plain int code that nothing here checks against QromAccountType; its default of 0 equals the
	 * value of the QQ constant.
	 */
	public int eRomAccountType = 0;
	/**
	 * Defaults to the value of RomTokenType.A2, which is 0. Reading it forces RomTokenType's
	 * constants to initialize when the first instance is created.
	 */
	public int eRomTokenType = RomTokenType.A2.__value;
	public int iTokenAppId = 0;

	/**
	 * Tag 5, the last field in every serialization and display method.
	 */
	public String sUnionId = "";

	public RomAccountInfo()
	{
	}

	/**
	 * Stores the arguments as given; any null string is later skipped by writeTo.
	 */
	public RomAccountInfo(String sAccount, String sAccountToken, int eRomAccountType, int eRomTokenType, int iTokenAppId, String sUnionId)
	{
		this.sAccount = sAccount;
		this.sAccountToken = sAccountToken;
		this.eRomAccountType = eRomAccountType;
		this.eRomTokenType = eRomTokenType;
		this.iTokenAppId = iTokenAppId;
		this.sUnionId = sUnionId;

	}

	public final String className()
	{
		return "TRom.RomAccountInfo";
	}

	public final String fullClassName()
	{
		return "TRom.RomAccountInfo";
	}

	public final String getSAccount()
	{
		return this.sAccount;
	}
	public final void setSAccount(String s) {
		this.sAccount = s;
	}

	public final String getSAccountToken() {
		return this.sAccountToken;
	}
	public final void setSAccountToken(String s) {
		this.sAccountToken = s;
	}

	public final int getERomAccountType() {
		return this.eRomAccountType;
	}
	public final void setERomAccountType(int e) {
		this.eRomAccountType = e;
	}

	public final int getERomTokenType() {
		return this.eRomTokenType;
	}
	public final void setERomTokenType(int e) {
		this.eRomTokenType = e;
	}

	public final int getITokenAppId() {
		return this.iTokenAppId;
	}
	public final void setITokenAppId(int i) {
		this.iTokenAppId = i;
	}

	public final String getSUnionId() {
		return this.sUnionId;
	}
	public final void setSUnionId(String s) {
		this.sUnionId = s;
	}
	@Override
	public final boolean equals(Object o) {
		if (null == o) return false;
		RomAccountInfo t = (RomAccountInfo)o;
		// Six fields compared in tag order; every one must match for the result to be true.
		return (JceUtil.equals(this.sAccount, t.sAccount)) && (JceUtil.equals(this.sAccountToken, t.sAccountToken)) && (JceUtil.equals(this.eRomAccountType, t.eRomAccountType)) && (JceUtil.equals(this.eRomTokenType, t.eRomTokenType)) && (JceUtil.equals(this.iTokenAppId, t.iTokenAppId)) && (JceUtil.equals(this.sUnionId, t.sUnionId));
	}

	@Override
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false); // impossible
		}
		return o;
	}

	/**
	 * Only strings can be null, so only they are guarded; the three ints are always written at
	 * tags 2 to 4.
	 */
	@Override
	public final void writeTo(JceOutputStream _os) {
		if (null != this.sAccount)
			_os.write(this.sAccount, 0);

		if (null != this.sAccountToken)
			_os.write(this.sAccountToken, 1);

		_os.write(this.eRomAccountType, 2);
		_os.write(this.eRomTokenType, 3);
		_os.write(this.iTokenAppId, 4);
		if (null != this.sUnionId)
			_os.write(this.sUnionId, 5);

	}

	@Override
	public final void readFrom(JceInputStream _is) {
		// The strings are read without a fallback value, unlike the int reads below, which pass in
		// the current field value.
		this.sAccount = _is.readString(0, false);
		this.sAccountToken = _is.readString(1, false);

		this.eRomAccountType = _is.read(this.eRomAccountType, 2, false);
		this.eRomTokenType = _is.read(this.eRomTokenType, 3, false);
		this.iTokenAppId = _is.read(this.iTokenAppId, 4, false);
		this.sUnionId = _is.readString(5, false);
	}

	@Override
	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAccount, "sAccount");
		_ds.display(this.sAccountToken, "sAccountToken");
		_ds.display(this.eRomAccountType, "eRomAccountType");
		_ds.display(this.eRomTokenType, "eRomTokenType");
		_ds.display(this.iTokenAppId, "iTokenAppId");
		_ds.display(this.sUnionId, "sUnionId");
	}

	/**
	 * The separator flag is true for every field except sUnionId, the last one.
	 */
	@Override
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAccount, true);
		_ds.displaySimple(this.sAccountToken, true);
		_ds.displaySimple(this.eRomAccountType, true);
		_ds.displaySimple(this.eRomTokenType, true);
		_ds.displaySimple(this.iTokenAppId, true);
		_ds.displaySimple(this.sUnionId, false);
	}
}
