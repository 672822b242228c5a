package qrom.component.statistic.basic.log;

import qrom.component.log.QRomLog;

/**
 * Static pass-through to QRomLog. notice maps to the info level, the same as info.
 */
public final class StatLogger
{
  public static void info(String tag, String msg)
  {
    QRomLog.i(tag, msg);
  }

  public static void debug(String tag, String msg)
  {
    QRomLog.d(tag, msg);
  }

  public static void warning(String tag, String msg)
  {
    QRomLog.w(tag, msg);
  }

  public static void warning(String tag, Throwable error)
  {
    QRomLog.w(tag, error);
  }

  public static void warningWithError(String tag, String msg, Throwable error)
  {
    QRomLog.w(tag, msg + "-> err type = " + error + ", err msg = " + error.getMessage());
  }

  public static void error(String tag, String msg)
  {
    QRomLog.e(tag, msg);
  }

  public static void error(String tag, Throwable error)
  {
    QRomLog.e(tag, error);
  }

  public static void notice(String tag, String msg)
  {
    QRomLog.i(tag, msg);
  }

  public static void trace(String tag, Throwable error)
  {
    QRomLog.trace(-4, tag, error);
  }

  public static void crash(String tag, Throwable error)
  {
    QRomLog.crash(tag, error);
  }
  
  /**
   * The tcm variants always log under the fixed "TCM SDK" tag and put the caller's tag in front of
   * the message.
   */
  public static void tcmInfo(String info_tag, String log)
  {
    info("TCM SDK", "统计_" + info_tag + log);
  }

  public static void tcmWarning(String warning_tag, String log)
  {
    warning("TCM SDK", "统计_" + warning_tag + log);
  }

  public static void tcmError(String error_tag, String log)
  {
    error("TCM SDK", "统计_" + error_tag + log);
  }
  
}
