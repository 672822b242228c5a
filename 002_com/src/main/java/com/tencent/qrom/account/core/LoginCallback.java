/*
 * Result of silenceLogin, which SilentLoginProxy delivers at most once.
 */
package com.tencent.qrom.account.core;

public interface LoginCallback {
    void onSuccess();
    void onError(int errCode, String message);
}
