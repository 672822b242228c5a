/*
 * Record of one login-agent launch: its action, a status starting at 2, and an optional payload.
 */
package com.tencent.qrom.account.core;

public final class LoginAgentState {
    public int status = 2;
    public Object payload = null;
    public LoginAction action;

    public LoginAgentState(LoginAction action) {
        this.action = action;
    }
}
