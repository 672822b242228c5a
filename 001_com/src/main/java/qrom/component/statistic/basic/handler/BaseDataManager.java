/*
 * Turns statistics and crash-report work into Message codes on a Handler bound to the shared
 * StatTimerEngine looper, so caching, flushing, reporting and result handling all run one at a
 * time in handleMessage. The public methods only post messages. init must run first because it
 * creates the handler and the database. cacheProcess is never assigned in this class, so a
 * subclass must set it (onAttach runs at the end of init) before messages that use it are handled.
 * Network results come in through dispatchWupReport and dispatchWupUpdate and are posted again at
 * the front of the queue. shutdown posts a final flush tagged arg1 = 1, and handling that flush
 * closes the cache and releases the engine's timer callback.
 */
package qrom.component.statistic.basic.handler;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

import qrom.component.statistic.basic.QStatisticBaseEngine;
import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.StatTimerEngine;
import qrom.component.statistic.basic.aidl.QCrashItemData;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.database.StatisticDataDbProcesser;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.FormatUtils;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.CrashRequest;
import qrom.component.wup.QRomWupReqExtraData;
import qrom.component.wup.QRomWupRspExtraData;

public abstract class BaseDataManager implements Handler.Callback {
  private Context context;
  /**
   * Receives items and does the flush, cleanup and report work; release sets it to null after the
   * shutdown flush.
   */
  protected CacheProcess cacheProcess;
  protected String tag = "QStatisticBaseDataManager";
  protected QStatisticBaseEngine engine = null;
  protected StatisticDataDbProcesser database;
  /**
   * Checked for null in the flush, report, app-info and result paths, so it can stay unset where
   * only those paths are used.
   */
  protected CrashReporter crashReporter;
  /**
   * Created by init and cleared by shutdown; every post method reads it, so it must exist whenever
   * they are called.
   */
  protected Handler handler;
  protected String dbName = "qstatistic_database.db";

  public BaseDataManager(QStatisticBaseEngine engine)
  {
    this(engine, null);
  }

  public BaseDataManager(QStatisticBaseEngine engine, String paramString)
  {
    this.engine = engine;
    // A name that FormatUtils.isBlank rejects falls back to the default database file name.
    this.dbName = (FormatUtils.isBlank(paramString) ? "qstatistic_database.db" : paramString);
  }

  public final void init(Context paramContext)
  {
    this.context = paramContext;
    // The null checks keep a second init from replacing the existing database and handler; only
    // the context is replaced and onAttach runs again.
    if (this.database == null) {
      this.database = new StatisticDataDbProcesser(paramContext, this.dbName);
    }

    if (this.handler == null) {
      this.handler = new Handler(StatTimerEngine.getInstance().getLooper(), this);
    }
    onAttach(paramContext);
  }

  protected abstract void onAttach(Context paramContext);

  public void onBeforeShutdown()
  {
  }

  public final void shutdown()
  {
    StatLogger.info(this.tag, "shutdown = " + Process.myPid() + ", threadId = " + Thread.currentThread().getId());
    if (this.handler != null) {
      // Pending messages are removed first, so the flush posted next is the only work left. The
      // Message keeps its own target handler, so setting the field to null afterwards does not
      // cancel that flush.
      this.handler.removeCallbacksAndMessages(null);
      flushOnDestroy();
    }
    this.handler = null;
  }

  public final void cacheItem(QStatisticItemData paramQStatisticItemData) {
    postItem(paramQStatisticItemData);
  }

  public final void flushCache() {
    // A zero delay still waits behind messages already queued, unlike flushNow, which jumps to the
    // front.
    flushDelayed(0L);
  }

  public final void postAppInfo(String paramString1, String paramString2) {
    // App info is delivered after 3000 ms; sendAppInfo drops the call when the package or the
    // version is empty.
    sendAppInfo(paramString1, paramString2, 3000L);
  }

  public final void flush() {
    // Runs onFlush right away on the caller's thread, without going through the handler.
    onFlush();
  }

  public void onEnabledChanged(boolean paramBoolean)
  {
  }

  private void postItem(QStatisticItemData paramQStatisticItemData) {
    // Code 1: the handler caches the item and forces a flush once more than 20 items are cached.
    Message localMessage = this.handler.obtainMessage(1, paramQStatisticItemData);
    this.handler.sendMessage(localMessage);
  }

  public final void flushDelayed(long paramLong) {
    Message localMessage = this.handler.obtainMessage(2);
    this.handler.sendMessageDelayed(localMessage, paramLong);
  }

  private void flushOnDestroy()
  {
    Message localMessage = this.handler.obtainMessage(2);
    // arg1 = 1 marks the shutdown flush; case 2 then calls release instead of waking the service.
    localMessage.arg1 = 1;
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  protected final void flushNow()
  {
    // Goes to the front of the queue with arg1 = 0, so the cache is written before items queued
    // later, and case 2 then calls wakeupTcmService2.
    Message localMessage = this.handler.obtainMessage(2);
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  public final void cancelReport()
  {
    // Posts code 19 after 3000 ms; its case sends app info again, built from StatBuildConfig, with
    // no further delay.
    Message localMessage = this.handler.obtainMessage(19);
    this.handler.sendMessageDelayed(localMessage, 3000L);
  }

  private void sendAppInfo(String paramString1, String paramString2, long paramLong)
  {
    if ((TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)))
      return;

    Bundle localBundle = new Bundle();
    localBundle.putString("key_app_package", paramString1);
    localBundle.putString("key_app_version", paramString2);
    Message localMessage = this.handler.obtainMessage(7);
    localMessage.setData(localBundle);
    this.handler.sendMessageDelayed(localMessage, paramLong);
  }

  public void onAppInfo(String paramString1, String paramString2)
  {
  }

  protected void onFlush()
  {
  }

  public final void scheduleCacheSave(long paramLong)
  {
    // Code 4 cleans expired data and starts the 501 reports. That case also removes any other
    // queued code-4 messages, so several schedules collapse into one run.
    Message localMessage = this.handler.obtainMessage(4);
    this.handler.sendMessageDelayed(localMessage, paramLong);
  }

  public void onIdle()
  {
  }

  private void postDispatchReport(CrashRequest paramCrashRequest)
  {
    // Network results go to the front of the queue so that report state is updated before the
    // queued caching work runs.
    Message localMessage = this.handler.obtainMessage(5);
    localMessage.obj = paramCrashRequest;
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  private void postDispatchUpdate(CrashRequest paramCrashRequest)
  {
    Message localMessage = this.handler.obtainMessage(6);
    localMessage.obj = paramCrashRequest;
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  private void postCacheRecord(CrashRequest paramCrashRequest)
  {
    Message localMessage = this.handler.obtainMessage(10);
    localMessage.obj = paramCrashRequest;
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  private void postCacheUpdate(CrashRequest paramCrashRequest)
  {
    Message localMessage = this.handler.obtainMessage(11);
    localMessage.obj = paramCrashRequest;
    this.handler.sendMessageAtFrontOfQueue(localMessage);
  }

  public final void postBatch(List paramList)
  {
    Message localMessage = this.handler.obtainMessage(12);
    localMessage.obj = paramList;
    this.handler.sendMessage(localMessage);
  }

  public final void cacheItems(List paramList) {
    Message localMessage = this.handler.obtainMessage(16);
    localMessage.obj = paramList;
    this.handler.sendMessage(localMessage);
  }

  public final void postCrashes(List paramList) {
    Message localMessage = this.handler.obtainMessage(13);
    localMessage.obj = paramList;
    this.handler.sendMessage(localMessage);
  }

  public final void postOtherCrashData(List paramList) {
    Message localMessage = this.handler.obtainMessage(17);
    localMessage.obj = paramList;
    this.handler.sendMessage(localMessage);
  }

  public final void postCrash(QCrashItemData paramQCrashItemData) {
    Message localMessage = this.handler.obtainMessage(15);
    localMessage.obj = paramQCrashItemData;
    this.handler.sendMessage(localMessage);
  }

  private void cancelSave()
  {
    // Removes only pending code-4 messages; other queued work is kept.
    this.handler.removeMessages(4);
  }

  private void dispatchReport(CrashRequest paramCrashRequest)
  {
    // Type 1 requests belong to the cache processor and type 2 to the crash reporter
    // (CrashReporter builds its requests with type 2). Any other type is ignored.
    switch (paramCrashRequest.getType()) {
    case 1:
      this.cacheProcess.onReportSuccess(paramCrashRequest);
      break;
    case 2:
      if (this.crashReporter != null)
        this.crashReporter.onReportSuccess(paramCrashRequest);
      break;
    }
  }

  private void dispatchFailure(CrashRequest paramCrashRequest)
  {
    switch (paramCrashRequest.getType()) {
    case 1:
      this.cacheProcess.onReportFailure(paramCrashRequest);
      break;
    case 2:
      if (this.crashReporter != null)
        this.crashReporter.onReportFailure(paramCrashRequest);
      break;
    }
  }

  public final void dispatchWupReport(int eventCode, int param1, int invokeType, QRomWupReqExtraData paramQRomWupReqExtraData, QRomWupRspExtraData paramQRomWupRspExtraData, String param2, byte[] paramArrayOfByte)
  {
    // The request data must be a CrashRequest; anything else throws ClassCastException on the
    // caller's thread, since this runs outside handleMessage's catch.
    CrashRequest localCrashRequest = (CrashRequest)paramQRomWupReqExtraData;
    // Invoke types 400 and 501 go through code 5 to dispatchReport (success), and 502 goes through
    // code 10 to the cache success callback. Other values post nothing.
    switch (invokeType) {
    case 400:
    case 501:
      postDispatchReport(localCrashRequest);
      break;
    case 502:
      postCacheRecord(localCrashRequest);
    }
  }

  public final void dispatchWupUpdate(int eventCode, int param1, int invokeType, QRomWupReqExtraData paramQRomWupReqExtraData, QRomWupRspExtraData paramQRomWupRspExtraData, String paramString, int resultType, String errorMsg) {
    CrashRequest localCrashRequest = (CrashRequest)paramQRomWupReqExtraData;
    // Here 501 goes through code 6 to dispatchFailure and 502 through code 11 to the cache failure
    // handler. There is no case for 400, so a failed tools report is not routed.
    switch (invokeType) {
    case 501:
      postDispatchUpdate(localCrashRequest);
      break;
    case 502:
      postCacheUpdate(localCrashRequest);
    }
  }

  public boolean handleMessage(Message paramMessage)
  {
    // While the statistics model is closed, every message is consumed and does nothing.
    if (StatProviderImpl.getInstance().isStatModelClosed())
      return true;
    try
    {
      // Each handled case returns true, except code 7. Any Throwable is logged and the method
      // returns false.
      switch (paramMessage.what) {
      case 4:
        // Code 4 cleans old cache data, drops duplicate saves, then runs the crash report and the
        // data report, both with type 501.
        this.cacheProcess.cleanExpiredData(7);
        cancelSave();
        if (this.crashReporter != null)
          this.crashReporter.reportCrashInfo(501);

        this.cacheProcess.reportData(501);
        return true;
      case 6:
        dispatchFailure((CrashRequest)paramMessage.obj);
        return true;
      case 5:
        dispatchReport((CrashRequest)paramMessage.obj);
        return true;
      case 8:
        if (this.crashReporter != null)
          this.crashReporter.reportByTools(400);

        // Code 8 reports crash and cache data through the tools path (400), then sends the cached
        // records with type 502.
        this.cacheProcess.reportByTools(400);
        this.cacheProcess.reportCache(502);
        return true;
      case 9:
        this.cacheProcess.retryCache(502);
        return true;
      case 10:
        this.cacheProcess.onCacheReportSuccess((CrashRequest)paramMessage.obj);
        return true;
      case 11:
        CacheProcess.onCacheReportFailure((CrashRequest)paramMessage.obj);
        return true;
      // Code 2 writes the memory cache to the database first, so later steps see every item queued
      // before it.
      case 2:
        this.cacheProcess.flushToDb();

        if (!(StatBuildConfig.isAppMode(getContext())))
        {
          if (this.crashReporter != null)
          {
            // In non-app mode crash data is pulled at most once per 2 hours (7,200,000 ms).
            // Example: last pull at 1,000,000 and now 8,300,000 gives 7,300,000, so it pulls and
            // stores the current time. A negative difference from a clock moved backwards also
            // triggers a pull.
            long l = System.currentTimeMillis() - StatConfig.getGetRqdCrashTime(getContext());
            if ((l < 0L) || (l > 7200000L)) {
              this.crashReporter.hasCrashData();
              StatConfig.setGetRqdCrashTime(getContext(), System.currentTimeMillis());
            }

          }

        }

        // Only flushOnDestroy sets arg1 to 1.
        if (paramMessage.arg1 == 1) {
          StatLogger.debug(this.tag, "Cache To DB onDestroy");
          release();
        } else {
          this.engine.wakeupTcmService2();
        }
        return true;
      case 1:
        this.cacheProcess.cacheItem((QStatisticItemData)paramMessage.obj);
        // Example: the 21st cached item makes the count 21 > 20, so a flush is posted to the front
        // of the queue.
        if (this.cacheProcess.getCacheCount() > 20) {
          flushNow();
        }
        return true;
      case 7:
        Bundle localBundle1 = paramMessage.getData();
        if (localBundle1 != null) {
          String str1 = localBundle1.getString("key_app_package");
          String str2 = localBundle1.getString("key_app_version");
          StatLogger.debug(this.tag, "appPkg:" + str1 + ", appVer:" + str2);
          this.cacheProcess.saveAppInfo(str1, str2);
          this.cacheProcess.updateAppInfo(str1, str2);
          if (this.crashReporter != null)
            this.crashReporter.saveAppInfo(str1, str2);
        }
        return false;
      case 16:
        List localList2 = (List)paramMessage.obj;
        this.cacheProcess.cacheItems(localList2);
        return true;
      case 17:
        List localList1 = (List)paramMessage.obj;
        // A null or empty list is skipped, and null entries inside it are skipped one by one.
        if ((localList1 != null) && (localList1.size() > 0)) {
          Iterator localIterator = localList1.iterator();
          while (localIterator.hasNext()) {
            QCrashItemData localQCrashItemData = (QCrashItemData)localIterator.next();
            if (localQCrashItemData != null)
              this.crashReporter.cacheCrash2(localQCrashItemData);
          }
        }
        return true;
      case 15:
        QCrashItemData localQCrashItemData = (QCrashItemData)paramMessage.obj;
        this.crashReporter.cacheCrash(localQCrashItemData);
        return true;
      case 19:
        // Code 19 takes the package name and QUA from StatBuildConfig; sendAppInfo drops them if
        // either is empty.
        sendAppInfo(StatBuildConfig.getAppPackageName2(), StatBuildConfig.getQua(this.context), 0L);
        return true;
      }
    }
    catch (Throwable localThrowable) {
      StatLogger.warn(this.tag, localThrowable);
    }
    return false;
  }

  public final Context getContext() {
    return this.context;
  }

  private void release() {
    // Closes the cache processor and unregisters the engine's timer callback; both fields are then
    // null.
    if (this.cacheProcess != null) {
      StatLogger.info(this.tag, "release, close cacheProcess");
      this.cacheProcess.close();
      this.cacheProcess = null;
    }
    StatTimerEngine.getInstance().release(this.engine.getCallback());
    this.engine = null;
  }
}
