/*
 * Carries a public key string, its integer version and an MD5 signature byte array as a JCE
 * struct, encoded under tags 1, 2 and 3 with no tag 0. writeTo emits all three fields
 * unconditionally. readFrom reads each tag as required, so a stream missing any of them does not
 * decode. The signature is decoded using a static one-byte array, created on first read, as a
 * template that tells the stream to expect a byte array.
 */
package TRom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Rom密钥协商响应：服务端公钥、密钥版本号及MD5签名
 *
 */
public final class SecPublicKeyRsp extends JceStruct implements Cloneable {

	public String sPublicKey = "";
	public int iPubKeyVer = 0;
	public byte[] vtMd5Signature = null;

	public final String className() {
		return "TRom.SecPublicKeyRsp";
	}

	public final String fullClassName() {
		return "TRom.SecPublicKeyRsp";
	}

	/**
	 * Each setter receives the field's own initial value, so the fields keep their declared
	 * defaults: an empty key, version 0 and a null signature.
	 */
	public SecPublicKeyRsp() {
		setSPublicKey(sPublicKey);
		setIPubKeyVer(iPubKeyVer);
		setVtMd5Signature(vtMd5Signature);
	}

	public SecPublicKeyRsp(String sPublicKey, int iPubKeyVer, byte[] vtMd5Signature) {
		setSPublicKey(sPublicKey);
		setIPubKeyVer(iPubKeyVer);
		setVtMd5Signature(vtMd5Signature);
	}

	public final String getSPublicKey() {
		return this.sPublicKey;
	}

	public final void setSPublicKey(String sPublicKey) {
		this.sPublicKey = sPublicKey;
	}

	public final int getIPubKeyVer() {
		return this.iPubKeyVer;
	}

	public final void setIPubKeyVer(int iPubKeyVer) {
		this.iPubKeyVer = iPubKeyVer;
	}

	public final byte[] getVtMd5Signature() {
		return this.vtMd5Signature;
	}

	public final void setVtMd5Signature(byte[] vtMd5Signature) {
		this.vtMd5Signature = vtMd5Signature;
	}

	public final boolean equals(Object o) {
		if (o == null) {
			return false;
		}

		SecPublicKeyRsp t = (SecPublicKeyRsp) o;
		return (JceUtil.equals(this.sPublicKey, t.sPublicKey))
				&& (JceUtil.equals(this.iPubKeyVer, t.iPubKeyVer))
				&& (JceUtil.equals(this.vtMd5Signature, t.vtMd5Signature));
	}

	/**
	 * Returns 0 after printing a stack trace on every call.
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
	 * Shallow copy: the clone shares the signature array with the original.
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
		// Tag numbers must match readFrom: key 1, version 2, signature 3.
		_os.write(this.sPublicKey, 1);
		_os.write(this.iPubKeyVer, 2);
		_os.write(this.vtMd5Signature, 3);
	}

	public final void readFrom(JceInputStream _is) {
		// The true flag makes each of these three tags mandatory.
		this.sPublicKey = _is.readString(1, true);
		this.iPubKeyVer = _is.read(this.iPubKeyVer, 2, true);
		if (cache_vtMd5Signature == null) {
			cache_vtMd5Signature = (byte[]) (new byte[1]);
			cache_vtMd5Signature[0] = 0;
		}
		this.vtMd5Signature = _is.read( cache_vtMd5Signature, 3, true);
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sPublicKey, "sPublicKey");
		_ds.display(this.iPubKeyVer, "iPubKeyVer");
		_ds.display(this.vtMd5Signature, "vtMd5Signature");
	}

	/**
	 * Shared by every instance and serves readFrom only as a byte-array type template.
	 */
	static byte[] cache_vtMd5Signature;

}
