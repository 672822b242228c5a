/*
 * Enum-like set of four account-type constants, each pairing an int code with a name that toString
 * returns.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import java.io.Serializable;

public final class QromAccountType
	implements Serializable
{
	/**
	 * Declared before the constants so the array exists when their constructors store themselves
	 * in it; its length of 4 matches the four constants.
	 */
	private static QromAccountType[] __values = new QromAccountType[4];
	public static final QromAccountType QQ = new QromAccountType(0, 0, "E_ROM_ACCOUNT_TYPE_QQ");

	public static final QromAccountType WEIXIN = new QromAccountType(1, 1, "E_ROM_ACCOUNT_TYPE_WEIXIN");

	public static final QromAccountType OPEN = new QromAccountType(2, 2, "E_ROM_ACCOUNT_TYPE_OPEN");

	public static final QromAccountType PHONE = new QromAccountType(3, 3, "E_ROM_ACCOUNT_TYPE_PHONE");
	private String __T = new String();
	public int __value;

	public final String toString()
	{
		return this.__T;
	}

	/**
	 * Index and value are equal for each constant, 0 through 3.
	 */
	private QromAccountType(int index, int value, String s) {
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
