package qrom.component.statistic.basic.tms;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;

public final class TmsVersion {
  private static String mainVer = null;
  private static String subVer = null;
  private static String publishDate = null;
  private static String buildNo = null;


  public static String getTmsVersion(Context context) {
    if (StatBuildConfig.isHostItself(context)) {
      return "0.0.0.0";
    } else if (isEmpty(mainVer) || isEmpty(subVer) || isEmpty(publishDate) || isEmpty(buildNo)) {
      if (!loadTmsConfig(context)) {
        return null;
      }
    }


    StringBuffer stringBuffer = new StringBuffer();
    stringBuffer.append(mainVer).append(".").append(subVer).append(".").append(publishDate)
        .append(".").append(buildNo);
    return stringBuffer.toString();
  }

  private static boolean loadTmsConfig(Context context) {

    InputStream inputStream = openAsset(context, "tms_config.ini");
    if (inputStream == null) {
      StatLogger.e("QRomTMSConfigFileParser", "tms ver etc inputStream is null");
      return false;
    }

    try {
      Properties props = new Properties();
      props.load(inputStream);
      mainVer = props.getProperty("TMS_MAIN_VER");
      subVer = props.getProperty("TMS_SUB_VER");
      publishDate = props.getProperty("TMS_PUBLISH_DATE");
      buildNo = props.getProperty("TMS_BUILD_NO");
    } catch (Exception e) {
      // Resetting all four parts makes them empty, so the next getTmsVersion call tries to load
      // the asset again.
      mainVer = null;
      subVer = null;
      publishDate = null;
      buildNo = null;
      StatLogger.c("QRomTMSConfigFileParser", "loadConfigTmsInfo() fail:" + e.getMessage());
      return false;
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }


    return true;
  }

  private static InputStream openAsset(Context context, String name) {
    InputStream inputStream = null;
    try {
      inputStream = context.getAssets().open(name, AssetManager.ACCESS_BUFFER);
    } catch (IOException e) {
      StatLogger.c("QRomTMSConfigFileParser", "can not open assets tcm_config.xml" + e.getMessage());
    }

    return inputStream;
  }

  /**
   * Returns 2 when either string is null or empty, otherwise -1, 0 or 1 from the sign of the
   * weighted score; for example "1.2" against "1.3" scores -1 and returns -1.
   */
  public static int compareTmsVersion(String current, String max) {
    if (isEmpty(current) || isEmpty(max)) {
      return 2;
    }

    double tmp = VersionCompare.compareVersionStrings(current, max, "\\.");
    if (tmp < 0) {
      return -1;
    } else if (tmp == 0) {
      return 0;
    }
    return 1;
  }

  private static boolean isEmpty(String tmp) {
    if (tmp == null || "".equals(tmp)) {
      return true;
    }
    return false;
  }
}
