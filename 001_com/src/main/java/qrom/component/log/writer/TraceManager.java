package qrom.component.log.writer;

import java.util.ArrayList;

/**
 * Which modules are traced and until when. TraceReceiver starts and stops a trace on request;
 * QRomLog asks isTracing(module) before it writes a trace line. A trace is off once it has expired.
 */
public final class TraceManager
{
  private static TraceManager instance = null;
  private final TraceSettings settings = new TraceSettings();

  private TraceManager()
  {
  }

  public static synchronized TraceManager getInstance()
  {
    if (instance == null)
      instance = new TraceManager();
    return instance;
  }

  /** Traces the given module ids (Integer) for expiresMs milliseconds from now, replacing any earlier trace. */
  public synchronized void startTrace(ArrayList modules, long expiresMs)
  {
    // Clearing first makes each start replace the earlier module list rather than add to it. A
    // null list starts a trace of no module.
    this.settings.modules.clear();
    if (modules != null)
      this.settings.modules.addAll(modules);
    // An expiresMs of zero or less leaves the trace already expired, so isTracing answers false at
    // once.
    this.settings.expires = System.currentTimeMillis() + expiresMs;
  }

  /** Ends the trace for every module. */
  public synchronized void stopTrace()
  {
    this.settings.modules.clear();
    this.settings.expires = 0L;
  }

  /** True while a trace that has not expired covers the module. */
  public synchronized boolean isTracing(int module)
  {
    // stopTrace sets expires to 0, so ">=" makes a stopped trace count as expired. An expired
    // trace is cleared the first time it is asked about after it ends.
    if (System.currentTimeMillis() >= this.settings.expires)
    {
      if (!this.settings.modules.isEmpty())
        stopTrace();
      return false;
    }
    return this.settings.modules.contains(Integer.valueOf(module));
  }
}
