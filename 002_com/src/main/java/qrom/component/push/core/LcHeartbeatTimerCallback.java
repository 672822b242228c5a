/*
 * Runs the main long-connection heartbeat tick, acting only while its manager is the current
 * channel. In state 2 it settles the 20 s connect check started by tryConnect. In connected and
 * probing states it either fails over through tryNextIp when the channel is inactive, or sends the
 * next heartbeat and restarts the timer. In that second case it lengthens the interval once
 * retryCount reaches 3 and the network type allows probing, and it re-arms the 120 s deadline that
 * LcHeartbeatOverTimeCallback handles.
 */
package qrom.component.push.core;

import qrom.component.push.base.timer.TimerCallback;
import qrom.component.push.base.timer.TimerParam;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.common.storage.UserInfo;

final class LcHeartbeatTimerCallback
implements TimerCallback
{
final LcHeartbeatManager owner;

LcHeartbeatTimerCallback(LcHeartbeatManager manager)
{
  this.owner = manager;
}

@Override
public final boolean onTimeout(TimerParam param)
{
  boolean openDetectHb = true;
  boolean ret = false;
  if (this.owner.manager2.curHbChannel == this.owner)
  {
    HeartbeatManager.logDebug("HeartbeatManager", "entry LCHBMgr onTimerExpired...p.arg0=" + param.arg0);

    // States 8, 16, 256 and 512 are the connected and probing ones. Among the rest only 2 is
    // handled; the others do nothing.
    if ((this.owner.state != 8) && (this.owner.state != 16) && (this.owner.state != 512) && (this.owner.state != 256))
    {
      if (this.owner.state == 2)
      {
        // No connection means this ip:port failed, a received response means connected, and
        // anything else resends the connect packet.
        if (this.owner.isUnconnected())
        {
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP overtime...");
          this.owner.tryNextIp(param.arg0);
        }
        else if (this.owner.hasReceived())
        {
          this.owner.manager2.retryCount = 0;
          this.owner.state = 8;
          this.owner.manager2.closeMobileDetectHbWatchDog();
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1... mHBMgr=" + this.owner);
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 mHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.interval);

          this.owner.connected = true;
          this.owner.manager2.hbTimer.reset();
          this.owner.manager2.curTimeInterval = this.owner.interval;
          this.owner.manager2.curHbTime = this.owner.manager2.curTimeInterval;
          // The first 20 s of the interval already passed since tryConnect; e.g. interval 270000
          // leaves a 250000 ms wait on Wi-Fi with no send now. On mobile, or with an interval of
          // 20 s or less, a heartbeat goes out at once with the full interval and the 120 s
          // deadline.
          int delay = this.owner.interval - 20000;
          if ((DeviceUtil.isWifi()) && (delay > 0))
          {
            HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 delay=" + delay);
            this.owner.hbTimer.start(delay, param);
          }
          else
          {
            HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr switch to mLCHBStatus=LCHB_STATUS_CONNECTED_OK 1 no delay=" + delay);
            this.owner.lastRecvTime = 0L;
            this.owner.sendHeartBeat();
            this.owner.hbTimer.start(this.owner.interval, param);
            this.owner.hbOverTimer.start(120000L, param);
          }
        }
        else
        {
          // Neither connected nor failed yet, so another send is counted and the packet resent;
          // this is the only path that returns true.
          this.owner.lastSendTime = (1L + this.owner.lastSendTime);
          this.owner.sendHeartBeat();
          ret = true;
        }
      }
    }
    else if (this.owner.isInactive())
    {
      // A silent channel fails over: probing state 512 becomes 2048, any other connected state
      // becomes 32.
      if (this.owner.state == 512)
      {
        this.owner.state = 2048;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_OVERTIME...");
      }
      else
      {
        this.owner.state = 32;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OVERTIME...");
      }
      this.owner.tryNextIp(param.arg0);
    }
    else
    {
      if (this.owner.state == 256)
      {
        this.owner.state = 512;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB 1... mHBMgr=" + this.owner);
      }
      // Cleared before the next heartbeat; onLcResponse sets it again when a reply arrives.
      this.owner.lastRecvTime = 0L;

      // retryCount counts active ticks since connecting; state 2 resets it to 0.
      this.owner.manager2.retryCount = (1 + this.owner.manager2.retryCount);

      // decide whether a longer heartbeat interval may be probed on the current network
      String apnType = NetworkUtil.getApnType();
      // With onlyWifiDetect set, only "Wlan" may probe. Otherwise the five listed APN types never
      // probe, and other types probe unless on mobile with a stored mobile interval while not
      // already in state 512.
      if (this.owner.onlyWifiDetect)
      {
        if ("Wlan".equals(apnType))
        {
          LogUtil.LogD("HeartbeatManager", "checkIfOpenDetectHb true, apntype=" + apnType + " mOnlyWifiOpenDetectHb=" + this.owner.onlyWifiDetect);
        }
        else
        {
          LogUtil.LogD("HeartbeatManager", "checkIfOpenDetectHb false, apntype=" + apnType + " mOnlyWifiOpenDetectHb=" + this.owner.onlyWifiDetect);
          openDetectHb = false;
        }
      }
      else if (!"cmwap".equals(apnType) && !"cmnet".equals(apnType) && !"uniwap".equals(apnType) && !"3gwap".equals(apnType)
          && !"ctwap".equals(apnType))
      {
        int detectInterval = UserInfo.getInstance().getMobileDetectInterval();
        if (!DeviceUtil.isWifi() && detectInterval != 0 && this.owner.state != 512)
        {
          LogUtil.LogD("HeartbeatManager", "checkIfOpenDetectHb false, have detectInterval, apntype=" + apnType
              + " mOnlyWifiOpenDetectHb=" + this.owner.onlyWifiDetect);
          openDetectHb = false;
        }
        else
        {
          LogUtil.LogD("HeartbeatManager", "checkIfOpenDetectHb true, apntype=" + apnType + " mOnlyWifiOpenDetectHb=" + this.owner.onlyWifiDetect);
        }
      }
      else
      {
        LogUtil.LogD("HeartbeatManager", "checkIfOpenDetectHb false, apntype=" + apnType + " mOnlyWifiOpenDetectHb=" + this.owner.onlyWifiDetect);
        openDetectHb = false;
      }

      // Probing starts once retryCount reaches 3, the third active tick after connecting.
      if ((openDetectHb) && (this.owner.manager2.retryCount >= 3))
      {
        if (this.owner.state == 8)
        {
          this.owner.state = 256;
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_READY... mHBMgr=" + this.owner);
        }
        this.owner.manager2.detectFailCount = 0;
        this.owner.manager2.failCntOnStableDetectHb = 0;
        this.owner.manager2.adjustedOnce = false;
        this.owner.manager2.detectAddress = (this.owner.address + ":" + this.owner.failCount);

        // curHbTime records the interval just waited, which onLcResponse copies to succHbTime on
        // an ack. The new interval grows by 20 s on mobile APN types other than 3gnet and ctnet,
        // else by 60 s; e.g. 270000 on Wi-Fi becomes 330000.
        this.owner.manager2.curHbTime = this.owner.manager2.curTimeInterval;
        String str = NetworkUtil.getApnType();
        if ((!DeviceUtil.isWifi()) && (!"3gnet".equals(str)) && (!"ctnet".equals(str)))
        {
      	  this.owner.manager2.curTimeInterval = (20000 + this.owner.manager2.curTimeInterval);
        }
        else
        {
      	  this.owner.manager2.curTimeInterval = (60000 + this.owner.manager2.curTimeInterval);
        }
        this.owner.sendHeartBeat();
        if (this.owner.state == 256)
        {
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB_READY mCurHbTime=" + this.owner.manager2.curHbTime + " mCurTimeInterval=" + this.owner.manager2.curTimeInterval + " (" + this.owner.manager2.curTimeInterval / 1000.0D / 60.0D + "m)");
        }
        else
        {
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_DO_DETECT_HB mCurHbTime=" + this.owner.manager2.curHbTime + " mCurTimeInterval=" + this.owner.manager2.curTimeInterval + " (" + this.owner.manager2.curTimeInterval / 1000.0D / 60.0D + "m)");
        }
        this.owner.hbTimer.start(this.owner.manager2.curTimeInterval, param);
      }
      else
      {
        // Without probing, the state returns to 8 and the timer runs on the base interval.
        this.owner.state = 8;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2... mHBMgr=" + this.owner);

        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_CONNECTED_OK 2 mHbTimer.startTimer() TIMER_INTERVAL=" + this.owner.interval);

        this.owner.sendHeartBeat();
        this.owner.hbTimer.start(this.owner.interval, param);
      }
      // Every active tick re-arms the 120 s reply deadline.
      this.owner.hbOverTimer.start(120000L, param);
    }
  }
  return ret;
}
}
