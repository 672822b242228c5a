/*
 * Negative integer error codes, in two groups from -99 to -105 and -200 to -203; SilentLoginProxy
 * passes ERROR_UNSUPPORTED to LoginCallback.onError when the ticket request fails to start.
 */
package com.tencent.qrom.account.core;

public final class ErrorCodes {
    public static int ERROR_GENERAL = -99;
    public static int ERROR_NETWORK = -100;
    public static int ERROR_TIMEOUT = -101;
    public static int ERROR_SERVER = -102;
    public static int ERROR_AUTH = -103;
    public static int ERROR_PARAM = -104;
    public static int ERROR_CANCELLED = -105;
	public static int ERROR_NOT_INIT = -200;
	public static int ERROR_NO_SESSION = -201;
	public static int ERROR_BUSY = -202;
	public static int ERROR_UNSUPPORTED = -203;
    public static int ERROR_LOGIN_AGENT = -201;
}
