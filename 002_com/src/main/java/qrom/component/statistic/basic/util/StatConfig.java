/*
 * Stores statistics switches, report and crash timestamps, retry counters and cached values as
 * key/value entries in one IniConfig that is created on first use. Every accessor first calls
 * ensureInitialized2, which picks the config location and file name depending on whether
 * StatBuildConfig reports the host itself, then builds and reloads the store. When that setup
 * fails, setters do nothing and getters fall back to false, 0 or the version from TmsVersion. A
 * getter reads the same key that its matching setter writes.
 */
package qrom.component.statistic.basic.util;

import android.content.Context;
import android.text.TextUtils;

import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.tms.TmsVersion;

public final class StatConfig extends Object {
  /**
   * Shared by all accessors; stays null until initConfig first runs.
   */
  private static IniConfig configStore = null;
  /**
   * Set only after the store has been built and reloaded, so a throw during setup leaves it false
   * and the next call tries again.
   */
  private static boolean initialized = false;

  public static boolean isCloseStatModel(Context mContext) {
    // A missing or empty value yields false; otherwise Boolean.parseBoolean returns true only for
    // "true" in any letter case, so "yes" reads as false.
    if (ensureInitialized2(mContext) && !TextUtils.isEmpty(
        configStore.getString("key_is_close_stat_model"))) {
      return Boolean.parseBoolean(configStore.getString("key_is_close_stat_model"));
    }
    return false;
  }

  public static void setCloseStatModel(Context mContext, boolean isCloseStat) {
    if (ensureInitialized2(mContext)) {
      // Booleans are stored as the text "true" or "false" and parsed back by the matching getter.
      configStore.putString("key_is_close_stat_model", String.valueOf(isCloseStat));
    }
  }

  public static void setInsertPhoneInfoToBeacon(Context mContext, boolean isInsertToBeacon) {
    if (ensureInitialized2(mContext)) {
      configStore.putString("key_is_insert_phone_info_to_beacon", String.valueOf(isInsertToBeacon));
    }
  }

  public static boolean isRqdRunSelf(Context mContext) {
    if (ensureInitialized2(mContext) && !TextUtils.isEmpty(
        configStore.getString("key_is_rqd_run_self"))) {
      return Boolean.parseBoolean(configStore.getString("key_is_rqd_run_self"));
    }
    return false;
  }

  public static void setRqdRunSelf(Context mContext, boolean isRqdRunSelf) {
    if (ensureInitialized2(mContext)) {
      configStore.putString("key_is_rqd_run_self", String.valueOf(isRqdRunSelf));
    }
  }

  public static long getLastReportDataSuccessTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      // 0 is passed as the default for an absent key and is also returned when setup fails, so a
      // caller sees the same value in both cases.
      return configStore.getLong("key_last_report_data_sucess_time", 0);
    }
    return 0;
  }

  public static void setLastReportDataSuccessTime(Context mContext, long reportTime) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_last_report_data_sucess_time", reportTime);
    }
  }

  public static long getLastSendReportDataTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_last_send_report_datas_time", 0);
    }
    return 0;
  }

  public static void setLastSendReportDataTime(Context mContext, long reportTime) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_last_send_report_datas_time", reportTime);
    }
  }

  public static int getRetryReportDataCount(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getInt("key_retry_report_data_cnt", 0);
    }

    return 0;
  }

  public static void setRetryReportDataCount(Context mContext, int cnt) {
    if (ensureInitialized2(mContext)) {
      configStore.putInt("key_retry_report_data_cnt", cnt);
    }
  }

  public static long getLastCrashReportSuccessTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_lasts_report_crash_suces_time", 0);
    }
    return 0;
  }

  public static void setLastCrashReportSuccessTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_lasts_report_crash_suces_time", time);
    }
  }

  public static long getLastSyncData(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_last_sync_data", 0);
    }
    return 0;
  }

  public static void setLastSyncData(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_last_sync_data", time);
    }
  }

  public static long getLastSendCrashReportTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_lasts_send_report_crash_time", 0);
    }
    return 0;
  }

  public static void setLastSendCrashReportTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_lasts_send_report_crash_time", time);
    }
  }

  public static int getRetryReportCrashCount(Context mContext) {
    if (ensureInitialized2(mContext)) {

      // Crash retries use their own key, separate from the data report retry count stored under
      // key_retry_report_data_cnt.
      return configStore.getInt("key_retry_report_data_crash_cnt", 0);
    }

    return 0;
  }

  public static void setRetryReportCrashCount(Context mContext, int cnt) {

    if (ensureInitialized2(mContext)) {
      configStore.putInt("key_retry_report_data_crash_cnt", cnt);
    }
  }

  public static void setSpeLastSendReportDataTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_spe_last_send_report_data_time", time);
    }
  }

  public static long getSpeLastSendReportDataTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_spe_last_send_report_data_time", 0);
    }
    return 0;
  }

  public static void setRomTmsMaxVer(Context mContext, String ver) {
    if (ensureInitialized2(mContext)) {
      configStore.putString("key_rom_tms_max_ver", ver);
    }
  }

  public static String getRomTmsMaxVer(Context mContext) {
    if (ensureInitialized2(mContext)) {
      String ver = configStore.getString("key_rom_tms_max_ver");
      return ver == null ? TmsVersion.getTmsVersion(mContext) : ver;
    } else {
      return TmsVersion.getTmsVersion(mContext);
    }
  }

  public static void setCrashHandlerStartSdkSelf(Context mContext, int code) {
    if (ensureInitialized2(mContext)) {
      configStore.putInt("key_crash_handler_start_sdk_self", code);
    }
  }

  // Reads the stored "crash handler start sdk self" value.
  public static int ensureInitialized(Context mContext) {

    if (ensureInitialized2(mContext)) {
      return configStore.getInt("key_crash_handler_start_sdk_self", 0);
    }
    return 0;
  }

  public static void resetCrashHandlerStartCrashCount(Context mContext, int errorCode) {
    if (ensureInitialized2(mContext)) {
      // Always writes 0 to the start crash count key.
      configStore.putInt("key_crash_handler_start_crash_count", 0);
    }
  }

  public static int getCrashHandlerStartCrashCount(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getInt("key_crash_handler_start_crash_count", 0);
    }
    return 0;
  }

  public static void resetCrashHandlerEndCrashCount(Context mContext, int errorCode) {
    if (ensureInitialized2(mContext)) {
      // Same reset as for the start counter, applied to the end crash count key.
      configStore.putInt("key_crash_handler_end_crash_count", 0);
    }
  }

  public static int getCrashHandlerEndCrashCount(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getInt("key_crash_handler_end_crash_count", 0);
    }

    return 0;
  }

  public static void setCacheQimei(Context mContext, String qimei) {

    if (ensureInitialized2(mContext)) {
      // The qimei and its cache time are written by separate calls, so a reader may see one
      // updated without the other.
      configStore.putString("key_cache_qimei", qimei);
    }
  }

  public static void setCacheQimeiTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_cache_qimei_time", time);
    }
  }

  public static long getCacheQimeiTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_cache_qimei_time", 0);
    }

    return 0;
  }

  public static void setCacheNextReportDaTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_cache_next_report_da_time", time);
    }
  }

  public static long getCacheNextReportDaTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_cache_next_report_da_time", 0);
    }
    return 0;
  }

  public static void setSdkRqdDbChangeFlow(Context mContext, String getSdkRqdDbChangeFlow) {
    if (ensureInitialized2(mContext)) {
      configStore.putString("key_sdk_rqd_db_change_flow", getSdkRqdDbChangeFlow);
    }
  }

  public static void setReportDaTimesDaily(Context mContext, int cnt) {
    if (ensureInitialized2(mContext)) {
      configStore.putInt("key_report_da_times_daily", cnt);
    }
  }

  public static int getReportDaTimesDaily2(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getInt("key_report_da_times_daily", 0);
    }
    return 0;
  }

  public static void setGetRqdCrashTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_get_rqd_crash_time", time);
    }
  }

  public static long getGetRqdCrashTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_get_rqd_crash_time", 0);
    }
    return 0;
  }

  public static void setCurrentSdkVersion(Context mContext, String version) {
    if (ensureInitialized2(mContext)) {
      configStore.putString("key_current_sdk_version", version);
    }
  }

  public static String getCurrentSdkVersion(Context mContext) {
    if (ensureInitialized2(mContext)) {
      // Unlike getRomTmsMaxVer, a successful setup returns the stored entry as it is, even when it
      // is null; only a failed setup falls back to TmsVersion.
      return configStore.getString("key_current_sdk_version");
    }
    return TmsVersion.getTmsVersion(mContext);
  }

  public static void setApp2RomSyncDataSuccTime(Context mContext, long time) {
    if (ensureInitialized2(mContext)) {
      configStore.putLong("key_app2rom_sync_data_succ_time", time);
    }
  }

  public static long getApp2RomSyncDataSuccTime(Context mContext) {
    if (ensureInitialized2(mContext)) {
      return configStore.getLong("key_app2rom_sync_data_succ_time", 0);
    }
    return 0;
  }

  private static void initConfig(String sysConfigDir, String configName) {
    // Once initialized is set, later calls with another directory or name are ignored, so
    // whichever branch of ensureInitialized2 succeeds first fixes the file used.
    if (!initialized) {
      configStore = new IniConfig(sysConfigDir, configName);
      // reload runs before the flag is set, so if it throws, the store is rebuilt on the next
      // call.
      configStore.reload();
      initialized = true;
    }
  }


  private static boolean ensureInitialized2(Context mContext) {
    try {
      // The host itself uses the statistic_src_config file at the location given by
      // AppContextHolder.getContext(); any other app uses statistic_normal_config under its config
      // directory.
      if (StatBuildConfig.isHostItself(mContext)) {

        StatConfig.initConfig(AppContextHolder.getContext(),
            "statistic_src_config");
      } else {

        StatConfig.initConfig(AppContextHolder.getConfigDir(mContext).getPath(),
            "statistic_normal_config");
      }
      return true;
    } catch (Exception e) {
      StatLogger.c("QStatisticSharePerference",
          "context:" + mContext + "message:" + e.getMessage());
      return false;
    }
  }
}
