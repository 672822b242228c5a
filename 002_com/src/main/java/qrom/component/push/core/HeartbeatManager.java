/*
 * Central heartbeat controller: it picks a heartbeat mode, builds the host list for it, and
 * creates the matching channel, which it keeps in curHbChannel. start() creates the Handler and
 * enters long-connection mode. Channels then call scheduleSwitch or switchHbMode to move between
 * modes, and delayed switches run on that handler. Host lists combine server-issued addresses, a
 * NetScene address placed first, and the static ipList from buildServerList placed last. Counters
 * such as detectFailCount, failCntOnStableDetectHb and retryDelay live here and are read and
 * updated by the channels.
 */
package qrom.component.push.core;

import android.os.Handler;
import android.os.Message;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.NetSceneIpInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo$eSvrType;
import qrom.component.push.net.ConnInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.ConnectionMgr;
import qrom.component.push.net.ConnectionStrategy;

public final class HeartbeatManager implements Handler.Callback {
	protected static final String DTAG = "HeartbeatManager";

    public static final int HB_MODE_IDLE = 0;  	// 空闲模式
    public static final int HB_MODE_LC = 1;
    public static final int HB_MODE_SC = 2;
    public static final int HB_MODE_SC_NOK_TRY_LC = 4;
    public static final int HB_MODE_SC_OK_TRY_LC = 3;
    public static final int HB_MODE_DO_DETECT_HB = 5;		// 检测心跳

	/**
	 * Starting value of succHbTime, curHbTime and curTimeInterval: 4.5 minutes.
	 */
	protected static int DEFAULT_HB_INTERVAL = 270000;// 默认心跳间隔ms

    /**
     * buildServerList pairs the resolved address with all three ports, giving three host entries.
     */
    private static final String[] DEFAULT_PORTS = new String[]{"80","443","8080"};

	private static final int MSG_SWITCH_HBMODE = 10101;

	/**
	 * Static and shared by every instance. buildServerList refills it with "ip:port" strings, and
	 * switchHbMode appends them after all other hosts.
	 */
	private static List ipList = new ArrayList();

	int curHbMode = HB_MODE_IDLE;				//当前心跳模式	LC/SC
	long lastRecvTime = 0;						//最近收包时间ms
	int lastRecvIntervalMs = 0;				//上次收包时间间隔ms

	long lastActivityTime = 0;
	protected int retryCount = 0;
	/**
	 * An "ip:port" string used only by detect mode; when it is empty, mode 5 switches straight to
	 * long connection.
	 */
	protected String detectAddress = null;
	/**
	 * Read by getIntervalMinutes and used as the watchdog delay.
	 */
	protected int succHbTime = DEFAULT_HB_INTERVAL;
	protected int curHbTime = succHbTime;			//当前心跳时间ms
	protected int curTimeInterval = curHbTime;	//当前心跳时间偏差
	/**
	 * Shared with DetectHbManager: three detect failures end detection, and four stable-detect
	 * failures switch to long connection.
	 */
	protected int detectFailCount = 0;
	protected int failCntOnStableDetectHb = 0;
	protected boolean adjustedOnce = false;
	/**
	 * Delay before a fallback mode switch; switchHbMode sets it to 0 on Wi-Fi and to 5000 ms
	 * otherwise.
	 */
	protected int retryDelay = 5000;

	static boolean enabled = false;

	PushManager callback = null;				//回调接口
	ConnectionMgr connector = null;			//连接管理器
	ConnectionStrategy socketSender = null;

	BaseHeartbeatManager curHbChannel = null;

	private Handler handler = null;

	int scTryLcPackThreshold = 1;

	long timeStamp = 0;

	HeartbeatTimer hbTimer = new HeartbeatTimer(this, new HeartbeatTimerCallback(this));

	private static final String[] FALLBACK_IPS = new String[] {"203.0.113.10:8080","203.0.113.20:51626"}; //兜底IP

	public HeartbeatManager(PushManager callback, ConnectionMgr conn, ConnectionStrategy socketSender) {
		this.callback = callback;
		this.connector = conn;
		this.socketSender = socketSender;
	}
	

	/**
	 * Only acts when idle. The Handler is bound to the calling thread's Looper, so this must run
	 * on a thread that has one, and scheduleSwitch needs the handler to exist.
	 */
	public final void start() {
		if (this.curHbMode == 0) {
			int mode = HeartbeatManager.HB_MODE_LC;
			if (this.handler == null) {
				this.handler = new Handler((HeartbeatManager)this);
			}
			switchHbMode(mode);
		}
	}

	public final void stop() {
		if (this.curHbMode != 0) {
			LogUtil.LogD(DTAG, "stopHeartBeatForce...");
			// Also drops pending delayed switches, because they are posted as runnables on this
			// handler.
			this.handler.removeCallbacksAndMessages(null);
			switchHbMode(0);
		}
	}

	public final void resetHeartBeatInterval(int interval) {
		try {
			if (this.curHbChannel != null) {
				// The argument is in seconds: 300 becomes 300000 ms. succHbTime is not changed.
				int valueMs = interval * 1000;
				LogUtil.LogD(DTAG, "resetHeartBeatInterval...valueMs=" + valueMs);
				this.curHbChannel.setHeartbeatInterval(valueMs);
				this.callback.reportPushStatus();
			}
		} catch (Exception e) {
            LogUtil.LogE(DTAG, e);
        }
	}

	public final int getCurMode() {
		return this.curHbMode;
	}

	/**
	 * Reads this.succHbTime, not the channel's own value. For example, 270000 ms gives 4.5. Returns
	 * 0 without a channel.
	 */
	public final double getIntervalMinutes() {
		
		return (this.curHbChannel != null) ? this.succHbTime / 1000.0D / 60.0D : 0.0D;
	}

	/**
	 * Clears and refills the static ipList. In a normal environment on Wi-Fi, the push domain is
	 * resolved on every call. On mobile, a cached address is used if present; otherwise the domain
	 * is resolved and the result is cached. A failed lookup leaves the list empty. In any other
	 * environment, only the fixed fallback hosts are added.
	 */
	public static void buildServerList() {
		boolean isNormalEnv = NetEnvController.getInstance().isNormalEnv(); //构建ip列表

		ipList.clear();
		if (isNormalEnv) { //正常IP
			String ip;
			if (DeviceUtil.isWifi()) { //根据域名解析
				ip = null;
				try {
					InetAddress address = InetAddress.getByName("push.service.example");
					ip = address.getHostAddress();
					LogUtil.LogD(DTAG, "wifi checkNetEnvConfig parse mDomain=push.service.example to ip=" + ip);
				} catch (Throwable e) {
					LogUtil.LogW(DTAG, e);
				}
			} else { //根据域名解析 & 文件缓存
				ip = UserInfo.getInstance().getSvrIp(UserInfo$eSvrType.PUSHSOCKET);
				LogUtil.LogD(DTAG, "mobile form file, checkNetEnvConfig parse mDomain=push.service.example to ip=" + ip);
				if (StringUtil2.isEmpty(ip)) {
					try {
						InetAddress address = InetAddress.getByName("push.service.example");
						ip = address.getHostAddress();
						LogUtil.LogD(DTAG, "mobile checkNetEnvConfig parse mDomain=push.service.example to ip=" + ip);
					} catch (Throwable e) {
						LogUtil.LogW(DTAG, e);
					}
					if (!StringUtil2.isEmpty(ip)) {
						UserInfo.getInstance().setSvrIp(UserInfo$eSvrType.PUSHSOCKET, ip);
					}
				}
			}
			if (!StringUtil2.isEmpty(ip)) {
				for (String port : DEFAULT_PORTS) {
					String st = ip + ":" + port;
					ipList.add(st);
				}
			}

		} else { //兜底IP
			for (String addr : FALLBACK_IPS) {
				ipList.add(addr);
			}
		}
	}

	/**
	 * Delivered through SwitchModeTask after delayMs; a delay of 0 on Wi-Fi means as soon as the
	 * handler runs. stop() cancels the switches still pending.
	 */
	final void scheduleSwitch(int switchType, long delayMs) {
		// 10101 is MSG_SWITCH_HBMODE, which handleMessage routes to switchHbMode with arg1 as the
		// mode.
		Message msg = this.handler.obtainMessage();
		msg.what = 10101;
		msg.arg1 = switchType;
		msg.obj = null;
		this.handler.postDelayed(new SwitchModeTask(this, msg), delayMs);
	}

	/**
	 * Any throwable from the switch is logged, and returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	@Override
	public final boolean handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case MSG_SWITCH_HBMODE:
				switchHbMode(msg.arg1);
			}
		} catch (Throwable e) {
			LogUtil.LogW(DTAG, e);
		}
		return false;
	}

	/**
	 * True only when the last receive was over 20 minutes ago and longer ago than the last receive
	 * interval, and the last activity was over 5 minutes ago. For example, diff 1500000,
	 * lastRecvIntervalMs 900000 and diff2 360000 give true. A lastRecvTime of 0 makes diff very
	 * large.
	 */
	public final boolean isPhoneSleep() {
		long now = System.currentTimeMillis();
		long diff = now - this.lastRecvTime;
		long diff2 = now - lastActivityTime; 
		int lastIntervalMs = this.lastRecvIntervalMs;
		int threshold = 20 * 60 * 1000; // 20 min
		int threshold2 = 5 * 60 * 1000; // 5 min

		LogUtil.LogD(DTAG, "checkIfPhoneSleep diff=" + diff + " threshold=" + threshold + " lastRecvPackTimerInterval=" + lastIntervalMs);
		LogUtil.LogD(DTAG, "checkIfPhoneSleep diff2=" + diff2 + " threshold2=" + threshold2);
		
		return (diff > threshold) && (diff > lastIntervalMs) && (diff2 > threshold2);
	}

	/**
	 * Builds a fresh host list, then enters the requested mode by creating its channel. The loop
	 * repeats only when the network is down, and then with mode 0, so the second pass settles in
	 * idle. An empty host list calls onConnectFailed, goes idle, and returns without
	 * reportPushStatus.
	 */
	final void switchHbMode(int hbSwitchMode) {
		int hbMode = hbSwitchMode;
		while (true) {
			if (this.handler != null) {
				this.handler.removeMessages(10101);
			}
			LinkedList iplist = new LinkedList();
			// 服务器下发的ip
			ArrayList svrIpList = UserInfo.getInstance().getIpList(UserInfo$eSvrType.PUSHSOCKET);
			String apnType = NetworkUtil.getApnType();

			LogUtil.LogD(DTAG, "switchHBMODE apntype=" + apnType + " svrIpList="
					+ svrIpList + " svrIpList.size="
					+ (svrIpList == null ? 0 : svrIpList.size()));
			if ((svrIpList != null) && (svrIpList.size() != 0)) {
				Iterator iterator = svrIpList.iterator();
				while (iterator.hasNext()) {
					String svrHost = (String) iterator.next();
					String[] part = svrHost.split(":");
					// Entries without exactly one colon are skipped; a non-numeric port throws out
					// of this method.
					if (part.length == 2) {
						ConnInfo conInfo = new ConnInfo();
						conInfo.set(part[0], Integer.valueOf(part[1]));
						iplist.add(conInfo);
					}
				}
			}
			
			// NetScene下发的ip，加在队列前端
			try {			
				// Mode 2 asks for the short-connection NetScene address and every other mode asks
				// for the long-connection one; the result goes to the front of the list.
				String ip = NetSceneIpInfo.getInstance().getSvrIp(hbMode == 2 ? NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_SC : NetSceneIpInfo.eNetSceneSvrType.PUSHSOCKET_LC);
				if (!StringUtil2.isEmpty(ip)) {
					String[] part = ip.split(":");
					ConnInfo conInfo = new ConnInfo();
					conInfo.set(part[0], Integer.valueOf(part[1]));
					iplist.addFirst(conInfo);
				}
			} catch (Exception e) {
				LogUtil.LogE(DTAG, e);
			}

			// 如果是非正常环境则不添加地址
			if (!NetEnvController.getInstance().isNormalEnv()) {
				// Removes the server-issued and NetScene hosts, leaving only ipList, which
				// buildServerList fills with the fallback hosts in this environment.
				iplist.clear();
			}

			// 兜底IP/端口列表，加在队列后端
			try {
				Iterator iterator = ipList.iterator();
				while (iterator.hasNext()) {
					String svrHost = (String) iterator.next();
					String[] part = svrHost.split(":");
					// A malformed entry throws and is logged, and no later entries are added.
					ConnInfo conInfo = new ConnInfo();
					conInfo.set(part[0], Integer.valueOf(part[1]));
					iplist.addLast(conInfo);
				}
			} catch (Exception e) {
				LogUtil.LogE(DTAG, e);
			}

			logDebug(DTAG, "HeartbeatManager iplist:");
			Iterator iterator = iplist.iterator();
			while (iterator.hasNext()) {
				ConnInfo line = (ConnInfo) iterator.next();
				if (line != null) {
					logDebug(DTAG, "hb ip=" + line.ip + " port=" + line.port);
				}
			}

			if (iplist.size() == 0) {
				this.callback.onConnectFailed();
				logDebug(DTAG, "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
				this.hbTimer.stop();
				this.curHbChannel = null;
				this.curHbMode = 0;
				return ;
			}

			if (DeviceUtil.isWifi())
				this.retryDelay = 0;
			else {
				this.retryDelay = 5000;
			}
			// Set before the channel is created, because the channels read curHbMode while
			// connecting and while setting intervals.
			this.curHbMode = hbMode;
			logDebug(DTAG, "hb switch to mode: " + this.curHbMode);
			if (hbMode == 1) {
				logDebug(DTAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_LC...");
				if (!isNetModuleWorking()) {
					this.callback.onNoNetwork();

					hbMode = 0;
					continue;
				} else {
					this.curHbChannel = null;
					this.curHbChannel = new LcHeartbeatManager(this, iplist);
					this.callback.setConnCallbackRef((ConnectionCallback) this.curHbChannel);
					// On failure, long connection falls back to short connection after retryDelay,
					// and short connection falls back to mode 4. A failure in mode 4 goes idle and
					// calls onConnectFailed, which ends the chain.
					if (!this.curHbChannel.start()) {
						scheduleSwitch(2, this.retryDelay);
					}
				}
			} else if (hbMode == 2) {
				logDebug(DTAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC...");
				if (!isNetModuleWorking()) {
					this.callback.onNoNetwork();

					hbMode = 0;
					continue;
				} else {
					this.curHbChannel = null;
					this.curHbChannel = new ScHeartbeatManager(this, iplist);
					((ScHeartbeatManager) this.curHbChannel).listener = this.callback;
					if (!this.curHbChannel.start())
						scheduleSwitch(4, this.retryDelay);
				}
			} else if (hbMode == 4) {
				logDebug(DTAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_NOK_TRY_LC...");
				if (!isNetModuleWorking()) {
					this.callback.onNoNetwork();

					hbMode = 0;
					continue;
				} else {
					this.curHbChannel = null;
					this.curHbChannel = new LcHeartbeatManager(this, iplist);
					this.callback.setConnCallbackRef((ConnectionCallback) this.curHbChannel);
					if (!this.curHbChannel.start()) {
						switchHbMode(0);
						this.callback.onConnectFailed();
					}
				}
			} else if (hbMode == 3) {
				logDebug(DTAG, "HeartbeatManager switchHBMODE mCurHBMode=HB_MODE_SC_OK_TRY_LC...");
				if (!isNetModuleWorking()) {
					this.callback.onNoNetwork();

					hbMode = 0;
					continue;
				} else {
					this.curHbChannel = null;
					this.curHbChannel = new LcHeartbeatManager(this, iplist);
					this.callback.setConnCallbackRef((ConnectionCallback) this.curHbChannel);
					if (!this.curHbChannel.start()) {
						// Long connection tried after a working short connection falls back to
						// short connection if it fails.
						scheduleSwitch(2, this.retryDelay);
					}
				}
			} else if (hbMode == 5) {
				logDebug(DTAG, "HeartbeatManager reset mCurHBMode=HB_MODE_DO_DETECT_HB...");
				if (!isNetModuleWorking()) {
					this.callback.onNoNetwork();
					logDebug(DTAG, "HeartbeatManager quit HB_MODE_DO_DETECT_HB 1...");

					hbMode = 0;
					continue;
				} else {
					if (!StringUtil2.isEmpty(this.detectAddress)) {
						this.curHbChannel = null;
						this.curHbChannel = new DetectHbManager(this, iplist);
						this.callback.setConnCallbackRef((ConnectionCallback) this.curHbChannel);
						if (!this.curHbChannel.start()) {
							logDebug(DTAG, "HeartbeatManager quit HB_MODE_DO_DETECT_HB 2...");
							scheduleSwitch(1, this.retryDelay);
						}
					} else {
						scheduleSwitch(1, this.retryDelay);
					}
				}
			} else if (hbMode == 0) {
				logDebug(DTAG, "HeartbeatManager reset mCurHBMode=HB_MODE_IDLE...");
				this.hbTimer.stop();

				this.curHbChannel = null;
			}
			break;
		}

		this.callback.reportPushStatus();
	}

	/**
	 * Returns false only when the system reports no available network; an exception while checking
	 * counts as working.
	 */
	static boolean isNetModuleWorking() {
		boolean flag = true;
		try {
			if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())) {
				logDebug(DTAG, "HeartbeatManager check sysNetModule is not work...");
				return false;
			}

			return flag;
		} catch (Throwable e) {
		}
		return flag;
	}


	/**
	 * On a mobile network with the screen off a failed channel does not reconnect at once; this
	 * watchdog opens the long connection again after one heartbeat interval.
	 */
	final void openMobileDetectHbWatchDog() {
		logDebug(DTAG, "openMobileDetectHbWatchDog delay=" + this.succHbTime);
		// With the default succHbTime the delay is 270000 ms.
		this.hbTimer.start(this.succHbTime, null);
	}

	final void closeMobileDetectHbWatchDog() {
		this.hbTimer.stop();
	}

	public final boolean sendData(byte[] msgBuff) {
		// Returns false when no channel exists, as in idle mode.
		if (this.curHbChannel != null) {
			return this.curHbChannel.sendBytes(msgBuff);
		}
		return false;
	}

	static void logDebug(String tag, String content) {
		DebugLog2.log(content);
		LogUtil.LogD(tag, content);
	}

	static void logImportant(String tag, String content) {
		DebugLog2.logImportant(content);
		LogUtil.LogD(tag, content);
	}

	private static int requestSeq = 0;
	private static List cachedList = null;


	public static int nextRequestSeq() {
		int seq;
		// Locks on the DTAG constant. Values run from 1 to 10001: the call that returns 10001
		// resets the counter, so the next call returns 1.
		synchronized (DTAG) {
			seq = requestSeq + 1;
			requestSeq = seq;
			if (seq > 10000) {
				requestSeq = 0;
			}
		}
		return seq;
	}


}
