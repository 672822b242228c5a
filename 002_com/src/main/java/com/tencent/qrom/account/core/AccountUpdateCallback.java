package com.tencent.qrom.account.core;

/**
 * Called after each applyAccountInfo, before the listeners are notified.
 */
public interface AccountUpdateCallback {
    void onAccountUpdated();
}
