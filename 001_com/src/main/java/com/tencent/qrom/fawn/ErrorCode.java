/*
 * Pairs a numeric error code with a message. Framework errors sit in the 10000 range and network
 * errors in the 20000 range.
 */
package com.tencent.qrom.fawn;

/**
 * equals is not overridden, so compare two codes with getErrorCode(), not by object identity.
 */
public class ErrorCode {

    /** Fawn相关错误码 **/
    public static final ErrorCode PARAM_ERROR = new ErrorCode(10000, "Param Error!");
    public static final ErrorCode EXCEPTION_THROW_ERROR = new ErrorCode(10001, "Exception throws!");
    public static final ErrorCode INNER_ERROR = new ErrorCode(10002, "System Inner Error!");
    public static final ErrorCode NOT_SUPPORT_ERROR = new ErrorCode(10003, "Not Supported!");
    public static final ErrorCode EMPTY_RESPONSE_ERROR = new ErrorCode(10004, "empty response!");

    /** 网络错误码 **/
    public static final ErrorCode NETWORK_ERROR = new ErrorCode(20000, "Network Error!");
    public static final ErrorCode SERVER_BUSY = new ErrorCode(20001, "Server Busy!");

    private int mErrorCode;
    private String mErrorMsg;

    public ErrorCode(int errorCode, String errorMsg) {
        this.mErrorCode = errorCode;
        mErrorMsg = errorMsg;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

}
