package qrom.component.push.core;

import java.util.List;

import qrom.component.push.base.timer.BaseTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.timer.TimerParam;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ShortConnectionCallback;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.WupFactory;

public final class ScHeartbeatManager extends BaseHeartbeatManager
  implements ShortConnectionCallback
{
  final HeartbeatManager manager4;
  /**
   * Starts at 0 until updateState sets 1 (polling). tryNextIp sets 2 when all IPs fail, and states
   * 4 to 7 select the close code and the mode passed to scheduleSwitch.
   */
  int state = 0;
  /**
   * Optional receiver of each response body; while null, responses are only counted and saved.
   */
  ConnEventListener listener = null;
  int pendingCount = 0;
  BaseTimer hbTimer = new HeartbeatTimer(new HeartbeatStatusHandler(this), true);
  BaseTimer hbOverTimer = new DelayTimer(new HeartbeatOvertimeHandler(this), false);

  public ScHeartbeatManager(HeartbeatManager manager, List<ConnInfo> ipList)
  {
    super(manager);
    this.manager4 = manager;
    this.connected = false;
    int i = 0;
    while (i < ipList.size())
    {
      ConnInfo info = ipList.get(i);
      String key = info.ip + ":" + info.port;
      this.ipPortMap.put(key, info);
      i++;
    }
  }

  void tryNextIp(String ipPort)
  {
    // The timer is stopped on every call, whatever the state.
    this.hbTimer.stopTimer();
    switch (this.state)
    {
      case 1:
      {
        reportClose(-4);
        synchronized (this.ipPortMap)
        {
          HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr tryNextIp...oldIP=" + ipPort);
          // If the key is already absent, the break leaves the switch, so no poll or switch
          // follows.
          if (!this.ipPortMap.containsKey(ipPort))
          {
            break;
          }
          this.hbTimer.stopTimer();
          this.ipPortMap.remove(ipPort);
          HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mIpMap.remove=" + ipPort + " mIpMap.size()=" + this.ipPortMap.size());
        }
        // When no entry remains or pollIpList returns false, the state becomes 2 and mode 4 is
        // scheduled.
        if ((this.ipPortMap.size() > 0) && (pollIpList()))
        {
          break;
        }
        this.state = 2;
        HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr mLCHBStatus=SCHB_STATUS_ALL_IP_NOK...");
        this.manager4.scheduleSwitch(4, this.manager4.retryDelay);
        break;
      }
      // States 4 and 5 report close codes -3 and -4 before switching to mode 4. State 6 switches
      // without a report, and state 7 switches to mode 3.
      case 4:
        reportClose(-3);
        this.manager4.scheduleSwitch(4, this.manager4.retryDelay);
        break;
      case 5:
        reportClose(-4);
        this.manager4.scheduleSwitch(4, this.manager4.retryDelay);
        break;
      case 6:
        this.manager4.scheduleSwitch(4, this.manager4.retryDelay);
        break;
      case 7:
        this.manager4.scheduleSwitch(3, this.manager4.retryDelay);
        break;
      default:
        break;
    }
  }

  @Override
  protected final void updateState() {
    this.state = 1;
  }

  @Override
  protected final boolean tryConnect(String ip, int port)
  {
    boolean bool = false;
    HeartbeatManager.logDebug("HeartbeatManager", "SCHBMgr tryDoHeartBeat ip=" + ip + " port=" + port);
    // Stats are reset before posting, so they restart even when the post fails.
    this.lastConnectTime = 0L;
    this.connectCount = 0;
    this.totalRecvInterval = 0L;
    if (doPostHeartBeat(ip, port))
    {
      // failCount holds the port; address and failCount form the key for the 20 s timer and the
      // target of later sendBytes posts.
      this.address = ip;
      this.failCount = port;
      this.lastSendTime = 0L;
      this.lastSendTime += 1L;
      String str = this.address + ":" + this.failCount;
      this.hbTimer.startTimer(20000L, new TimerParam(str));
      bool = true;
    }
    return bool;
  }

  final boolean doPostHeartBeat(String ip, int port)
  {
    String str = "http://" + ip + ":" + port;
    reportConnect(this.address, this.failCount);
    // The packet is built once; a null packet returns false without posting.
    byte[] packet = WupFactory.buildPushPacket(null);
    reportRecvResult(2);
    boolean bool = false;
    if (packet != null)
    {
      // Stamped before posting so onScResponse can add the round trip to totalRecvInterval.
      this.lastRecvStamp = System.currentTimeMillis();
      int result = this.manager4.socketSender.doPostReq(str, packet, packet.length, this);
      PushStat.getInstance().countR5Preq();
      // Only a doPostReq result of 0 counts as success.
      if (result == 0)
        bool = true;
    }
    return bool;
  }

  @Override
  public final void onScException()
  {
    HeartbeatManager.logDebug("HeartbeatManager", "SC.onScException");
    if (HeartbeatManager.isPhoneSleep())
      reportClose(-1);
    else
      reportClose(-2);
  }

  @Override
  public final void onScResponse(byte[] data, int length)
  {
    if (data == null)
      return;
    if (length == 0)
      return;
    HeartbeatManager.logDebug("HeartbeatManager", "SC.onScResponse recv len=" + length + " bytes");
    LogUtil.printHexString("Sc recvData=", data);
    PushStat.getInstance().countR6Presp();
    long now = System.currentTimeMillis();
    this.connectCount = (1 + this.connectCount);
    this.totalRecvInterval += now - this.lastRecvStamp;
    this.lastConnectTime = now;
    this.lastRecvTime = now;
    this.manager4.lastRecvTime = now;
    // The short connection always publishes its base interval.
    this.manager4.lastRecvIntervalMs = this.interval;
    String str = this.address + ":" + String.valueOf(this.failCount);
    try
    {
      // Saves this ip:port as the short-connection server; a storage failure is logged as a
      // warning.
      NetSceneIpInfo.getInstance().saveSvrIp(NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC, str);
    }
    catch (Exception e)
    {
      LogUtil.LogW("HeartbeatManager", e);
    }
    if (this.listener != null)
    {
      this.listener.onResponse(data, length);
    }
    // Each response finishes its request and is reported with close code 1.
    reportClose(1);
  }

  @Override
  public final void onScTimeout()
  {
    HeartbeatManager.logDebug("HeartbeatManager", "SC.onScTimeout");
    reportClose(-4);
  }

  @Override
  public final void onScClose()
  {
    // Only logged; closes are reported from onScResponse, onScTimeout and onScException.
    HeartbeatManager.logDebug("HeartbeatManager", "SC.onScClose");
  }

  @Override
  protected final boolean sendBytes(byte[] data)
  {
	boolean ret=false;
    // Posts to the stored address; null data or a nonzero result returns false.
    if (data != null)
    {
      String str = "http://" + this.address + ":" + this.failCount;
      if (this.manager4.socketSender.doPostReq(str, data, data.length, this) == 0)
        ret = true;
    }
    return ret;
  }
}
