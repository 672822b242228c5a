/*
 * Event carrying a user account and whether its A1 ticket failed or came back empty. Both values
 * are fixed at construction.
 */
package com.tencent.qrom.account.events;

public class A1TicketErrorEvent {
	public enum ErrorType { A1Error, A1Empty };
	
	private String mUserAccount;
	private ErrorType mErrorType;
	
	public A1TicketErrorEvent(String userAccount, ErrorType type) {
		mUserAccount = userAccount;
		mErrorType = type;
	}
	
	public String getUserAccount() {
		return mUserAccount;
	}
	
	public ErrorType getErrorType() {
		return mErrorType;
	}
}
