/*
 * A static front door to the statistics SDK: every public method forwards to the StatisticImpl
 * singleton and adds no state or checks of its own. The init overloads chain down to
 * StatisticImpl.init and fill in defaults on the way: a null listener, false for the hook flag and
 * false for the last flag. Most trigger methods turn a call into a report with a fixed key string
 * and fixed numeric arguments, so callers choose only the key or the payload. Deprecated
 * misspelled names only forward to the correctly spelled methods, so the two names always behave
 * the same.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.List;
import java.util.Map;

import qrom.component.statistic.impl.StatisticImpl;

public final class QStatExecutor 
{
	/**
	 * The private constructor means the class is used only through its static methods.
	 */
	private QStatExecutor(){}
	
	
	/**
	 * Passes a null listener, and the next overload adds false, so the chain ends in
	 * StatisticImpl.init(context, null, false, false).
	 */
	public static void init(Context context) 
	{
		QStatExecutor.init(context, null);
	}

	public static void init(Context context, QStatCrashListener listener) 
	{
		QStatExecutor.init(context, listener, false);
	}

	/**
	 * The third boolean is forwarded as is, and the fourth is fixed at false; the four-argument
	 * overload below lets callers set the fourth.
	 */
	public static void init(Context context, QStatCrashListener listener, boolean isHook) 
	{
		StatisticImpl.getInstance().init(context, listener, isHook, false);
	}
	
	public static void init(Context context, QStatCrashListener listener, boolean isF, boolean isForeground) 
	{
		StatisticImpl.getInstance().init(context, listener, isF, isForeground);
	}

	/**
	 * The misspelled name only calls destroy, so both names share one code path.
	 */
	@Deprecated
	public static void destory()
    {
		destroy();
    }
	
	public static void destroy()
	{
		StatisticImpl.getInstance().destroy();
	}
	
	public static String getQIMEI() 
	{
		return StatisticImpl.getInstance().getQimei();
	}
	
	public static String getTmsVersion() 
	{
		return StatisticImpl.getInstance().getTmsVersion();
	}
	
	/**
	 * The misspelled name only calls saveStatCacheImmediately.
	 */
	@Deprecated
	public static void saveStatCacheImmediatyly() 
	{
		saveStatCacheImmediately();
	}
	
	public static void saveStatCacheImmediately() 
	{
		StatisticImpl.getInstance().saveCacheImmediately();
	}
	
	/**
	 * The ByWifi variants reach their own StatisticImpl methods; this one sends the key path with
	 * no count.
	 */
	public static void triggerUserActionCntByWifi(String keyPath)
	{
		StatisticImpl.getInstance().reportUserActionCntByWifi(keyPath);
	}
	
	public static void triggerUserActionCnt(String keyPath, int count)
	{
		StatisticImpl.getInstance().reportUserActionCnt(keyPath, count);
	}
	
	public static void triggerUserActionCntByWifi(String keyPath, int count)
	{
		StatisticImpl.getInstance().reportUserActionCntByWifi(keyPath, count);
	}
	
	/**
	 * reportType is passed through unchecked; QStatConstant declares REPORT_TYPE_NET_WIFI (1) and
	 * REPORT_TYPE_NET_ALL (2), but nothing here restricts the value to those.
	 */
	public static void triggerUserActionCnt(String keyPath, int count, int reportType)
	{
		StatisticImpl.getInstance().reportUserActionCnt(keyPath, count, reportType);
	}
	
	public static void triggerUserStateNewByWifi(String keyPath, String state)
	{
		StatisticImpl.getInstance().reportUserStateByWifi(keyPath, state);
	}
	
	public static void triggerUserStateNew(String keyPath, String state, int reportType)
	{
		StatisticImpl.getInstance().reportUserState(keyPath, state, reportType);
	}
	
	public static void triggerUserFlowListByWifi(String keyPath, String flowList)
	{
		StatisticImpl.getInstance().reportUserFlowListByWifi(keyPath, flowList);
	}
	
	public static void triggerUserFlowList(String keyPath, String flowList, int reportType)
	{
		StatisticImpl.getInstance().reportUserFlowList(keyPath, flowList, reportType);
	}
	
	public static void triggerDailyActived()
	{
		// The key "T_DAILY_ACTIVE", the value "1" and all numeric arguments are fixed, so every
		// call produces an identical report.
		StatisticImpl.getInstance().reportStatData(
				"T_DAILY_ACTIVE", "1",
				0,
				3,
				1,
				0, true,
				16,
				1);
	}
	
	@Deprecated
	public static void triggerSelfStatData(String keyPath, String streamData, int baseType)
	{
		// The caller's baseType takes the third position, followed by the same trailing 6, 2, 1
		// that the Map form uses for "self-100002".
		StatisticImpl.getInstance().reportStringData(keyPath, streamData, baseType, 6, 2, 1);
	}
	
    public static void triggerSelfStatData(Map datas)
    {
        StatisticImpl.getInstance().reportMapData("self-100002",datas, 6,  
        		2,  1);
    }

    public static void triggerSelfTypeStatData(int type ,Map datas)
    {
        // The key gets the type appended, so type 5 reports under "self-100003-5"; the type is
        // also passed as the third argument.
        StatisticImpl.getInstance().reportMapData("self-100003-" + type ,datas,type,  
        		2,  1);
    }
    
    public static void triggerSelfTypeStatDataByDefault(int type ,Map datas)
    {
        // Differs from triggerSelfTypeStatData in two ways: the "self-default-" key prefix and 1
        // instead of 2 in the fourth position.
        StatisticImpl.getInstance().reportMapData("self-default-100003-" + type ,datas,type,  
        		1,  1);
    }
    
    public static void triggerAppNetManageStatData(Map datas)
    {
        // Uses reportMapDataBase, which takes one more trailing argument than reportMapData.
        StatisticImpl.getInstance().reportMapDataBase("app-net-mag-100006",datas, 14,
        		2,  1, 1);
    }

    @Deprecated
    public static void triggerApplicationDetialData(String pkgName, String packageAttribute)
    {
        // Both spellings forward identically to reportCountEvent.
        StatisticImpl.getInstance().reportCountEvent(pkgName,packageAttribute);     
    }

    @Deprecated
    public static void triggerApplicationDetailData(String pkgName, String packageAttribute)
    {
        StatisticImpl.getInstance().reportCountEvent(pkgName,packageAttribute);     
    }

    public static void triggerPushCntData(String keypath)
    {
        // A count report always carries the value "1"; the state variant below uses the same 7, 1,
        // 2 but differs in its later arguments.
        StatisticImpl.getInstance().reportStatData(keypath,
        		"1", 7,
				1,
				2,
				0, true,
				-1,
				1);
    }

    public static void triggerPushStateData(String keypath,String state)
    {
        // Sends the caller's state string; compared with the count call, the sixth argument goes
        // from 0 to 2 and the last from 1 to 3.
        StatisticImpl.getInstance().reportStatData(keypath,state, 
        		7,
				1,
				2,
				2, true,
				-1,
				3);
    }

    public static void triggerPushData(Map pushData)
    {
        // The Map and String push forms share the key "push-100001"; the String form also puts 3
        // in the third position.
        StatisticImpl.getInstance().reportMapData("push-100001",pushData, 7,  2,  1);
    }

    public static void triggerPushData(String pushData)
    {
        StatisticImpl.getInstance().reportStringData("push-100001",pushData,3 ,7,  2,  1);
    }

    public static int reportAllStatDatasWithReturn()
    {
        // Returns whatever getStatusCode yields; reportAllStatDatas below makes the same call and
        // discards the result.
        return StatisticImpl.getInstance().getStatusCode();
    }
    
    public static void reportAllStatDatas()
    {
    	StatisticImpl.getInstance().getStatusCode();
    }
    
    public static void initBeacon()
    {
    	StatisticImpl.getInstance().initBeacon();
    }
    
    /**
     * 发送Crash数据
     * @param crashData
     */
    public static void triggerExternalCrashData(byte[] crashData)
    {
        // Raw crash bytes go to reportCrash, while the deprecated CrashItemData overload goes to
        // reportCrashData instead.
        StatisticImpl.getInstance().reportCrash(crashData);
    }
    
    /**
     * 发送Crash数据
     * @param crashItemData
     */
    @Deprecated
    public static void triggerExternalCrashData(CrashItemData crashItemData)
    {
        StatisticImpl.getInstance().reportCrashData(crashItemData);
    }
    
    public static void recordCatchedCrash(Exception exception, String extraInfo, byte[] crashData)
    {
    	// The caught exception, its extra text and the raw bytes are handed over together in one
    	// call.
    	StatisticImpl.getInstance().reportError(exception, extraInfo, crashData);
    }

    public static void triggerWupMonitorData(Map wupMonitorData)
    {
        // Follows the same pattern as the push reports, with the key "wup-100000" and 8 in the
        // third position.
        StatisticImpl.getInstance().reportMapData("wup-100000",wupMonitorData, 8,  2,  1);
    }

    public static void triggerWupMonitorData(String wupMonitorData)
    {
        StatisticImpl.getInstance().reportStringData("wup-100000",wupMonitorData,3 ,8,  2,  1);
    }

    public static void triggerThirdAppCrashTimes(Map thirdAppdata)
    {
        // Uses 1 rather than 2 in the fourth position, as the app-usage report below also does.
        StatisticImpl.getInstance().reportMapData("third-app-crash-time-100004",thirdAppdata,12, 1,  1); 
    }

    /**
     * 内容累加
     * @param event
     * @param data
     */
    public static void triggerCountContent(String event,String data)
    {
        StatisticImpl.getInstance().reportEventType11(event,data); 
    }

    /**
     * 平均值计算
     * @param event
     * @param data
     */
    public static void triggerContentAvg(String event,long data)
    {
        StatisticImpl.getInstance().reportLongValue(event,data);
    }

    public static void triggerAppUsageInfo(Map appUsageInfoData)
    {
        StatisticImpl.getInstance().reportMapData("app-usage-info-100005",appUsageInfoData, 9, 1,  1); 
    }

    /**
     * 数据变化趋势统计
     * @param zipType  数据类型
     * @param changedata 变化数据
     * @param state 状态
     */
    public static  void  triggerDataTendency( String zipType,long changedata,int state)
    {
    	StatisticImpl.getInstance().reportLongAndInt(zipType, changedata, state);
    }

    public static void setCloseAll(Context context,boolean close)
    {
        // This flag and the ROM flag below reach two separate StatisticImpl setters, so setting
        // one does not set the other.
        StatisticImpl.getInstance().setCloseStatModel(context, close);
    }

    /**
     * 设置全量关闭标志
     */
    public static void setRomCloseAll(Context context,boolean close)
    {
        StatisticImpl.getInstance().setRomCloseStatModel(context, close);
    }

    /**
     * 立即上报数据
     */
    public static int reportDataImmediately(Context context,List immediatelyList)
    {

        // The list is a raw List, and its elements are handed to reportImmediately unchecked; the
        // int result is returned as is.
        return StatisticImpl.getInstance().reportImmediately(context, immediatelyList);
        
    }
    
    
    public static void setIsInsertPhoneInfoToBeacon(Context context,boolean isInsert)
    {
        // The public name maps onto setQuaInTcmSwitch, passing the boolean unchanged.
        StatisticImpl.getInstance().setQuaInTcmSwitch(context, isInsert);
    }
    
    public static void setIsRqdRunSelf(Context context,boolean isRunSelf)
    {
        StatisticImpl.getInstance().setRqdRunSelf(context, isRunSelf);
    }

    /** 
     * 转换非本机制生产的统计数据。
     */
    public static int translateOtherDeviceStatData(byte[] data) 
    {
        return StatisticImpl.getInstance().translateOtherDeviceStatData(data);
    }
    
    /** 
     * 转换非本机制生产的Crash数据。
     */
    public static int translateOtherDeviceCrashData(byte[] data)
    {
        return StatisticImpl.getInstance().translateOtherDeviceCrashData(data);
    }
    
    /**
     * 关闭统计sdk的log开关
     */
    public static void setCloseStatLog(boolean isCloseLog){
    	// The flag reaches setDebugMode unchanged.
    	StatisticImpl.getInstance().setDebugMode(isCloseLog);
    }
    
}
