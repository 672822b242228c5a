/*
 * Makes the native crash library file available to ErrorReporter. getInstallType picks how the
 * library is found, and installNativeLib ensures a copy exists under the app's files/libs
 * directory, extracting it from the APK's lib/armeabi entry when absent. Once present, the copy is
 * reused on later calls without extracting it again.
 */
package qrom.component.statistic.basic.crash;

import android.content.Context;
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

public final class NativeCrashSupport
{
  public static boolean installNativeLib(Context ctx)
  {
	  return ensureLibFile(ctx,"libNativeRQDTMS_1_8_3.so");
  }
  
  private static boolean ensureLibFile(Context ctx, String filename)
  {
	    if ((ctx == null) || (TextUtils.isEmpty(filename))) {
	      return false;
	    }

	    String libPath =  ctx.getFilesDir() + File.separator + "libs";
	    String libName = libPath + File.separator + filename;
	    boolean success = false;
	    try
	    {
	      File lib = new File(libName);
	      // An existing file counts as installed without any check of its contents.
	      if (lib.exists()) {
	        StatLogger.debug("QRomLoadLibrary", "lib for system, so is exists!");
	        success = true;
	      } else {
	        success = copyLibFromApk(ctx, filename, libPath);
	        StatLogger.debug("QRomLoadLibrary", "flag:" + success);
	        if(!success)
	        {
	        	// A failed copy may leave a partial file behind; deleting it makes the next call
	        	// extract again instead of accepting a broken library.
	        	File destFile = new File(libName);
	        	if(destFile.exists()){
	        		destFile.delete();
	        	}
	        }
	      }
	    } catch (Exception ex) {
	      StatLogger.warning("QRomLoadLibrary", "error message: "+ex.getMessage());
	      success = false;
	    }
	    return success;
  }
   
  public static int getInstallType(Context ctx)
  {
    // Results: -1 for a null context and 0 in host mode. 1 when the package from
    // getAppPackageName2 has bit 0x1 (ApplicationInfo.FLAG_SYSTEM) set, and 2 otherwise, including
    // when the package lookup throws.
    int type = 0;
    if (ctx == null) {
      type = -1;
    } else if ((!StatBuildConfig.isHostItself(ctx))) {
      
        PackageInfo pInfo = null;
        try {
          pInfo = ctx.getPackageManager().getPackageInfo(StatBuildConfig.getAppPackageName2(), 0);
          if ((pInfo != null) && ((pInfo.applicationInfo.flags & 0x1) > 0)) {
            return 1;
          }
        }
        catch (Exception e) {
          StatLogger.warning("QRomLoadLibrary", e.getMessage());
        }
        type = 2;
    }
    return type;
  }

  private static boolean copyLibFromApk(Context ctx, String filename, String destDir)
  {
	    InputStream is = null;
	    FileOutputStream fos = null;
	    boolean succ = false;
	    try
	    {
	      File soDir = new File(destDir);
	      if (!soDir.exists()) {
	        soDir.mkdirs();
	      }
	      File des = new File(soDir, filename);
	      PackageInfo pInfo = null;
	        // The APK read here belongs to the calling package, which can differ from the package
	        // getInstallType checks.
	        pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
	       
	      if (pInfo == null) {
	        return succ;
	      }

	      String apkPath = pInfo.applicationInfo.publicSourceDir;
	      StatLogger.debug("QRomLoadLibrary", "apkPath:" + apkPath);
	      
	      JarFile jar = new JarFile(new File(apkPath));
	      JarEntry jarEntry = null;
	      // An APK is a zip archive, so the entry is looked up by its archive path
	      // lib/armeabi/<filename>, with File.separator as the slash.
	      jarEntry = jar.getJarEntry("lib" + File.separator + "armeabi" + File.separator + filename);

	      if (jarEntry == null) {
	        StatLogger.debug("QRomLoadLibrary", "LibraryLoader tryCopySo package not contain so");
	        StatLogger.tcmWarning("其他: ", "应用开启了Native层Crash上报但未配置libNativeRQDTMS_1_8_3.so, 请在工程lib/armeabi/目录下配置该SO!");
	        return succ;
	      }

	      is = jar.getInputStream(jarEntry);
	      fos = new FileOutputStream(des);

	      byte[] buffer = new byte[2048];
	      int len = 0;

	      // Copies in 2048-byte blocks until read returns -1; succ turns true only after the whole
	      // entry has been written and flushed.
	      while (true) {
	        len = is.read(buffer);
	        if (len == -1)
	          break;
	        fos.write(buffer, 0, len);
	      }

	      fos.flush();

	      succ = true;
	    } catch (Exception e) {
	      StatLogger.warning("QRomLoadLibrary", e);
	    } finally {
	      // Each stream is closed in its own try, so a failure closing the input still lets the
	      // output close.
	      if (is != null) {
	        try {
	          is.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	      if (fos != null) {
	        try {
	          fos.close();
	        } catch (IOException e) {
	          e.printStackTrace();
	        }
	      }
	    }
	    return succ;
 }
}
