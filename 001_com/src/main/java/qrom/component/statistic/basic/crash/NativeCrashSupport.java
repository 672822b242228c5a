/*
 * Finds or installs the shared library that native crash capture needs. getInstallType sorts the
 * running package into host, system app or other. For a system app, installNativeLib makes sure
 * the library exists under the app's files/libs directory and copies it out of the APK's
 * lib/armeabi entry when it is absent. ErrorReporter builds the file it passes to the SDK from the
 * same directory and LIBRARY_NAME.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;

/**
 * 引入崩溃分析流程.
 *
 */
public final class NativeCrashSupport
{
  
  /**
   * Used as the file name in the APK entry, in files/libs and in the lib directory, so changing it
   * changes all three lookups.
   */
  final static String LIBRARY_NAME = "libNativeRQDTMS_1_8_3.so";

  /**
   * 安装native crash.
   *
   * @param context the context
   * @return true, if installed
   */
  public static boolean installNativeLib(Context context)
  {
    return ensureLibFile(context, LIBRARY_NAME);
  }
  
  private static boolean ensureLibFile(Context context, String libFileName)
  {
    // A null context or empty name counts as not installed.
    if (context == null || TextUtils.isEmpty(libFileName)) {
      return false;
    }
    boolean loaded = false;
    String libPath = context.getFilesDir() + File.separator + "libs";
    String libFile = libPath + File.separator + libFileName;
    File rqdLibFile = null;
    
    try {
      rqdLibFile = new File(libFile);
      // An existing file counts as installed; its contents and size are not checked.
      if (rqdLibFile.exists()) {
        loaded = true;
      } else {
        loaded = copyLibFromApk(context, libFileName, libPath);
        // A failed copy can leave a partial file behind; deleting it means the next call copies
        // again instead of accepting the broken file.
        if (!loaded) {
          rqdLibFile = new File(libFile);
          if (rqdLibFile.exists()) {
            rqdLibFile.delete();
          }
        }
      }
    } catch (Exception e2) {
      // On an exception the method returns whatever loaded held at that moment.
      StatLogger.warning("QRomLoadLibrary", "error message: " + e2.getMessage());
    }
    return loaded;
  }
/**
 * 返回 so 的安装方式: -1 无 context, 0 宿主自身, 1 系统应用, 2 其他.
 */
public static int getInstallType(Context context)
{
    if (context == null) {
        return -1;
    }
    // A package that is not the host is type 2 unless it is a system app; a failed lookup also
    // ends in 2.
    if (!StatBuildConfig.isHostItself(context)) {
        try {
            PackageInfo finfo = context.getPackageManager().getPackageInfo(StatBuildConfig.getAppPackageName2(), 0);
            // A nonzero FLAG_SYSTEM bit marks a package installed as part of the system image.
            if (finfo != null && (finfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                return 1;
            }
        } catch (Exception e) {
            StatLogger.warning("QRomLoadLibrary", e.getMessage());
        }
        return 2;
    }
    return 0;
}

  /**
   * Copy lib from apk.
   *
   * @param context the context
   * @param libraryFileName the library file name
   * @param destDir the dest dir
   * @return true, if successful
   */
  private static boolean copyLibFromApk(Context context,
      String libraryFileName, String destDir)
  {
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    boolean result = false;
    try {
      File prepareDir = new File(destDir);
      if (!prepareDir.exists()) {
        prepareDir.mkdirs();
      }

      File desFile = new File(prepareDir, libraryFileName);
      // The APK path comes from this app's own package, not from getAppPackageName2.
      PackageInfo localPackageInfo = context.getPackageManager().getPackageInfo(
          context.getPackageName(), 0);
      if (localPackageInfo != null) {
        String apkPath = localPackageInfo.applicationInfo.publicSourceDir;
        JarFile jarFile = new JarFile(new File(apkPath));
        // Only the armeabi folder is searched; libraries for other ABIs are not looked for.
        JarEntry jarEntry = jarFile.getJarEntry("lib" + File.separator
            + "armeabi" + File.separator + libraryFileName);
        if (jarEntry != null) {
          inputStream = jarFile.getInputStream(jarEntry);

          fileOutputStream = new FileOutputStream(desFile);
          // Copies in 2048-byte chunks until read returns -1 at the end of the entry.
          byte[] data = new byte[2048];
          int count = -1;
          while ((count = inputStream.read(data)) != -1) {
            fileOutputStream.write(data, 0, count);
          }
          fileOutputStream.flush();
          result = true;
        } else {
          StatLogger.tcmWarning("其他: ", "应用开启了Native层Crash上报但未配置" + LIBRARY_NAME
                  + ", 请在工程lib/armeabi/目录下配置该SO!");
        }
      }
    } catch (Exception e) {
      StatLogger.warning("QRomLoadLibrary", e);
      result = false;
    } finally {
      // Both streams are closed on every path; a close failure is printed and leaves result
      // unchanged.
      try {
        if (inputStream != null) {
          inputStream.close();
        }
        if (fileOutputStream != null) {
          fileOutputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return result;
  }
}
