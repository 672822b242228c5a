/*
 * Provides an abstract statistics engine that ties an Android context to a data manager and a
 * report timer, listens for broadcasts, and routes statistic items and network replies. attach
 * must run first, because it sets the context, has the subclass build the data manager through
 * initDataManager, and registers a receiver whose filter subclasses extend in addReceiverActions.
 * saveData, saveEvent and saveCrashData pass items to the data manager, and report-type-3 items
 * also go to ReportScheduler. Replies with operType 601 update the daily-report settings, and
 * other replies go to the data manager. destroy releases the receiver, data manager and timer and
 * nulls them, so the null-checked methods then do nothing.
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

public abstract class QStatisticBaseEngine
{
  private BroadcastReceiver receiver = null;
  private IntentFilter intentFilter = null;
  public ReportTimer cacheManager;
  protected StatProviderImpl callback;
  protected Context appContext = null;
  public BaseDataManager dataManager;
  public String tag = "QStatisticBaseEngine";
  
  /**
   * The null check on receiver means repeated attach calls register only one receiver. The filter
   * always has the tools action, and any other action, such as connectivity or screen on, reaches
   * onReceive only if the subclass adds it here.
   */
  private void registerBroadcastReceiver()
  {
    StatLogger.debug(this.tag, "start registerBroadcastReceiver:" + this.receiver);
    if (this.receiver == null)
    {
      this.receiver = new QStatisticBaseBroadReceiver(this);
      this.intentFilter = new IntentFilter();
      this.intentFilter.addAction(StatConstants.ACTION_TOOLS);
      addReceiverActions(this.intentFilter);
      getAppContext().registerReceiver(this.receiver, this.intentFilter);
    }
  }
  
  private void unregisterBroadcastReceiver()
  {
    StatLogger.debug(this.tag, "unregister broadcast receiver start mReceiver, getAppContext()=" + getAppContext());
    // Setting receiver to null lets a later attach register a fresh receiver.
    if ((this.receiver != null) && (getAppContext() != null))
    {
      getAppContext().unregisterReceiver(this.receiver);
      this.receiver = null;
    }
  }
  
  public void destroy()
  {
    StatLogger.debug(this.tag, "sdkEngine destroy");
    StatLogger.info(this.tag, "sdkEngine destroy");
    unregisterBroadcastReceiver();
    // Each part is shut down and then nulled, so a second destroy call skips all of them.
    if (this.dataManager != null)
    {
      this.dataManager.shutdown();
      this.dataManager = null;
    }
    if (this.cacheManager != null)
    {
      this.cacheManager.stop();
      this.cacheManager = null;
    }
  }
  
  public abstract void addReceiverActions(IntentFilter filter);
  
  /**
   * A null context makes this call do nothing, so callback and appContext keep their previous
   * values. The application context is preferred over the given context, and the given one is used
   * only when it has no application context. The data manager is built only once, so later
   * attaches reuse it and only refresh callback and context.
   */
  public synchronized void attach(Context context, StatProviderImpl provider)
  {
    if (context != null)
    {
      this.callback = provider;
      this.appContext = context.getApplicationContext();
      if (this.appContext == null) {
        this.appContext = context;
      }
      if (this.dataManager == null) {
        initDataManager(context);
      }
      StatLogger.debug(this.tag, "start init, mDataManager:" + this.dataManager);
      StatLogger.info(this.tag, "init -> end");
      registerBroadcastReceiver();
    }
  }
  
  /**
   * A reset happens when no version is stored, or when the current qua is non-null and differs
   * from the stored one. For example, stored "A" and qua "B" force a daily-active item, store "B",
   * and zero the next report time and the daily report count. Stored "A" with a null qua changes
   * nothing.
   */
  public final void checkDataReset()
  {
    String savedVersion = StatConfig.getCurrentSdkVersion(this.appContext);
    String qua = StatBuildConfig.getQua(this.appContext);
    if ((TextUtils.isEmpty(savedVersion)) || ((qua != null) && (!qua.equals(savedVersion))))
    {
      saveDailyActive();
      StatConfig.setCurrentSdkVersion(this.appContext, qua);
      StatConfig.setCacheNextReportDaTime(this.appContext, 0L);
      StatConfig.setReportDaTimesDaily(this.appContext, 0);
    }
  }
  
  public void onConnectivityChanged()
  {
    retryDailyActiveReport();
  }
  
  public void onIdle() {}
  
  public void onPullData() {}
  
  public void onScreenOn()
  {
    retryDailyActiveReport();
  }
  
  public final void flushCache()
  {
    if (this.dataManager != null) {
      this.dataManager.flushCache();
    }
  }
  
  public final void flushCacheImmediately()
  {
    if (this.dataManager != null) {
      this.dataManager.flush();
    }
  }
  
  public final void flushCacheNow()
  {
    this.dataManager.flushCache();
  }
  
  public String getAppKey()
  {
    return null;
  }
  
  public final Context getAppContext()
  {
    return this.appContext;
  }
  
  public final StatProviderImpl getCallback()
  {
    return this.callback;
  }
  
  public String getChannelId()
  {
    return null;
  }
  
  public ReportTimer getCacheManager()
  {
    return this.cacheManager;
  }
  
  public BaseDataManager getDataManager()
  {
    return this.dataManager;
  }
  
  public abstract void initDataManager(Context context);
  
  /**
   * Builds and queues a forced daily-active item through saveData, and returns false in every
   * case.
   */
  public final boolean forceReportDaily()
  {
    saveDailyActive();
    return false;
  }
  
  // Re-sends the daily active report when network is available and a report is still pending
  private void retryDailyActiveReport()
  {
    if (NetworkUtil.isNetworkAvailable(getAppContext()))
    {
      ReportScheduler.getInstance();
      if (ReportScheduler.isDailyReportPending())
      {
        StatLogger.debug(this.tag, "retryReportDAOnScreenOrConnectivityChanged begin");
        forceReportDaily();
      }
    }
  }
  
  /**
   * The 601 branch needs a non-null context. With a null context, a 601 reply falls through to the
   * data-manager dispatch like any other operType.
   */
  public void onReceiveData(int modeType, int reqId, int operType, QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName, byte[] response)
  {
    StatLogger.verbose(this.tag, "onReceiveAllData -> modeType = " + modeType + ", operType = " + operType + " reqId = " + reqId);
    // 601: immediate daily active report
    if ((operType == 601) && (getAppContext() != null))
    {
      StatLogger.debug(this.tag, "report da immediately success");
      // Moving the next report time to the end of today and zeroing the count stops further daily
      // reports until tomorrow. ReportScheduler is then told the report succeeded.
      StatConfig.setCacheNextReportDaTime(getAppContext(), PhoneIdentifiers.getTodayEndMillis());
      StatConfig.setReportDaTimesDaily(getAppContext(), 0);
      ReportScheduler.getInstance();
      ReportScheduler.onDailyReportSuccess();
    }
    else if (getDataManager() == null)
    {
      StatLogger.error(this.tag, "onReceiveAllData -> dataManager is null");
    }
    else
    {
      getDataManager().dispatchWupReport(modeType, reqId, operType, reqExtraData, rspExtraData, serviceName, response);
    }
  }
  
  public final void onReceiveError(int modeType, int reqId, int operType, QRomWupReqExtraData reqExtraData, QRomWupRspExtraData rspExtraData, String serviceName, int errorCode, String errorDesc)
  {
    StatLogger.verbose(this.tag, "onReceiveError -> modeType = " + modeType + ", operType = " + operType + " reqId = " + reqId + ", err desc = " + errorDesc);
    // A 601 error with a non-null data manager asks the timer to retry later instead of passing
    // the error on.
    if ((operType == 601) && (getDataManager() != null))
    {
      StatLogger.debug(this.tag, "report da immediately fail, 5 minutes later retry!");
      getCacheManager().retryLater();
    }
    else if (getDataManager() == null)
    {
      StatLogger.error(this.tag, "onReceiveError -> dataManager is null");
    }
    else
    {
      getDataManager().dispatchWupUpdate(modeType, reqId, operType, reqExtraData, rspExtraData, serviceName, errorCode, errorDesc);
    }
  }
  
  public final void saveCrashData(QCrashItemData data)
  {
    if (this.dataManager != null) {
      this.dataManager.postCrash(data);
    }
  }
  
  /**
   * Returns 1 when the pair was handed to the data manager and -1 when there is no data manager
   * yet or any more.
   */
  public final int saveEvent(String key, String value)
  {
    if (this.dataManager != null)
    {
      this.dataManager.postAppInfo(key, value);
      return 1;
    }
    return -1;
  }
  
  public final void saveData(QStatisticItemData data)
  {
    if (data == null)
    {
      StatLogger.info(this.tag, "saveData2Cache -> data is null");
    }
    else
    {
      // Scheduling happens before the null check, so a daily-active item is still scheduled even
      // when the data manager is gone and the item cannot be cached.
      if (data.getReportType() == 3) {
        ReportScheduler.getInstance().scheduleDailyActive(data, getAppContext());
      }
      if (this.dataManager == null) {
        StatLogger.debug(this.tag, "mDataManager is null, cache data cancel");
      } else {
        this.dataManager.cacheItem(data);
      }
    }
  }
  
  /**
   * The forced item uses value "1" with types 0, 0, 1 and is marked as report type 3, so saveData
   * passes it on to ReportScheduler as well.
   */
  private void saveDailyActive()
  {
    QStatisticItemData data = StatProviderImpl.getInstance().buildItemData("T_DAILY_ACTIVE_FORCE", "1", 0, 0, 1);
    data.setReportType(3);
    saveData(data);
  }
  
  protected final void setReportEnabled(boolean enabled)
  {
    getDataManager().onEnabledChanged(enabled);
  }
  
  public final void wakeupTcmService()
  {
    // Runs only when the app is neither the host itself nor ROM-compatible. Otherwise it only
    // logs.
    if ((!StatBuildConfig.isHostItself(getAppContext())) && (!StatBuildConfig.isRomCompatible(getAppContext())))
    {
      try
      {
        // The GUID state item is queued before the scan, so it is recorded even if the scan or the
        // start fails.
        reportTcmState("T_SDK_MONITOR_TCM_GUID", StatWupManager.getInstance().getGUIDStr(), 2, 2, 3);
        ArrayList<ActivityManager.RunningServiceInfo> runningServices = (ArrayList) ((ActivityManager) getAppContext().getSystemService("activity")).getRunningServices(200);
        boolean found = false;
        // Checks up to 200 running services and stops at the first one whose package is the
        // current package and whose class is the push service.
        for (int i = 0; i < runningServices.size(); i++)
        {
          ActivityManager.RunningServiceInfo serviceInfo = runningServices.get(i);
          if ((serviceInfo.service.getPackageName().equals(StatBuildConfig.getCurrentPackageName())) && (serviceInfo.service.getClassName().toString().equals(StatBuildConfig.getPushServiceName())))
          {
            reportTcmEvent("T_SDK_MONITOR_TCM_ON");
            reportTcmState("T_SDK_MONITOR_TCM_STATE_ON_PKG", StatBuildConfig.getCurrentPackageName(), 2, 2, 3);
            found = true;
            break;
          }
        }
        // When no such service was found, it starts the push intent. The success items are
        // recorded only when startService returns without throwing.
        if (!found)
        {
          StatLogger.debug(this.tag, "try to wake up: " + StatBuildConfig.getCurrentPackageName());
          Intent intent = StatBuildConfig.createPushIntent();
          getAppContext().startService(intent);
          reportTcmEvent("T_SDK_MONITOR_TCM_OFF_WAKE_SUCC");
          reportTcmState("T_SDK_MONITOR_TCM_STATE_OFF_PKG", StatBuildConfig.getCurrentPackageName(), 2, 2, 3);
        }
        return;
      }
      catch (Exception e)
      {
        reportTcmEvent("T_SDK_MONITOR_TCM_OFF_WAKE_FAIL");
        StatLogger.error(this.tag, "wakeupTcmService() fail:" + e.getMessage());
      }
    }
    else
    {
      StatLogger.info(this.tag, "wakeupTcmService -> isSysRomSrcMode, don't wakeup service");
    }
  }
  
  private void reportTcmState(String key, String value, int type1, int type2, int type3)
  {
    saveData(StatProviderImpl.getInstance().buildItemData(key, value, type1, type2, type3));
  }
  
  /**
   * Events are the same item shape as the forced daily-active item, with value "1" and types 0, 0,
   * 1.
   */
  private void reportTcmEvent(String key)
  {
    reportTcmState(key, "1", 0, 0, 1);
  }
  
  /**
   * Receives the engine's broadcasts and turns each action into a call on the engine it holds.
   */
  public static class QStatisticBaseBroadReceiver
    extends BroadcastReceiver
  {
    final QStatisticBaseEngine engine;
    
    protected QStatisticBaseBroadReceiver(QStatisticBaseEngine engine)
    {
      this.engine = engine;
    }
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
      // While the stat model is closed, every broadcast is ignored, including tools commands.
      if (!StatProviderImpl.getInstance().isStatModelClosed())
      {
        String action = intent.getAction();
        StatLogger.debug(this.engine.tag, "engine action:" + action);
        if (StatConstants.ACTION_TOOLS.equals(action))
        {
          String toolsValue = intent.getStringExtra("tools_bundle_key");
          StatLogger.debug(this.engine.tag, "str:" + toolsValue);
          if ("cache_to_db_immediately".equals(toolsValue))
          {
            StatLogger.debug(this.engine.tag, "cache to db immediately by tools");
            StatLogger.toolsLog("入库: ", "小工具立即入库");
            this.engine.flushCache();
          }
          else if ("open_beacon_log".equals(toolsValue))
          {
            StatLogger.debug(this.engine.tag, "open beacon log by tools");
            try
            {
              BasicStatEngine.enableLog();
            }
            catch (Exception e)
            {
              StatLogger.error(this.engine.tag, e.getMessage());
            }
          }
          else if ("open_rqd_log".equals(toolsValue))
          {
            StatLogger.debug(this.engine.tag, "open rqd log by tools");
            ErrorReporter.enableLog();
          }
          else
          {
            // Any other tools value, including a missing extra, changes the report switch. Only
            // the exact string "true" enables reporting, and every other value disables it.
            boolean enabled = "true".equals(toolsValue);
            StatLogger.toolsLog("上报: ", "小工具上报数据开始");
            this.engine.setReportEnabled(enabled);
          }
        }
        else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action))
        {
          this.engine.onConnectivityChanged();
        }
        else if ("android.intent.action.SCREEN_ON".equals(action))
        {
          this.engine.onScreenOn();
        }
        else if ("qrom.component.statistic.action.PULL_DATA_TO_ROM".equals(action))
        {
          this.engine.onPullData();
        }
      }
    }
  }
}
