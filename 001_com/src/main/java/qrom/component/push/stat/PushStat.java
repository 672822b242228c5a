/*
 * Collects one push connection or request attempt as string fields and reports it as a single map
 * once the finish time is recorded. setReqStartTime arms the record, the other setters fill it,
 * and setReqFinishTime computes the duration and builds the map. The map goes to TCMSysSvrMgr
 * inside the framework or to StatProxy otherwise, and then the fields reset. The static count
 * methods report one fixed user-action key each through StatProxy.
 */
package qrom.component.push.stat;

import android.content.Context;
import android.qrom.tcm.QRomTCMService;

import java.util.HashMap;
import java.util.Map;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.sys.TCMSysSvrMgr;

/**
 * Push连接统计上报
 */
public class PushStat {
	private static PushStat instance = null;
	
	/**
	 * Values are kept as strings because they go straight into the report map.
	 */
	private String reqStartTime;
	private String serverId;
	private String protocol;
	private String accessPoint;
	private String reqType;
	private String reqFinishTime;
	private String errorCode;
	private String errorDetail;
	private String linkRetry;
	private String serverId2;
	private String heartbeatCount;
	private String connTime;
	private String requestTime;
	/**
	 * Set by setReqStartTime and cleared after a report, so a finish without a start reports
	 * nothing.
	 */
	private boolean reqStarted;
	
	public static PushStat getInstance() {
		if(instance == null) {
			synchronized (PushStat.class) {
				if(instance == null) {
					instance = new PushStat();
				}
			}
		}
		return instance;
	}
	
	/**
	 * reqType and errorCode start at "-1", and every other field starts at "0".
	 */
	public PushStat() {
		reqStartTime = String.valueOf(0);
		serverId = String.valueOf(0);
		protocol = String.valueOf(0);
		accessPoint = String.valueOf(0);
		reqType = String.valueOf(-1);
		reqFinishTime = String.valueOf(0);
		errorCode = String.valueOf(-1);
		errorDetail = String.valueOf(0);
		linkRetry = String.valueOf(0);
		serverId2 = String.valueOf(0);
		heartbeatCount = String.valueOf(0);
		connTime = String.valueOf(0);
		requestTime = String.valueOf(0);
		reqStarted = false;
	}
	
	/**
	 * Restores the constructor defaults except serverId2, so the last setServerId value carries
	 * into later reports.
	 */
	public final void reset() {
		reqStartTime = String.valueOf(0);
		serverId = String.valueOf(0);
		protocol = String.valueOf(0);
		accessPoint = String.valueOf(0);
		reqType = String.valueOf(-1);
		reqFinishTime = String.valueOf(0);
		errorCode = String.valueOf(-1);
		errorDetail = String.valueOf(0);
		linkRetry = String.valueOf(0);
		heartbeatCount = String.valueOf(0);
		connTime = String.valueOf(0);
		requestTime = String.valueOf(0);
		reqStarted = false;
	}
	
	// 连接开始
	public final void setReqStartTime(long t) {
		LogUtil.LogD("PushStat", "PushStat setReqStartTime... t=" + t);
		reqStarted = true;
		reqStartTime = String.valueOf(t);
	}
	
	// 协议
	public final void setProtocol(String p) {
		protocol = p;
	}
		
	// 接入点
	public final void setAccessPoint(int t) {
		accessPoint = String.valueOf(t);
	}
	
	// 指令类型
	public final void setReqType(int t) {
		reqType = String.valueOf(t);
	}
	
	// 请求响应完成
	public final void setReqFinishTime(long t) {
		// Inputs are milliseconds, and the duration is truncated to whole seconds. Example: start
		// 1000000 and finish 1004500 give (4500)/1000 = 4, stored as "4".
		if(reqStarted) {
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... t=" + t);
			reqFinishTime = String.valueOf(t);
		
			//计算
			long start = Long.valueOf(reqStartTime);
			connTime = String.valueOf((t - start) / 1000);
			
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... conn_time_len=" + connTime + "(s)");
			
			// 填充数据，生成上报数据集
			LogUtil.LogD("PushStat", "PushStat genStatDataForConn...");
			Map<String, String> map = new HashMap<String, String>();
			map.put("e_t", reqStartTime);
			map.put("r_t", reqType);
			map.put("e_c", errorCode);
			map.put("s_id", serverId2);
			// A non-empty server id from UserInfo replaces serverId; otherwise the previous value
			// or "0" is sent.
			String gotServerId = UserInfo.getInstance().getServerId();
			if (!StringUtil2.isEmpty(gotServerId))
				serverId = gotServerId;
			map.put("s_i", serverId);
			map.put("s_p", protocol);
			map.put("a_p", accessPoint);
			map.put("e_d", errorDetail);
			map.put("l_r", linkRetry);
			map.put("h_c", heartbeatCount);
			map.put("c_t", connTime);
			map.put("r_ti", requestTime);
			
			// The map always holds 12 entries here, so the report branch is always taken.
			if(map.size() != 0) {
		    	try {
		    		Context context = AppContextHolder.getInstance().getContext();
		    		// Inside the framework the data goes through the system service manager;
		    		// otherwise it goes through the reflective StatProxy.
		    		if(QRomTCMService.isInFramework()) {
		    			TCMSysSvrMgr.getInstance(context).triggerPushData(context, map);
		    		} else {
		    			StatProxy.reportPushData(map);
		    		}
		    	} catch (Exception e) {
		    		LogUtil.LogW("PushStat", e);
		    	}
		    	
		    	// Runs even when sending threw, because the exception is caught above, so a failed
		    	// report is discarded rather than retried.
		    	reset();
			}
			
			reqStarted = false;
		}
	}
	
	public final void setErrorCode(int t) {
		errorCode = String.valueOf(t);
	}
	
	public final void setLinkRetry() {
		linkRetry = String.valueOf(1);
	}
	
	public final void setServerId(int t) {
		serverId2 = String.valueOf(t);
	}
	
	public final void incHeartbeatCount() {
		// Parses and increments the counter, which stays a valid integer string because only the
		// defaults and this method write it.
		heartbeatCount = String.valueOf(Integer.valueOf(heartbeatCount) + 1);
	}
	
	public final void setRequestTime(long t) {
		requestTime = String.valueOf(t);
	}
	
	// 更新统计数据
	public static void countR3Host() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_4_ACTIVE");
	}
	
	public static void countR3NHost() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_5_PREQ");
	}
	
	public static void countR3Net() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_6_PRESP");
	}
	
	public static void countR4Active() {
		reportCount("PUSH_CNT_STAT_KEY_R_T_8_NET");
	}
	
	// 上报计数统计
	private static void reportCount(String key) {
		try {
    		StatProxy.reportUserAction(key);
    	} catch (Exception e) {
    		LogUtil.LogW("PushStat", e);
    	}
	}
}
