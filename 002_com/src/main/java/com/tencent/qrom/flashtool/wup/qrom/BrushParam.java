/*
 * Serializable Jce record of device and system details, carried inside BrushResultReq and
 * CheckBrushMergeReq. It has eight string fields, each bound to a fixed tag from 0 to 7. writeTo
 * and readFrom must use the same tag for each field. display and displaySimple render the same
 * fields in the same order as text.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 刷机参数
 *
 */
public final class BrushParam extends JceStruct implements Cloneable {

	/**
	 * 品牌名
	 */
	public String sBrandName = "";

	/**
	 * 机型名
	 */
	public String sMachine = "";

	/**
	 * 系统版本号
	 */
	public String sOsVer = "";

	/**
	 * 基带版本
	 */
	public String sBaseband = "";

	/**
	 * 分辨率
	 */
	public String sResolution = "";

	/**
	 * 密度比
	 */
	public String sDensityRatio = "";

	/**
	 * 原始系统版本号
	 */
	public String sOriSysVer = "";

	/**
	 * TOS版本号
	 */
	public String sTosVer = "";


	/**
	 * Leaves every field as an empty string; BrushResultReq and CheckBrushMergeReq create such an
	 * instance as their decoding template.
	 */
	public BrushParam() {
	}

	/**
	 * Stores the arguments as given, so a null is allowed, and writeTo then skips that field.
	 */
	public BrushParam(String sBrandName, String sMachine, String sOsVer,
			String sBaseband, String sResolution, String sDensityRatio,
			String sOriSysVer, String sTosVer) {
		this.sBrandName = sBrandName;
		this.sMachine = sMachine;
		this.sOsVer = sOsVer;
		this.sBaseband = sBaseband;
		this.sResolution = sResolution;
		this.sDensityRatio = sDensityRatio;
		this.sOriSysVer = sOriSysVer;
		this.sTosVer = sTosVer;
	}

	/**
	 * Both return the same name, which differs from the Java package path.
	 */
	public String className() {
		return "TRom.BrushParam";
	}

	public String fullClassName() {
		return "TRom.BrushParam";
	}
	
	public String getSBrandName() {
		return sBrandName;
	}
	
	public void setSBrandName(String sBrandName) {
		this.sBrandName = sBrandName;
	}

	public String getSMachine() {
		return sMachine;
	}
	
	public void setSMachine(String sMachine) {
		this.sMachine = sMachine;
	}

	public String getSOsVer() {
		return sOsVer;
	}
	
	public void setSOsVer(String sOsVer) {
		this.sOsVer = sOsVer;
	}

	public String getSBaseband() {
		return sBaseband;
	}
	
	public void setSBaseband(String sBaseband) {
		this.sBaseband = sBaseband;
	}

	public String getSResolution() {
		return sResolution;
	}
	
	public void setSResolution(String sResolution) {
		this.sResolution = sResolution;
	}

	public String getSDensityRatio() {
		return sDensityRatio;
	}
	
	public void setSDensityRatio(String sDensityRatio) {
		this.sDensityRatio = sDensityRatio;
	}

	public String getSOriSysVer() {
		return sOriSysVer;
	}
	
	public void setSOriSysVer(String sOriSysVer) {
		this.sOriSysVer = sOriSysVer;
	}

	public String getSTosVer() {
		return sTosVer;
	}
	
	public void setSTosVer(String sTosVer) {
		this.sTosVer = sTosVer;
	}

	/**
	 * Compares all eight fields in order; the first mismatch ends the check.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == null)
			return false;
		BrushParam t = (BrushParam) other;
		return (JceUtil.equals(sBrandName, t.sBrandName)
				&& JceUtil.equals(sMachine, t.sMachine)
				&& JceUtil.equals(sOsVer, t.sOsVer)
				&& JceUtil.equals(sBaseband, t.sBaseband)
				&& JceUtil.equals(sResolution, t.sResolution)
				&& JceUtil.equals(sDensityRatio, t.sDensityRatio)
				&& JceUtil.equals(sOriSysVer, t.sOriSysVer) 
				&& JceUtil.equals(sTosVer, t.sTosVer));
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
	 * Copies field references via Object.clone; Strings are immutable, so the copy and the
	 * original can be changed independently.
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
	 * Each non-null field is written under its tag; a null field is omitted, which the reader sees
	 * as an absent optional tag.
	 */
	public void writeTo(JceOutputStream _os) {
		if(null != sBrandName) {
			_os.write(sBrandName, 0);
		}
		if(null != sMachine) {
			_os.write(sMachine, 1);
		}
		if(null != sOsVer) {
			_os.write(sOsVer, 2);
		}
		if(null != sBaseband) {
			_os.write(sBaseband, 3);
		}
		if(null != sResolution) {
			_os.write(sResolution, 4);
		}
		if(null != sDensityRatio) {
			_os.write(sDensityRatio, 5);
		}
		if(null != sOriSysVer) {
			_os.write(sOriSysVer, 6);
		}
		if(null != sTosVer) {
			_os.write(sTosVer, 7);
		}
	}

	/**
	 * Reads tags 0 to 7 as optional strings; each field's tag must match writeTo, or values land
	 * in the wrong fields.
	 */
	public void readFrom(JceInputStream _is) {		
		this.sBrandName = _is.readString(0, false);
		this.sMachine = _is.readString(1, false);
		this.sOsVer = _is.readString(2, false);
		this.sBaseband = _is.readString(3, false);
		this.sResolution = _is.readString(4, false);
		this.sDensityRatio = _is.readString(5, false);
		this.sOriSysVer = _is.readString(6, false);
		this.sTosVer = _is.readString(7, false);
	}

	/**
	 * Renders every field with its name at the given indent level.
	 */
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.sBrandName, "sBrandName");
		_ds.display(this.sMachine, "sMachine");
		_ds.display(this.sOsVer, "sOsVer");
		_ds.display(this.sBaseband, "sBaseband");
		_ds.display(this.sResolution, "sResolution");
		_ds.display(this.sDensityRatio, "sDensityRatio");
		_ds.display(this.sOriSysVer, "sOriSysVer");
		_ds.display(this.sTosVer, "sTosVer");
	}

	/**
	 * Renders values only; true after each field adds a separator, and false on the last leaves
	 * none trailing.
	 */
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.sBrandName, true);
		_ds.displaySimple(this.sMachine, true);
		_ds.displaySimple(this.sOsVer, true);
		_ds.displaySimple(this.sBaseband, true);
		_ds.displaySimple(this.sResolution, true);
		_ds.displaySimple(this.sDensityRatio, true);
		_ds.displaySimple(this.sOriSysVer, true);
		_ds.displaySimple(this.sTosVer, false);
	}

}
