/*
 * Holds two fixed long app id constants, one for login and one for password checks.
 */
package com.tencent.qrom.account.qq;

public class AppIds {
    public static final long LOGIN_APP_ID = 1600000196L;
    public static final long CHECK_PASSWD_APP_ID = 1600000036L;
}
