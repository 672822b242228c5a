package qrom.component.log.writer;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The folders and files of the log component. Everything lies on external storage under
 * qrom/&lt;package&gt;/log: the root holds two folders, "current" for the files this run writes
 * (log_*.log, trace_*.txt) and "last" for files kept from an earlier run. A method returns null
 * when its folder or file cannot be made (e.g. no writable external storage).
 */
public final class LogDirs
{
  private LogDirs()
  {
  }

  /** The name of this process, or null when it cannot be found. */
  public static String getProcessName()
  {
    String name = null;
    try
    {
      // Application.getProcessName exists only from API 28. On older systems the call fails, and
      // the failure is caught so /proc is read instead.
      name = Application.getProcessName();
    }
    catch (Throwable e)
    {
      name = null;
    }
    if (TextUtils.isEmpty(name))
      name = readCmdline();
    return name;
  }

  // the first part of /proc/self/cmdline, when it is a process name rather than a program path
  private static String readCmdline()
  {
    FileInputStream in = null;
    try
    {
      in = new FileInputStream("/proc/self/cmdline");
      // Only the first 256 bytes are read, so a longer name is cut there.
      byte[] buffer = new byte[256];
      // On an empty file read gives -1. The loop then stops at once, and the empty name returns
      // null.
      int length = in.read(buffer);
      int end = 0;
      // cmdline separates its arguments with zero bytes, so the name ends at the first one.
      while (end < length && buffer[end] != 0)
        end++;
      String name = new String(buffer, 0, end, "UTF-8").trim();
      // A slash means the process shows a program path rather than a process name.
      if (name.length() == 0 || name.indexOf('/') >= 0)
        return null;
      return name;
    }
    catch (IOException e)
    {
      return null;
    }
    finally
    {
      if (in != null)
      {
        try
        {
          in.close();
        }
        catch (IOException e)
        {
          System.out.println(e.getMessage());
        }
      }
    }
  }

  /** The package's log folder on external storage, made if missing; null if it cannot be written. */
  public static File getRootDir(String pkg)
  {
    if (TextUtils.isEmpty(pkg))
      return null;
    File external = Environment.getExternalStorageDirectory();
    if (external == null)
      return null;
    return makeDir(new File(external, "qrom" + File.separator + pkg + File.separator + "log"));
  }

  /**
   * A folder under the root: with earlier true the one of files kept from an earlier run ("last"),
   * otherwise the one this run writes to ("current").
   */
  public static File getLogDir(String pkg, boolean earlier)
  {
    File root = getRootDir(pkg);
    if (root == null)
      return null;
    return makeDir(new File(root, earlier ? "last" : "current"));
  }

  /** The file name in dirPath, made empty if missing; null if it cannot be made. */
  public static File createFile(String dirPath, String name)
  {
    if (TextUtils.isEmpty(dirPath) || TextUtils.isEmpty(name))
      return null;
    File dir = makeDir(new File(dirPath));
    if (dir == null)
      return null;
    File file = new File(dir, name);
    try
    {
      if (!file.exists() && !file.createNewFile())
        return null;
    }
    catch (IOException e)
    {
      return null;
    }
    // A folder with that name exists but is not a file, so null is returned.
    return file.isFile() ? file : null;
  }

  private static File makeDir(File dir)
  {
    // mkdirs fails when another thread made the folder in the meantime; the second isDirectory
    // check accepts that case.
    if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory())
      return null;
    return dir.canWrite() ? dir : null;
  }
}
