/*
 * Mutable pair of error code and message. Code 0 with "SUCCESS" is the default; the shared failure
 * constants use negative codes.
 */
package com.tencent.qrom.account.comm;

public class ErrorInfo {
	/**
	 * Setters change the object in place and return this for chaining, so calling them on these
	 * shared instances changes them for every holder.
	 */
	public static final ErrorInfo SUCCESS = new ErrorInfo();
	public static final ErrorInfo INNER_ERROR = new ErrorInfo(-1, "System Inner Error");
	public static final ErrorInfo STATE_ERROR = new ErrorInfo(-2, "State Wrong");
	
	private int mErrorCode;
	private String mErrorMsg;
	
	public ErrorInfo() {
		this(0, "SUCCESS");
	}
	
	public ErrorInfo(int code, String msg) {
		mErrorCode = code;
		mErrorMsg = msg;
	}
	
	public int getErrorCode() {
		return mErrorCode;
	}
	
	public ErrorInfo setErrorCode(int code) {
		mErrorCode = code;
		return this;
	}
	
	public String getErrorMsg() {
		return mErrorMsg;
	}
	
	public ErrorInfo setErrorMsg(String errorMsg) {
		mErrorMsg = errorMsg;
		return this;
	}
	
}
