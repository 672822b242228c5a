/*
 * Detection heartbeat channel: a long-connection channel that connects only to the manager's
 * detectAddress instead of the host map. It keeps its own status code, which decides what happens
 * after the connection closes. On a close in status 2, 4, 16 or 32, it updates the failure
 * counters held by HeartbeatManager, reports the close and calls reconnect. reconnect cancels the
 * repeat timer and schedules mode switches on the manager. On mobile with the screen off it
 * switches to idle instead. After four stable-detect failures it goes to long connection;
 * otherwise it retries detection after a delay.
 */
package qrom.component.push.core;

import java.util.List;

import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerBase;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.StringUtil2;

public final class DetectHbManager extends LcHeartbeatManager
{
	//region 定义

	final HeartbeatManager hbManager;
	/**
	 * updateState sets this to 2, or to 8 once three detect failures have built up. onLcClose only
	 * counts closes in status 2, 4, 16 or 32, and reconnect acts only on 64 or 128.
	 */
	int detectHbStatus = 1;

	/**
	 * getHbTimer returns this as the channel's heartbeat timer; reconnect cancels it.
	 */
	TimerBase hbTimer2 = new RepeatTimer(new DetectTimerCallback(this), false);
	TimerBase fallbackTimer = new DelayTimer(new DetectOvertimeCallback(this), false);

	//endregion 定义

	public DetectHbManager(HeartbeatManager hbManager, List ipList)
	{
		super(hbManager, ipList);
		this.hbManager = hbManager;
	}


	//region Overrides

	@Override
	protected boolean pollIpList()
	{
		// The status is refreshed once before the single attempt, because the host map is not used
		// here.
		this.updateState();

		try {
			if (!StringUtil2.isEmpty(this.hbManager.detectAddress))
			{
				// detectAddress must have the form "ip:port": "a:8080" gives ip "a" and port 8080.
				// A missing or non-numeric port throws, is logged, and ends in false.
				String[] parts = this.hbManager.detectAddress.split(":");
				String ip = parts[0];
				int port = Integer.valueOf(parts[1]);
				boolean ret = super.tryConnect(ip, port);
				HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_POLLING_IP 2 tryDoHeartBeat ip=" + ip + " port=" + port);
				if (ret)
				{
					HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_POLLING_IP 2 tryDoHeartBeat ip=" + ip + " port=" + port + " connect success");
					return true;
				}
			}
		} catch (Throwable e) {
			LogUtil.LogW(HeartbeatManager.DTAG, e);
		}

		HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_POLLING_IP 2 connect fail");
		return false;
	}

	@Override
	protected void updateState()
	{
		if (this.hbManager.detectFailCount >= 3)
		{
			HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr finish Detect, enter stable hb....mFailCntOnDetectHb >= DETECT_HB_FINISH_THRESHOLD");
			this.detectHbStatus = 8;
		}
		else
		{
			this.detectHbStatus = 2;
		}
	}

	@Override
	protected boolean tryConnect(String ip, int port)
	{
		return super.tryConnect(ip, port);
	}

	@Override
	public void onLcResponse(byte[] msgBuff, int recvTimes)
	{
		super.onLcResponse(msgBuff, recvTimes);
	}

	@Override
	public void onLcClose()
	{
		HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr onLcClose...");
		// A close in status 1 or 8 changes nothing here. Status 2 or 4 adds a detect failure, 16
		// adds a stable-detect failure and 32 adds neither. All four move to 128 so that reconnect
		// will act.
		if ((detectHbStatus == 2) || (detectHbStatus == 16) || (detectHbStatus == 32) || (detectHbStatus == 4))
		{
			if ((detectHbStatus == 2) || (detectHbStatus == 4))
			{
				this.hbManager.detectFailCount += 1;
			} else if (detectHbStatus == 16) {
				this.hbManager.failCntOnStableDetectHb += 1;
			}
			detectHbStatus = 128;
			HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mDetectHbStatus=DETECT_HB_STATUS_CONNECTED_CLOSE...");
			super.reportClose(1);
			String host = address + ":" + failCount;
			reconnect();
		}
	}

	@Override
	protected TimerBase getHbTimer()
	{
		return this.hbTimer2;
	}

	//endregion Overrides

	//region 方法

	final void reconnect()
	{
		switch (detectHbStatus)
		{
			case 64:
			case 128:
			{
				// Status 64 is reported with close code -4 here; status 128 was already reported
				// with code 1 by onLcClose.
				this.hbTimer2.cancel();
				if (detectHbStatus == 64)
				{
					super.reportClose(-4);
				}

				HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr mFailCntOnDetectHb=" + this.hbManager.detectFailCount + " mFailCntOnStableDetectHb=" + this.hbManager.failCntOnStableDetectHb);
				// On mobile with the screen off, the manager goes idle and nothing else is
				// scheduled. With the screen on, a switch to long connection is scheduled and the
				// checks below still run.
				if (!DeviceUtil.isWifi())
				{
					if (DeviceUtil.isScreenOff()) {
						LogUtil.LogD(HeartbeatManager.DTAG, "mobile net and screenoff, DetectHBMgr switchHBMODE(HB_MODE_IDLE)");
						this.hbManager.switchHbMode(0);
						break;
					}
					LogUtil.LogD(HeartbeatManager.DTAG, "mobile net and screenon, DetectHBMgr switchHBMODE(HB_MODE_LC)");
					this.hbManager.scheduleSwitch(1, this.hbManager.retryDelay);
				}

				// Four or more stable-detect failures lead to long connection. A timeout (status
				// 64) on mobile retries detection after 120 s; any other case retries after 5 s.
				if (this.hbManager.failCntOnStableDetectHb >= 4)
				{
					LogUtil.LogD(HeartbeatManager.DTAG, "DetectHBMgr switch LC...   mFailCntOnStableDetectHb >= MAX_HB_FINISH_THRESHOLD");
					this.hbManager.scheduleSwitch(1, this.hbManager.retryDelay);
				}
				else if ((!DeviceUtil.isWifi()) && (detectHbStatus == 64))
				{
					HeartbeatManager.logDebug(HeartbeatManager.DTAG, "occur overtime, net very weak, DetectHBMgr start reSwitch to HB_MODE_DO_DETECT_HB... delay 120s");
					this.hbManager.scheduleSwitch(5, 120000L);
				}
				else
				{
					HeartbeatManager.logDebug(HeartbeatManager.DTAG, "DetectHBMgr start reSwitch to HB_MODE_DO_DETECT_HB... delay 5s");
					this.hbManager.scheduleSwitch(5, 5000L);
				}
				break;
			}
			default:
				break;
		}
	}

	//endregion 方法
}
