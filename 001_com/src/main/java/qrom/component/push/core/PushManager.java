/*
 * Singleton that runs the push client. The constructor starts a "PushWork" handler thread and
 * posts an InitTask to it. init builds the connection managers, controllers, alarm receiver and
 * event-bus subscriptions, then calls setPushMode(PUSH_MODE_CONN). Public calls such as
 * setPushMode, doRegister and doUnregister queue action codes on that thread. handleMessage runs
 * them there, skipping each one while keepClosed or the CloseAllController file switch is set.
 * Received bytes are unframed, optionally decrypted and decoded by dispatchRecvData and
 * handleRecvData, which deliver messages to the PushCallback and send feedback packets through the
 * HeartbeatManager. Network, screen and GUID events, and connect failures, stop the heartbeat and
 * re-run init or schedule a reconnect.
 */
package qrom.component.push.core;

import TRom.CmdMsg;
import TRom.FeedBackInfo;
import TRom.ProcessResult;
import TRom.PushData;
import TRom.PushRsp;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import qrom.component.push.TCMConfigBase;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.timer.AlarmReceiver;
import qrom.component.push.base.timer.AlarmTimer;
import qrom.component.push.base.timer.DelayTimer;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.ByteCipher;
import qrom.component.push.base.utils.ContextUtils;
import qrom.component.push.base.utils.DebugLog2;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.common.storage.MsgTimeComparator;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.net.ConnectionCallback;
import qrom.component.push.net.ConnectionMgr;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.net.cnet.LongConnMgr;
import qrom.component.push.net.cnet.ShortConnMgr;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.wup.GuidManager2;
import qrom.component.push.wup.JceDataHelper;
import qrom.component.push.wup.WupFactory;

/**
 * Implements Handler.Callback so messages on the work thread arrive in handleMessage; the listener
 * interfaces let the event bus and the connection layer call back into the same object.
 */
public class PushManager implements android.os.Handler.Callback,EventListener, ConnEventListener,ConfigListener
{
	private static final String TAG = "PushManager";
	
	/**
	 * Used only to number "resp javaCnt" log lines; dispatchRecvData increments it once for each
	 * non-empty packet.
	 */
	static int respCount = 0;
	static int sSendCount = 0;
	
	/**
	 * Created lazily by getInstance inside a lock on the class, so only one constructor call
	 * starts the work thread.
	 */
	private static PushManager instance = null;
	//push mode
	private int pushMode = PUSH_MODE_SLEEP;
	/**
	 * setPushMode acts only on CONN and DATA; DATA is immediately replaced by HEART, and SLEEP or
	 * HEART set directly are only stored and reported.
	 */
	public static final int PUSH_MODE_SLEEP = 0;
	public static final int PUSH_MODE_CONN = 1;
	public static final int PUSH_MODE_DATA = 2;
	public static final int PUSH_MODE_HEART = 4;
	
	//callbacks
	ConnectionCallback connCallback = null;
	ConnectionMgr longConnMgr = null;
	ConnectionStrategy shortConn = null;
	private PushCallback pushCallback = null;
	/**
	 * Set by setConnCallbackRef; RecvDataTask2 forwards each long-connection response to it while
	 * the referent is still reachable.
	 */
	WeakReference connCallbackRef = null;
	
	//for async connection callback
	private HandlerThread workThread = null;
	/**
	 * Bound to workThread's looper with this object as callback, so every PUSH_ACTIONS_* message
	 * is handled one at a time on that thread.
	 */
	Handler workHandler = null;
	//Controllers
	HeartbeatManager hbController = null;
	ConfigCallbackBase sendController = null;
	RegisterDispatcher registerMgr = null;
	private TCMConfigBase configBase = null;			
	BackoffMgr backoffMgr = null;
		
	//timers
	AlarmReceiver alarmReceiver = null;
	
	//Manager statuses	
	private boolean netBroken = false;
	/**
	 * Set by closePush; while true, handleMessage ignores every queued action.
	 */
	private boolean keepClosed = false;
	/**
	 * Delay in milliseconds before reconnTimer fires; 240000 is 4 minutes. onConnectFailed raises
	 * it by failure count and onSvrIpChanged resets it.
	 */
	private int reconnInterval = 240000;
	//If IpList server crashed , try to reconnect after this interval.
	private DelayTimer reconnTimer = new DelayTimer(new ReconnTimerCallback(this), false);  
	/**
	 * Started or stopped by checkWakeupTimer depending on the network type.
	 */
	private AlarmTimer wakeupTimer = new AlarmTimer(new WakeupTimerCallback(this), true);
	/**
	 * Action codes carried in Message.what and switched on in handleMessage.
	 */
	private static final int PUSH_ACTIONS_INIT = 0;
	private static final int PUSH_ACTIONS_HB_START = 1;
	private static final int PUSH_ACTIONS_DO_REGISTER = 2;
	private static final int PUSH_ACTIONS_DO_UNREGISTER = 3;
	/**
	 * Reused for each received packet: handleRecvData clears it, fills it with acknowledgements
	 * and sends it as one packet.
	 */
	ArrayList pendingFeedBacks = new ArrayList();
	/**
	 * Formatted once in init, posted on the event bus, and repeated by every later
	 * reportPushStatus.
	 */
	String startTime;
	
	/**
	 * Runs on the work thread through InitTask. GUID setup errors are swallowed so that the rest
	 * of init still runs.
	 */
	void init()
	{
		LogUtil.LogD(TAG, "PushManager init()...");
		final Context context = AppContextHolder.getInstance().getContext();
		ContextUtils.init(context);
		try {
			GuidManager2.prepare();
			GuidManager2.init(context);
		} catch (Throwable e) {
		}
		// The listener must exist before LongConnMgr, which receives it as its callback.
		connCallback = new PushConnListener(this);
		longConnMgr = new LongConnMgr(connCallback);
		shortConn = new ShortConnMgr();
		sendController = new SendLogController(shortConn, this);
		registerMgr = new RegisterDispatcher(shortConn);
		backoffMgr = new BackoffMgr(this);
		// The null check keeps a repeated init from registering a second alarm receiver.
		if(alarmReceiver == null){
			alarmReceiver = new AlarmReceiver();
			final IntentFilter filter = new IntentFilter();
			filter.addAction("qrom.component.push.timer.alarm");
			TCMBroadcastProtocol.registerReceiver(context, alarmReceiver, filter);
		}
		EventBus2.getInstance().register(new EventConstans.ID[]{EventConstans.ID.EVENT_SYSNET_CONNECTED,
				EventConstans.ID.EVENT_SCREEN_ON,EventConstans.ID.EVENT_SEND_EXEC_RESULT,
				EventConstans.ID.EVENT_UPDATE_GUID,EventConstans.ID.EVENT_FORCE_RECONN}, this);
		hbController = new HeartbeatManager(this, longConnMgr, shortConn);
		// Queues PUSH_ACTIONS_INIT on this same thread, so the server list is built only after
		// init returns.
		setPushMode(PUSH_MODE_CONN);
		startTime = new SimpleDateFormat("MM\u6708dd\u65e5   HH:mm:ss", Locale.getDefault())
				.format(new Date(System.currentTimeMillis()));
		final EventMessage msg = new EventMessage(EventConstans.ID.EVENT_PUSH_STARTTIME, startTime);
		EventBus2.getInstance().post(EventConstans.ID.EVENT_PUSH_STARTTIME, msg);
		checkWakeupTimer();
	}
	
	/**
	 * If creating the thread or posting InitTask throws, the error is only logged and init never
	 * runs.
	 */
	private PushManager()	
	{		
		LogUtil.LogD(TAG, "PushManager create()...SDK_OPEN_QROMLOG=true SDK_OPEN_WUP=true SDK_OPEN_STAT=true");
		try {
			initWorkThread();
			workHandler.post(new InitTask(this));
		}catch (Throwable e) {
			LogUtil.LogD(TAG, "PushManager create()...fail");
		}
	}
	
	public static PushManager getInstance(){
		if(instance == null){
			synchronized ( PushManager.class ){
				if ( instance == null )
				{
					instance = new PushManager();	
				}
			}
		}	
		return instance;
	}
	
	/**
	 * Adds the server IP as a GUID-IP customer, then re-runs the init action so the server list is
	 * rebuilt.
	 */
	public final void addGuidIpUser(final String svrIp){
		CustomersManager.getInstance().add(svrIp,CustomersManager.eCustomerType.TYPE_GUIDIP_USER);
		setPushMode(PUSH_MODE_CONN);
	}
	
	/**
	 * Only queues the request; RegisterDispatcher.register runs later on the work thread.
	 * messenger is always null from this entry point.
	 */
	public final void doRegister(final int regType, final String appId, final String params){
		logPush(TAG, "pushManager doRegister... threadid="+Thread.currentThread().getId());
		RegisterRequest req = new RegisterRequest();
		req.appId = appId;
		req.messenger = null;
		req.guid = params;
		req.type = regType;
		sendMessage(PUSH_ACTIONS_DO_REGISTER, req);
	}
	
	public final void doUnregister(final int regType, final String appId, final String params){
		UnregisterRequest req = new UnregisterRequest();
		req.appId = appId;
		req.messenger = null;
		req.type = regType;
		req.guid = params;
		sendMessage(PUSH_ACTIONS_DO_UNREGISTER, req);
	}
	
	/**
	 * Runs the wakeup alarm, 3000000 ms (50 minutes), only while the network type is "Wlan"; any
	 * other type stops it. Called from init and on each network-connected event.
	 */
	final void checkWakeupTimer(){
		if("Wlan".equals(NetworkUtil.getNetworkType())){	
			LogUtil.LogD(TAG, "checkOpenAlarmWakeupTimer starttimer");
			wakeupTimer.start(3000000L,null);
		}else{
			LogUtil.LogD(TAG, "checkOpenAlarmWakeupTimer stoptimer");
			wakeupTimer.stop();
		}
	}
	
	public final void setPushCallback(PushCallback cb){
		this.pushCallback = cb;
	}
	
	/**
	 * Creates the thread and its handler only once; sendMessage calls this so that a handler
	 * exists before a message is obtained.
	 */
	private void initWorkThread(){
		if(workThread == null){
			workThread = new HandlerThread("PushWork");
			workThread.start();
			workHandler = new Handler(workThread.getLooper(),this);
		}			
	}
	
	/**
	 * arg1 is always 0; the action reads only what and obj.
	 */
	private void sendMessage(int what, Object obj){
		initWorkThread();
		Message msg = workHandler.obtainMessage();
		msg.what = what;
		msg.arg1 = 0;
		msg.obj = obj;
		msg.sendToTarget();
	}
	
	/**
	 * ret here means "closed": an action runs only when ret is false. The method always returns
	 * true so the Handler does not also run its own handleMessage, and exceptions are logged
	 * rather than rethrown, which keeps the looper alive.
	 */
	@Override
	public boolean handleMessage(final Message msg)
	{
		//1. Check user close switch
		boolean needClose = CloseAllController.getInstance().isFileClosed();
		boolean ret = true;
		try
		{
			if(keepClosed || needClose ){
    			ret = true;
    		}else{
    			ret = false;
    		}
			
			LogUtil.LogD(TAG, "PushManager handleMessage mKeepClose="+
            		keepClosed+" fileclose="+needClose);
			
			switch(msg.what)
			{
			// Loads the network environment config and asks the heartbeat controller to build the
			// server list; the send-log controller is started and stopped around that call.
			case PUSH_ACTIONS_INIT:
				{
					if ( false == ret )
					{
						//2.1 Check local config of getip frequency
						final NetEnvController netEnvController = NetEnvController.getInstance();
						netEnvController.checkAndLoadConfig();
								
						//2.3 Start check send logs loop.
						sendController.start();					
												
						//2.4 WUP getSrvList to get server ips.
						hbController.buildServerList();
						sendController.stop();
					}
				}				
				break;
				
			case PUSH_ACTIONS_HB_START:
				if ( false == ret )
				{
					hbController.start();
				}
				break;

			// The type, app id and params given to doRegister reach RegisterDispatcher unchanged.
			case PUSH_ACTIONS_DO_REGISTER:
				if ( false == ret )
				{
					logPush(TAG, "PushManager PUSH_ACTIONS_DO_REGISTER threadid="+Thread.currentThread().getId());
					RegisterRequest req = (RegisterRequest)msg.obj;
					if(req != null){
						registerMgr.register(req.type, req.appId, req.guid, req.messenger);
					}
				}
				break;
				
			case PUSH_ACTIONS_DO_UNREGISTER:
				if ( false == ret )
				{
					LogUtil.LogD(TAG, "PushManager PUSH_ACTIONS_DO_UNREGISTER");
					UnregisterRequest req = (UnregisterRequest)msg.obj;
					if(req != null){
						registerMgr.unregister(req.type, req.appId, req.guid, req.messenger);
					}
				}
				break;				
				
			default:
				break;			
			}
		}
		catch(Exception ex)
		{
			LogUtil.LogW(TAG, ex);
		}
		
		return true;
	}
	
	/**
	 * Trace for DATA: pushMode becomes DATA, HB_START is queued, and the recursive call sets
	 * HEART, which matches no case. reportPushStatus then runs twice, first for HEART and again in
	 * the outer call. CONN queues INIT.
	 */
	public final void setPushMode(final int mode)
	{
		pushMode = mode;
		switch(this.pushMode){
		case PUSH_MODE_CONN:
			sendMessage(PUSH_ACTIONS_INIT, null);
			break;
		case PUSH_MODE_DATA:
			sendMessage(PUSH_ACTIONS_HB_START, null);		
			setPushMode(PUSH_MODE_HEART);
			break;
		default:
			break;	
		}
		
		reportPushStatus();

	}
	
	/**
	 * When HeartbeatManager reports the phone as asleep, a PhoneSleepTask is posted to the work
	 * thread.
	 */
	public final void checkIfPhoneSleep(){
		if(hbController.isPhoneSleep()){//check if phone is in sleep mode from heartbeatmanager
			LogUtil.LogD(TAG, "checkIfPhoneSleep true 1...");
			workHandler.post(new PhoneSleepTask(this));
		}
	}
	
	//true for stop, false for start.
	public final void closePush(final boolean needClosePush) 
	{
		// The file switch is read again here, so either switch stops the heartbeat. Reopening
		// re-runs init only when the network is connected or the connectivity check throws.
		keepClosed = needClosePush;
		boolean needClosePush2 = CloseAllController.getInstance().isFileClosed();
		LogUtil.LogD(TAG, "PushManager closePush needClosePush="+keepClosed+" fileclose="+needClosePush2);
		if (needClosePush2 || keepClosed )
		{
			hbController.stop();
			setPushMode(PUSH_MODE_CONN);//reset for net status.
		}
		else
		{
			try {			
    			final Context context = AppContextHolder.getInstance().getContext();
    			final boolean connected = NetworkUtil.isNetworkConnected(context);
    			if(connected){
    				setPushMode(PUSH_MODE_CONN);
    			}
    		} catch (Exception e) {
    			setPushMode(PUSH_MODE_CONN);//reset for net status.
    		}		
		}
	}
	
	/**
	 * Announces an IP-list update on the event bus, then rebuilds the server list through the INIT
	 * action.
	 */
	public final void updateIpList()
	{
		LogUtil.LogD(TAG, "updateIplist...");
		EventMessage msg = new EventMessage(EventConstans.ID.EVENT_UPDATE_IPLIST, null); 
		EventBus2.getInstance().post(EventConstans.ID.EVENT_UPDATE_IPLIST, msg);
		setPushMode(PUSH_MODE_CONN);
	}
	
	@Override
	public String getListerName() {
		return this.getClass().getSimpleName();
	}

	/**
	 * Every branch that reconnects stops the heartbeat before setPushMode(PUSH_MODE_CONN), so the
	 * new init starts from a stopped controller.
	 */
	@Override
	public void onNotify(final EventMessage msg) {
		switch (msg.id) 
		{
		case EVENT_SYSNET_CONNECTED:
		{
			{				
				//2.5 open alarm wake up timer for wlan
				checkWakeupTimer();								
				// In heartbeat modes 1 and 5 a network connect forces a reconnect only when the
				// phone is judged asleep; in any other mode it always clears netBroken and
				// reconnects.
				if(this.hbController.getCurMode() == 1 || 
						this.hbController.getCurMode() == 5){
					boolean isPhoneSleep = hbController.isPhoneSleep();
					if(isPhoneSleep){//check if phone is in sleep mode
						LogUtil.LogD(TAG, "checkIfPhoneSleep true 2...");
						hbController.stop();
						setPushMode(PUSH_MODE_CONN);//reset for net status.
					}
				}
				else
				{
					DebugLog2.outputDebug("network is ok ...");
					LogUtil.LogD(TAG, "network is ok ...");
					netBroken = false;
					DebugLog2.outputDebug("network switch occurs ...");
					LogUtil.LogD(TAG, "network switch occurs ...");
					hbController.stop();
					setPushMode(PUSH_MODE_CONN);//reset for net status.
				}
			}		
		}
			break;
		case EVENT_SCREEN_ON:
			// to switch long connection
			boolean connected = true;
			try {			
				final Context context = AppContextHolder.getInstance().getContext();
				connected = NetworkUtil.isNetworkConnected(context);
			} catch (Throwable e) {
			}
			if(connected){			
				if(this.hbController.getCurMode() == 1
						|| this.hbController.getCurMode() == 5){
					boolean isPhoneSleep = hbController.isPhoneSleep();
					if(isPhoneSleep){//check if phone is in sleep mode
						LogUtil.LogD(TAG, "checkIfPhoneSleep true 3...");
						hbController.stop();
						setPushMode(PUSH_MODE_CONN);//reset for net status.
					}
				}
				else{
					logPush(TAG, "screen on try switch to HB_MODE_LC");
					hbController.stop();
					setPushMode(PUSH_MODE_CONN);//reset for net status.
				}
			}	  
			break;
		case EVENT_SEND_EXEC_RESULT:
			final ExecResult result = (ExecResult)msg.data;
			sendExecResult(result);
			break;
		case EVENT_UPDATE_GUID:		
			// Clears the stored GUID data before reconnecting with the new GUID.
			MsgTimeComparator.getInstance().clearGuid();	
			logPush(TAG, "force to do reconnect for EVENT_UPDATE_GUID");
			hbController.stop();
			setPushMode(PUSH_MODE_CONN);
			break;
		case EVENT_FORCE_RECONN:
			logPush(TAG, "force to do reconnect for EVENT_FORCE_RECONN");
			hbController.stop();
			setPushMode(PUSH_MODE_CONN);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Wraps a single result into one FeedBackInfo holding one ProcessResult of type 1; desc, when
	 * present, becomes its bytes in the platform default charset. Nothing is sent when result is
	 * null or the packet builder returns null.
	 */
	public final void sendExecResult(final ExecResult result){
		if(result != null){
			logPush(TAG, "exec result sendExecResult");
			final ArrayList tResultFeedBackInfoList = new ArrayList();	
			final FeedBackInfo feedbackInfo = new FeedBackInfo();
			feedbackInfo.iMsgid = result.msgId;
			feedbackInfo.sAppId = result.appId;
			final ProcessResult processResult = new ProcessResult();
			processResult.iType = 1;
			processResult.iRet = result.ret; 
			
			if(result.desc != null){
				processResult.vParam = result.desc.getBytes();
			}
			final ArrayList tProcessYesultList = new ArrayList();		
			tProcessYesultList.add(processResult);
			feedbackInfo.vResult = tProcessYesultList;
			tResultFeedBackInfoList.add(feedbackInfo);			
			 if(tResultFeedBackInfoList.size() > 0){
				 logPush(TAG, "exec result tResultFeedBackInfoList.size() > 0 doSendMsg2Svr");
				 final byte[] resultArray = WupFactory.buildPushPacket(tResultFeedBackInfoList);
				 if(resultArray != null){
					 this.hbController.sendData(resultArray);
				 }
			}
		}
	}
	
	/**
	 * Posts the break event and sets netBroken; EVENT_SYSNET_CONNECTED clears it again in the
	 * non-sleep branch.
	 */
	public final void onNoNetwork(){
		DebugLog2.outputDebug("no network ...");
		final EventMessage msg = new EventMessage(EventConstans.ID.EVENT_SYSNET_BREAK, "不能联网");
		EventBus2.getInstance().post(EventConstans.ID.EVENT_SYSNET_BREAK, msg);
		netBroken = true;
	}
	

	/**
	 * The interval depends on how many failures have been recorded since data was last received.
	 * Failures 1–3 give 240000 (4 min), 4–6 give 480000 (8 min), 7–10 give 900000 (15 min), 11–12
	 * give 1800000 (30 min) and 13 or more give 3600000 (1 h). For example, the 7th failure
	 * schedules a 15-minute reconnect.
	 */
	public final void onConnectFailed()
	{
		//1. Do backoff algorithm
		final BackoffMgr backoff = this.backoffMgr;
		final Long failTime = System.currentTimeMillis();
		backoff.failTimes.add(failTime);
		final int failCount = backoff.failTimes.size();
		final int interval = failCount <= 3 ? 240000 : failCount <= 6 ? 480000
				: failCount <= 10 ? 900000 : failCount <= 12 ? 1800000 : 3600000;
		backoff.owner.reconnInterval = interval;
		//2. Notify iplist timeout
		this.notifyIpListTimeout();
	}
	
	/**
	 * Posts the timeout event and starts reconnTimer with the current reconnInterval, so the
	 * interval must be set before this call.
	 */
	private void notifyIpListTimeout(){
    	DebugLog2.outputDebug("svr crash ...");
		EventMessage msg = new EventMessage(EventConstans.ID.EVENT_IPLIST_TIME_OUT, "getiplist超时");
		EventBus2.getInstance().post(EventConstans.ID.EVENT_IPLIST_TIME_OUT, msg);
		this.reconnTimer.start(reconnInterval);	
	}
	
	public final void setConnCallbackRef(final ConnectionCallback callback){
        this.connCallbackRef = new WeakReference(callback);
    }

	@Override
	public final void onNetBroken() {
        onNoNetwork();
	}

	/**
	 * A real server IP (non-empty and not the default) moves to DATA mode, which starts the
	 * heartbeat. Otherwise the interval goes back to 4 minutes and a reconnect is scheduled.
	 */
	@Override
	public final void onSvrIpChanged() {
		final String curSvrIp = UserInfo.getInstance().getSvrIp();
		UserInfo.getInstance().setSvrType(UserInfo.eSvrType.PUSHSOCKET);
		if(!StringUtil2.isEmpty(curSvrIp)&&!UserInfo.DEFAULT_SVR_IP.equals(curSvrIp)){
			//Change the way of connection.
			setPushMode(PUSH_MODE_DATA);
		}else{
			reconnInterval = 240000;
			notifyIpListTimeout();
		}
	}

	@Override
	public final void onRegisterNeeded() {
		//Change the way of connection.
        setPushMode(PUSH_MODE_DATA);
	}
	
	/**
	 * Posts decoding to the work thread so received data is handled in order with the queued
	 * actions.
	 */
	@Override
	public final void onRecvData(final byte[] data, final int dataLen) {
		workHandler.post(new RecvDataTask(this,data,dataLen));
	}
	
	/**
	 * Undoes what init set up: quits the looper, unregisters the alarm receiver and removes the
	 * same five event IDs from the bus.
	 */
	@Override
	protected void finalize() throws Throwable {		
		if(workThread != null){
			workThread.getLooper().quit();
			workThread = null;
		}		
		
		final Context context = AppContextHolder.getInstance().getContext();		
		if(alarmReceiver != null){
			TCMBroadcastProtocol.unregisterReceiver(context,alarmReceiver);	
			alarmReceiver = null;
		}		
		EventConstans.ID[] eventIds = null;
		eventIds = new EventConstans.ID[]{EventConstans.ID.EVENT_SYSNET_CONNECTED,
				EventConstans.ID.EVENT_SCREEN_ON,EventConstans.ID.EVENT_SEND_EXEC_RESULT,
				EventConstans.ID.EVENT_UPDATE_GUID,EventConstans.ID.EVENT_FORCE_RECONN,};
		EventBus2.getInstance().unregister(eventIds, this);
		super.finalize();
	}
	
	/**
	 * Publishes heartbeat mode, heartbeat interval, pushMode, startTime and SDK mode as coded
	 * debug entries; the heartbeat values are skipped until hbController exists.
	 */
	public final void reportPushStatus(){
		if(this.hbController != null){
			final int hbMode = hbController.getCurMode();
			DebugLog2.outputDebugWithCode(EventConstans.ID.EVENT_HBMODE_CHANGE.ordinal(), 
					String.valueOf(hbMode));				
		}	
		
		if(this.hbController != null){
			final double hbIntervalMin = this.hbController.getIntervalMinutes();
			DebugLog2.outputDebugWithCode(EventConstans.ID.EVENT_HBINTERVAL_CHANGE.ordinal(), 
					String.valueOf(hbIntervalMin));
		}
		
		//Pushmode of PushManager
		DebugLog2.outputDebugWithCode(EventConstans.ID.EVENT_PUSH_STATUS.ordinal(), 
				String.valueOf(this.pushMode));
		
		DebugLog2.outputDebugWithCode(EventConstans.ID.EVENT_PUSH_STARTTIME.ordinal(), 
				startTime);
		
		final int sdkMode = AppContextHolder.getInstance().getSdkMode().ordinal();
		DebugLog2.outputDebugWithCode(EventConstans.ID.EVENT_PUSH_SDK_MODE.ordinal(), 
				String.valueOf(sdkMode));
	}
	
	//-------------------------------------------------- 
	void dispatchRecvData(final int comeFrom, final byte[] data, final int dataLen){
		// Packets that are null or empty are dropped before anything else, so they leave the
		// failure history intact.
		if(data == null || dataLen == 0){
			return;
		}
		
		// Any non-empty packet counts as success and empties the backoff history, even when its
		// framing is later rejected.
		this.backoffMgr.failTimes.clear();
		
		LogUtil.LogD(TAG, "type="+(comeFrom)+" resp javaCnt="+(respCount++));		
		LogUtil.LogD(TAG, "type="+(comeFrom)+" recvData length="+dataLen);
		LogUtil.printHexString("type="+comeFrom+" java=== recvData=",data);
		// first byte is the length for short packets, 0xFF marks a two-byte length header
		final int commandWord = ( int )( data[0] & 0xFF );
		if ( commandWord < 0xff )
		{
			if (  commandWord == dataLen )
			{
				if(dataLen != 1){
					final byte[] tmpData = new byte[dataLen-2];
					System.arraycopy(data, 2, tmpData, 0, (dataLen-2));					
					if(data[1] == (byte)0x04){
						final ByteCipher cipher = new ByteCipher("PUSH_DATA_KEY_PLACEHOLDER".getBytes());
						final byte[] real = cipher.decrypt(tmpData);
						handleRecvData(comeFrom,real);
					}else{					
						handleRecvData(comeFrom,tmpData);
					}
				}else{
					// A one-byte frame (byte 0 equal to 1) carries no payload and clears every
					// record in MsgTimeComparator.
					MsgTimeComparator.getInstance().clearAll();
				}
			}
		}
		else
		{
			// Long frame marked by 0xFF: bytes 1–2 are a big-endian total length, byte 3 is the
			// flag and the payload starts at offset 4. For example, FF 01 02 gives 0x0102 = 258,
			// which must equal dataLen, leaving 254 payload bytes.
			if ( dataLen >= 2+1)
			{
				int pkgLen = data[1]&0x000000FF;
				pkgLen <<= 8;
				pkgLen |= data[2]&0x000000FF;
				if ( pkgLen == dataLen )
				{
					final byte[] tmpData = new byte[dataLen-4];
					System.arraycopy(data, 4, tmpData, 0, (dataLen-4));
					if(data[3] == (byte)0x04){
						final ByteCipher cipher = new ByteCipher("PUSH_DATA_KEY_PLACEHOLDER".getBytes());
						final byte[] real = cipher.decrypt(tmpData);
						handleRecvData(comeFrom,real);
					}else{
						handleRecvData(comeFrom,tmpData);
					}
				}
			}
		}
	}
	
	/**
	 * Decodes the PushRsp. A non-zero iLinkCtl becomes the new heartbeat interval. The request id
	 * is masked to 0–255 and saved per source.
	 */
	private void handleRecvData(final int comeFrom, final byte[] data){
		final PushRsp rsp = new PushRsp();
		JceDataHelper.decodeStruct(rsp, data);
		final int hbTime = rsp.iLinkCtl;	
		LogUtil.LogD(TAG, "recvData interval="+hbTime);
		if(hbTime != 0){			
			hbController.resetHeartBeatInterval(hbTime);
		}
		
		final int reqId = (int)(rsp.getCReqId())&0x000000ff;
		logPush(TAG, "recv reqId="+reqId);
		
		MsgTimeComparator.getInstance().saveReqId(comeFrom,reqId);
		
		final int rtnCode = rsp.cRtnCode;			
		LogUtil.LogD(TAG, "recvData rtnCode="+rtnCode);	
		// Return code 1 with request id 0–99 sets the need-qua flag and resends an empty push
		// packet; any other response clears the flag.
		if(rtnCode == 1 && reqId >= 0 &&reqId <= 99){
			LogUtil.LogD(TAG, "checkqua PushRsp need qua again");
			UserInfo.getInstance().setNeedQua(true);
			final ArrayList emptyList = null;
			final byte[] pushData = WupFactory.buildPushPacket(emptyList);
			if(pushData != null){
				LogUtil.LogD(TAG, "==== checkqua reSendPushReqWithQua");
				this.hbController.sendData(pushData);
			}
		}else{
			UserInfo.getInstance().setNeedQua(false);
		}
		
		final ArrayList msgData = rsp.vMsgData;
		final String clientIp = rsp.getSClientIp();					
		if(!StringUtil2.isEmpty(clientIp)){
			logPush(TAG, "recv clientip="+clientIp);
			UserInfo.getInstance().setClientIp(clientIp);						
		}
		
		if(msgData != null){	
			pendingFeedBacks.clear();
			logPush(TAG, "this time recv pushData msgData.size="+msgData.size());
			final Iterator it = msgData.iterator();
			while(it.hasNext()){				
				final PushData msgItem = (PushData) it.next();	
				// Items are handled only when a PushCallback is set; without one, no message is
				// delivered or acknowledged.
				if(this.pushCallback != null){
					final byte[] recvMsgData = msgItem.getVData();	
					LogUtil.LogD(TAG, "recv msgData len="+recvMsgData.length);
					LogUtil.printHexString("recv msgData=",recvMsgData);
					final String msgDataStr = new String(recvMsgData);
					logPush(TAG, "recv pushData appid="+msgItem.getSAppId());
					logPush(TAG, "recv pushData msgid="+msgItem.getIMsgId());
					logPush(TAG, "recv pushData reqId="+reqId);
					logPush(TAG, "recv pushData="+msgDataStr);
					
					//4.1 check whether appid is valid or not.
    				if(!TCMBroadcastProtocol.frameworkPkgName.equals(msgItem.getSAppId()) 
    						&& !"com.tencent.qrom.tms.tcm".equals(msgItem.getSAppId())
    						&& !TCMBroadcastProtocol.isPackageInstalled(msgItem.getSAppId())){				
    					logPush(TAG, "appid="+msgItem.getSAppId()+" has been removed, doUnRegister to svr");
    					//appid has been removed. unregister.
    					doUnregister(DeviceUtil.getGuid(), msgItem.getSAppId(), null);
    					continue;
    				}
					
					//4.2 send msg content to corresponding app
					final boolean allow = MsgTimeComparator.getInstance().isNotDuplicate(msgItem.getSAppId(), msgItem.getIMsgId());
					if(allow){
						boolean needFeedback = false;
						if(msgItem.bNeedFeedBack >= 2){
    						needFeedback = true;
    					}
						 pushCallback.onPushMessage(msgItem.getSAppId(), 
								 msgItem.getIMsgId(), msgItem.getCMsgType(), recvMsgData,needFeedback);		
					}else{
						logPush(TAG, "recv pushData repeatly...");
						final String appIdTmp = msgItem.getSAppId();
						final int msgIdTmp = msgItem.getIMsgId();
						// A repeated command message (type 3) still gets an exec result.
						// "reportStat" flushes statistics and replies 2 with "0_-30000". "login"
						// replies 2 when 100 or more GUIDs are stored, otherwise 3, with
						// "count_process_-30001".
						if(msgItem.getCMsgType() == 3){
							final CmdMsg cmdMsg = new CmdMsg();
							JceDataHelper.decodeStruct(cmdMsg, recvMsgData);
						   logPush(TAG, "TCMService reportCmdExecException  "+cmdMsg.getSCmd()+" cmdMsg");
						   final Context theContext = AppContextHolder.getInstance().getContext();
						   if("reportStat".equals(cmdMsg.getSCmd())){
						        StatProxy.reportAll();
						        final ExecResult resultObj = new ExecResult(appIdTmp, msgIdTmp, 2, 0+"_-30000");
						        PushManager.getInstance().sendExecResult(resultObj);
						    }else if("login".equals(cmdMsg.getSCmd())){
						    	final String processName = TCMBroadcastProtocol.getCurrentProcessName(theContext);
						    	GuidManager2.prepare();
						    	final int guidCount = GuidManager2.getGuidCount();
						    	int iResult = 0;
						    	if(guidCount >= 100){
						    		iResult = 2;
						    	}else{
						    		iResult = 3;
						    	}
						    	
						        final ExecResult resultObj = new ExecResult(appIdTmp, msgIdTmp,  iResult,
						        		guidCount+"_"+processName+"_-30001");
						        PushManager.getInstance().sendExecResult(resultObj);
						        
						    }
						   }
					}
					
					// Any bNeedFeedBack above 0 queues an acknowledgement with iRet 0, duplicates
					// included. The message is marked reported only when it was delivered and its
					// id is non-zero.
					if(msgItem.bNeedFeedBack > 0){
						logPush(TAG, "recv pushData msg.bNeedFeedBack = true msgId="+msgItem.getIMsgId()+
								" appId="+msgItem.getSAppId());
						final FeedBackInfo feedbackInfo = new FeedBackInfo();
						feedbackInfo.iMsgid = msgItem.getIMsgId();
						feedbackInfo.sAppId = msgItem.getSAppId();
						feedbackInfo.iRet = 0;
						pendingFeedBacks.add(feedbackInfo);
						if((msgItem.getIMsgId() != 0) && allow){
							MsgTimeComparator.getInstance().markReported(
									msgItem.getSAppId(), msgItem.getIMsgId());
						}
					}
				}
			}
			
			
			// All acknowledgements from this packet go back to the server in one push packet
			// through the heartbeat controller.
			if ( pendingFeedBacks.size() > 0 )
			 {	
				 logPush(TAG, "tFeedBackInfoList.size() > 0 doSendMsg2Svr");
				 final byte[] pushData = WupFactory.buildPushPacket(pendingFeedBacks);
				 if(pushData != null){
					 this.hbController.sendData(pushData);
				 }
			}
		}
	}
	

	/**
	 * Writes every message to both the green debug channel and the normal debug log.
	 */
	private static void logPush(final String tag, final String msg) {
		DebugLog2.outputDebugGreen(msg);	
		LogUtil.LogD(tag, msg);
	}
}
