/*
 * Progress of one session's quick-login request: idle, in flight, or succeeded.
 */
package com.tencent.qrom.account.quicklogin;

public enum QuickLoginState {
    INIT, REQUESTING, SUCCESS;
}
