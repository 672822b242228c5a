/*
 * Kinds of login activity; startLoginAgent records LogIn in its LoginAgentState.
 */
package com.tencent.qrom.account.core;

public enum LoginAction {
    LogIn,
    Logout,
    Unkown;

    private LoginAction() {
    }
}
