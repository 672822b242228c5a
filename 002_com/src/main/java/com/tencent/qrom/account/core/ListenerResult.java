/*
 * Listener reply; REMOVE_LISTENING makes AccountManager drop that listener after the call.
 */
package com.tencent.qrom.account.core;

public enum ListenerResult {
    OK,
    REMOVE_LISTENING;

}
