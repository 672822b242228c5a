/*
 * Jce request for a brush-merge check. It carries ROM info, BrushParam device details, a mode flag
 * and a framework MD5 string under tags 0 to 3. writeTo and readFrom keep the same tag for each
 * field. The flag is written even when left at its default.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import TRom.RomBaseInfo;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 刷机合并检测请求
 *
 */
public final class CheckBrushMergeReq extends JceStruct implements Cloneable {

	/**
	 * Static type templates shared by all instances and created on the first readFrom; they are
	 * separate from BrushResultReq's caches of the same types.
	 */
	static RomBaseInfo cache_stTRomInfo;
	static BrushParam cache_stBrushParam;

	/**
	 * ROM包信息
	 */
	public RomBaseInfo stTRomInfo = null;

	/**
	 * 刷机参数
	 */
	public BrushParam stBrushParam = null;

	/**
	 * 模式标记
	 */
	public int iFlag = 0;

	/**
	 * 框架MD5
	 */
	public String sFrameworkMd5 = "";


	public CheckBrushMergeReq() {
	}

	/**
	 * Stores all four arguments unchanged; writeTo later skips a null struct or string.
	 */
	public CheckBrushMergeReq(RomBaseInfo stTRomInfo, BrushParam stBrushParam,
			int iFlag, String sFrameworkMd5) {
		this.stTRomInfo = stTRomInfo;
		this.stBrushParam = stBrushParam;
		this.iFlag = iFlag;
		this.sFrameworkMd5 = sFrameworkMd5;
	}

	public String className() {
		return "TRom.CheckBrushMergeReq";
	}

	public String fullClassName() {
		return "TRom.CheckBrushMergeReq";
	}
	
	public RomBaseInfo getStTRomInfo() {
		return stTRomInfo;
	}
	
	public void setStTRomInfo(RomBaseInfo stTRomInfo) {
		this.stTRomInfo = stTRomInfo;
	}

	public BrushParam getStBrushParam() {
		return stBrushParam;
	}
	
	public void setStBrushParam(BrushParam stBrushParam) {
		this.stBrushParam = stBrushParam;
	}

	public int getIFlag() {
		return iFlag;
	}
	
	public void setIFlag(int iFlag) {
		this.iFlag = iFlag;
	}

	public String getSFrameworkMd5() {
		return sFrameworkMd5;
	}
	
	public void setSFrameworkMd5(String sFrameworkMd5) {
		this.sFrameworkMd5 = sFrameworkMd5;
	}

	/**
	 * Compares the four fields in tag order with JceUtil.equals.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		CheckBrushMergeReq t = (CheckBrushMergeReq) other;
		return (JceUtil.equals(stTRomInfo, t.stTRomInfo)
				&& JceUtil.equals(stBrushParam, t.stBrushParam)
				&& JceUtil.equals(iFlag, t.iFlag) 
				&& JceUtil.equals(sFrameworkMd5, t.sFrameworkMd5));
	}

	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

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
	 * Tag 2 is written even when iFlag is 0, because an int cannot be null. A default-constructed
	 * request thus writes tag 2 and tag 3 (the empty MD5) but not tags 0 and 1.
	 */
	public void writeTo(JceOutputStream _os) {	
		if(null != stTRomInfo) {
			_os.write(stTRomInfo, 0);
		}
		if(null != stBrushParam) {
			_os.write(stBrushParam, 1);
		}
		_os.write(iFlag, 2);
		if(null != sFrameworkMd5) {
			_os.write(sFrameworkMd5, 3);
		}
	}

	/**
	 * Struct fields are decoded via the static templates, and every tag is read as optional.
	 */
	public void readFrom(JceInputStream _is) {
		if (null == cache_stTRomInfo) {
			cache_stTRomInfo = new RomBaseInfo();
		}
		this.stTRomInfo = (RomBaseInfo) _is.read(cache_stTRomInfo, 0, false);
		if (null == cache_stBrushParam) {
			cache_stBrushParam = new BrushParam();
		}
		this.stBrushParam = (BrushParam) _is.read(cache_stBrushParam, 1, false);
		// If tag 2 is absent, iFlag keeps its current value, because that value is passed in as
		// the default.
		this.iFlag = _is.read(iFlag, 2, false);
		this.sFrameworkMd5 = _is.readString(3, false);
	}

	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.stTRomInfo, "stTRomInfo");
		_ds.display(this.stBrushParam, "stBrushParam");
		_ds.display(this.iFlag, "iFlag");
		_ds.display(this.sFrameworkMd5, "sFrameworkMd5");
	}

	/**
	 * Only the final MD5 entry is passed false, which marks it as the last field.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.stTRomInfo, true);
		_ds.displaySimple(this.stBrushParam, true);
		_ds.displaySimple(this.iFlag, true);
		_ds.displaySimple(this.sFrameworkMd5, false);
	}

}
