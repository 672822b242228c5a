/*
 * Enum-like set of three token-type constants, each with an int code and a name that toString
 * returns.
 */
package com.tencent.qrom.flashtool.wup.qrom;

import java.io.Serializable;

public final class RomTokenType
	implements Serializable
{
	/**
	 * Must precede the constants so each constructor can store into it; its length of 3 matches
	 * the three constants.
	 */
	private static RomTokenType[] __values = new RomTokenType[3];
	public static final RomTokenType A2 = new RomTokenType(0, 0, "E_ROM_TOKEN_TYPE_A2");

	public static final RomTokenType SKEY = new RomTokenType(1, 1, "E_ROM_TOKEN_TYPE_SKEY");

	public static final RomTokenType ACCESS_TOKEN = new RomTokenType(2, 2, "E_ROM_TOKEN_TYPE_ACCESS_TOKEN");
	private String __T = new String();
	public int __value;

	public final String toString()
	{
		return this.__T;
	}

	/**
	 * Each constant's index equals its value, 0 to 2.
	 */
	private RomTokenType(int index, int value, String s) {
		this.__T = s;
		this.__value = value;
		__values[index] = this;
	}
}
