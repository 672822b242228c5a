/*
 * Collects the fields of one push connection statistic as strings in a single shared instance and
 * sends them as one map when the connection ends. setReqStartTime must come first, because it arms
 * the record; setReqFinishTime builds and sends the map only while armed, then clears the values
 * through reset. The other setters and incHeartbeatCount may run in any order between those two
 * calls. The map goes to TCMSysSvrMgr inside the framework and to StatProxy otherwise, while the
 * static helpers send single keys through StatProxy and only log failures.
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

public class PushStat 
{
	
	/**
	 * Values are kept as strings because they go straight into the Map<String, String> report;
	 * reset restores these same "0" and "-1" defaults.
	 */
	private String reqStartTime = "0";
	private String serverId = "0";
	private String protocol = "0";
	private String accessPoint = "0";
	private String reqType = "-1";
	private String reqFinishTime = "0";
	private String errorCode = "-1";
	private String errorDetail = "0";
	private String linkRetry = "0";
	private String serverId2 = "0";
	private String heartbeatCount = "0";
	private String connTime = "0";
	private String requestTime = "0";
	/**
	 * Set by setReqStartTime and cleared after each finish, so a second finish without a new start
	 * sends nothing.
	 */
	private boolean reqStarted = false;
	
	private static PushStat _instance = null;
	
	public static PushStat getInstance() 
	{
		if (_instance == null) {
			synchronized (PushStat.class) {
				// The second check under the lock keeps two threads that both saw null from each
				// building an instance.
				if (_instance == null) {
					_instance = new PushStat();
				}
			}
		}
		return _instance;
	}
	
	// serverId2 is intentionally kept across resets
	public final void reset()
	{
	    this.reqStartTime = "0";
		this.serverId = "0";
		this.protocol = "0";
		this.accessPoint = "0";
		this.reqType = "-1";
		this.reqFinishTime = "0";
		this.errorCode = "-1";
		this.errorDetail = "0";
		this.linkRetry = "0";
		this.heartbeatCount = "0";
		this.connTime = "0";
		this.requestTime = "0";
		this.reqStarted = false;
	}
	
		
	public final void setReqStartTime(long t) 
	{
		LogUtil.LogD("PushStat", "PushStat setReqStartTime... t=" + t);
		this.reqStarted = true;
		this.reqStartTime = String.valueOf(t);
	}
		
	public final void setProtocol(String protocol) 
	{
		this.protocol = protocol;
	}
	
	public final void setAccessPoint(int ap) 
	{
		this.accessPoint = String.valueOf(ap);
	}
	
	public final void setReqType(int rt) 
	{
		this.reqType = String.valueOf(rt);
	}
		
	// Finishes the current connection statistic, reports it and resets the collected values
	public final void setReqFinishTime(long t) 
	{
		if (this.reqStarted 
			) 
		{
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... t=" + t);
			
			this.reqFinishTime = String.valueOf(t);
			// Parses the stored start string back to a long and divides the gap by 1000 with
			// truncation, e.g. start 1000 and finish 6500 give 5500 / 1000 = 5.
			this.connTime = String.valueOf((t - Long.valueOf(reqStartTime)) / 1000);
			LogUtil.LogD("PushStat", "PushStat setReqFinishTime... conn_time_len=" + this.connTime + "(s)");
			
			LogUtil.LogD("PushStat", "PushStat genStatDataForConn...");
			Map<String, String> data = new HashMap<String, String>();
			
			data.put("e_t", reqStartTime);
			data.put("r_t", reqType);
			data.put("e_c", errorCode);
			// s_id carries serverId2, the value written by setServerId, while s_i below carries
			// serverId.
			data.put("s_id", serverId2);
					
			String uid = UserInfo.getInstance().getServerId();
			// A non-empty id from UserInfo overrides serverId; otherwise the earlier value, "0"
			// after a reset, is sent.
			if(!StringUtil2.isEmpty(uid))
			{
				this.serverId = uid;
			}
			data.put("s_i", serverId);
			
			data.put("s_p", protocol);
			data.put("a_p", accessPoint);
			
			data.put("e_d", errorDetail);
			data.put("l_r", linkRetry);
			data.put("h_c", heartbeatCount);
			data.put("c_t", connTime);
			
			
			data.put("r_ti", requestTime);
			
			// The map holds twelve entries by now, so this branch always runs.
			if(data.size() != 0)
			{
			    try 
			    {
			        Context context = AppContextHolder.getInstance().getContext();
			        if(QRomTCMService.isInFramework())
			        {
			            TCMSysSvrMgr.getInstance(context).triggerPushData(context, data);
			        }
			        else
			        {
								StatProxy.reportPushData(data);
			        }
				}
			    catch (Exception e)
				{
					// A reporting failure is only logged; the values are still reset below, so
					// that record is dropped.
					LogUtil.LogW("PushStat", e);
				}
				
				reset();
			}
			
			this.reqStarted = false;
		}
	}
	
	public final void setErrorCode(int 	ec) 
	{
		this.errorCode = String.valueOf(ec);
	}
	
	public final void setLinkRetry() 
	{
		this.linkRetry ="1";
	}
	
	public final void setServerId(int sri) 
	{
		this.serverId2 = String.valueOf(sri);
	}
	
	public final void incHeartbeatCount() 
	{
		// Round-trips through int, e.g. "2" becomes "3".
		int count = Integer.valueOf(this.heartbeatCount);
		this.heartbeatCount = String.valueOf(++count);
	}
	
	public final void setRequestTime(long t)
	{
		this.requestTime = String.valueOf(t);
	}
	
	
	public static void countR3Host()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_3_HOST");
	}
	
	public static void countR3NHost()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_3_NHOST");
	}
	
	public static void countR3Net()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_3_NET");
	}
	
	public static void countR4Active()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_4_ACTIVE");
	}
	
	public static void countR5Preq()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_5_PREQ");
	}
	
	public static void countR6Presp()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_6_PRESP");
	}
	
	public static void countR7Active()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_7_ACTIVE");
	}
	
	public static void countR8Net()
	{
		reportCount("PUSH_CNT_STAT_KEY_R_T_8_NET");
	}
	
	/**
	 * Exceptions from StatProxy are logged and not passed on, so none of the count helpers throw
	 * them to callers.
	 */
	private static void reportCount(String key)
	{
		try
		{
			StatProxy.reportUserAction(key);
		}
		catch (Exception e)
		{
			LogUtil.LogW("PushStat", e);
		}
	}
	
	public static void reportUserState(String key, String value)
	{
		try
		{
			StatProxy.reportUserStateNew(key, value);
		}
		catch (Exception e)
		{
			LogUtil.LogW("PushStat", e);
		}
	}
}
