/*
 * Holds two DownFileParams structs at tags 0 and 1 and a list at tag 2 for Jce serialization.
 * writeTo emits only the fields that are not null, in tag order. readFrom decodes each tag against
 * static templates that are created on the first read and shared by every instance. The list
 * template carries one String element, which is how the stream learns the element type of tag 2.
 * equals, display and displaySimple cover the three fields in the same order.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class PhoneMatchFilesRsp extends JceStruct
	implements Cloneable
{
	/**
	 * Template for decoding tag 0; tag 1 has a separate template of the same type.
	 */
	static DownFileParams cache_stApkFiles;
	public DownFileParams stApkFiles = null;
	static DownFileParams cache_stXposeFiles;
	public DownFileParams stXposeFiles = null;
	/**
	 * Template for tag 2, filled in readFrom with one String element before its first use.
	 */
	static ArrayList cache_vCleanPkgList;
	public ArrayList vCleanPkgList = null;

	public final String className()
	{
		return "TRom.PhoneMatchFilesRsp";
	}

	public final String fullClassName()
	{
		return "TRom.PhoneMatchFilesRsp";
	}

	public PhoneMatchFilesRsp()
	{
	}

	public PhoneMatchFilesRsp(DownFileParams stApkFiles, DownFileParams stXposeFiles, ArrayList vCleanPkgList) {
		this.stApkFiles = stApkFiles;
		this.stXposeFiles = stXposeFiles;
		this.vCleanPkgList = vCleanPkgList;
	}

	public final DownFileParams getStApkFiles() {
		return this.stApkFiles;
	}
	public final void setStApkFiles(DownFileParams stApkFiles) {
		this.stApkFiles = stApkFiles;
	}

	public final DownFileParams getStXposeFiles() {
		return this.stXposeFiles;
	}
	public final void setStXposeFiles(DownFileParams stXposeFiles) {
		this.stXposeFiles = stXposeFiles;
	}

	public final ArrayList getVCleanPkgList() {
		return this.vCleanPkgList;
	}
	public final void setVCleanPkgList(ArrayList vCleanPkgList) {
		this.vCleanPkgList = vCleanPkgList;
	}

	public final boolean equals(Object o) {
		if (null == o) return false;
		PhoneMatchFilesRsp t = (PhoneMatchFilesRsp)o;
		// Compares all three fields through JceUtil.equals, the list included.
		return (JceUtil.equals(this.stApkFiles, t.stApkFiles)) && (JceUtil.equals(this.stXposeFiles, t.stXposeFiles)) && (JceUtil.equals(this.vCleanPkgList, t.vCleanPkgList));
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
	 * Tags 0, 1 and 2 here must match those in readFrom; changing one on either side breaks
	 * decoding of data written by the other.
	 */
	public final void writeTo(JceOutputStream _os) {
		if (null != this.stApkFiles)
			_os.write(this.stApkFiles, 0);

		if (null != this.stXposeFiles)
			_os.write(this.stXposeFiles, 1);

		if (null != this.vCleanPkgList)
			_os.write(this.vCleanPkgList, 2);
	}

	public final void readFrom(JceInputStream _is) {
		if (null == cache_stApkFiles) {
			cache_stApkFiles = new DownFileParams();
		}
		this.stApkFiles = ((DownFileParams)_is.read(cache_stApkFiles, 0, false));

		if (null == cache_stXposeFiles) {
			cache_stXposeFiles = new DownFileParams();
		}
		this.stXposeFiles = ((DownFileParams)_is.read(cache_stXposeFiles, 1, false));

		// Adding one element gives the stream a sample of the element type; an empty template list
		// would carry no element type at all.
		if (null == cache_vCleanPkgList) {
			cache_vCleanPkgList = new ArrayList();

			String _tmp0 = "";
			cache_vCleanPkgList.add(_tmp0);
		}
		this.vCleanPkgList = ((ArrayList)_is.read(cache_vCleanPkgList, 2, false));
	}

	public final void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stApkFiles, "stApkFiles");
		_ds.display(this.stXposeFiles, "stXposeFiles");
		_ds.display(this.vCleanPkgList, "vCleanPkgList");
	}

	/**
	 * Each separator flag is true except the one for the last field.
	 */
	public final void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stApkFiles, true);
		_ds.displaySimple(this.stXposeFiles, true);
		_ds.displaySimple(this.vCleanPkgList, false);
	}
}
