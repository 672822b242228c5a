/*
 * Funnels many alias methods into a few core calls. debug, info, verbose and notice check
 * logClosed, while warning, error, trace and crash always reach QRomLog. d and log go to debug;
 * print, report, logSuccess and logFailure go to info; warn goes to warning; e, c, exception,
 * logException, logError and printException go to error. Editing a core method therefore changes
 * every alias that routes to it.
 */
package qrom.component.statistic.basic.log;

import android.util.Log;

import qrom.component.log.QRomLog;

/**
 * Static pass-through to QRomLog. notice maps to the info level, the same as info. While the log
 * is closed (setLogClosed), lines below the warning level are dropped.
 */
public final class StatLogger
{
  /**
   * Volatile, so a change made by setLogClosed on one thread is seen by logging calls on other
   * threads without locking.
   */
  private static volatile boolean logClosed = false;

  public static void setLogClosed(boolean closed)
  {
    logClosed = closed;
  }

  public static void info(String tag, String msg)
  {
    if (!logClosed)
      QRomLog.i(tag, msg);
  }

  public static void debug(String tag, String msg)
  {
    if (!logClosed)
      QRomLog.d(tag, msg);
  }

  public static void debug(String tag, Throwable error)
  {
    // The throwable is turned into stack-trace text first, so it goes out at debug level through
    // the string overload.
    if (!logClosed)
      QRomLog.d(tag, Log.getStackTraceString(error));
  }

  public static void verbose(String tag, String msg)
  {
    if (!logClosed)
      QRomLog.v(tag, msg);
  }

  public static void d(String tag, String msg)
  {
    debug(tag, msg);
  }

  public static void log(String tag, String msg)
  {
    debug(tag, msg);
  }

  /** A line for the statistics tools: print, report, logSuccess and logFailure. */
  public static void print(String tag, String msg)
  {
    info(tag, msg);
  }

  public static void report(String tag, String msg)
  {
    info(tag, msg);
  }

  public static void logSuccess(String tag, String msg)
  {
    info(tag, msg);
  }

  public static void logFailure(String tag, String msg)
  {
    info(tag, msg);
  }

  public static void warn(String tag, String msg)
  {
    warning(tag, msg);
  }

  public static void warn(String tag, Throwable error)
  {
    warning(tag, error);
  }

  public static void e(String tag, String msg)
  {
    error(tag, msg);
  }

  public static void c(String tag, String msg)
  {
    error(tag, msg);
  }

  /** An error with its stack trace: exception, logException, logError and printException. */
  public static void exception(String tag, Throwable error)
  {
    error(tag, error);
  }

  public static void exception(String tag, String msg, Throwable error)
  {
    // The message and stack trace are joined by a newline into a single error line.
    error(tag, msg + "\n" + Log.getStackTraceString(error));
  }

  public static void logException(String tag, Throwable error)
  {
    error(tag, error);
  }

  public static void logError(String tag, Throwable error)
  {
    error(tag, error);
  }

  public static void printException(String tag, Throwable error)
  {
    error(tag, error);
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
    // error must not be null, since its getMessage is called. The line reads msg-> err type =
    // <toString>, err msg = <message>.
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
    if (!logClosed)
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
  
  public static void tcmInfo(String info_tag, String log)
  {
    // The tag is fixed to TCM SDK and the message gets the prefix 统计_ with no separator, so
    // tcmInfo("A: ", "b") logs 统计_A: b. tcmInfo obeys logClosed, while tcmWarning and tcmError
    // always log.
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
