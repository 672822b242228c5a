/*
 * Carries two nested structs through Jce serialization, a RomBaseInfo at tag 0 and a BrushParam at
 * tag 1. writeTo emits only the fields that are not null. readFrom decodes each tag against a
 * static template instance that is created on the first read and then shared by every instance of
 * the class. equals, display and displaySimple walk the same two fields in tag order.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class PhoneMatchFilesReq extends JceStruct
	implements Cloneable
{
	/**
	 * Template that tells the stream which struct type tag 0 holds; static, so one copy serves all
	 * instances.
	 */
	static RomBaseInfo cache_stTRomInfo;
	public RomBaseInfo stTRomInfo = null;
	static BrushParam cache_stBrushParam;
	public BrushParam stBrushParam = null;

	public final String className()
	{
		return "TRom.PhoneMatchFilesReq";
	}

	public final String fullClassName()
	{
		return "TRom.PhoneMatchFilesReq";
	}

	public PhoneMatchFilesReq()
	{
	}

	public PhoneMatchFilesReq(RomBaseInfo stTRomInfo, BrushParam stBrushParam) {
		this.stTRomInfo = stTRomInfo;
		this.stBrushParam = stBrushParam;
	}

	public final RomBaseInfo getStTRomInfo() {
		return this.stTRomInfo;
	}
	public final void setStTRomInfo(RomBaseInfo stTRomInfo) {
		this.stTRomInfo = stTRomInfo;
	}

	public final BrushParam getStBrushParam() {
		return this.stBrushParam;
	}
	public final void setStBrushParam(BrushParam stBrushParam) {
		this.stBrushParam = stBrushParam;
	}

	public final boolean equals(Object o) {
		if (null == o) return false;
		PhoneMatchFilesReq t = (PhoneMatchFilesReq)o;
		return (JceUtil.equals(this.stTRomInfo, t.stTRomInfo)) && (JceUtil.equals(this.stBrushParam, t.stBrushParam));
	}

	public final int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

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
	 * Null fields are skipped rather than written, so the reader must treat both tags as optional,
	 * which readFrom does with the false flag.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.stTRomInfo)
			_os.write(this.stTRomInfo, 0);

		if (null != this.stBrushParam)
			_os.write(this.stBrushParam, 1);
	}

	/**
	 * Each template is built lazily, once, before the read that needs it.
	 */
	public final void readFrom(JceInputStream _is) {
		if (null == cache_stTRomInfo) {
			cache_stTRomInfo = new RomBaseInfo();
		}
		this.stTRomInfo = ((RomBaseInfo)_is.read(cache_stTRomInfo, 0, false));

		if (null == cache_stBrushParam) {
			cache_stBrushParam = new BrushParam();
		}
		this.stBrushParam = ((BrushParam)_is.read(cache_stBrushParam, 1, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stTRomInfo, "stTRomInfo");
		_ds.display(this.stBrushParam, "stBrushParam");
	}

	/**
	 * The separator flag is true for every field except the last one.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stTRomInfo, true);
		_ds.displaySimple(this.stBrushParam, false);
	}
}
