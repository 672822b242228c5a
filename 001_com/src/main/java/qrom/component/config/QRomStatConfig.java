/*
 * Answers the statistics base config with the account package name and the version string "0.2".
 */
package qrom.component.config;

import qrom.component.statistic.QRomStatBaseConfig;

public class QRomStatConfig extends QRomStatBaseConfig
{
  @Override
  public String getAppPackageName()
  {
    return "com.tencent.qrom.account";
  }

  @Override
  public String getAppVersion()
  {
    return "0.2";
  }
}
