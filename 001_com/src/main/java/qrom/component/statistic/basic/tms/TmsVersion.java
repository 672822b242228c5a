package qrom.component.statistic.basic.tms;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;

public final class TmsVersion
{
  private static String mainVer = null;
  private static String subVer = null;
  private static String publishDate = null;
  private static String buildNo = null;

  /**
   * Returns false when the asset can't be opened, and also when loading throws, which clears all
   * four fields. It returns true even if some keys are missing, leaving those fields null. The
   * stream is closed in finally.
   */
  private static boolean loadTmsConfig(Context paramContext)
  {
    InputStream localInputStream = openAsset(paramContext, "tms_config.ini");
    if (localInputStream == null)
    {
      StatLogger.e("QRomTMSConfigFileParser", "tms ver etc inputStream is null");
      return false;
    }
    try
    {
      Properties localProperties = new Properties();
      localProperties.load(localInputStream);
      mainVer = localProperties.getProperty("TMS_MAIN_VER");
      subVer = localProperties.getProperty("TMS_SUB_VER");
      publishDate = localProperties.getProperty("TMS_PUBLISH_DATE");
      buildNo = localProperties.getProperty("TMS_BUILD_NO");
      return true;
    }
    catch (Exception localException)
    {
      mainVer = null;
      subVer = null;
      publishDate = null;
      buildNo = null;
      StatLogger.warn("QRomTMSConfigFileParser", "loadConfigTmsInfo() fail:" + localException.getMessage());
      return false;
    }
    finally
    {
      if(localInputStream != null)
        try
        {
          localInputStream.close();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
    }
  }

  private static InputStream openAsset(Context paramContext, String paramString)
  {
    try
    {
      AssetManager localAssetManager = paramContext.getAssets();
      // Mode 2 is AssetManager.ACCESS_STREAMING.
      return localAssetManager.open(paramString, 2);
    }
    catch (IOException localIOException)
    {
    }
    // Any IOException, such as a missing asset, ends up here as null, which loadTmsConfig logs and
    // reports as false.
    return null;
  }

  /* Returns -1, 0 or 1 as the first version is lower, equal or higher; 2 when either is missing. */
  public static int compareTmsVersion(String paramString1, String paramString2)
  {
    double d;
    if ((isEmpty(paramString1)) || (isEmpty(paramString2)))
    {
      return 2;
    }
    // Only the sign of the double result is used; it is folded into -1, 0 or 1.
    d = VersionCompare.compareVersionStrings(paramString1, paramString2, "\\.");
    return d < 0.0D ? -1 : d == 0.0D ? 0 : 1;
  }

  private static boolean isEmpty(String paramString)
  {
    return (paramString == null) || ("".equals(paramString));
  }

  public static String getTmsVersion(Context paramContext)
  {
    if (StatBuildConfig.isHostItself(paramContext))
    {
      return "0.0.0.0";
    }
    // Any empty part triggers a reload from the asset, and a failed reload makes the result null.
    if ((isEmpty(mainVer)) || (isEmpty(subVer)) || (isEmpty(publishDate)) || (isEmpty(buildNo)))
    {
      if (!loadTmsConfig(paramContext))
        return null;
    }
    // The parts are joined in the order main, sub, publish date, build number.
    return mainVer + "." + subVer + "." + publishDate + "." + buildNo;
  }
}
