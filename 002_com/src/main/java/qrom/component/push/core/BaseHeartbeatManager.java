/*
 * Shared base for heartbeat channels: it holds connection timing counters and a host map that is
 * tried in insertion order, and it writes connection statistics to PushStat. start() tags the
 * statistics with a new sequence number from HeartbeatManager, then walks ipPortMap. For each
 * entry it calls updateState, then the concrete tryConnect, and stops at the first success.
 * setHeartbeatInterval changes the interval in long-connection mode on mobile networks, using a
 * stored detected interval or the APN type. The report methods record connect, receive and close
 * details; reportConnect and reportRecvResult only act while lastConnectTime is still 0.
 */
package qrom.component.push.core;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.stat.PushStat;

public abstract class BaseHeartbeatManager
{
	protected boolean connected;
	/**
	 * connectCount and totalRecvInterval feed the average request time that reportClose reports.
	 */
	protected int connectCount;
	protected int failCount;
	protected long totalRecvInterval;
	protected long lastSendTime;
	/**
	 * Stays 0 until a connection is recorded; while it is 0, isUnconnected is true and
	 * reportConnect and reportRecvResult write statistics.
	 */
	protected long lastConnectTime;
	protected long lastRecvTime;
	protected long lastRecvStamp;
	/**
	 * Heartbeat interval in ms; 270000 is 4.5 minutes, and setHeartbeatInterval may replace it.
	 */
	protected int interval;

	protected String address;
	/**
	 * pollIpList walks this map in insertion order. It expects String keys and ConnInfo values,
	 * and it drops entries that are not, along with hosts that fail to connect.
	 */
	protected Map ipPortMap;

	final HeartbeatManager manager;

	public BaseHeartbeatManager(HeartbeatManager manager) {
		this.lastSendTime = 0L;
		this.lastRecvStamp = 0L;

		this.lastConnectTime = 0L;
		this.failCount = 0;

		this.lastRecvTime = 0L;

		this.connectCount = 0;
		this.totalRecvInterval = 0L;
		this.interval = 270000;
		this.address = null;
		this.connected = false;

		this.ipPortMap = new LinkedHashMap();
		this.manager = manager;
	}

	public final boolean start()
	{
		// Each start tags the statistics with a fresh sequence number from 1 to 10001 before
		// polling the hosts.
		PushStat.getInstance().setServerId(HeartbeatManager.nextRequestSeq());
		return pollIpList();
	}


	//region 长、短链接公用

	//从iplist中连接，第一次连接成功则返回　轮回连接
	protected boolean pollIpList()
	{
		// updateState and tryConnect must not add to or remove from ipPortMap during this loop, or
		// the next iterator step throws ConcurrentModificationException.
		Iterator iterator = this.ipPortMap.entrySet().iterator();

		while (iterator.hasNext())
		{
			// Runs before every entry, including entries that are then dropped as invalid.
			this.updateState();

			Map.Entry entry = (Map.Entry)iterator.next();

			if ((entry == null) || (StringUtil2.isEmpty((String)entry.getKey())) || (entry.getValue() == null))
			{
				iterator.remove();
				continue;
			}

			ConnInfo connInfo = (ConnInfo)entry.getValue();
			String ip = connInfo.ip;
			int port = connInfo.port;


			if (this.manager.curHbMode == 1) {
				HeartbeatManager.logDebug(HeartbeatManager.DTAG, "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
			} else if (this.manager.curHbMode == 5) {
				HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mDtHBStatus=DETECT_HB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
			} else {
				HeartbeatManager.logDebug(HeartbeatManager.DTAG, "SCHBMgr mSCHBStatus=SCHB_STATUS_POLLING_IP tryDoHeartBeat ip=" + ip + " port=" + port);
			}

			// Returns on the first success, so that entry and any later ones stay in the map for a
			// later poll. A failed entry is removed, and if every entry fails the map ends empty
			// and false is returned.
			if (tryConnect(ip, port)) {
				HeartbeatManager.logDebug("TAG", "tryDoHeartBeat return ok");
				return true;
			}
			iterator.remove();
			HeartbeatManager.logDebug(HeartbeatManager.DTAG, "pollIpList mIpMap iterator.remove ip=" + ip);
		}

		return false;
	}

	//设置心跳间隔
	public final void setHeartbeatInterval(int heartbeatInterval)
	{
		this.interval = heartbeatInterval;

		// Only long-connection mode on a non-Wi-Fi network changes the value passed in; other
		// modes keep heartbeatInterval as given and leave curHbTime untouched.
		if (this.manager.curHbMode == 1)
		{
			boolean isWifi = DeviceUtil.isWifi();
			if (!isWifi) {
				String apn = NetworkUtil.getApnType();

				int mobileDetectInterval = UserInfo.getInstance().getMobileDetectInterval();
				long mobileDetectInterval2Time = UserInfo.getInstance().getMobileDetectIntervalTime();
				long detectDelta = System.currentTimeMillis() - mobileDetectInterval2Time;
				// A stored detected interval is used only if it is nonzero and was recorded less
				// than 24 hours (86400000 ms) ago. One recorded 25 hours ago gives a detectDelta
				// of 90000000, so it is cleared and the APN rule applies.
				if ((mobileDetectInterval != 0) && (detectDelta < 86400000L))
				{
					this.interval = mobileDetectInterval;
					this.manager.curHbTime = this.interval;

					LogUtil.LogD(HeartbeatManager.DTAG, "setHBInterval have mobile detectInterval TIMER_INTERVAL=" + this.interval + " (" + (this.interval / 1000.0D / 60.0D) + "m)" );
				}
				else {
					if (mobileDetectInterval != 0)
					{
						LogUtil.LogD(HeartbeatManager.DTAG, "setHBInterval clear mobile detectInterval apntype=" + apn + " detectInterval=" + mobileDetectInterval + " diff=" + detectDelta + " threshold=" + 86400000L);
						UserInfo.getInstance().setMobileDetectInterval(0);
					}
					// For these two APN types the interval becomes 390000 ms (6.5 minutes); any
					// other APN keeps the argument.
					if (("3gnet".equals(apn)) || ("ctnet".equals(apn)))
					{
						this.interval = 390000;
						this.manager.curHbTime = this.interval;

						LogUtil.LogD(HeartbeatManager.DTAG, "setHBInterval 3gnet ctnet TIMER_INTERVAL=" + this.interval + " (" + (this.interval / 1000.0D / 60.0D) + "m)");
					}
				}
			}
		}
	}

	//未连接
	protected final boolean isUnconnected()
	{
		return this.lastConnectTime == 0L;
	}

	//已收到数据
	protected final boolean hasReceived()
	{
		// Reads lastSendTime, so any send time of 1 ms or more counts.
		return this.lastSendTime >= 1L;
	}

	//未活跃
	protected final boolean isInactive()
	{
		return this.lastRecvTime == 0L;
	}

	/**
	 * Writes statistics only before the first recorded connection, when lastConnectTime is 0. It
	 * then resets PushStat and records the start time, "ip:port" and an access point code. Network
	 * type 4 maps to 1, 8 to 2, 16 to 3 and 17 to 4, and any other type to 0. A single remaining
	 * host marks the attempt as a link retry. Exceptions are logged, not thrown.
	 */
	public final void reportConnect(String ip, int port) {
		int t = 0;
		if (this.lastConnectTime == 0L)
		{
			try
			{
				PushStat.getInstance().reset();

				PushStat.getInstance().setReqStartTime(System.currentTimeMillis());
				PushStat.getInstance().setProtocol(ip + ":" + port);
				switch (NetworkUtil.getNetworkType(AppContextHolder.getInstance().getContext())) {
					case 4:
						t = 1;
						break;
					case 8:
						t = 2;
						break;
					case 16:
						t = 3;
						break;
					case 17:
						t = 4;
				}

				PushStat.getInstance().setAccessPoint(t);
				if (this.ipPortMap.size() == 1) {
					PushStat.getInstance().setLinkRetry();
				}

			} catch (Exception e)
			{
				LogUtil.LogE(HeartbeatManager.DTAG, e);
			}
		}
	}
	/**
	 * Records recvTimes as the request type only while no connection has been recorded.
	 */
	public final void reportRecvResult(int recvTimes)
	{
		if (this.lastConnectTime == 0L)
		{
			PushStat.getInstance().setReqType(recvTimes);
		}
	}

	/**
	 * The average uses integer division of totalRecvInterval by connectCount, and is 0 when
	 * nothing was counted: 1000 over 3 gives 333.
	 */
	public final void reportClose(int reqResult)
	{
		long reqAvgTime = 0L;
		if (this.connectCount != 0) {
			reqAvgTime = this.totalRecvInterval / this.connectCount;
		}

		PushStat.getInstance().setRequestTime(reqAvgTime);
		PushStat.getInstance().setErrorCode(reqResult);
		PushStat.getInstance().setReqFinishTime(System.currentTimeMillis());
	}

	protected abstract void updateState();

	protected abstract boolean tryConnect(String ip, int port);

	protected abstract boolean sendBytes(byte[] data);

	//endregion
}
