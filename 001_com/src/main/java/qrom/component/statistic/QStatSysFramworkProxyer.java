/*
 * Static wrappers that reach the statistics service through the RomStatProxy singleton. Each
 * method takes a Context, forwards it with its other arguments and returns whatever the proxy
 * returns, which is an int for every call except the service, QIMEI and TMS-version getters. The
 * class keeps no state, so callers own all ordering between calls.
 */
package qrom.component.statistic;

import android.content.Context;

import java.util.Map;

import qrom.component.statistic.romSys.QStatRomSysBinderService;
import qrom.component.statistic.romSys.RomStatProxy;

/** 
 * 固化到Framework层的对象代理器
 */
public class QStatSysFramworkProxyer {

	/**
	 * 获取服务实例
	 */
	public static QStatRomSysBinderService getRomStatServiceInFramework(Context context)
	{
	    // Hands back the proxy's binder service object unchanged.
	    return RomStatProxy.getInstance().getBinderService(context);
	}
	
	/**
	 * 获取QIMEI
	 */
	public static String getQimei(Context context)
	{
	    return RomStatProxy.getInstance().getQimei(context);
	}
	
    /**
     * 获取TMSVersion
     */
    public static String getTmsVersion(Context context)
    {
        return RomStatProxy.getInstance().getTmsVersion(context);
    }
    
    
	/**
	 * 立即触发数据上报操作
	 */
	public static int reportAllStatDatas(Context context)
	{
	    return RomStatProxy.getInstance().reportAllStatData(context);
	}
	
	 /**
     * Beacon初始化
     */
    public static int initBeacon(Context context)
    {
        return RomStatProxy.getInstance().initBeacon(context);
    }
    
    
    public static int triggerPushData(Context context, Map datas)
    {
        // Unlike QStatExecutor's push methods, no key is added here; the map goes to
        // triggerStatDataByMap as given.
        return RomStatProxy.getInstance().triggerStatDataByMap(context, datas);
    }
    
	/**
	 * 删除失效的QUA数据
	 */
	public static int deleteRomInvalidData(Context context, String romQua, String userKey, String invalidQua)
	{
	    return RomStatProxy.getInstance().deleteInvalidData(context, romQua, userKey, invalidQua);
	}
	
	/**
     * 同步Statis数据到Rom
     */
	public static int synStatData2Rom(Context context, byte[] cacheData)
	{
	    // Stat cache bytes go to synStatData0, while crash bytes below go to synStatData1.
	    return RomStatProxy.getInstance().synStatData0(context, cacheData);
	}
	
	
	
	/**
     * 同步Crash数据到Rom
     */
    public static int synCrashData2Rom(Context context, byte[] crashData)
    {
        return RomStatProxy.getInstance().synStatData1(context, crashData);
    }
    
    public static int triggerDataByType(Context context, int type, String keypath,
            String value, int priority, int basetype, int reportType,
            int stateCacheType)
    {
        // Two more arguments are derived: a fixed -1 and stateCacheType + 1, so a stateCacheType
        // of 2 sends 2 and then 3. Integer.MAX_VALUE would wrap to Integer.MIN_VALUE in the last
        // argument.
        return RomStatProxy.getInstance().triggerStatDataByType(context, type, keypath, value, priority, basetype, reportType, stateCacheType,
                -1, stateCacheType + 1);
           
    }	

	/**
	 * 触发上报Stat缓存数据的立即保存
	 */
	public static int saveStatCacheImmediately(Context context)
	{
	    return RomStatProxy.getInstance().saveStatCacheImmediately(context);
	}
	
    public static int destroyStat(Context context)
    {
        return RomStatProxy.getInstance().destroyStat(context);
    }
}
