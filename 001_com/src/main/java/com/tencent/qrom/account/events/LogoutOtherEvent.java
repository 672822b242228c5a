/*
 * Event carrying one guid string, set at construction and read through its getter.
 */
package com.tencent.qrom.account.events;

public class LogoutOtherEvent {
	
	private String mLogoutGuid;
	
	public LogoutOtherEvent(String guid) {
		mLogoutGuid = guid;
	}
	
	public String getLogoutGuid() {
		return mLogoutGuid;
	}
}
