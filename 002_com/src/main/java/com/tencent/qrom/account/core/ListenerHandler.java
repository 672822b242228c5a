/*
 * Callbacks AccountManager invokes on each listener after a login or logout update.
 */
package com.tencent.qrom.account.core;

public interface ListenerHandler {
    ListenerResult removeOtherAccounts();
    ListenerResult clearAllAccounts();
}
