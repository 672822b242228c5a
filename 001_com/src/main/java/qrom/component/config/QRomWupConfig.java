/*
 * Answers the WUP base config with the account package name and keeps forced test runs switched
 * off.
 */
package qrom.component.config;

import qrom.component.wup.QRomWupBaseConfig;

public class QRomWupConfig extends QRomWupBaseConfig
{
  @Override
  public String getAppPackageName()
  {
    return "com.tencent.qrom.account";
  }

  @Override
  public boolean isRunTestForced()
  {
    return false;
  }
}
