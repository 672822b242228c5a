/*
 * Gives the base log config the account package name and log mode 3, registers no trace modules,
 * and keeps forced tracing off.
 */
package qrom.component.config;

import qrom.component.log.QRomLogBaseConfig;

public class QRomLogConfig extends QRomLogBaseConfig
{
  @Override
  public int getLogMode()
  {
    return 3;
  }

  @Override
  public String getPackageName()
  {
    return "com.tencent.qrom.account";
  }

  @Override
  public void initTraceModules()
  {
  }

  @Override
  public boolean isForceTrace()
  {
    return false;
  }
}
