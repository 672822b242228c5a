/*
 * Holds the intent action strings for the QQ login service and for the account login and logout
 * actions.
 */
package com.tencent.qrom.account.comm;

public class Actions {
	
	public static final String QROM_LOGIN_SERVICE = "android.intent.action.QROM_QQLOGIN_SERVICE";
	public static final String QROM_LOGIN_ACTION = "com.tencent.qrom.account.LOGIN";
	public static final String QROM_LOGOUT_ACTION = "com.tencent.qrom.account.LOGOUT";
	
}
