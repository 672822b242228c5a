/*
 * Result callback for one quick login: onFailure receives a code and a message, and onSuccess
 * receives the signature info.
 */
package com.tencent.qrom.account.quicklogin;

import oicq.wlogin_sdk.request.WUserSigInfo;

public interface QuickLoginCallback {
    public abstract void onFailure(int code, String msg);

    public abstract void onSuccess(WUserSigInfo sigInfo);
}
