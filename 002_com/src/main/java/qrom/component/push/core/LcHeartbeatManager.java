/*
 * Runs a heartbeat over a long-lived socket as a state machine whose integer states are powers of
 * two. tryConnect opens one ip:port from ipPortMap and sends the first packet. The connector then
 * calls back into onLcResponse, onLcClose, onLcTimeout and onLcException, while
 * LcHeartbeatTimerCallback and LcHeartbeatOverTimeCallback move the state on each tick. tryNextIp
 * handles failures that need a next step: drop the ip:port and poll the rest, reconnect, or
 * schedule a mode switch on the shared HeartbeatManager. Timer params carry the ip:port key, so a
 * failure removes exactly that entry.
 */
package qrom.component.push.core;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.timer.BaseTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerParam;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.LongConnProxy$DO_LC_CONNECT_ST;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.WupFactory;

public class LcHeartbeatManager extends BaseHeartbeatManager implements ConnectionCallback
{
  /**
   * Current state; the log messages name them: 2 polling IPs, 4 all IPs failed, 8 connected OK, 16
   * connected NCK, 32 connected overtime, 64 connected close, 128 reconnect, 256 detect ready, 512
   * detecting a longer interval, 2048 detect overtime, 4096 detect close, 8192 detect reconnect.
   * It starts at 1 until updateState sets 2.
   */
  int state = 0x1;
  /**
   * Guards the check-then-set moves into states 128 and 8192, so concurrent callers schedule only
   * one switch.
   */
  private Object lock = new Object();
  final HeartbeatManager manager2;
  /**
   * hbTimer drives LcHeartbeatTimerCallback; hbOverTimer is the 120 s reply deadline handled by
   * LcHeartbeatOverTimeCallback.
   */
  BaseTimer hbTimer = new HeartbeatTimer(new LcHeartbeatTimerCallback(this), true);
  BaseTimer hbOverTimer = new DelayTimer(new LcHeartbeatOverTimeCallback(this), false);

  /**
   * When true, the timer callback probes longer intervals only on the "Wlan" APN type.
   */
  boolean onlyWifiDetect = false;

  public LcHeartbeatManager(HeartbeatManager manager, List<ConnInfo> ipList)
  {
    super(manager);
    this.manager2 = manager;
    this.connected = false;
    int i = 0;
    // Keys are "ip:port", so a repeated ip and port overwrites the earlier entry and duplicates
    // collapse to one.
    while (i < ipList.size())
    {
      ConnInfo info = ipList.get(i);
      String key = info.ip + ":" + info.port;
      this.ipPortMap.put(key, info);
      i++;
    }
    Iterator iterator = this.ipPortMap.entrySet().iterator();
    while (iterator.hasNext())
    {
      Map.Entry entry = (Map.Entry) iterator.next();
      HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr hb ip=" + (String) entry.getKey());
    }
  }

  void tryNextIp(String ipPort)
  {
    // The action depends on the state the caller left behind; states not listed are ignored.
    switch (this.state)
    {
      case 2:
      {
        reportClose(-4);
        // The check and the remove share the map lock. If the key is absent, the break leaves the
        // whole switch, so no poll or switch follows.
        synchronized (this.ipPortMap)
        {
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr tryNextIp...oldIP=" + ipPort);
          if (!this.ipPortMap.containsKey(ipPort))
          {
            break;
          }
          this.hbTimer.stop();
          this.ipPortMap.remove(ipPort);
          HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mIpMap.remove=" + ipPort + " mIpMap.size()=" + this.ipPortMap.size());
        }
        // The channel keeps polling only while entries remain and pollIpList returns true;
        // otherwise it moves to state 4.
        if ((this.ipPortMap.size() > 0) && (pollIpList()))
        {
          break;
        }
        this.state = 4;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_ALL_IP_NOK...");
        // In heartbeat mode 4, failure goes to the watchdog and the callback. In any other mode,
        // mode 2 is scheduled after retryDelay.
        if (this.manager2.curHbMode == 4)
        {
          this.manager2.openMobileDetectHbWatchDog();
          this.manager2.callback.onAllIpFailed();
          break;
        }
        this.manager2.scheduleSwitch(2, this.manager2.retryDelay);
        break;
      }
      case 32:
        reportClose(-4);
        try
        {
          // Replaces the saved long-connection server entry before reconnecting; a storage failure
          // is only printed.
          NetSceneIpInfo.getInstance().saveSvrIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, "");
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        reconnect();
        break;
      case 64:
        reconnect();
        break;
      // Detect overtime reports the close, then shares the detect-close handling below.
      case 2048:
        reportClose(-4);
        // fall through
      case 4096:
        this.hbTimer.stop();
        // On mobile with the screen off, no reconnect happens and the watchdog takes over. On
        // mobile with the screen on, mode 1 is scheduled. On Wi-Fi, detectFailCount rises and mode
        // 5 is scheduled after 5 s.
        if (!DeviceUtil.isWifi())
        {
          if (DeviceUtil.isScreenOff())
          {
            LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnectOnDetectHb ");
            this.manager2.openMobileDetectHbWatchDog();
          }
          else
          {
            this.manager2.scheduleSwitch(1, this.manager2.retryDelay);
          }
        }
        else
        {
          synchronized (this.lock)
          {
            // Re-checked under the lock: only a caller that still sees 2048 or 4096 moves to 8192
            // and schedules; a later caller returns without counting.
            if ((this.state != 2048) && (this.state != 4096))
            {
              break;
            }
            this.state = 8192;
            HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_DETECT_HB_RECONNECT.. delay 5s");
          }
          this.manager2.detectFailCount++;
          this.manager2.scheduleSwitch(5, 5000L);
        }
        break;
      default:
        break;
    }
  }

  protected BaseTimer getHbTimer()
  {
    return this.hbTimer;
  }

  @Override
  protected void updateState() {
	    this.state = 0x2;
  }

  @Override
  protected boolean tryConnect(String ip, int port)
  {
	boolean ret = true;
    String tag = "LCHBMgr";
    
    if (this.manager2.curHbMode == 1) {
        tag = "LCHBMgr";
    } else if (this.manager2.curHbMode == 5) {
        tag = "DetectHBMgr";
    }

    HeartbeatManager.logDebug("HeartbeatManagerLC", "java doLcConnect...");

    LongConnProxy$DO_LC_CONNECT_ST flag = this.manager2.connector.doLcConnect(ip, port);
    
    // Only IP_OK and ELSE_IP_OK count as connected; every other result, IP_NOK included, returns
    // false with no state change.
    if (!((flag == LongConnProxy$DO_LC_CONNECT_ST.IP_OK) || (flag == LongConnProxy$DO_LC_CONNECT_ST.ELSE_IP_OK)))
    {
		if (flag == LongConnProxy$DO_LC_CONNECT_ST.IP_NOK) {
			ret = false;
		} else {
			ret = false;
		}
	}

    HeartbeatManager.logDebug("HeartbeatManager", tag + " tryDoHeartBeat ip=" + ip + " port=" + port);
    if (ret)
    {
      // From here failCount holds the port; address and failCount together rebuild the ip:port key
      // used by the timer and the saved server entry.
      this.address = ip;
      this.failCount = port;
      // A zero lastConnectTime marks that no response has arrived yet. sendHeartBeat and
      // onLcResponse test it before counting heartbeats and acks.
      this.lastConnectTime = 0L;
      this.lastRecvTime = 0L;
      this.connectCount = 0;
      this.totalRecvInterval = 0L;
      this.lastSendTime = 0L;
      // lastSendTime counts sends and restarts at 1 for this first packet.
      this.lastSendTime += 1L;
      sendHeartBeat();
      String key = this.address + ":" + this.failCount;
      // After 20 s the timer callback, still in state 2, decides whether this ip:port connected,
      // needs a resend or failed.
      this.getHbTimer().start(20000L, new TimerParam(key));
    }
    else
    {
      HeartbeatManager.logDebug("HeartbeatManager", tag + " tryDoHeartBeat doLcConnect return false...");
    }
    return ret;
  }

  private void reconnect()
  {
	// On mobile with the screen off, the state is left unchanged and the watchdog handles
	// recovery.
	if (!(DeviceUtil.isWifi()))
	{
		if (DeviceUtil.isScreenOff())
		{
	        LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not doReConnect ");
	        this.manager2.openMobileDetectHbWatchDog();
	        return;
		}
    }
    synchronized (this.lock)
    {
      // Only states 32 and 64 may move to 128. Any other state returns without scheduling, so
      // repeated calls schedule one switch.
      if ((this.state == 32) || (this.state == 64))
      {
        this.state = 128;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr start doReConnect LCHB_STATUS_DO_RECONNECT..");
      } else {
        return;
      }
    }
    this.hbTimer.stop();
    this.manager2.scheduleSwitch(1, this.manager2.retryDelay);
  }

  public final void sendHeartBeat()
  {
    // Nothing is sent unless the connector reports its connection as up.
    if (this.manager2.connector.getConnInfo().connected)
    {
      reportConnect(this.address, this.failCount);
      byte[] arrayOfByte;
      // Once connected, the heartbeat is the screen-status packet. Before that it is the push
      // packet, built a second time if the first build returns null.
      if (this.connected)
      {
        arrayOfByte = WupFactory.buildScreenStatus();
      }
      else
      {
        arrayOfByte = WupFactory.buildPushPacket(null);
        // one retry when the packet could not be built
        if (arrayOfByte == null)
        {
          arrayOfByte = WupFactory.buildPushPacket(null);
        }
        reportRecvResult(1);
      }
      if (arrayOfByte != null)
      {
        // The send time is stamped so onLcResponse can add the round trip to totalRecvInterval.
        this.lastRecvStamp = System.currentTimeMillis();
        this.manager2.lastActivityTime = System.currentTimeMillis();
        LogUtil.printHexString("LC java ===sendData=", arrayOfByte);
        this.manager2.connector.doLcSend(arrayOfByte);
        PushStat.getInstance().countR5Preq();
        this.manager2.callback.onHeartbeatSent();
        // Heartbeats are counted only after a first response, so the initial connect packet is not
        // counted.
        if (this.lastConnectTime != 0L) {
          PushStat.getInstance().incHeartbeatCount();
        }
      }
    }
  }

  @Override
  public final void onLcException(String flag)
  {
	    String tag1 = "LCHBMgr";
	    if (this.manager2.curHbMode == 1) {
	        tag1 = "LCHBMgr";
	    } else if (this.manager2.curHbMode == 5) {
	        tag1 = "DetectHBMgr";
	    }

	    HeartbeatManager.logDebug("HeartbeatManager", tag1 + " onLcException...");

	    // Close code -1 when the phone is asleep, -2 otherwise.
	    if (this.manager2.isPhoneSleep())
	      reportClose(-1);
	    else
	      reportClose(-2);
  }

  @Override
  public void onLcResponse(byte[] data, int length)
  {
	    if ((data != null) && (length != 0)) {
	      String tag = "LCHBMgr";
	      if (this.manager2.curHbMode == 1)
	        tag = "LCHBMgr";
	      else if (this.manager2.curHbMode == 5)
	        tag = "DetectHBMgr";
	      HeartbeatManager.logDebug("HeartbeatManagerLC", tag + " onLcResponse recv len=" + length);
	      // A one-byte reply after an earlier response counts as a heartbeat ack, so curHbTime
	      // becomes the last interval known to work.
	      if ((this.lastConnectTime != 0L) && (length == 1))
	      {
	        this.manager2.succHbTime = this.manager2.curHbTime;
	        HeartbeatManager.logDebug("HeartbeatManager", tag + " mSuccHbTime=" + this.manager2.succHbTime + " (" + this.manager2.succHbTime / 1000.0D / 60.0D + "m)");
	        // While probing on mobile, 10 s less than the working interval is stored; e.g. 300000
	        // ms stores 290000 ms. A nonzero stored value later stops the timer callback from
	        // probing on mobile outside state 512.
	        if ((this.state == 512) && (!DeviceUtil.isWifi()))
	        {
	          int i = this.manager2.succHbTime - 10000;
	          LogUtil.LogD("HeartbeatManager", "mobile saveCurMobileNetHbInterval mSuccHbTime-10s=" + i);
	          UserInfo.getInstance().setMobileDetectInterval(i);
	        }
	      }
	      PushStat.getInstance().countR6Presp();
	      long now = System.currentTimeMillis();
	      this.connectCount = (1 + this.connectCount);
	      // connectCount and totalRecvInterval together hold the number of responses and their
	      // summed send-to-response time.
	      this.totalRecvInterval += now - this.lastRecvStamp;
	      this.lastConnectTime = now;
	      this.lastRecvTime = now;
	      this.manager2.lastRecvTime = now;
	      // The larger of the probed interval and the base interval is published; e.g. 330000
	      // probed against 270000 base gives 330000.
	      if (this.manager2.curTimeInterval > this.interval)
	        this.manager2.lastRecvIntervalMs = this.manager2.curTimeInterval;
	      else
	        this.manager2.lastRecvIntervalMs = this.interval;
	      String ipPort = this.address + ":" + String.valueOf(this.failCount);
	      try
	      {
	        // Every non-empty reply saves this ip:port as the long-connection server; a storage
	        // failure is only logged.
	        NetSceneIpInfo.getInstance().saveSvrIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC, ipPort);
	      }
	      catch (Exception e)
	      {
	        LogUtil.LogE("HeartbeatManager", e);
	      }
	    }
  }

  @Override
  public final void onLcTimeout()
  {
    reportClose(-4);
  }

  @Override
  public void onLcClose()
  {
    HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=" + this.state + " Close...");
    // A close while polling tries the next ip, except on mobile with the screen off, where the
    // watchdog is opened instead.
    if (this.state == 2)
    {
      HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr mLCHBStatus=LCHB_STATUS_POLLING_IP Close...");
	  if (!DeviceUtil.isWifi() && DeviceUtil.isScreenOff()) {
	    LogUtil.LogD("HeartbeatManager", "mobile net and screenoff, not try other ip");
	    this.manager2.openMobileDetectHbWatchDog();
	  } else {
	    tryNextIp(this.address + ":" + this.failCount);
	  }
    }
    else
    {
      // A close after connecting moves to 64, so tryNextIp reconnects. A close during detection
      // moves to 4096, so tryNextIp takes the detect-close branch. Other states ignore the close.
      if ((this.state == 8) || (this.state == 16))
      {
        this.state = 64;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr LCHB_STATUS_CONNECTED_CLOSE...");
        reportClose(1);
        tryNextIp(this.address + ":" + this.failCount);
      }
      if ((this.state == 512) || (this.state == 256))
      {
        this.state = 4096;
        HeartbeatManager.logDebug("HeartbeatManager", "LCHBMgr LCHB_STATUS_DO_DETECT_HB_CLOSE...");
        reportClose(1);
        tryNextIp(this.address + ":" + this.failCount);
      }
    }
  }

  @Override
  protected final boolean sendBytes(byte[] arrayOfByte)
  {
    String tag = "LCHBMgr";
    
    if (this.manager2.curHbMode == 1) {
        tag = "LCHBMgr";
    } else if (this.manager2.curHbMode == 5) {
        tag = "DetectHBMgr";
    }

    HeartbeatManager.logDebug("HeartbeatManager", tag + " entry LC doSendMsg2Svr...");
    // doLcSend returning 0 means sent; any other value is reported as a failure.
    if (this.manager2.connector.doLcSend(arrayOfByte) == 0)
    {
      HeartbeatManager.logDebug("HeartbeatManager", tag + " doSendMsg2Svr... ok");
      return true;
    }
    HeartbeatManager.logDebug("HeartbeatManager", tag + " doSendMsg2Svr... fail");
    return false;
  }
}
