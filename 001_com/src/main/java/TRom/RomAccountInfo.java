/*
 * Carries one account's identity (an account string, its token, integer codes for account and
 * token type, and a token app id) and moves it to and from the Jce tagged binary format. writeTo
 * and readFrom give each field the same tag, 0 to 4 in declaration order, and display and
 * displaySimple print the fields in that order, so a new field needs a matching tag in both.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RomAccountInfo extends JceStruct implements Cloneable {

	public String sAccount = "";
	public String sAccountToken = "";
	public int eRomAccountType = 0;
	/**
	 * Defaults to the value() of E_ROM_TOKEN_TYPE_A2 rather than 0, so a default-constructed
	 * instance sends that code at tag 3.
	 */
	public int eRomTokenType = E_ROM_TOKEN_TYPE.E_ROM_TOKEN_TYPE_A2.value();
	public int iTokenAppId = 0;

	public String className() {
		return "TRom.RomAccountInfo";
	}

	public String fullClassName() {
		return "TRom.RomAccountInfo";
	}

	public RomAccountInfo() {
	}

	public RomAccountInfo(String sAccount, String sAccountToken, int eRomAccountType, int eRomTokenType,
			int iTokenAppId) {
		this.sAccount = sAccount;
		this.sAccountToken = sAccountToken;
		this.eRomAccountType = eRomAccountType;
		this.eRomTokenType = eRomTokenType;
		this.iTokenAppId = iTokenAppId;
	}

	public String getSAccount() {
		return sAccount;
	}

	public void setSAccount(String sAccount) {
		this.sAccount = sAccount;
	}

	public String getSAccountToken() {
		return sAccountToken;
	}

	public void setSAccountToken(String sAccountToken) {
		this.sAccountToken = sAccountToken;
	}

	public int getERomAccountType() {
		return eRomAccountType;
	}

	public void setERomAccountType(int eRomAccountType) {
		this.eRomAccountType = eRomAccountType;
	}

	public int getERomTokenType() {
		return eRomTokenType;
	}

	public void setERomTokenType(int eRomTokenType) {
		this.eRomTokenType = eRomTokenType;
	}

	public int getITokenAppId() {
		return iTokenAppId;
	}

	public void setITokenAppId(int iTokenAppId) {
		this.iTokenAppId = iTokenAppId;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null) {
			return false;
		}
		RomAccountInfo t = (RomAccountInfo) o;
		return (JceUtil.equals(this.sAccount, t.sAccount) && JceUtil.equals(this.sAccountToken, t.sAccountToken)
				&& JceUtil.equals(this.eRomAccountType, t.eRomAccountType)
				&& JceUtil.equals(this.eRomTokenType, t.eRomTokenType)
				&& JceUtil.equals(this.iTokenAppId, t.iTokenAppId));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Object.clone makes a shallow copy that shares the two immutable strings; since the class is
	 * Cloneable, the catch branch is not expected to run.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert (false);
		}
		return o;
	}

	/**
	 * Strings are written only when non-null, while the ints always are: a null sAccount with a
	 * set token yields tags 1, 2, 3 and 4 but no tag 0.
	 */
	public void writeTo(JceOutputStream _os) {
		if (null != this.sAccount) {
			_os.write(this.sAccount, 0);
		}
		if (null != this.sAccountToken) {
			_os.write(this.sAccountToken, 1);
		}
		_os.write(this.eRomAccountType, 2);
		_os.write(this.eRomTokenType, 3);
		_os.write(this.iTokenAppId, 4);
	}

	static int cache_eRomAccountType;
	static int cache_eRomTokenType;

	/**
	 * All tags are read as optional; each int read is given its current value as the fallback, but
	 * each string is overwritten with whatever readString returns for its tag.
	 */
	public void readFrom(JceInputStream _is) {
		this.sAccount = _is.readString(0, false);
		this.sAccountToken = _is.readString(1, false);
		this.eRomAccountType = _is.read(this.eRomAccountType, 2, false);
		this.eRomTokenType = _is.read(this.eRomTokenType, 3, false);
		this.iTokenAppId = _is.read(this.iTokenAppId, 4, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sAccount, "sAccount");
		_ds.display(this.sAccountToken, "sAccountToken");
		_ds.display(this.eRomAccountType, "eRomAccountType");
		_ds.display(this.eRomTokenType, "eRomTokenType");
		_ds.display(this.iTokenAppId, "iTokenAppId");
	}

	/**
	 * Only the last field, iTokenAppId, gets false for the separator flag.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sAccount, true);
		_ds.displaySimple(this.sAccountToken, true);
		_ds.displaySimple(this.eRomAccountType, true);
		_ds.displaySimple(this.eRomTokenType, true);
		_ds.displaySimple(this.iTokenAppId, false);
	}
}
