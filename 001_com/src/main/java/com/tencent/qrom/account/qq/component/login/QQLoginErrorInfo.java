/*
 * ErrorInfo subtype for QQ-login errors, with one predefined constant using code 1 for a needed
 * password.
 */
package com.tencent.qrom.account.qq.component.login;

import com.tencent.qrom.account.comm.ErrorInfo;

public class QQLoginErrorInfo
  extends ErrorInfo
{
  public static final QQLoginErrorInfo NEED_PASSWORD_ERROR = new QQLoginErrorInfo(1, "need password error");

  public QQLoginErrorInfo() {}
  
  public QQLoginErrorInfo(int errorCode, String errorMsg)
  {
    super(errorCode, errorMsg);
  }
}
