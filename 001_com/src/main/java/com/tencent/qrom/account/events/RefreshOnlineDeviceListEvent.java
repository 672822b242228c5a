package com.tencent.qrom.account.events;

import TRom.RomUserInfo;

import java.util.List;

/**
 * Event carrying a list of RomUserInfo entries. The list passed in is stored and returned as the
 * same reference, not copied.
 */
public class RefreshOnlineDeviceListEvent {
	
	private List<RomUserInfo> mOnLineList;
	
	public RefreshOnlineDeviceListEvent(List<RomUserInfo> onLineList) {
		mOnLineList = onLineList;
	}
	
	public List<RomUserInfo> getOnLineList() {
		return mOnLineList;
	}
}
