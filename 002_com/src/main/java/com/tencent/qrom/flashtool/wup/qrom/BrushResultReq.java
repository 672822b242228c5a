/*
 * Jce request that reports a brush result. It bundles ROM info, account info, the BrushParam
 * device details and a list of strings under tags 0 to 3. writeTo emits only non-null fields.
 * readFrom decodes each field as optional, using shared static template objects that it creates on
 * first use.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 刷机结果上报
 *
 */
public final class BrushResultReq extends JceStruct implements Cloneable {

	/**
	 * Static templates shared by every instance, created lazily by readFrom and passed to the
	 * stream to tell it what type each tag holds.
	 */
	static RomBaseInfo cache_stTRomInfo;
	static RomAccountInfo cache_stRomAccountInfo;
	static BrushParam cache_stBrushParam;
	static ArrayList cache_vCleanPkgList;

	/**
	 * ROM包信息
	 */
	public RomBaseInfo stTRomInfo = null;

	/**
	 * 用户帐号信息
	 */
	public RomAccountInfo stRomAccountInfo = null;

	/**
	 * 刷机参数
	 */
	public BrushParam stBrushParam = null;

	/**
	 * 清包列表
	 */
	public ArrayList vCleanPkgList = null;
	
	public BrushResultReq() {
	}

	/**
	 * Keeps the given references, so later changes to the passed BrushParam or list show up in
	 * this request.
	 */
	public BrushResultReq(RomBaseInfo stTRomInfo,
			RomAccountInfo stRomAccountInfo, BrushParam stBrushParam,
			ArrayList vCleanPkgList) {
		this.stTRomInfo = stTRomInfo;
		this.stRomAccountInfo = stRomAccountInfo;
		this.stBrushParam = stBrushParam;
		this.vCleanPkgList = vCleanPkgList;
	}

	public String className() {
		return "TRom.BrushResultReq";
	}

	public String fullClassName() {
		return "TRom.BrushResultReq";
	}

	public RomBaseInfo getStTRomInfo() {
		return stTRomInfo;
	}
	
	public void setStTRomInfo(RomBaseInfo stTRomInfo) {
		this.stTRomInfo = stTRomInfo;
	}

	public RomAccountInfo getStRomAccountInfo() {
		return stRomAccountInfo;
	}
	
	public void setStRomAccountInfo(RomAccountInfo stRomAccountInfo) {
		this.stRomAccountInfo = stRomAccountInfo;
	}

	public BrushParam getStBrushParam() {
		return stBrushParam;
	}
	
	public void setStBrushParam(BrushParam stBrushParam) {
		this.stBrushParam = stBrushParam;
	}

	public ArrayList getVCleanPkgList() {
		return vCleanPkgList;
	}
	
	public void setVCleanPkgList(ArrayList vCleanPkgList) {
		this.vCleanPkgList = vCleanPkgList;
	}

	/**
	 * Compares the four fields with JceUtil.equals in tag order.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		BrushResultReq t = (BrushResultReq) other;
		return (JceUtil.equals(stTRomInfo, t.stTRomInfo)
				&& JceUtil.equals(stRomAccountInfo, t.stRomAccountInfo)
				&& JceUtil.equals(stBrushParam, t.stBrushParam) 
				&& JceUtil.equals(vCleanPkgList, t.vCleanPkgList));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Shallow copy: the clone shares the same nested structs and list with this object.
	 */
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException e) {
			assert false;
		}
		return o;
	}

	/**
	 * Null fields are omitted, so a default-constructed request writes nothing.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != stTRomInfo) {
			_os.write(stTRomInfo, 0);
		}
		if(null != stRomAccountInfo) {
			_os.write(stRomAccountInfo, 1);
		}
		if(null != stBrushParam) {
			_os.write(stBrushParam, 2);
		}
		if(null != vCleanPkgList) {
			_os.write(vCleanPkgList, 3);
		}
	}

	/**
	 * Every tag is read as optional; the order and tags must mirror writeTo.
	 */
	public void readFrom(JceInputStream _is) {		
		if (null == cache_stTRomInfo) {
			cache_stTRomInfo = new RomBaseInfo();
		}
		this.stTRomInfo = (RomBaseInfo) _is.read(cache_stTRomInfo, 0, false);
		if (null == cache_stRomAccountInfo) {
			cache_stRomAccountInfo = new RomAccountInfo();
		}
		this.stRomAccountInfo = (RomAccountInfo) _is.read(cache_stRomAccountInfo, 1, false);
		if (null == cache_stBrushParam) {
			cache_stBrushParam = new BrushParam();
		}
		this.stBrushParam = (BrushParam) _is.read(cache_stBrushParam, 2, false);
		// The template list holds one empty string as an element sample, which tells the stream
		// the list elements are strings.
		if (null == cache_vCleanPkgList) {
			cache_vCleanPkgList = new ArrayList();
			cache_vCleanPkgList.add("");
		}
		this.vCleanPkgList = (ArrayList) _is.read(cache_vCleanPkgList, 3, false);
	}

	/**
	 * Labeled rendering of the four fields in tag order.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stTRomInfo, "stTRomInfo");
		_ds.display(this.stRomAccountInfo, "stRomAccountInfo");
		_ds.display(this.stBrushParam, "stBrushParam");
		_ds.display(this.vCleanPkgList, "vCleanPkgList");
	}

	/**
	 * Value-only rendering; only the last field is passed false.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stTRomInfo, true);
		_ds.displaySimple(this.stRomAccountInfo, true);
		_ds.displaySimple(this.stBrushParam, true);
		_ds.displaySimple(this.vCleanPkgList, false);
	}

}
