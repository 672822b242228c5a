/*
 * Writes log and trace text to per-process files on a looper thread, choosing the action by
 * message code: 1 appends to the daily log, 2 closes it, 3 appends to the trace file, 4 closes it,
 * 5 stops the thread, 6 deletes old log and crash files. Each writer opens lazily on the first
 * write or when the day of month changes, and a failed open schedules a close three minutes later.
 * Character counters drive rotation: a log past 4 MiB is renamed with a number, and a trace past 1
 * MiB gets a timestamped .log name.
 */
package qrom.component.log.writer;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

import qrom.component.log.QRomLog;
import qrom.component.log.QRomLogBaseConfig;

public final class LogWriterHandler extends Handler
{
  /**
   * Reused for each write message to read the current day of month; field 5 is
   * Calendar.DAY_OF_MONTH.
   */
  private Calendar calendar = null;
  private boolean traceOpen = false;
  private FileWriter traceWriter = null;
  private File traceFile = null;
  /**
   * Characters written to the trace file, seeded with the file's length when it is opened and
   * compared with 1048576 to trigger rotation.
   */
  private long traceBytes = 0L;
  /**
   * Day of month the trace file was opened on, or -1 when none is open; a mismatch forces a
   * reopen.
   */
  private int traceDay = -1;
  private boolean logOpen = false;
  private FileWriter logWriter = null;
  private File logFile = null;
  private long logBytes = 0L;
  private int logDay = -1;
  private String processName = null;
  /**
   * Supplies the package name that every LogDirs directory lookup in this class uses.
   */
  private QRomLogBaseConfig config = null;

  public LogWriterHandler(Looper looper, QRomLogBaseConfig config)
  {
    super(looper);
    this.config = config;
    this.calendar = Calendar.getInstance();
  }

  /**
   * Returns the cached process name, or with withoutDate false the name plus the date as yyyyMMdd;
   * Calendar months start at 0, hence the +1, so month 2 and day 5 end the tag in 0305.
   */
  private String buildFileTag(boolean withoutDate)
  {
    if (this.processName == null)
    {
      this.processName = LogDirs.getProcessName();
      if (!TextUtils.isEmpty(this.processName))
        this.processName = this.processName.replaceAll(":", "_");
    }
    // An unavailable or empty name falls back to pid-<pid>, which is then cached as well.
    if (TextUtils.isEmpty(this.processName))
      this.processName = ("pid-" + android.os.Process.myPid());
    String tag;
    if (!withoutDate)
    {
      Calendar now = Calendar.getInstance();
      tag = String.format("%s_%d%02d%02d", this.processName, Integer.valueOf(now.get(1)),
          Integer.valueOf(now.get(2) + 1), Integer.valueOf(now.get(5)));
    }
    else
    {
      tag = this.processName;
    }
    return tag;
  }

  /**
   * Drops the trace writer and resets every trace field without renaming, so the next trace
   * message appends to the same file name.
   */
  private void closeTrace()
  {
    if (this.traceWriter != null)
    {
      try
      {
        this.traceWriter.close();
      }
      catch (IOException e)
      {
        System.out.println(e.getMessage());
      }
      this.traceWriter = null;
    }
    this.traceOpen = false;
    this.traceBytes = 0L;
    this.traceFile = null;
    this.traceDay = -1;
  }

  private void closeLog()
  {
    if (this.logWriter != null)
    {
      try
      {
        this.logWriter.close();
      }
      catch (IOException e)
      {
        System.out.println(e.getMessage());
      }
      this.logWriter = null;
    }
    this.logOpen = false;
    this.logBytes = 0L;
    this.logFile = null;
    this.logDay = -1;
  }

  /**
   * Unlike closeTrace, hands the current trace file to renameTraceFile, so the .txt name is free
   * for the next trace message.
   */
  private void rotateTrace()
  {
    if (this.traceWriter != null)
    {
      try
      {
        this.traceWriter.close();
      }
      catch (IOException e)
      {
        System.out.println(e.getMessage());
      }
      this.traceWriter = null;
      this.traceBytes = 0L;
    }
    if (this.traceFile != null)
      renameTraceFile(this.traceFile);
    this.traceOpen = false;
    this.traceFile = null;
    this.traceDay = -1;
  }

  /**
   * Scans both directories returned by LogDirs.getLogDir and renames each trace_*.txt file in them
   * to a timestamped .log, returning only the renamed files; log_ and other files are not listed,
   * and a directory that can't be listed adds nothing.
   */
  public final ArrayList listLogFiles()
  {
    ArrayList fileList = new ArrayList();
    File firstDir = LogDirs.getLogDir(this.config.getPackageName(), true);
    File secondDir = LogDirs.getLogDir(this.config.getPackageName(), false);
    File[] firstFiles = firstDir.listFiles();
    if ((firstFiles != null) && (firstFiles.length > 0))
    {
      for (File file : firstFiles)
      {
        File renamed = renameTraceFile(file);
        if (renamed != null)
          fileList.add(renamed);
      }
    }
    File[] secondFiles = secondDir.listFiles();
    if ((secondFiles != null) && (secondFiles.length > 0))
    {
      int count = secondFiles.length;
      for (int index = 0; index < count; index++)
      {
        File renamed = renameTraceFile(secondFiles[index]);
        if (renamed != null)
          fileList.add(renamed);
      }
    }
    return fileList;
  }

  // renames trace_*.txt to a timestamped .log file; returns null for other files or on failure
  private static File renameTraceFile(File file)
  {
    File renamed;
    if (file.getName().startsWith("trace_") && file.getName().endsWith(".txt"))
    {
      Calendar now = Calendar.getInstance();
      // The stamp is yyyyMMddHHmmss from Calendar fields 1, 2 (plus 1), 5, 11, 12 and 13; for
      // example trace_main.txt becomes trace_main_<stamp>.log in the same directory.
      String stamp = String.format("%d%02d%02d%02d%02d%02d", Integer.valueOf(now.get(1)),
          Integer.valueOf(now.get(2) + 1), Integer.valueOf(now.get(5)),
          Integer.valueOf(now.get(11)), Integer.valueOf(now.get(12)),
          Integer.valueOf(now.get(13)));
      renamed = new File(file.getAbsolutePath().replace(".txt", "_" + stamp + ".log"));
      try
      {
        // Only an exception, not a false return from renameTo, reaches the cleanup below, which
        // deletes the source and any target already created.
        renamed.createNewFile();
        file.renameTo(renamed);
      }
      catch (Exception e)
      {
        file.delete();
        if (renamed.exists())
          renamed.delete();
        renamed = null;
      }
    }
    else
    {
      renamed = null;
    }
    return renamed;
  }

  /**
   * Closes the log writer and renames the file to base(n).log, where n counts directory entries
   * whose names contain the base name, the current file included. Example: with only log_x.log
   * present n is 1, giving log_x(1).log; with log_x(1).log also present the next copy is
   * log_x(2).log.
   */
  private void rotateLog()
  {
    if (this.logWriter != null)
    {
      try
      {
        this.logWriter.close();
      }
      catch (IOException e)
      {
        System.out.println(e.getMessage());
      }
      this.logWriter = null;
    }
    if (this.logFile != null)
    {
      String baseName = this.logFile.getName().replace(".log", "");
      String[] matching = LogDirs.getLogDir(this.config.getPackageName(), false).list(new PrefixFilter(this, baseName));
      // A null listing, when the directory can't be read, still numbers the copy 1.
      int number = matching == null ? 1 : matching.length;
      this.logFile.renameTo(new File(this.logFile.getParent(), baseName + "(" + number + ").log"));
    }
    this.logOpen = false;
    this.logFile = null;
  }

  /**
   * Deletes files whose names start with log or crash and that were last modified more than
   * 259200000 ms (three days) ago; a null, missing or unlistable directory is skipped.
   */
  private static void deleteExpiredFiles(File dir, long maxAge)
  {
    if ((dir != null) && (dir.exists()))
    {
      File[] files = dir.listFiles();
      if ((files != null) && (files.length > 0))
      {
        for (File file : files)
        {
          if ((file.getName().startsWith("log") || file.getName().startsWith("crash"))
              && System.currentTimeMillis() - file.lastModified() > 259200000L)
            file.delete();
        }
      }
    }
  }

  /**
   * Cancels queued trace writes and delayed trace closes and renames the open trace file, then
   * quits the looper when the current thread is a HandlerThread.
   */
  private void stopLogging(boolean hasPayload)
  {
    removeMessages(3);
    removeMessages(4);
    rotateTrace();
    Class<HandlerThread> threadClass = HandlerThread.class;
    Thread thread = Thread.currentThread();
    if (threadClass.isInstance(thread))
      ((HandlerThread)thread).quit();
  }

  @Override
  public final void handleMessage(Message message)
  {
    switch (message.what)
    {
    // message.obj must be a String; the log is opened in append mode as log_<process>_<date>.log
    // when none is open or the day of month changed.
    case 1:
      this.calendar.setTimeInMillis(System.currentTimeMillis());
      try
      {
        if ((!this.logOpen) || (this.logDay != this.calendar.get(5)))
        {
          File logDir = LogDirs.getLogDir(this.config.getPackageName(), false);
          if (logDir != null)
          {
            this.logFile = LogDirs.createFile(logDir.getAbsolutePath(), "log_" + buildFileTag(false) + ".log");
            this.logDay = this.calendar.get(5);
            if (this.logFile != null)
            {
              try
              {
                // Append mode plus seeding logBytes with the file length makes the 4 MiB limit
                // include text from earlier sessions.
                this.logWriter = new FileWriter(this.logFile, true);
                this.logOpen = true;
                this.logBytes = this.logFile.length();
              }
              catch (IOException e)
              {
                this.logWriter = null;
                this.logBytes = 0L;
              }
            }
          }
          // Without a writer the text of this message is discarded rather than kept for later.
          if (this.logWriter == null)
          {
            // reset the log state after three minutes
            sendEmptyMessageDelayed(2, 180000L);
            break;
          }
        }
        if (this.logWriter != null)
        {
          try
          {
            this.logWriter.write((String)message.obj);
            this.logWriter.flush();
            // Counts String.length(), which is chars rather than encoded bytes.
            this.logBytes += ((String)message.obj).length();
          }
          catch (IOException e)
          {
            // A failed write closes the log so the next message reopens it.
            closeLog();
          }
        }
        // 4194304 is 4 MiB; past it the file gets a numbered name and the next message opens a
        // fresh one.
        if (this.logBytes > 4194304L)
          rotateLog();
      }
      catch (Exception e)
      {
        // Any other exception, such as a non-String obj, is logged as a warning instead of leaving
        // handleMessage.
        QRomLog.w("TraceLog", e.getMessage());
      }
      break;
    case 2:
      closeLog();
      break;
    // Trace counterpart of case 1 with the same reopen, drop and rotate flow; trace_<process>.txt
    // carries no date, so a new day reopens the same name.
    case 3:
      this.calendar.setTimeInMillis(System.currentTimeMillis());
      if ((!this.traceOpen) || (this.traceDay != this.calendar.get(5)))
      {
        File traceDir = LogDirs.getLogDir(this.config.getPackageName(), false);
        if (traceDir != null)
        {
          this.traceFile = LogDirs.createFile(traceDir.getAbsolutePath(), "trace_" + buildFileTag(true) + ".txt");
          if (this.traceFile != null)
          {
            this.traceDay = this.calendar.get(5);
            try
            {
              this.traceWriter = new FileWriter(this.traceFile, true);
              this.traceOpen = true;
              this.traceBytes = this.traceFile.length();
            }
            catch (IOException e)
            {
              // A failed open clears all trace fields, leaving traceWriter null so the delayed
              // close below is scheduled.
              closeTrace();
            }
          }
        }
        if (this.traceWriter == null)
        {
          // reset the trace state after three minutes
          sendEmptyMessageDelayed(4, 180000L);
          break;
        }
      }
      if (this.traceWriter != null)
      {
        try
        {
          this.traceWriter.write((String)message.obj);
          this.traceWriter.flush();
          this.traceBytes += ((String)message.obj).length();
        }
        catch (IOException e)
        {
          closeTrace();
        }
      }
      // 1048576 is 1 MiB.
      if (this.traceBytes > 1048576L)
        rotateTrace();
      break;
    case 4:
      closeTrace();
      break;
    // Stop request; message.obj only chooses the flag passed, and both branches stop the same way.
    case 5:
      if (message.obj == null)
      {
        stopLogging(false);
        break;
      }
      stopLogging(true);
      break;
    // Applies the three-day cleanup to both log directories and the package root directory.
    case 6:
      deleteExpiredFiles(LogDirs.getLogDir(this.config.getPackageName(), true), 259200000L);
      deleteExpiredFiles(LogDirs.getLogDir(this.config.getPackageName(), false), 259200000L);
      deleteExpiredFiles(LogDirs.getRootDir(this.config.getPackageName()), 259200000L);
      break;
    default:
      break;
    }
  }
}
