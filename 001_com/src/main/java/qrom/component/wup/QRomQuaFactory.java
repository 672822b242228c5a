package qrom.component.wup;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Builds the QUA, the client's user-agent string sent with WUP requests: protocol version,
 * platform, the app's package and version, the phone model and the Android release.
 */
public final class QRomQuaFactory
{
  private QRomQuaFactory()
  {
  }

  public static String buildQua(Context context)
  {
    String pkg = context.getPackageName();
    String version = "";
    try
    {
      PackageInfo info = context.getPackageManager().getPackageInfo(pkg, 0);
      if (info.versionName != null)
        version = info.versionName;
    }
    catch (Exception e)
    {
      // the version stays empty
    }
    // For example: QV=1&PL=ADR&PR=com.example&PPVN=1.2&MO=Pixel_7&OS=14. The package and version
    // are not cleaned.
    return "QV=1&PL=ADR&PR=" + pkg + "&PPVN=" + version + "&MO=" + clean(Build.MODEL)
        + "&OS=" + clean(Build.VERSION.RELEASE);
  }

  // keeps the QUA free of the separators used around it
  private static String clean(String value)
  {
    // The characters &, =, ; and any whitespace become "_", so "Pixel 7" becomes "Pixel_7".
    return value == null ? "" : value.replaceAll("[&=;\\s]", "_");
  }
}
