/*
 * Handles the 120 s reply deadline armed by LcHeartbeatTimerCallback, acting only while its
 * manager is the current channel. A connected channel that went inactive moves to 16 and gets one
 * more heartbeat. A probing channel that went inactive moves to 32 or 2048 and passes the
 * timed-out ip:port to tryNextIp. A state-256 channel that is still active moves to 512.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;

final class LcHeartbeatOverTimeCallback
implements TimerCallback
{
final LcHeartbeatManager owner;

LcHeartbeatOverTimeCallback(LcHeartbeatManager manager)
{
this.owner = manager;
}

@Override
public final boolean onTimeout(TimerParam param)
{
// A deadline from a channel that is no longer current does nothing.
if (this.owner.manager2.curHbChannel == this.owner)
{
	if ((this.owner.state == 8) && (this.owner.isInactive()))
	{
		HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_NCK... mHBMgr=" + this.owner);
		this.owner.state = 16;
		this.owner.sendHeartBeat();
	}
	else if (((this.owner.state != 256) && 
		(this.owner.state != 512)) 
			|| (!this.owner.isInactive()))
	{
		if (this.owner.state == 256)
		{
			this.owner.state = 512;
			HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB 2... mHBMgr=" + this.owner);
		}
	}
	else
	{
		if (this.owner.state == 256)
		{
			this.owner.state = 32;
			HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
		}
		else if (this.owner.state == 512)
		{
			this.owner.state = 2048;
			HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mHbOverTimer mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_OVERTIME...");
		}

		this.owner.tryNextIp(param.arg0);
	}
}
// Returns false on every path.
return false;
}
}
