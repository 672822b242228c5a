/*
 * Callback contract through which QQLoginComponent tells each registered listener about state
 * changes, picture-code requests and refreshes, and failed logins or failed picture refreshes.
 */
package com.tencent.qrom.account.qq.component.login;

public interface IQQLoginComponentListener
{
    void onStateChanged(QQLoginComponent loginComponent, QQLoginComponent.State state);

    void requireValidateCode(QQLoginComponent loginComponent, ValidateInfo info);

    void onWtLoginFailed(QQLoginComponent loginComponent, String userAccount, int errorCode, String errorMsg);

    void onWtRefreshValidateCodeFailed(QQLoginComponent loginComponent, int errorCode, String errorMsg);

    void onValidateCodeChanged(QQLoginComponent loginComponent, ValidateInfo info);
}
