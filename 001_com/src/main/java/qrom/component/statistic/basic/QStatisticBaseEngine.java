/*
 * An abstract statistics engine that sends item, crash and event data to a data manager and reacts
 * to broadcasts and network request callbacks. attach must run first: it stores the context, lets
 * the subclass build the data manager, and registers a receiver. That receiver handles debug tool
 * commands, and on connectivity change or screen-on it sends a deferred daily-active report.
 * Request results for operation 601 (daily-active) are handled here, and all other operations go
 * to the data manager. destroy unregisters the receiver and shuts down and clears both managers.
 */
package qrom.component.statistic.basic;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.beacon.BasicStatEngine;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.crash.ErrorReporter;
import qrom.component.statistic.basic.data.StatConstants;
import qrom.component.statistic.basic.handler.BaseDataManager;
import qrom.component.statistic.basic.handler.ReportScheduler;
import qrom.component.statistic.basic.handler.ReportTimer;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.NetworkUtil;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public abstract class QStatisticBaseEngine {
  /**
   * Created once, together with receiver, in registerBroadcastReceiver; a non-null receiver stops
   * a second attach from registering again.
   */
  private IntentFilter intentFilter = null;
  private BroadcastReceiver receiver = null;

  protected String tag = "QStatisticBaseEngine";
  protected StatProviderImpl callback;
  protected Context context;
  /**
   * Null until a subclass's initDataManager sets it and again after destroy, so most methods here
   * check it before use.
   */
  protected BaseDataManager dataManager;
  /**
   * Never assigned in this class; destroy stops and clears it, and onReceiveError uses it to
   * schedule a retry of a failed daily-active report.
   */
  protected ReportTimer cacheManager;

  public BaseDataManager getDataManager() {
    return this.dataManager;
  }

  public ReportTimer getCacheManager() {
    return this.cacheManager;
  }

  public final StatProviderImpl getCallback() {
    return callback;
  }

  protected abstract void initDataManager(Context paramContext);

  /**
   * A null context leaves everything unchanged. The application context is preferred and the given
   * one is used only if that is null. initDataManager receives the original argument, runs only
   * while dataManager is null, and so runs again on a re-attach after destroy.
   */
  public synchronized void attach(Context paramContext, StatProviderImpl paramStatProviderImpl) {
    if (paramContext == null) return;
    this.callback = paramStatProviderImpl;
    this.context = paramContext.getApplicationContext();
    if (this.context == null) {
      this.context = paramContext;
    }
    if (this.dataManager == null) {
      initDataManager(paramContext);
    }
    registerBroadcastReceiver();
  }


  /**
   * Returns early only when a stored SDK version exists and the current QUA is null or equal to
   * it. Otherwise, for example stored "" or stored "A" with QUA "B", it queues a forced
   * daily-active item, stores the QUA as the new version and zeroes the next daily-active report
   * time and the daily report count.
   */
  public final void checkDataReset() {
    String str1 = StatConfig.getCurrentSdkVersion(this.context);
    String str2 = StatBuildConfig.getQua(this.context);

    if ((!(TextUtils.isEmpty(str1))) && ((str2 == null) || (str2.equals(str1))))
      return;
    saveDailyActive();
    StatConfig.setCurrentSdkVersion(this.context, str2);
    StatConfig.setCacheNextReportDaTime(this.context, 0L);
    StatConfig.setReportDaTimesDaily(this.context, 0);
  }

  /**
   * Both flush methods quietly do nothing before initDataManager or after destroy.
   */
  public final void flushCache() {
    if (this.dataManager != null)
      this.dataManager.flushCache();
  }

  public final void flushCacheImmediately() {
    if (this.dataManager != null)
      this.dataManager.flush();
  }

  /**
   * A null item is logged and dropped. Items with report type 3 are sent at once through
   * ReportScheduler even when dataManager is null, and they are also cached when it exists.
   */
  public final void saveData(QStatisticItemData paramQStatisticItemData) {
    if (paramQStatisticItemData == null) {
      StatLogger.error(this.tag, "saveData2Cache -> data is null");
      return;
    }
    if (paramQStatisticItemData.getReportType() == 3)
      ReportScheduler.getInstance().reportImmediately(paramQStatisticItemData, getAppContext2());
    if (this.dataManager == null) {
      StatLogger.debug(this.tag, "mDataManager is null, cache data cancel");
      return;
    }
    this.dataManager.cacheItem(paramQStatisticItemData);
  }

  public final void saveCrashData(QCrashItemData paramQCrashItemData) {
    if (this.dataManager == null) return;
    this.dataManager.postCrash(paramQCrashItemData);
  }

  /**
   * Returns -1 without a data manager, else 1 once posted; the 1 says nothing about how the post
   * went.
   */
  public final int saveEvent(String paramString1, String paramString2) {
    if (this.dataManager == null)
      return -1;
    this.dataManager.postAppInfo(paramString1, paramString2);
    return 1;
  }

  public String getAppKey() {
    return null;
  }

  public String getChannelId() {
    return null;
  }

  public void onIdle() {
  }

  /**
   * Unlike flushCache this dereferences dataManager directly, so it may only be called between
   * initDataManager and destroy.
   */
  public final void flushCache2() {
    this.dataManager.flushCache();
  }

  /**
   * After this, null-checking methods become no-ops, and a later attach rebuilds dataManager
   * because it is null again.
   */
  public void destroy() {
    StatLogger.error(this.tag, "sdkEngine destroy");
    unregisterBroadcastReceiver();
    if (this.dataManager != null) {
      this.dataManager.shutdown();
      this.dataManager = null;
    }
    if (this.cacheManager != null) {
      this.cacheManager.stop();
      this.cacheManager = null;
    }
  }

  /**
   * The filter always holds ACTION_STAT_TOOLS plus whatever the subclass adds. Registration uses
   * the stored context, so context must be set first, which attach does. Failures are logged, not
   * thrown.
   */
  private void registerBroadcastReceiver() {
    try {
      if (this.receiver == null) {
        this.receiver = new QStatisticBaseBroadReceiver();
        this.intentFilter = new IntentFilter();
        this.intentFilter.addAction(StatConstants.ACTION_STAT_TOOLS);
        addReceiverActions(this.intentFilter);
        getAppContext2().registerReceiver(this.receiver, this.intentFilter);
      }
    } catch (Exception localException) {
      StatLogger.logException(this.tag, localException);
    }
  }

  /**
   * Subclasses add the further actions that onReceive dispatches, such as connectivity change,
   * screen on or the pull-data action; without them those branches never fire.
   */
  protected abstract void addReceiverActions(IntentFilter paramIntentFilter);

  /**
   * With no context this returns without unregistering, and receiver is cleared only after
   * unregisterReceiver returns normally.
   */
  private void unregisterBroadcastReceiver() {
    try {
      if (this.receiver != null) {
        if (getAppContext2() == null)
          return;
        getAppContext2().unregisterReceiver(this.receiver);
        this.receiver = null;
      }
    } catch (Exception localException) {
      StatLogger.logException(this.tag, localException);
    }
  }

  protected class QStatisticBaseBroadReceiver extends BroadcastReceiver {
    protected QStatisticBaseBroadReceiver() {
    }

    /**
     * Does nothing while the stat model is closed. For ACTION_STAT_TOOLS the tools_bundle_key
     * extra picks the command.
     */
    public void onReceive(Context paramContext, Intent paramIntent) {
      if (StatProviderImpl.getInstance().isStatModelClosed())
        return;
      String str = paramIntent.getAction();
      StatLogger.debug(QStatisticBaseEngine.this.tag, "engine action:" + str);
      if (StatConstants.ACTION_STAT_TOOLS.equals(str)) {
        String str1 = paramIntent.getStringExtra("tools_bundle_key");
        StatLogger.debug(QStatisticBaseEngine.this.tag, "str:" + str1);
        if ("cache_to_db_immediately".equals(str1)) {
          StatLogger.print("入库: ", "小工具立即入库");
          QStatisticBaseEngine.this.flushCache();
        } else if ("open_beacon_log".equals(str1)) {
          try {
            BasicStatEngine.enableBeaconLog();
          } catch (Exception localException) {
            StatLogger.warn(QStatisticBaseEngine.this.tag, localException.getMessage());
          }
        } else if ("open_rqd_log".equals(str1)) {
          ErrorReporter.enableLogging();
        } else if ("close_stat_log".equals(str1)) {
          StatLogger.setLogClosed(true);
        } else if ("open_stat_log".equals(str1)) {
          StatLogger.setLogClosed(false);
        } else {
          // Any value not matched above, including a missing extra, lands here: exactly "true"
          // enables reporting, and anything else, such as "false" or null, disables it.
          boolean bool = "true".equals(str1);
          StatLogger.print("上报: ", "小工具上报数据开始");
          QStatisticBaseEngine.this.setReportEnabled(bool);
        }
      } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(str)) {
        // Connectivity change and screen-on share one rule: a report goes out only with a network
        // and only while ReportScheduler marks a report as deferred.
        QStatisticBaseEngine.this.onConnectivityChanged();
      } else if ("android.intent.action.SCREEN_ON".equals(str)) {
        QStatisticBaseEngine.this.onScreenOn();
      } else if ("qrom.component.statistic.action.PULL_DATA_TO_ROM".equals(str))
        QStatisticBaseEngine.this.onPullData();
    }

  }

  /**
   * Calls getDataManager without a null check, so the data manager must exist when a tools
   * broadcast arrives.
   */
  protected final void setReportEnabled(boolean paramBoolean) {
    getDataManager().onEnabledChanged(paramBoolean);
  }

  protected void onConnectivityChanged() {
    if (NetworkUtil.isNetworkAvailable(getAppContext2()) && ReportScheduler.isReportDeferred())
      forceReportDaily();
  }

  protected void onScreenOn() {
    if (NetworkUtil.isNetworkAvailable(getAppContext2()) && ReportScheduler.isReportDeferred())
      forceReportDaily();
  }

  protected void onPullData() {
  }

  /**
   * Queues an immediate daily-active item and always returns false.
   */
  public final boolean forceReportDaily() {
    saveDailyActive();
    return false;
  }

  private void saveDailyActive() {
    // Report type 3 makes saveData hand the item to ReportScheduler.reportImmediately instead of
    // only caching it.
    QStatisticItemData localQStatisticItemData = StatProviderImpl.getInstance().buildItemData("T_DAILY_ACTIVE_FORCE", "1", 0, 0, 1);
    localQStatisticItemData.setReportType(3);
    saveData(localQStatisticItemData);
  }

  /**
   * Returns the same field as getAppContext.
   */
  public final Context getAppContext2() {
    return this.context;
  }

  public final Context getAppContext() {
    return this.context;
  }

  /**
   * Operation 601 needs only a context, not the data manager. On success it moves the next
   * daily-active time to the end of today, resets the daily count and clears the deferred flag.
   * This stops connectivity and screen-on broadcasts from re-reporting until a report is deferred
   * again. Other operations go to dispatchWupReport.
   */
  public void onReceiveData(int paramInt1, int paramInt2, int paramInt3, QRomWupReqExtraData paramQRomWupReqExtraData, QRomWupRspExtraData paramQRomWupRspExtraData, String paramString, byte[] paramArrayOfByte) {
    StatLogger.info(this.tag, "onReceiveAllData -> modeType = " + paramInt1 + ", operType = " + paramInt3 + " reqId = " + paramInt2);
    // 601: immediate daily-active report
    if ((paramInt3 == 601) && (getAppContext2() != null)) {
      StatLogger.debug(this.tag, "report da immediately success");
      StatConfig.setCacheNextReportDaTime(getAppContext2(), PhoneIdentifiers.getTodayEndMillis());
      StatConfig.setReportDaTimesDaily(getAppContext2(), 0);
      ReportScheduler.clearReportDeferred();
    }
    else
    {
      if (getDataManager() == null) {
        StatLogger.warn(this.tag, "onReceiveAllData -> dataManager is null");
        return;
      }
      getDataManager().dispatchWupReport(paramInt1, paramInt2, paramInt3, paramQRomWupReqExtraData, paramQRomWupRspExtraData, paramString, paramArrayOfByte);
    }
  }

  public final void onReceiveError(int paramInt1, int paramInt2, int paramInt3, QRomWupReqExtraData paramQRomWupReqExtraData, QRomWupRspExtraData paramQRomWupRspExtraData, String paramString1, int paramInt4, String paramString2)
  {
    StatLogger.info(this.tag, "onReceiveError -> modeType = " + paramInt1 + ", operType = " + paramInt3 + " reqId = " + paramInt2 + ", err desc = " + paramString2);

    // A failed operation 601 schedules a retry through cacheManager, and any other failure goes to
    // dispatchWupUpdate. Both paths are guarded on dataManager being set.
    if ((paramInt3 == 601) && (getDataManager() != null)) {
      StatLogger.debug(this.tag, "report da immediately fail, 5 minutes later retry!");
      getCacheManager().scheduleReport();
    } else {
      if (getDataManager() == null) {
        StatLogger.warn(this.tag, "onReceiveError -> dataManager is null");
        return;
      }
      getDataManager().dispatchWupUpdate(paramInt1, paramInt2, paramInt3, paramQRomWupReqExtraData, paramQRomWupRspExtraData, paramString1, paramInt4, paramString2);
    }
  }

  public final void wakeupTcmService2()
  {
    // Runs only when the app is neither the host itself nor ROM compatible. It always reports the
    // GUID first, then looks for the push service in this package among up to 200 running
    // services.
    if ((!(StatBuildConfig.isHostItself(getAppContext2()))) && (!(StatBuildConfig.isRomCompatible(getAppContext2())))) {
      try {
        reportTcmState("T_SDK_MONITOR_TCM_GUID", StatWupManager.getInstance().getGUIDStr(), 2, 2, 3);

        ActivityManager localActivityManager = (ActivityManager)getAppContext2().getSystemService("activity");
        ArrayList localArrayList = (ArrayList)localActivityManager.getRunningServices(200);

        boolean bool = false;
        for (int i = 0; i < localArrayList.size(); ++i) {
          // Skips entries unless both the package name and the class name match; the first match
          // reports the running state and ends the scan.
          if ((!(((ActivityManager.RunningServiceInfo)localArrayList.get(i)).service.getPackageName().equals(StatBuildConfig.getCurrentPackageName()))) || 
            (!(((ActivityManager.RunningServiceInfo)localArrayList.get(i)).service.getClassName().toString().equals(StatBuildConfig.getPushServiceName())))) {
            continue;
          }
          reportTcmEvent("T_SDK_MONITOR_TCM_ON");
          reportTcmState("T_SDK_MONITOR_TCM_STATE_ON_PKG", StatBuildConfig.getCurrentPackageName(), 2, 2, 3);
          bool = true;
          break;
        }

        // With no match, the push service is started from its intent and a wake success is
        // reported. Any exception in the block, including from startService, reports a wake
        // failure instead.
        if (!(bool)) {
          Intent localIntent = StatBuildConfig.createPushIntent();
          getAppContext2().startService(localIntent);

          reportTcmEvent("T_SDK_MONITOR_TCM_OFF_WAKE_SUCC");
          reportTcmState("T_SDK_MONITOR_TCM_STATE_OFF_PKG", StatBuildConfig.getCurrentPackageName(), 2, 2, 3);
        }
      }
      catch (Exception localException)
      {
        reportTcmEvent("T_SDK_MONITOR_TCM_OFF_WAKE_FAIL");
        StatLogger.warn(this.tag, "wakeupTcmService() fail:" + localException.getMessage());
      }
    }
  }

  /**
   * Same key, value and numbers as the daily-active item, but report type 3 is not forced here.
   */
  private void reportTcmEvent(String paramString) {
    reportTcmState(paramString, "1", 0, 0, 1);
  }

  private void reportTcmState(String paramString1, String paramString2, int paramInt1, int paramInt2, int paramInt3)
  {
    // Every monitor record goes through saveData, so it follows the same null and report-type
    // rules.
    saveData(StatProviderImpl.getInstance().buildItemData(paramString1, paramString2, paramInt1, paramInt2, paramInt3));
  }
}
