/*
 * Sends one daily-active statistic straight to the server. reportImmediately filters the item and
 * applies checkReportAllowed's rate limits. sendToWup then wraps it into a single-module packet
 * and hands it to StatWupManager, but only while checkDeviceReady finds the screen on and a
 * network available. The singleton holds the time of the last attempt, while the daily count and
 * next allowed time live in StatConfig; sReportDeferred records that a send was dropped because
 * the device was not ready.
 */
package qrom.component.statistic.basic.handler;

import TRom.APPInfo;
import TRom.ModuleData;
import TRom.StatSrcData;

import android.content.Context;
import android.os.PowerManager;
import android.text.TextUtils;

import java.util.ArrayList;

import qrom.component.statistic.basic.StatProviderImpl;
import qrom.component.statistic.basic.aidl.QStatisticItemData;
import qrom.component.statistic.basic.config.StatBuildConfig;
import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.util.NetworkUtil;
import qrom.component.statistic.basic.util.PhoneIdentifiers;
import qrom.component.statistic.basic.util.StatConfig;
import qrom.component.statistic.basic.wup.CrashRequest;
import qrom.component.statistic.basic.wup.StatWupManager;
import qrom.component.statistic.basic.wup.WupDataFactory;

public class ReportScheduler
{
  /**
   * Built lazily; the second null check inside the class lock stops two first callers from each
   * creating one.
   */
  private static ReportScheduler sInstance;
  private static boolean sReportDeferred = false;

  /**
   * Time of the last attempt that passed the checks, in milliseconds. It is zero on a fresh
   * instance, so the first call is never held back by the 5-second gap.
   */
  private long lastReportTime;

  private ReportScheduler()
  {
  }

  public static ReportScheduler getInstance()
  {
    if (sInstance == null)
    {
    	  synchronized(ReportScheduler.class)
    	  {
	    	  if (sInstance == null)
	    		  {
	    		  sInstance = new ReportScheduler();
	    	  	  }
    	   }
    }
    return sInstance;
  }

  public final boolean reportImmediately(QStatisticItemData itemData, Context context)
  {
	    boolean isSuccess = false;
	    if ((context == null) || (itemData == null) || (TextUtils.isEmpty(itemData.getKey())) ||(TextUtils.isEmpty(itemData.getData())) )
	    {
	      StatLogger.debug("QStatisticReportImmediately", "context is null or reportStatDADataImmediately -> itemData's key or data is null, cancel immediately report");
	      return false;
	    }
	    if (StatProviderImpl.getInstance().isStatModelClosed())
	    {
	      StatLogger.debug("QStatisticReportImmediately", "stat model has been closed, report DA cancel.");
	     return false;
	    }
	    if(!checkReportAllowed(itemData.getKey(),context))
	    {
	      return false;
	    }

	    // Stamped before the send, so a failed or deferred send still blocks another attempt for
	    // five seconds.
	    lastReportTime = System.currentTimeMillis();

	    try {
	      StatProviderImpl.getInstance().getEngine().wakeupTcmService2();
	    } catch (Exception ex) {
	      StatLogger.error("QStatisticReportImmediately", "wake up tcm fail:" + ex.getMessage());
	    }

        // The payload always carries the T_DAILY_ACTIVE_FORCE prefix, whichever accepted key came
        // in. Data abc becomes T_DAILY_ACTIVE_FORCE=abc, encoded with the platform default
        // charset.
        String data = "T_DAILY_ACTIVE_FORCE" + "=" + itemData.getData();
        StatSrcData srcData = WupDataFactory.buildStatSrcData(itemData.getDataType(), itemData.getStatisTime(), data.getBytes());

        boolean bSend = sendToWup(srcData, 1);
        if (bSend)
        {
	          // Only a send the WUP manager accepted counts toward the daily total that
	          // checkReportAllowed limits.
	          StatConfig.setReportDaTimesDaily(context,StatConfig.getReportDaTimesDaily2(context) + 1);

	          StatLogger.debug("QStatisticReportImmediately", "start report data while report da data!");
	          try
	          {
	            if ((StatBuildConfig.isRomHost(context)) || (StatBuildConfig.isHostItself(context)))
	            {
	              StatProviderImpl.getInstance().getEngine().getDataManager().flush();
	              StatProviderImpl.getInstance().getEngine().getDataManager().scheduleCacheSave(3000L);
	            }
	            return true;
	          }catch (Exception ex){
		          StatLogger.error("QStatisticReportImmediately", ex);
	           }
        }
	    return true;
  }

  
  private boolean checkReportAllowed(String key,Context context)
  {
      if (!("T_DAILY_ACTIVE".equals(key)) && !("T_DAILY_ACTIVE_FORCE".equals(key))) {
          StatLogger.debug("QStatisticReportImmediately", "key is not DA key");
          return false;
      }
      
      // check send time interval
      if ((System.currentTimeMillis() - this.lastReportTime < 5000L)) {
          StatLogger.debug("QStatisticReportImmediately", "sent time is in 5s, not send");
          return false;
      }

      // skip while less than a day before the cached next report time
      long todayOk = System.currentTimeMillis() - StatConfig.getCacheNextReportDaTime(context);
      // Example: with the cached time 10 hours ahead, todayOk is -36,000,000 and its magnitude is
      // under 86,400,000, so the report is refused. A cached time already past gives todayOk >= 0
      // and passes.
      if (todayOk < 0 && -todayOk <  86400000) {
          StatLogger.debug("QStatisticReportImmediately", "today time is not ok");
          return false;
      }

      // limit the number of daily reports
      if (StatConfig.getReportDaTimesDaily2(context) <= 3) {
          return true;
      }
      
      StatConfig.setCacheNextReportDaTime(context, PhoneIdentifiers.getTodayEndMillis());
      StatConfig.setReportDaTimesDaily(context, 0);
      return false;
  }

  private static boolean sendToWup(StatSrcData rawData, int reqId)
  {
    boolean result = false;
    if (rawData == null)
    {
      return result;
    }
    Context mContext =StatProviderImpl.getInstance().getContext();
    if (mContext == null)
    {
      StatLogger.debug("QStatisticReportImmediately", "context is null, cancel immediately report");
      return result;
    }

    // A device that is not ready sets sReportDeferred and returns false before any packet is
    // built; isReportDeferred exposes that a report was skipped.
    if (!checkDeviceReady())
    {
      sReportDeferred = true;
      return result;
    }
    ArrayList<StatSrcData> datas = new ArrayList<StatSrcData>();
    datas.add(rawData);
    
    APPInfo appinfo = WupDataFactory.buildAppInfo(StatBuildConfig.getQua(mContext), StatBuildConfig.getAppPackageName2());
    ModuleData moduleData = new ModuleData();
    moduleData.setStAPPInfo(appinfo);
    moduleData.setVcStatSrcData(datas);

    ArrayList<ModuleData> moduleDatas = new ArrayList<ModuleData>();
    moduleDatas.add(moduleData);

    StatWupManager wupManager = StatWupManager.getInstance().ensureStarted();

    // Request type 601 carries one ModuleData holding the app info and the single item. A request
    // id of zero or below counts as failure.
    int req = wupManager.sendRequest(601, WupDataFactory.buildReportPacket((byte)0, 1, wupManager.buildRomInfo(), moduleDatas,StatConfig.getRomTmsMaxVer(mContext)), new CrashRequest(false, 1, null));
    if (req <= 0) {
      StatLogger.debug("QStatisticReportImmediately", "report immediately data to wup: fail req");
      result = false;
    } else {
      StatLogger.debug("QStatisticReportImmediately", "report immediately data to wup: " + req);
      result = true;
    }

    return result;
  }

  private static boolean checkDeviceReady()
  {
      boolean readyStatus = false;
      
      try
      {
          // Any exception, including one from the power service lookup, yields false instead of
          // propagating.
          Context context = StatProviderImpl.getInstance().getContext();
          
          if (context == null)
          {
              StatLogger.debug("QStatisticReportImmediately", "context is null, cancel immediately report");
              readyStatus = false;
          }
          else
          {
    
    	        // 屏幕没有开
    	        PowerManager pm = (PowerManager)context.getSystemService("power");
    	        if (!pm.isScreenOn()){
    	        	  StatLogger.debug("QStatisticReportImmediately", "report fail: screen not on");
    			  readyStatus = false;
    	        }
    	        //判断网络不可用
    	        else if (!NetworkUtil.isNetworkAvailable(context)){
    	        	  StatLogger.debug("QStatisticReportImmediately", "report fail: no network");
    			  readyStatus = false;
    	        }
    	        else{
    			  readyStatus = true;
    	        }
          }
      }
      catch (Exception ex)
      {
          StatLogger.warning("QStatisticReportImmediately", ex);
          readyStatus = false;
      }
      return readyStatus;
  }

  public static void resetInstance()
  {
    // Dropping the instance also drops lastReportTime, so the next instance starts free of the
    // 5-second gap.
    sInstance = null;
  }  
  public static  boolean isReportDeferred()
  {
    return sReportDeferred;
  }

  public static void clearReportDeferred()
  {
    sReportDeferred = false;
  }
}
