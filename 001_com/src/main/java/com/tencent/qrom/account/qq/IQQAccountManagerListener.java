/*
 * Declares the callbacks an account manager reports to its listeners: logout with a LogoutReason,
 * login failure with a code and message, status changes, validate-code requests and updates, a
 * failed validate-code refresh, and the start of a password login. Each callback receives the
 * manager that raised it, so one listener can serve several managers.
 */
package com.tencent.qrom.account.qq;

import com.tencent.qrom.account.qq.component.login.ValidateInfo;

public interface IQQAccountManagerListener {
    public void onLogout(QQAccountManager manager, LogoutReason reason);
    
    public void onAccountLoginFailed(QQAccountManager manager, int errCode, String errMsg);

    public void onStatusChanged(QQAccountManager accountManager, QQAccountManager.AccountStatus originalStatus);

    public void requireValidateCode(QQAccountManager manager, ValidateInfo validateInfo);
    
    public void onValidateCodeChanged(QQAccountManager manager, ValidateInfo validateInfo);
    
    /**
     * Reports a failed validate-code refresh with its own code and message, apart from
     * onAccountLoginFailed.
     */
    public void onWtRefreshValidateCodeFailed(QQAccountManager manager, int errorCode, String errorMsg);

    /**准备用密码登录*/
    public void onLoginByPaswordStart(QQAccountManager accountManager, String account, String passwd);

    /**
     * Every method here has an empty body, so a subclass can override just the events it cares
     * about and ignore the rest.
     */
    public static class Stub implements IQQAccountManagerListener {

        @Override
        public void onLogout(QQAccountManager manager, LogoutReason reason) {
        }

        @Override
        public void onAccountLoginFailed(QQAccountManager manager, int errCode,
                String errMsg) {
        }

        @Override
        public void onStatusChanged(QQAccountManager accountManager,
                QQAccountManager.AccountStatus originalStatus) {
        }

        @Override
        public void requireValidateCode(QQAccountManager manager,
                ValidateInfo validateInfo) {
        }

        @Override
        public void onValidateCodeChanged(QQAccountManager manager,
                ValidateInfo validateInfo) {
        }

        @Override
        public void onWtRefreshValidateCodeFailed(QQAccountManager manager,
                int errorCode, String errorMsg) {
        }

        @Override
        public void onLoginByPaswordStart(QQAccountManager accountManager,
                String account, String passwd) {
        }
    }
}
