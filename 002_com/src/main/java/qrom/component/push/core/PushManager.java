/*
 * Singleton that drives the push client. Public calls and connection callbacks become messages for
 * a single worker HandlerThread, and its handleMessage runs the config fetch, heartbeat start,
 * register and unregister steps. State follows setPushMode: mode 1 fetches config and server
 * lists, a config result moves it to mode 2, which opens the long connection through the heartbeat
 * controller and then records state 4. Failures feed a backoff that schedules a reconnect timer.
 * Received packets are unframed, optionally decrypted, decoded and delivered to the PushCallback,
 * with acknowledgements sent back over the heartbeat connection.
 */
package qrom.component.push.core;

import TRom.CmdMsg;
import TRom.FeedBackInfo;
import TRom.ProcessResult;
import TRom.PushData;
import TRom.PushRsp;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.alarm.AlarmReceiver;
import qrom.component.push.base.alarm.AlarmTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.PushMsgCache;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.common.storage.UserInfo$eSvrType;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.ConnectionMgr;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.wup.GuidManager;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

public class PushManager implements Handler.Callback, EventListener, ConnEventListener, ConfigListener {
	
	/**
	 * Formatted launch time set by InitTask; it stays null until then.
	 */
	String startTime;
	
	/**
	 * Last mode passed to setPushMode; after a socket open has been queued it reads 4.
	 */
	private int pushState =0;
	
	/**
	 * Publishes the heartbeat mode and interval (only when the heartbeat controller exists), the
	 * push state, the start time and the SDK mode to DebugLog2, each keyed by the ordinal of its
	 * event ID.
	 */
	public final void reportPushStatus()
	{
		if(hbController!=null)
		{
			int modeCode = hbController.getCurMode();
			DebugLog2.updateValue(EventConstans$ID.EVENT_HBMODE_CHANGE.ordinal(), String.valueOf(modeCode));
		}
		
		if(hbController!=null)
		{
			double interval = hbController.getIntervalMinutes();
			DebugLog2.updateValue(EventConstans$ID.EVENT_HBINTERVAL_CHANGE.ordinal(), String.valueOf(interval));
		}
		
		DebugLog2.updateValue(EventConstans$ID.EVENT_PUSH_STATUS.ordinal(), String.valueOf(pushState));
		DebugLog2.updateValue(EventConstans$ID.EVENT_PUSH_STARTTIME.ordinal(), startTime);
		
		int env = AppContextHolder.getInstance().getTcmMode().ordinal();
		DebugLog2.updateValue(EventConstans$ID.EVENT_PUSH_SDK_MODE.ordinal(), String.valueOf(env));
	}

	private static PushManager instance = null;
	/**
	 * Created lazily on first call, with a check repeated inside the lock so that concurrent first
	 * callers share one instance.
	 */
	public static PushManager getInstance(){
		if(instance==null){
			synchronized (PushManager.class) {
				if(instance==null){
					instance = new PushManager();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Starts the worker thread and queues InitTask on it, so the controllers are built
	 * asynchronously; a failure here is only logged.
	 */
	private PushManager(){
		LogUtil.LogD("PushManager", "PushManager create()...");
		
		try
		{
		initWorkThread();
		workHandler.post(new InitTask(this));
		}catch(Throwable t)
		{
			LogUtil.LogD("PushManager", "PushManager create()...fail");
		}
	}
	
	/**
	 * Creates and starts the worker thread once, with this object handling its messages.
	 * sendMessage calls this too, so the handler is created on demand.
	 */
	private void initWorkThread(){
		if(workThread==null){
			workThread = new HandlerThread("PushWork");
			workThread.start();
			workHandler = new Handler(workThread.getLooper(),this);
		}
	}

	// Callback to the PushSDK user
	private PushCallback pushCallback = null;

	// Asynchronous handling
	Handler	workHandler = null;
	private HandlerThread workThread = null;

	// Connection status callback
	ConnectionCallback connCallback2 = null;
	ConnectionMgr longConn = null;
	ConnectionStrategy shortConn = null;
	ConfigCallbackBase sendController = null;

	// Register, unregister and send mesage
	RegisterDispatcher registerMgr = null;

	
	/**
	 * Weakly held extra receiver of raw data; RecvDataTask2 forwards to it only while it is still
	 * reachable.
	 */
	WeakReference connCallbackRef = null;
	
	private TCMConfigBase configBase = null;

	BackoffMgr backoffMgr = null;
	AlarmReceiver alarmReceiver = null;
	
	
	
	/**
	 * Records the package as a TYPE_GUIDIP_USER customer and restarts the config fetch.
	 */
	public final void addGuidIpUser(String pkgName) {
		CustomersManager.getInstance().addCustomer(pkgName, CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		setPushMode(1);
	}

	public final void doRegister(int type, String GUID, String appID) {
		logPush("PushManager", "pushManager doRegister... threadid="+Thread.currentThread().getId());
		
		// When no WUP proxy address is stored, it starts a config fetch and blocks the calling
		// thread for 2 seconds before queuing the request.
		if(isWupProxyEmpty()){
			setPushMode(1);
			try {
				logPush("PushManager", "pushManager Thread.sleep(2000)...");
				Thread.sleep(2000);
			} catch (Exception e) {
				LogUtil.LogE("PushManager", e);
			}
		}

		RegisterRequest req = new RegisterRequest();
		req.guid = GUID;
		req.extra = null;
		req.appId = appID;
		req.type = type;
		// handleMessage runs the request on the worker thread; extra is always null here.
		this.sendMessage(PUSH_ACTIONS_DO_REGISTER, req);
	}

	public final void doUnregister(int regType, String appID, String GUID) {
		// Same 2-second wait as doRegister when no WUP proxy address is known.
		if(isWupProxyEmpty()){
			setPushMode(1);
			try {
				Thread.sleep(2000);
			} catch (Exception e) {
				LogUtil.LogE("PushManager", e);
			}
		}
		
		UnregisterRequest req = new UnregisterRequest();
		req.appId = appID;
		req.extra = null;
		req.type = regType;
		req.guid = GUID;
		this.sendMessage(PUSH_ACTIONS_DO_UNREGISTER, req);
	}

	/**
	 * True when the stored WUP proxy IP list is null or empty.
	 */
	private static boolean isWupProxyEmpty(){
		ArrayList list = UserInfo.getInstance()
				.getIpList(UserInfo$eSvrType.WUPPROXY);
		if(list ==null||list.size()==0){
			return true;
		}else{
			return false;
		}
	}

	final void checkAlarmWakeupTimer() {
		// On a Wlan connection it starts the wakeup alarm with a 3,000,000 ms (50 minute) delay;
		// on any other APN type it stops the alarm.
		if ("Wlan".equals(NetworkUtil.getApnType())) {
			LogUtil.LogD("PushManager", "checkOpenAlarmWakeupTimer starttimer");
			wakeupTimer.start(3000000L, null);
		} else {
			LogUtil.LogD("PushManager", "checkOpenAlarmWakeupTimer stoptimer");
			wakeupTimer.stop();
		}
	}

	public final void setPushCallback(PushCallback callback) {
		this.pushCallback = callback;
	}

	/**
	 * Message codes for handleMessage. setPushMode posts the first two, and doRegister and
	 * doUnregister post the others.
	 */
	private static final int PUSH_ACTIONS_INTERNAL_GETIPLIST = 0;
	private static final int PUSH_ACTIONS_INTERNAL_OPENSOCKET = 1;
	private static final int PUSH_ACTIONS_DO_REGISTER = 2;
	private static final int PUSH_ACTIONS_DO_UNREGISTER = 3;

	/**
	 * arg1 is always 0, and handleMessage does not read it.
	 */
	private void sendMessage(int action, Object extra) {
		initWorkThread();
		Message msg = workHandler.obtainMessage();
		msg.what = action;
		msg.arg1 = 0;
		msg.obj = extra;
		msg.sendToTarget();
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean fileBreak = CloseAllController.getInstance().isClosed();
		boolean shouldClosePush = mKeepClose||fileBreak;
		try {

			LogUtil.LogD("PushManager", "PushManager handleMessage mKeepClose="+mKeepClose+" fileclose="+fileBreak);

			switch (msg.what) {
			case PUSH_ACTIONS_INTERNAL_GETIPLIST:
				if(shouldClosePush){
					break;
				}
				// Loads the network config and server lists, then starts the config request; its
				// outcome comes back through onConfigSuccess or onConfigFailed.
				NetEnvController.getInstance().checkAndLoadConfig();
				sendController.refreshHost();
				hbController.buildServerList();
				sendController.startGetConfig();
				break;
			case PUSH_ACTIONS_INTERNAL_OPENSOCKET: {
				if(shouldClosePush){
					break;
				}
				// Reached through setPushMode(2) once a server is available.
				hbController.start();
				break;
			}
			case PUSH_ACTIONS_DO_REGISTER: {
				if(shouldClosePush){
					break;
				}
				LogUtil.LogD("PushManager","PushManager PUSH_ACTIONS_DO_REGISTER threadid="+Thread.currentThread().getId());
				RegisterRequest req = (RegisterRequest) msg.obj;
				// A null payload is ignored.
				if (req != null) {
					registerMgr.register(req.type, req.guid, req.appId,
							req.extra);
				}
				break;
			}
			case PUSH_ACTIONS_DO_UNREGISTER:
				if(shouldClosePush){
					break;
				}
				LogUtil.LogD("PushManager","PushManager PUSH_ACTIONS_DO_UNREGISTER");
				UnregisterRequest req = (UnregisterRequest) msg.obj;
				if (req != null) {
					registerMgr.unregister(req.type, req.appId, req.guid,
							req.extra);
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			LogUtil.LogW("PushManager", e);
		}

		return true;
	}

	private boolean mKeepClose = false;
	
	/**
	 * Stores the keep-closed flag. When push is allowed again, it restarts from mode 1, but only
	 * if the network is up or the check throws. When closed, it stops the heartbeat; the mode 1
	 * message it still posts is then dropped by handleMessage while a close flag holds.
	 */
	public final void closePush(boolean bClose) {

		mKeepClose = bClose;
		boolean fileBreak = CloseAllController.getInstance().isClosed();
		
		LogUtil.LogD("PushManager", "PushManager closePush needClosePush="+bClose+" fileclose="+fileBreak);
		if (!fileBreak && !mKeepClose) {
			try {
				if(NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
					setPushMode(1);
				}
			} catch (Exception e) {
				setPushMode(1);
			}
			
		} else {
			hbController.stop();
			setPushMode(1);
		}
	}
	
	/**
	 * Broadcasts EVENT_UPDATE_IPLIST and restarts the config fetch.
	 */
	public final void updateIpList() {
		
		LogUtil.LogD("PushManager", "updateIplist...");
		EventMessage msg = new EventMessage(EventConstans$ID.EVENT_UPDATE_IPLIST, null);
		EventBus2.getInstance().post(EventConstans$ID.EVENT_UPDATE_IPLIST,msg);
		
		setPushMode(1);
	}

	HeartbeatManager hbController = null;

	@Override
	public void onNotify(final EventMessage msg) {

		switch (msg.id) {
		case EVENT_SYSNET_CONNECTED:
		{
			checkAlarmWakeupTimer();
			int curMode = hbController.getCurMode();
			if(curMode==1||curMode==5)
			{
				if(hbController.isPhoneSleep())
				{
					LogUtil.LogD("PushManager", "checkIfPhoneSleep true 2...");
					hbController.stop();
					setPushMode(1);
				}
			}else{
				DebugLog2.showStatus("network is ok ...");
				LogUtil.LogD("PushManager", "network is ok ...");
				netBroken = false;
				DebugLog2.showStatus("network switch occurs ...");
				LogUtil.LogD("PushManager", "network switch occurs ...");
				hbController.stop();
				setPushMode(1);
			}
			break;
		}
		case EVENT_SCREEN_ON:
		{
			// Defaults to true, so a failing network check still allows the reconnect.
			boolean netOK = true;
			try {
				netOK = NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext());
			} catch (Throwable e) {
			}
			if(netOK)
			{
			int curMode = hbController.getCurMode();
			if(curMode==1||curMode==5)
			{
				if(hbController.isPhoneSleep())
				{
					LogUtil.LogD("PushManager", "checkIfPhoneSleep true 3...");
					hbController.stop();
					setPushMode(1);
				}
			}else{
				logPush("PushManager", "screen on try switch to HB_MODE_LC");
				hbController.stop();
				setPushMode(1);
			}
			}
			break;
		}
		case EVENT_SEND_EXEC_RESULT: {
			// The event data is expected to be an ExecResult; it is sent straight back to the
			// server.
			ExecResult result = (ExecResult) msg.data;
			sendExecResult(result);
			break;
		}
		case EVENT_UPDATE_GUID: {
			// Clears the message cache, then stops the heartbeat and refetches config.
			PushMsgCache.getInstance().clearAll();
			logPush(
					"PushManager",
					"force to do reconnect for EVENT_UPDATE_GUID");
			hbController.stop();
			setPushMode(1);
			break;
		}
		case EVENT_FORCE_RECONN: {
			logPush(
					"PushManager",
					"force to do reconnect for EVENT_FORCE_RECONN");
			hbController.stop();
			setPushMode(1);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public String getListerName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Wraps one result into a FeedBackInfo holding a single type 1 ProcessResult with ret and the
	 * param bytes, then builds a push packet and sends it over the heartbeat connection. A null
	 * result or a null packet sends nothing.
	 */
	public final void sendExecResult(ExecResult result) {
		if (result != null) {
			logPush("PushManager", "exec result sendExecResult");
			ArrayList<FeedBackInfo> tResultFeedBackInfoList = new ArrayList<FeedBackInfo>();
			FeedBackInfo tFeedBackInfo = new FeedBackInfo();
			tFeedBackInfo.iMsgid = result.msgId;
			tFeedBackInfo.sAppId = result.appId;

			ProcessResult tProcessResult = new ProcessResult();
			tProcessResult.iType = 1;
			tProcessResult.iRet = result.ret;
			if (result.param != null) {
				tProcessResult.vParam = result.param.getBytes();
			}
			ArrayList<ProcessResult> tProcessResultList = new ArrayList<ProcessResult>();
			tProcessResultList.add(tProcessResult);
			tFeedBackInfo.vResult = tProcessResultList;

			tResultFeedBackInfoList.add(tFeedBackInfo);
			if (tResultFeedBackInfoList.size() > 0) {
				logPush("PushManager",
						"exec result tResultFeedBackInfoList.size() > 0 doSendMsg2Svr");
				byte[] data = WupFactory.buildPushPacket(tResultFeedBackInfoList);
				if (data != null) {
					hbController.sendData(data);
				}
			}
		}
	}

	private boolean netBroken = false;

	/**
	 * Posts EVENT_SYSNET_BREAK and sets netBroken, which onNotify clears on a connect event
	 * outside heartbeat modes 1 and 5.
	 */
	public final void onNoNetwork() {
		DebugLog2.showStatus("no network ...");
		EventMessage msg = new EventMessage(EventConstans$ID.EVENT_SYSNET_BREAK, "不能联网");
		EventBus2.getInstance().post(EventConstans$ID.EVENT_SYSNET_BREAK, msg);
		netBroken = true;
	}

	/** Every address failed in the last fallback mode: the heartbeat goes idle until the next try. */
	public final void onAllIpFailed() {
		// Stops the heartbeat before counting the failure, so nothing runs until the reconnect
		// timer fires.
		hbController.stop();
		onConnectFailed();
	}

	public final void onHeartbeatSent() {
		reportPushStatus();
	}

	/**
	 * Records the failure time and picks the delay from the number of recorded failures: 240,000
	 * ms for up to 3, 480,000 for up to 6, 900,000 for up to 10, 1,800,000 for up to 12, and
	 * 3,600,000 beyond that. For example, the 5th failure gives 8 minutes. dispatchRecvData
	 * empties the list whenever it accepts data.
	 */
	public final void onConnectFailed() {
		BackoffMgr backoff = this.backoffMgr;
		backoff.failTimes.add(System.currentTimeMillis());
		// the reconnect delay grows with the number of recent failures
		int size = backoff.failTimes.size();
		int interval = size <= 3 ? 240000 : size <= 6 ? 480000 : size <= 10 ? 900000 : size <= 12 ? 1800000 : 3600000;
		// backoff.owner is the manager that InitTask passed to BackoffMgr, so this sets this
		// manager's reconnInterval.
		backoff.owner.reconnInterval = interval;
		notifyIpListTimeout();
	}
	
	/**
	 * Posts EVENT_IPLIST_TIME_OUT and schedules the reconnect timer with the current
	 * reconnInterval.
	 */
	private void notifyIpListTimeout()
	{
		DebugLog2.showStatus("svr crash ...");
		EventMessage msg = new EventMessage(EventConstans$ID.EVENT_IPLIST_TIME_OUT, "getiplist超时");
		EventBus2.getInstance().post(EventConstans$ID.EVENT_IPLIST_TIME_OUT, msg);
		reconnTimer.schedule(reconnInterval);
	}

	/**
	 * Reconnect delay in ms, 4 minutes by default. onConnectFailed sets it, and onConfigFailed
	 * resets it to the default.
	 */
	private int reconnInterval = 4 * 60 * 1000;
	/**
	 * Runs ReconnTimerTask after the delay passed to schedule.
	 */
	private DelayTimer reconnTimer = new DelayTimer(new ReconnTimerTask(this), false);

	public final void setConnCallbackRef(ConnectionCallback connCallback) {
		connCallbackRef = new WeakReference(connCallback);
	}

	@Override
	public final void onNetworkBroken() {
		onNoNetwork();
	}

	@Override
	public final void onConfigFailed() {
		String CurSvrIP = UserInfo.getInstance().getCurSvrIp();
		UserInfo.getInstance().getIpList(UserInfo$eSvrType.PUSHSOCKET);
		if (StringUtil2.isEmpty(CurSvrIP) || UserInfo.DEFAULT_SVR_IP.equals(CurSvrIP)) {
			reconnInterval = 4 * 60 * 1000;
			notifyIpListTimeout();
		} else {
			setPushMode(2);
		}
	}

	@Override
	public final void onConfigSuccess() {
		setPushMode(2);
	}

	@Override
	public final void onRecvData(byte[] data, int dataLen) {
		workHandler.post(new RecvDataTask(this, data, dataLen));
	}

	/**
	 * Shared acknowledgement list for handleRecvData, cleared before each message list is
	 * processed.
	 */
	ArrayList feedbackList = new ArrayList();

	static int sSendCount = 0;
	/**
	 * Counts accepted responses, for the log only.
	 */
	static int respCount = 0;// all
	/**
	 * Rejects null, empty or over-long input, then clears the backoff failure list. Any delivered
	 * data therefore resets the reconnect delay, even if the frame is dropped afterwards.
	 */
	void dispatchRecvData(int caller, byte[] recvData, int dataLen) {
		if (recvData == null || dataLen <= 0 || dataLen > recvData.length)
			return;
		
		backoffMgr.failTimes.clear();
		LogUtil.LogD("PushManager", "type="+caller+" resp javaCnt=" + respCount++);
		LogUtil.LogD("PushManager", "type="+caller+" recvData length=" + dataLen);
		LogUtil.printHexString("type="+caller+" java=== recvData=", recvData);

		// the first byte holds the packet length; 255 means a two-byte length follows
		int pktLen = 0;
		// A byte masked to 0..255 cannot exceed 255, so the long form is taken only for exactly
		// 255.
		int flag = recvData[0] & 0xff; // unsigned length byte
		if (flag >= 255) {
			// Long form: bytes 1 and 2 are a big-endian length, byte 3 is a cipher marker, and the
			// payload starts at byte 4. For example, FF 01 2C gives 300, which must equal dataLen
			// and leaves 296 payload bytes; a mismatch drops the frame.
			pktLen = (dataLen >= 3) ? (((recvData[1] & 0xff) << 8) | (recvData[2] & 0xff))
					: 0;
			if (pktLen == dataLen && dataLen >= 4) {
				byte[] tempData = new byte[dataLen - 4];
				System.arraycopy(recvData, 4, tempData, 0, dataLen - 4);
				// Marker 4 means the payload is decrypted with ByteCipher before decoding; any
				// other value passes it through unchanged.
				handleRecvData(caller,recvData[3] == 4 ? new ByteCipher(
						"SESSION_KEY_PLACEHOLDER".getBytes()).decrypt(tempData) : tempData);
			}
		} else {
			// Short form: the first byte itself is the length, byte 1 is the cipher marker, and
			// the payload starts at byte 2. A 20-byte frame starting with 20 yields 18 payload
			// bytes.
			pktLen = flag;
			if (pktLen == dataLen) {
				if (dataLen != 1) {// not heart beat
					byte[] tempData = new byte[dataLen - 2];
					System.arraycopy(recvData, 2, tempData, 0, dataLen - 2);
					handleRecvData(caller,recvData[1] == 4 ? new ByteCipher(
							"SESSION_KEY_PLACEHOLDER".getBytes()).decrypt(tempData) : tempData);
				} else {
					// A one-byte frame is only reported to the message cache.
					PushMsgCache.getInstance().onHeartBeat();
				}
			}
		}

	}
	
	/**
	 * Decodes a PushRsp and applies its heartbeat interval, QUA request and client IP. It then
	 * delivers each message and sends the collected acknowledgements in one packet.
	 */
	private void handleRecvData(int caller,byte[] recvData)
	{
		PushRsp tPushRsp = new PushRsp();
		JceDataHelper.decodeStruct(tPushRsp, recvData);
		int interv = tPushRsp.iLinkCtl;
		LogUtil.LogD("PushManager", "recvData interval=" + interv);
		// A value of zero leaves the heartbeat interval unchanged.
		if (interv != 0) {
			hbController.resetHeartBeatInterval(interv);
		}

		// Masked to 0..255, so the 0..99 check below works on the unsigned value.
		int reqId = tPushRsp.getCReqId() & 0xff;
		logPush("PushManager", "recv reqId=" + reqId);
		PushMsgCache.getInstance().updateNetState(caller,reqId);

		byte rtnCode = tPushRsp.cRtnCode;
		LogUtil.LogD("PushManager", "recvData rtnCode=" + rtnCode);
		// Return code 1 for a request ID in 0..99 sets the need-QUA flag and sends a push request
		// built with a null feedback list. Any other response clears the flag.
		if (rtnCode == 1 && reqId >= 0 && reqId <= 99) {
			LogUtil.LogD("PushManager", "checkqua PushRsp need qua again");
			UserInfo.getInstance().setNeedQua(true);
			byte[] data = WupFactory.buildPushPacket((ArrayList) null);
			if (data != null) {
				LogUtil.LogD("PushManager","==== checkqua reSendPushReqWithQua");
				hbController.sendData(data);
			}
		} else {
			UserInfo.getInstance().setNeedQua(false);
		}

		// update clientIP
		ArrayList<PushData> msgDataList = tPushRsp.vMsgData;
		String ip = tPushRsp.getSClientIp();
		if (!StringUtil2.isEmpty(ip)) {
			logPush("PushManager", "recv clientip=" + ip);
			UserInfo.getInstance().setClientIp(ip);
		}

		if (msgDataList != null) {
			feedbackList.clear();
			logPush("PushManager", "this time recv pushData msgData.size="
					+ msgDataList.size());
			for (PushData pd : msgDataList) {
				PushData msg = (PushData) pd;
				// With no PushCallback set, messages are neither delivered nor acknowledged.
				if (pushCallback != null) {
					byte[] msgData = msg.getVData();
					LogUtil.LogD("PushManager", "recv msgData len=" + msgData.length);
					LogUtil.printHexString("recv msgData=", msgData);
					String dataMsg = new String(msgData);
					logPush("PushManager",
							"recv pushData appid=" + msg.getSAppId());
					logPush("PushManager", "recv pushData msgid=" + msg.getIMsgId());
					logPush("PushManager", "recv pushData reqId=" + reqId);
					logPush("PushManager", "recv pushData=" + dataMsg);
					
					
					//检测appid是否安装，没安装就取消注册
					if(!TCMBroadcastProtocol.frameworkPkgName.equals(msg.getSAppId()) && !"com.tencent.qrom.tms.tcm".equals(msg.getSAppId())){
						if(!TCMBroadcastProtocol.isPackageInstalled(msg.getSAppId())){
							logPush("PushManager", "appid="+msg.getSAppId()+" has been removed, doUnRegister to svr");
							doUnregister(DeviceUtil.getRegType(),msg.getSAppId(), null);
							continue;
						}
					}
					
					// Only messages that isNewMsg accepts reach the callback. Its last argument is
					// true when bNeedFeedBack is 2 or more.
					boolean showNotify = PushMsgCache.getInstance().isNewMsg(
							msg.getSAppId(), msg.getIMsgId());

					if (showNotify) {
						pushCallback.onPushMessage(msg.getSAppId(), msg.getIMsgId(),
								msg.getCMsgType(), msgData, msg.bNeedFeedBack >= 2);
					} else {
						logPush("PushManager", "recv pushData repeatly...");
						
						String appid = msg.getSAppId();
						int msgId = msg.getIMsgId();
						// A repeated type 3 message is decoded as a CmdMsg. reportStat uploads
						// stats and reports result type 2. login reports type 2 when doLogin
						// returns 100 or more and type 3 otherwise; for example, 120 gives type 2
						// with param "120_<process>_-30001".
						if(msg.getCMsgType()==3){
							CmdMsg cmdMsg = new CmdMsg();
							JceDataHelper.decodeStruct(cmdMsg, msgData);
							logPush("PushManager", "TCMService reportCmdExecException  "+cmdMsg.getSCmd()+" cmdMsg");
							Context ctx = AppContextHolder.getInstance().getContext();
							if("reportStat".equals(cmdMsg.getSCmd())){//上报
								StatProxy.reportAll();
								ExecResult newResult = new ExecResult(appid, msgId, 2, 0+"_"+"-30000");
								PushManager.getInstance().sendExecResult(newResult);
							}else if("login".equals(cmdMsg.getSCmd())){
								String processName = TCMBroadcastProtocol.getCurrentProcessName(ctx);
								int loginRet = GuidManager.getInstance().doLogin();
								int resultType = 3;
								if(loginRet>=100){
									resultType = 2;
								}
								ExecResult newResult = new ExecResult(appid, msgId, resultType, loginRet+"_"+processName+"_-30001");
								PushManager.getInstance().sendExecResult(newResult);
							}
						}
					}

					// Any positive bNeedFeedBack adds an acknowledgement with iRet 0, even for
					// duplicates. Only new messages with a nonzero ID are saved to the cache.
					if (msg.bNeedFeedBack > 0) {
						logPush("PushManager",
								"recv pushData msg.bNeedFeedBack = true msgId="
										+ msg.getIMsgId() + " appId="
										+ msg.getSAppId());
						FeedBackInfo tFeedBackInfo = new FeedBackInfo();
						tFeedBackInfo.iMsgid = msg.getIMsgId();
						tFeedBackInfo.sAppId = msg.getSAppId();
						tFeedBackInfo.iRet = 0;
						feedbackList.add(tFeedBackInfo);

						if (msg.getIMsgId() != 0 && showNotify)
							PushMsgCache.getInstance().savePushMsg(
									msg.getSAppId(), msg.getIMsgId());
					}
				}
			}
			if (feedbackList.size() > 0) {
				logPush("PushManager",
						"tFeedBackInfoList.size() > 0 doSendMsg2Svr");
				byte[] data = WupFactory.buildPushPacket(feedbackList);
				if (data != null) {
					hbController.sendData(data);
				}
			}
		}
	}
	
	/**
	 * Writes each line to both DebugLog2 and LogUtil.
	 */
	private static void logPush(String tag, String log){
		DebugLog2.appendLog(log);
		LogUtil.LogD(tag, log);
	}

	@Override
	protected void finalize() throws Throwable {
		if (workThread != null) {
			workThread.getLooper().quit();
			workThread = null;
		}
		Context ctx = AppContextHolder.getInstance().getContext();
		if (alarmReceiver != null) {
			ctx.unregisterReceiver(alarmReceiver);
			alarmReceiver = null;
		}
		EventBus2.getInstance()
				.unregister(new EventConstans$ID[] {
						EventConstans$ID.EVENT_SYSNET_CONNECTED,
						EventConstans$ID.EVENT_SCREEN_ON,
						
						EventConstans$ID.EVENT_SEND_EXEC_RESULT,
						EventConstans$ID.EVENT_UPDATE_GUID,
						EventConstans$ID.EVENT_FORCE_RECONN

				}, this);
		super.finalize();
	}

	/**
	 * When the heartbeat controller reports sleep, it queues PhoneSleepTask on the worker thread.
	 */
	public final void checkIfPhoneSleep() {
		if (hbController.isPhoneSleep()) {
			LogUtil.LogD("PushManager", "checkIfPhoneSleep true 1...");
			workHandler.post(new PhoneSleepTask(this));
		}
	}

	/**
	 * Mode 1 queues a config fetch. Mode 2 queues a socket open and then calls itself with 4,
	 * which queues nothing, so pushState ends at 4 and the status is reported twice. Any other
	 * mode is only recorded and reported.
	 */
	public final void setPushMode(int mode) {
		this.pushState = mode;
		switch (this.pushState) {
		case 1:
			this.sendMessage(PUSH_ACTIONS_INTERNAL_GETIPLIST, null);
			break;
		case 2:
			this.sendMessage(PUSH_ACTIONS_INTERNAL_OPENSOCKET, null);
			setPushMode(4);
			break;
		default:
			break;
		}
		reportPushStatus();
	}

	/**
	 * Started and stopped by checkAlarmWakeupTimer; runs WakeupAlarmTask when it fires.
	 */
	private AlarmTimer wakeupTimer = new AlarmTimer(
			new WakeupAlarmTask(this), true);
}
