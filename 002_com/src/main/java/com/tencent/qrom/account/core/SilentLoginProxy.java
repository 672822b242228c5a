/*
 * Carries one silent login from start to finish. SilentLoginSession reports a quick-login result
 * through onSuccess or onFailure. On success, a ticket request goes to this proxy's own
 * WtloginHelper, which answers through OnGetStWithPasswd because the proxy is its listener. Every
 * end path removes the proxy from the owner's silentSessions, releases the session and calls the
 * user callback once.
 */
package com.tencent.qrom.account.core;

import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.tools.ErrMsg;

import com.tencent.qrom.account.quicklogin.QuickLoginCallback;
import com.tencent.qrom.account.quicklogin.SilentLoginSession;

import qrom.component.log.QRomLog;

final class SilentLoginProxy extends WtloginListener implements QuickLoginCallback {
    final BaseAccountManager owner;
    SilentLoginSession session;
    private WtloginHelper helper;
    private int sessionId;
    /**
     * Set to null after its first call, so later results are not delivered again.
     */
    private LoginCallback callback;

    public SilentLoginProxy(BaseAccountManager manager, int sessionId, LoginCallback callback) {
        super();
        owner = manager;
        this.sessionId = sessionId;
        this.callback = callback;
        // Each proxy has its own session and helper, and the helper reports only to this proxy.
        session = new SilentLoginSession(manager.context);
        helper = new WtloginHelper(manager.context);
        helper.SetListener(this);
    }

    @Override
    public final void onFailure(int errCode, String message) {
        handleLoginError(errCode, message);
    }

    @Override
    public final void onSuccess(WUserSigInfo info) {
        QRomLog.d(BaseAccountManager.TAG, (new StringBuilder()).append("SilenceLoginProxy onA1Success, mSessionId=").append
                (sessionId).toString());
        int ret;
        // Any return other than -1001 counts as failure and is reported with ERROR_UNSUPPORTED.
        // With -1001, the answer arrives later in OnGetStWithPasswd.
        if (-1001
                == helper.GetStWithPasswd(info.uin, owner.appId,
                owner.subAppId, owner.getPlatformId(), "",
                info))
            ret = 1;
        else
            ret = 0;
        if (ret == 0) {
            handleLoginError(ErrorCodes.ERROR_UNSUPPORTED, "call wt login failed!");
        }
    }

    @Override
    public final void OnGetStWithPasswd(String machineInfo, long appId4wSig, int machineKey, long appVer,
                                        String command, WUserSigInfo info, int requestStatus,
                                        ErrMsg msg) {
        QRomLog.d(BaseAccountManager.TAG, (new StringBuilder()).append("OnGetStWithPasswd ret = ").append(requestStatus).toString
                ());
        // A status of 0 means success; any other status goes through handleLoginError with the
        // helper's message.
        if (requestStatus == 0) {
            QRomLog.d(BaseAccountManager.TAG, (new StringBuilder()).append("SilenceLoginProxy.onLoginSuccess mCallback=").append
                    (callback).append(", mSessionId=").append(sessionId).toString());
            // Cleanup comes before the callback, so the callback sees this session already removed
            // from the owner's map.
            owner.silentSessions.remove(sessionId);
            session.release();
            if (callback != null) {
                // If the user callback throws, the error is logged and not passed to the helper.
                try {
                    callback.onSuccess();
                } catch (Throwable exception) {
                    QRomLog.e(BaseAccountManager.TAG, (new StringBuilder()).append("onLoginSuccess user callback has " +
                            "exception, ").append(exception
                            .getMessage()).toString());
                }
                callback = null;
            }
        } else {
            handleLoginError(requestStatus, msg.getMessage());
        }
    }

    /**
     * Ends the login with the same cleanup as the success path, then calls onError once.
     */
    private void handleLoginError(int errCode, String message) {
        QRomLog.d(BaseAccountManager.TAG, (new StringBuilder()).append("SilenceLoginProxy.onLoginError mCallback=").append(callback)
                .append(", mSessionId=").append(sessionId).toString());
        owner.silentSessions.remove(sessionId);
        session.release();
        // The warning is only logged when other silent logins are still running.
        if (owner.silentSessions.size() > 0) {
            QRomLog.w(BaseAccountManager.TAG, "multi requests for requestSilenceLogin, maybe you need care this!");
        }
        if (callback != null) {
            try {
                callback.onError(errCode, message);
            } catch (Throwable exception) {
                QRomLog.e(BaseAccountManager.TAG, (new StringBuilder()).append("onLoginError user callback has exception, ")
                        .append(exception.getMessage()).toString());
            }
            callback = null;
        }
    }
}
