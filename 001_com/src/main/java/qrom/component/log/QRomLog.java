package qrom.component.log;

import android.os.HandlerThread;
import android.util.Log;

import java.util.Calendar;

import qrom.component.log.writer.LogWriterHandler;
import qrom.component.log.writer.TraceManager;

/**
 * The app's log. Each line goes to logcat and to the log file (log_*.log) as the app's
 * qrom.component.config.QRomLogConfig chooses by getLogMode(): MODE_LOGCAT and MODE_FILE bits.
 * Without that config only logcat is used. trace() lines go to the trace file (trace_*.txt) while
 * TraceManager traces their module or the config forces traces. Files are written by a
 * LogWriterHandler on a thread of its own, started on the first line that needs it.
 */
public final class QRomLog
{
  /** Log mode bit: lines go to logcat. */
  public static final int MODE_LOGCAT = 1;
  /** Log mode bit: lines go to the log file. */
  public static final int MODE_FILE = 2;

  private static final String CONFIG_CLASS = "qrom.component.config.QRomLogConfig";

  /**
   * Guards a single load attempt: a missing config class is not tried again on later lines.
   */
  private static boolean configLoaded = false;
  private static QRomLogBaseConfig config = null;
  private static HandlerThread writerThread = null;
  private static LogWriterHandler writer = null;

  private QRomLog()
  {
  }

  public static void v(String tag, String msg)
  {
    println(Log.VERBOSE, tag, msg);
  }

  public static void d(String tag, String msg)
  {
    println(Log.DEBUG, tag, msg);
  }

  public static void i(String tag, String msg)
  {
    println(Log.INFO, tag, msg);
  }

  public static void w(String tag, String msg)
  {
    println(Log.WARN, tag, msg);
  }

  public static void w(String tag, Throwable t)
  {
    println(Log.WARN, tag, Log.getStackTraceString(t));
  }

  public static void e(String tag, String msg)
  {
    println(Log.ERROR, tag, msg);
  }

  public static void e(String tag, Throwable t)
  {
    println(Log.ERROR, tag, Log.getStackTraceString(t));
  }

  /** Logs a crash at the error level, with its stack trace. */
  public static void crash(String tag, Throwable t)
  {
    println(Log.ERROR, tag, "crash: " + Log.getStackTraceString(t));
  }

  /**
   * Logs t for the trace of module: to logcat when the mode has MODE_LOGCAT, and to the trace
   * file while the module is traced (or the config forces traces), whatever the mode.
   */
  public static void trace(int module, String tag, Throwable t)
  {
    String msg = "[" + module + "] " + Log.getStackTraceString(t);
    QRomLogBaseConfig cfg = getConfig();
    if ((getMode(cfg) & MODE_LOGCAT) != 0)
      Log.println(Log.DEBUG, String.valueOf(tag), msg);
    // Traces reach the file only when there is a config, because send() drops everything without
    // one; the MODE_FILE bit is not consulted.
    if ((cfg != null) && (cfg.isForceTrace() || TraceManager.getInstance().isTracing(module)))
      send(3, formatLine("T", tag, msg));
  }

  private static void println(int priority, String tag, String msg)
  {
    QRomLogBaseConfig cfg = getConfig();
    int mode = getMode(cfg);
    // String.valueOf turns a null message into "null" instead of failing.
    String text = String.valueOf(msg);
    if ((mode & MODE_LOGCAT) != 0)
      Log.println(priority, String.valueOf(tag), text);
    // lines the writer thread logs about itself stay out of the file, so a failing write cannot loop
    if (((mode & MODE_FILE) != 0) && (Thread.currentThread() != writerThread))
      send(1, formatLine(levelName(priority), tag, text));
  }

  private static synchronized QRomLogBaseConfig getConfig()
  {
    if (!configLoaded)
    {
      // Set before loading, so a failed load is not repeated. A log call made from
      // initTraceModules on this thread also gets the config as it stands, without loading again.
      configLoaded = true;
      try
      {
        config = (QRomLogBaseConfig)Class.forName(CONFIG_CLASS).getDeclaredConstructor().newInstance();
        config.initTraceModules();
      }
      catch (Throwable e)
      {
        // Any failure, including an error in initTraceModules, leaves logging in logcat-only mode.
        config = null;
        Log.w("QRomLog", "no " + CONFIG_CLASS + ", logging to logcat only: " + e);
      }
    }
    return config;
  }

  private static int getMode(QRomLogBaseConfig cfg)
  {
    return cfg == null ? MODE_LOGCAT : cfg.getLogMode();
  }

  // hands a line to the writer, starting it (and dropping expired files) on first use; a writer
  // whose thread has quit refuses the message, so a new one is started and given the line
  private static synchronized void send(int what, String line)
  {
    // Without a config there are no file settings, so file and trace lines are dropped.
    if (config == null)
      return;
    // At most one new writer is started per line, so a writer that refuses at once cannot make
    // this loop forever.
    for (int attempt = 0; attempt < 2; attempt++)
    {
      if (writer == null)
      {
        writerThread = new HandlerThread("QRomLogWriter", android.os.Process.THREAD_PRIORITY_BACKGROUND);
        writerThread.start();
        writer = new LogWriterHandler(writerThread.getLooper(), config);
        // Queued before the first line, so the writer handles it ahead of every line.
        writer.sendEmptyMessage(6);
      }
      if (writer.sendMessage(writer.obtainMessage(what, line)))
        return;
      // Clearing both makes the next pass start a new thread; the old thread is not stopped here.
      writer = null;
      writerThread = null;
    }
  }

  private static String formatLine(String level, String tag, String msg)
  {
    Calendar now = Calendar.getInstance();
    // MONTH counts from 0, hence the +1. For example, a line at 9:05:03.007 on 3 March starts
    // "03-03 09:05:03.007", followed by pid, tid, level/tag and the message.
    return String.format("%02d-%02d %02d:%02d:%02d.%03d %d %d %s/%s: %s\n",
        Integer.valueOf(now.get(Calendar.MONTH) + 1), Integer.valueOf(now.get(Calendar.DAY_OF_MONTH)),
        Integer.valueOf(now.get(Calendar.HOUR_OF_DAY)), Integer.valueOf(now.get(Calendar.MINUTE)),
        Integer.valueOf(now.get(Calendar.SECOND)), Integer.valueOf(now.get(Calendar.MILLISECOND)),
        Integer.valueOf(android.os.Process.myPid()), Integer.valueOf(android.os.Process.myTid()),
        level, tag, msg);
  }

  private static String levelName(int priority)
  {
    switch (priority)
    {
    case Log.VERBOSE:
      return "V";
    case Log.DEBUG:
      return "D";
    case Log.INFO:
      return "I";
    case Log.WARN:
      return "W";
    default:
      // Any other priority, ERROR included, is written as "E".
      return "E";
    }
  }
}
