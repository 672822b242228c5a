/*
 * Bundles the data for a secure-session request as a JCE struct under tags 0 through 4: a
 * RomBaseInfo struct, an app string, a GUID byte array, an app public-key version and an encrypted
 * key byte array. Tag 0 is optional on both sides: writeTo skips a null RomBaseInfo and readFrom
 * accepts its absence. Tags 1 to 4 are always written and must be present when read. Three static
 * templates, created lazily in readFrom and shared across instances, give the decoder the struct
 * and byte-array types to build.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 建立安全会话请求
 *
 */
public final class SecSessionReq extends JceStruct implements Cloneable {

	public RomBaseInfo stRomBaseInfo = null;
	public String sApp = "";
	public byte[] vtGuid = null;
	/**
	 * Starts at 1 rather than 0, and readFrom overwrites it with the value from tag 3.
	 */
	public int iAppPubKeyVer = 1;
	public byte[] vtEncryptedActiveKey = null;

	public final String className() {
		return "TRom.SecSessionReq";
	}

	public final String fullClassName() {
		return "TRom.SecSessionReq";
	}

	/**
	 * Passes each field's initial value back through its setter, so a new instance keeps the
	 * declared defaults, including iAppPubKeyVer of 1.
	 */
	public SecSessionReq() {
		setStRomBaseInfo(stRomBaseInfo);
		setSApp(sApp);
		setVtGuid(vtGuid);
		setIAppPubKeyVer(iAppPubKeyVer);
		setVtEncryptedActiveKey(vtEncryptedActiveKey);
	}

	public SecSessionReq(RomBaseInfo stRomBaseInfo, String sApp, byte[] vtGuid, int iAppPubKeyVer, byte[] vtEncryptedActiveKey) {
		setStRomBaseInfo(stRomBaseInfo);
		setSApp(sApp);
		setVtGuid(vtGuid);
		setIAppPubKeyVer(iAppPubKeyVer);
		setVtEncryptedActiveKey(vtEncryptedActiveKey);
	}

	public final RomBaseInfo getStRomBaseInfo() {
		return this.stRomBaseInfo;
	}

	public final void setStRomBaseInfo(RomBaseInfo stRomBaseInfo) {
		this.stRomBaseInfo = stRomBaseInfo;
	}

	public final String getSApp() {
		return this.sApp;
	}

	public final void setSApp(String sApp) {
		this.sApp = sApp;
	}

	public final byte[] getVtGuid() {
		return this.vtGuid;
	}

	public final void setVtGuid(byte[] vtGuid) {
		this.vtGuid = vtGuid;
	}

	public final int getIAppPubKeyVer() {
		return this.iAppPubKeyVer;
	}

	public final void setIAppPubKeyVer(int iAppPubKeyVer) {
		this.iAppPubKeyVer = iAppPubKeyVer;
	}

	public final byte[] getVtEncryptedActiveKey() {
		return this.vtEncryptedActiveKey;
	}

	public final void setVtEncryptedActiveKey(byte[] vtEncryptedActiveKey) {
		this.vtEncryptedActiveKey = vtEncryptedActiveKey;
	}

	/**
	 * A null argument gives false; otherwise all five fields, RomBaseInfo included, must match
	 * under JceUtil.equals.
	 */
	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		SecSessionReq t = (SecSessionReq) o;
		return (JceUtil.equals(this.stRomBaseInfo, t.stRomBaseInfo))
				&& (JceUtil.equals(this.sApp, t.sApp))
				&& (JceUtil.equals(this.vtGuid, t.vtGuid))
				&& (JceUtil.equals(this.iAppPubKeyVer, t.iAppPubKeyVer))
				&& (JceUtil.equals(this.vtEncryptedActiveKey, t.vtEncryptedActiveKey));
	}

	/**
	 * Returns 0 on every call after printing a stack trace.
	 */
	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: the RomBaseInfo and both byte arrays are shared with the original.
	 */
	public final Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert false;
		}
		return o;
	}

	public final void writeTo(JceOutputStream _os) {
		// Only the RomBaseInfo is null-checked, which matches the optional read of tag 0.
		if (null != this.stRomBaseInfo) {
			_os.write(this.stRomBaseInfo, 0);
		}
		_os.write(this.sApp, 1);
		_os.write(this.vtGuid, 2);
		_os.write(this.iAppPubKeyVer, 3);
		_os.write(this.vtEncryptedActiveKey, 4);
	}

	public final void readFrom(JceInputStream _is) {
		// This empty RomBaseInfo tells the stream which struct type to decode for tag 0; it is
		// built once and reused.
		if (cache_stRomBaseInfo == null) {
			cache_stRomBaseInfo = new RomBaseInfo();
		}
		this.stRomBaseInfo = (RomBaseInfo) _is.read(cache_stRomBaseInfo, 0, false);
		// Tags 1 to 4 are read as required, so the stream must carry each of them.
		this.sApp = _is.readString(1, true);
		if (cache_vtGuid == null) {
			// A one-byte array that tells the decoder to expect bytes for tag 2; it is created
			// only on the first read.
			cache_vtGuid = (byte[]) (new byte[1]);
			cache_vtGuid[0] = 0;
		}
		this.vtGuid = _is.read(cache_vtGuid, 2, true);
		// The current value, 1 on a fresh instance, is passed as the default, though the required
		// flag means tag 3 must be present anyway.
		this.iAppPubKeyVer = _is.read(this.iAppPubKeyVer, 3, true);
		if (cache_vtEncryptedActiveKey == null) {
			cache_vtEncryptedActiveKey = (byte[]) (new byte[1]);
			cache_vtEncryptedActiveKey[0] = 0;
		}
		this.vtEncryptedActiveKey = _is.read(cache_vtEncryptedActiveKey, 4, true);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stRomBaseInfo, "stRomBaseInfo");
		_ds.display(this.sApp, "sApp");
		_ds.display(this.vtGuid, "vtGuid");
		_ds.display(this.iAppPubKeyVer, "iAppPubKeyVer");
		_ds.display(this.vtEncryptedActiveKey, "vtEncryptedActiveKey");
	}

	static RomBaseInfo cache_stRomBaseInfo;
	static byte[] cache_vtGuid;
	static byte[] cache_vtEncryptedActiveKey;

}
