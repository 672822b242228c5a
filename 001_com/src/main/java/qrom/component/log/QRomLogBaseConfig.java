package qrom.component.log;

/**
 * The settings an app gives the log component. The app subclasses it as
 * qrom.component.config.QRomLogConfig, which QRomLog finds by name and creates once.
 */
public abstract class QRomLogBaseConfig
{
  /**
   * Where log lines go, as bits: QRomLog.MODE_LOGCAT (1) for logcat, QRomLog.MODE_FILE (2) for the
   * log file; 0 logs nothing.
   */
  public abstract int getLogMode();

  /** The app's package, which names the log folder. */
  public abstract String getPackageName();

  /** Called once when QRomLog loads the config, before the first line is logged. */
  public abstract void initTraceModules();

  /** True to write every trace to the trace file, whether a trace was started or not. */
  public abstract boolean isForceTrace();
}
