/*
 * Implemented by objects that can hand back a UserData through getUserData.
 */
package com.tencent.qrom.fawn;

/** 支持携带自定义数据 */
public interface ISupportUserData {
	public UserData getUserData();
}
