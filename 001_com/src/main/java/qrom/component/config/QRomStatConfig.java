package qrom.component.config;

import com.tencent.qrom.account.TApplication;

import qrom.component.statistic.QRomStatBaseConfig;

public class QRomStatConfig extends QRomStatBaseConfig
{
  @Override
  public String getAppPackageName()
  {
    return TApplication.get().getPackageName();
  }

  @Override
  public String getAppVersion()
  {
    return "0.2";
  }
}
