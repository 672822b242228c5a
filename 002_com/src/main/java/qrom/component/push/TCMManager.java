/*
 * Client entry point of the push SDK: a process-wide singleton that registers the app for a push
 * token, unregisters it and relays command results. Creating it stores the context, then a
 * background thread starts or stops the TCM service according to the TCM mode, starts the GUID
 * manager and statistics, subscribes to service-startup and GUID-update events, registers a
 * DetectionReceiver and runs a first registration check. register queues callers in the callbacks
 * map; checkIfNeedRegisterAgain either hands them the locally stored token or sends a register
 * broadcast whose reply reaches finalCallback, which stores the new token, GUID and QUA and drains
 * the queue. release and finalize unregister the receiver.
 */
package qrom.component.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.qrom.tcm.QRomTCMService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import middle.tcm.TCMServiceImpl;

import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventListener;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.StringUtil2;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.common.storage.RegisterInfo;
import qrom.component.push.common.storage.UserInfo;
import qrom.component.push.core.CloseAllController;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.core.TCMService;
import qrom.component.push.stat.StatProxy;
import qrom.component.push.wup.GuidManager;

/**
 * 推送模块SDK客户端接口，包括注册，事件，指令返回
 *
 */
public class TCMManager implements EventListener
{ 
	//指令执行结果
	public static int CMD_RESULT_UnKnown = 0;//未知错误
	public static int CMD_RESULT_App_Recv = 1;//(app收到指令)
	public static int CMD_RESULT_App_Process_Succ = 2;//app处理成功
	public static int CMD_RESULT_App_Process_Fail = 3;//app处理失败
	public static int CMD_RESULT_App_No_Process = 4;// app未处理;
	
	/**
	 * Set once by initInstance under the class lock and reset to null by release.
	 */
	private static TCMManager instance = null;
	
	/**
	 * Non-null exactly while the receiver is registered; initReceiver and unInitReceiver both test
	 * it.
	 */
	private TCMManager$DetectionReceiver receiver = null;
	
	/**
	 * Pending register callbacks keyed by the request id from DeviceUtil.nextRequestId; every
	 * access locks the map and entries are removed once notified.
	 */
	Map callbacks = new Hashtable(); 
	
	/**
	 * Passed to TCMService only when EVENT_TCMSERVICE_STARTUP arrives, so it must be set before
	 * that event to take effect.
	 */
	private TCMServiceObserver serviceObserver2 = null ;
	
	
	

	public static TCMManager initInstance(final Context context){
		
		return initInstance(context, null);
	}
	
	/**
	 * SDK初始化
	 *
	 * @param context android.content.Context
	 *
	 */
	public static TCMManager initInstance(final Context context,final String sdkMode){
		
		// Double-checked locking: TCMServiceImpl.init runs only for the first creation, and later
		// calls, whatever context they pass, return the existing instance.
		if(instance == null){
			synchronized(TCMManager.class){
				
				if(instance == null){
				
					instance = new TCMManager(context);
					
					TCMServiceImpl.init(context);
				}
			}
		}
		
		return instance;
		
	}
	
	/**
	 * Returns null before initInstance or after release.
	 */
	public static TCMManager getInitedInstance(){
		
		return instance;
	}
	
	public void sendCmdExecResult(String tokenId, int cmdId, int errCode,int execResult){
		
		
		TCMBroadcastProtocol.sendCmdExecResult(tokenId, cmdId, errCode,execResult);
		 
		
	}
	public void register(final TCMRegisterCallback callback){
		try{
			
			LogUtil.LogD("TCMManager","TCMManager register...");
			
			// A fresh id per call lets several callers wait at once; one registration result
			// notifies them all.
			int reqId = DeviceUtil.nextRequestId();
			
			synchronized(callbacks){
				
				callbacks.put(reqId, callback);
			}
			
			
			// May call the callback before returning when a valid token is stored; outside the
			// message-receiver process the callback just stays queued.
			checkIfNeedRegisterAgain();
		}catch(Throwable ex){
			
			LogUtil.LogW("TCMManager", ex);
			
			
		} 

	}	
	
	final void checkIfNeedRegisterAgain(){
		
		// Other processes return at once, leaving queued callbacks untouched.
		if(!TCMBroadcastProtocol.isInMsgReceiverProcess()){
			LogUtil.LogD("TCMManager","TCMManager checkIfNeedRegisterAgain return...");
			
			return ;
		}
		
		LogUtil.LogD("TCMManager","TCMManager checkIfNeedRegisterAgain...");
		
		boolean needReg = false;
		
		//先检测本地是否有token，如果有token说明已经注册过, 不需要再申请token；反之，
		//需要重新申请token
		String tokenFromLocal = RegisterInfo.getInstance().getToken();
	
		if(!StringUtil2.isEmpty(tokenFromLocal)){			
			
			String qua_old = RegisterInfo.getInstance().getQua();
			String qua_current = AppContextHolder.getInstance().getQua();
			
			String guid_old = RegisterInfo.getInstance().getGuid();
			String guid_current = GuidManager.getInstance().getGUIDStr();
			
			//判断是否版本升级，版本有升级，重新注册
			if (qua_current != null && !qua_current.equals(qua_old)) {

				RegisterInfo.getInstance().clear();
				
				needReg = true;
				LogUtil.LogD("TCMManager","TCMManger update qua, register again");
				
			}
			//判断guid是否有变化，如果有变化，重新注册
			else if(!StringUtil2.isEmpty(guid_current)&&!UserInfo.DEFAULT_GUID.equals(guid_current)
					&&!guid_current.equals(guid_old)){
				
				RegisterInfo.getInstance().clear();					
				needReg = true;
				LogUtil.LogD("TCMManager","TCMManger update guid, register again ");
			}
			else{
				
				synchronized(callbacks){
					//没有更新版本，有token，返回成功
					
					LogUtil.LogD("TCMManager","TCMManger already get token");
					
					if(callbacks.size() > 0){
						
						// Removing through the iterator while walking avoids a
						// ConcurrentModificationException; each callback is told once and dropped.
						Iterator it = callbacks.entrySet().iterator();
						while (it.hasNext()) {
						        Map.Entry entry = (Map.Entry) it.next();
						        if (entry != null && entry.getValue() != null) {
						        	
						        	TCMRegisterCallback cb = (TCMRegisterCallback)entry.getValue();
						        	
						        	if(cb != null){
						        	
						        		cb.onSuccess(tokenFromLocal);
						        		it.remove();
						        	}
						        	
									
								}
						}
						
						
					}
					    			
			}
	
		
			}
		}else{
			
			needReg = true;
		}
		
		
		if(needReg){
			//需要注册的情况下
			
			int reqId = DeviceUtil.registerReqId;			
			final TCMRegisterCallback finalCallback = new TCMRegisterCallback() {
				@Override
				public void onSuccess(String tokenFromNetwork) {
					
					// An empty token from the reply stores nothing and leaves all callbacks
					// queued.
					if(!StringUtil2.isEmpty(tokenFromNetwork)){
						
						LogUtil.LogD("TCMManager", "registerInternal onSuccess token="+tokenFromNetwork);
						
						
						// GUID and QUA are saved with the token so the next check can compare them
						// against current values.
						RegisterInfo.getInstance().setGuid(GuidManager.getInstance().getGUIDStr());
						RegisterInfo.getInstance().setQua(AppContextHolder.getInstance().getQua());
						
						RegisterInfo.getInstance().setToken(tokenFromNetwork);
						
						
						synchronized(callbacks){
							if(callbacks.size() > 0){
								
								Iterator it = callbacks.entrySet().iterator();
								while (it.hasNext()) {
								        Map.Entry entry = (Map.Entry) it.next();
								        if (entry != null && entry.getValue() != null) {
								        	
								        	TCMRegisterCallback cb = (TCMRegisterCallback)entry.getValue();
								        	
								        	if(cb != null){
								        	
								        		cb.onSuccess(tokenFromNetwork);
								        		it.remove();
								        	}
								        	
											
										}
								}
								
								
							}
							
						}
						
						
					}
				}
				
				@Override
				public void onFailed(int errCode) {
					// A failure is fanned out with the same errCode to every queued callback,
					// emptying the queue.
					synchronized(callbacks){
						LogUtil.LogD("TCMManager", "registerInternal onFailed errCode="+errCode);
						
						if(callbacks.size() > 0){
							
							Iterator it = callbacks.entrySet().iterator();
							while (it.hasNext()) {
							        Map.Entry entry = (Map.Entry) it.next();
							        if (entry != null && entry.getValue() != null) {
							        	
							        	TCMRegisterCallback cb = (TCMRegisterCallback)entry.getValue();
							        	
							        	if(cb != null){
							        	
							        		cb.onFailed(errCode);
							        		it.remove();
							        	}
							        	
										
									}
							}					
						}						
					}
				}
			};
			
	
			
			AppContextHolder.getInstance().addRegisterCallback(reqId, finalCallback);
			
		    LogUtil.LogD("TCMManager","TCMManager registerInternal... pid="+Process.myPid());
			
			try{
			
			
				// With no network, finalCallback fails with 103 at once, so queued callers learn
				// of it without a broadcast.
				if(!NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
	
					LogUtil.LogD("TCMManager","TCMManager register... no network, return");
					finalCallback.onFailed(103);
				}
				else{
					
					// When running in QROM, the QROM TCM service must exist; otherwise fails with
					// 106 and sends nothing.
					if(TCMBroadcastProtocol.isRunInQrom()){
										
					    if(QRomTCMService.getService() == null){
					    	
					    	LogUtil.LogD("TCMManager","TCMManager register... qrom tcm no ready, return");
							finalCallback.onFailed(106);
							return;
					    }
	
					}
					
				    TmsConstant$eTCMMode eMode = AppContextHolder.getInstance().getTcmMode();
				    
				    String callPkgName = AppContextHolder.getInstance().getContext().getPackageName();
				    
				    String targetPkgName = null;
				    
				    String qua = AppContextHolder.getInstance().getQua();
				    
				    // RomIntegration and Framework send to the push proxy package and StandAlone
				    // to the calling package; any other mode, such as StandAlone_NoPush, fails
				    // with 102.
				    switch (eMode) {
	
					case RomIntegration:
					case Framework:
					{						
						targetPkgName = TCMBroadcastProtocol.pushProxyPkgName;
					}
						break;
					case StandAlone:{
	
						targetPkgName = callPkgName;
						
					}
						break;
					default:{
						
						finalCallback.onFailed(102);
						
						return;
					}
						
					}
				    
				    String str1 = "app "+callPkgName+" 注册  "+"TCMManager.register reqid="+reqId+" pid="+Process.myPid();
				    DebugLog.log(str1);
				    
				    
				    // ReqId carries the fixed register id, so the reply can be matched to
				    // finalCallback.
				    Bundle data = new Bundle();
				    data.putString("reqMethod", "register");//register / unregister
					data.putString("packageName", callPkgName);//调用模块方包名
				    data.putInt("tcmMode", eMode.ordinal());//tcm调用模式/或tcm服务模式
				    data.putString("qua", qua);//qua
				    data.putInt("ReqId", reqId);//请求ID				    
				    
				    TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", targetPkgName, "Key_Bundle", data);
				    
				}
			}catch(Exception ex){
				
				LogUtil.LogE("TCMManager", ex);
			}
			
		}
	}
	
	public void unRegister(final String tokenId,final TCMUnRegisterCallback callback){
		try {
		    // The unregister callback goes to AppContextHolder under its own new id, not into the
		    // callbacks map.
		    int reqId = DeviceUtil.nextRequestId();
                   
			AppContextHolder.getInstance().addUnRegisterCallback(reqId, callback);					    
		    TmsConstant$eTCMMode eMode = AppContextHolder.getInstance().getTcmMode();
		    
		    String callPkgName = AppContextHolder.getInstance().getContext().getPackageName();
		    
		    String targetPkgName = null;
		    
			switch (eMode) {
			case RomIntegration:
			case Framework:
			{						
				targetPkgName = TCMBroadcastProtocol.pushProxyPkgName;
			}
				break;
			case StandAlone:{

				targetPkgName = callPkgName;
				
			}
				break;
			default:{
				
				if(callback != null){
					
					callback.onFailed(102);
				}
				
				return;
			}
				
			}
		    
		    // Same request shape as register, but with a tokenId and no QUA.
		    Bundle data = new Bundle();
		    data.putString("reqMethod", "unRegister");//register / unregister
			data.putString("packageName", callPkgName);//调用模块方包名
		    data.putInt("tcmMode", eMode.ordinal());//tcm调用模式/或tcm服务模式	    		    
			data.putString("tokenId", tokenId);	    		    
		    data.putInt("ReqId", reqId);//请求ID				    
		    
		    TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", targetPkgName, "Key_Bundle", data);		    

			
		} catch (Exception e) {
			LogUtil.LogE("TCMManager", e);
		}
	}
	
	/**
	 * Stores the flag and then, whatever its value, stops the service when the refreshed mode
	 * calls for it. new Handler() binds to the calling thread's Looper, so this must be called
	 * from a thread that has one.
	 */
	public void setCloseAll(boolean isCloseAll){
		
		LogUtil.LogD("TCMManager","TCMManager setCloseAll...");
					
		CloseAllController.getInstance().setCloseAll(isCloseAll);
		
		String callPkgName = AppContextHolder.getInstance().getContext().getPackageName();
		
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
			
				// RomIntegration always asks to kill; Framework does so only if the service in the
				// caller's own package is running.
				if(AppContextHolder.getInstance().refreshTcmMode().equals(TmsConstant$eTCMMode.RomIntegration)) {
		
					TCMBroadcastProtocol.killTcmServiceIfNeeded(AppContextHolder.getInstance().getContext());
				}
				else if(AppContextHolder.getInstance().refreshTcmMode().equals(TmsConstant$eTCMMode.Framework)) {
					if(TCMBroadcastProtocol.isTcmServiceRunning(callPkgName)){
					TCMBroadcastProtocol.killTcmServiceIfNeeded(AppContextHolder.getInstance().getContext());
				}
			}
				}
			},0L);
		
		
		
	}	
	
	/**
	 * Only the latest observer is kept; it is applied at the next service-startup event.
	 */
	public void registerTCMServiceObserver(TCMServiceObserver observer){
		
		serviceObserver2 = observer ;
		
		
		
	}
	
	/**
	 * The context is stored synchronously so AppContextHolder has it as soon as initInstance
	 * returns; all other startup work runs on the new thread, after the return.
	 */
	private TCMManager(final Context context){		
				
		AppContextHolder.getInstance().setContext(context) ;
		
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
			
				
				try{

				    LogUtil.LogD("TCMManager","TCMManager create... pid="+Process.myPid());
				    
				    String processName = DeviceUtil.getProcessName(context);
				    
				    TmsConstant$eTCMMode evalue = AppContextHolder.getInstance().getTcmMode() ;

					
					switch (evalue) {
					case RomIntegration:{
						
						
						if(!TCMBroadcastProtocol.isTcmServiceRunning(TCMBroadcastProtocol.pushProxyPkgName)){
							
							TCMBroadcastProtocol.startTcmService(context, TCMBroadcastProtocol.pushProxyPkgName);
							
						}
					}
						break;
					case StandAlone:{
						
						if(StringUtil2.isEmpty(processName)){
							
							int versionCode = 0;
							
							PackageInfo info;
							try {
								info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
								
								if(info != null){
									
									versionCode = info.versionCode;
								}
							} catch (Exception e) {
								LogUtil.LogE("TCMManager", e);
							}						
									
							StringBuilder sb = new StringBuilder();
							sb.append("PKG=");
							sb.append(context.getPackageName());
							sb.append("&VN=");
							sb.append(versionCode);
							
						}													
						
						// StandAlone always starts the service in the app's own package.
						TCMBroadcastProtocol.startTcmService(context, context.getPackageName());
					}
						break;
						
					case Framework:{
						
						TCMBroadcastProtocol.killTcmServiceIfNeeded(context);
					}
						break;						
					default:
						break;
					
		             
					}
					
					GuidManager.getInstance().startup(context) ;
					
					StatProxy.init(context);
					
					// Subscribes to the two events handled in onNotify.
					EventBus2.getInstance().register(new EventConstans$ID[]{EventConstans$ID.EVENT_TCMSERVICE_STARTUP, EventConstans$ID.EVENT_UPDATE_GUID}, TCMManager.this);
					
					// The receiver is registered before the first check, so later network or
					// screen-on events can repeat it.
					initReceiver(context);
					
					checkIfNeedRegisterAgain();

					
					}catch(Throwable e){
						
						
						LogUtil.LogE("TCMManager", e);
					}
				
			}
		}).start();
		
		
	}
	
	@Override
	public String getListerName() {
		return TCMManager.class.getSimpleName() ;
	}

	@Override
	public void onNotify(EventMessage em) {
		
		switch (em.id) {
		case EVENT_TCMSERVICE_STARTUP:{
						
			if(TCMService.getInstance() != null && serviceObserver2 != null){					
				
				TCMService.getInstance().setObserver(serviceObserver2);					
				
				}
		
		}
			break;
		case EVENT_UPDATE_GUID:{
			
			LogUtil.LogD("TCMManager","TCMManger EVENT_UPDATE_GUID");
			
			// A changed GUID makes the check clear the stored registration and register again.
			checkIfNeedRegisterAgain();
		}
			break;
		default:
			break;
		}

	
	}
	

	/**
	 * Maps the mode to a number: RomIntegration 1, StandAlone 2, StandAlone_NoPush 3, Framework 4,
	 * anything else 0.
	 */
	public int getSdkMode(){
		
		int sdkMode = 0; /*0 初始模式*/ 
		
		TmsConstant$eTCMMode evalue = AppContextHolder.getInstance().getTcmMode() ;
		
		switch (evalue) {
		
		case RomIntegration:
			sdkMode = 1;
			break;
		case StandAlone:
			sdkMode = 2;
			break;
		case StandAlone_NoPush:
			sdkMode = 3;
			break;
		case Framework:
			sdkMode = 4;
			break;
		default:
			sdkMode = 0;/*初始模式*/
			break;
		
	             
		}
				
		
		
		return sdkMode;
		
		
	}
	
	public void release(){
	
	    LogUtil.LogD("TCMManager","TCMManager release...");
	
		// With instance null, a later initInstance builds a new manager and calls
		// TCMServiceImpl.init again.
		instance = null;
		
		Context context = AppContextHolder.getInstance().getContext();
		
		if(context != null){			
			unInitReceiver(context);
		}
		
	}
	
	@Override
	protected void finalize() throws Throwable {

	    LogUtil.LogD("TCMManager","TCMManager finalize...");
		
		Context context = AppContextHolder.getInstance().getContext();
		
		if(context != null){
			
			// unInitReceiver checks for null, so running it after release does nothing.
			unInitReceiver(context);
		}
		
		super.finalize();
	}

	
	public void initReceiver(Context context){
		
		// The receiver exists only in the message-receiver process, matching where
		// checkIfNeedRegisterAgain acts.
		if(!TCMBroadcastProtocol.isInMsgReceiverProcess()){
			LogUtil.LogD("TCMManager","TCMManager initReceiver return...");

			return;
		}		
		
	    	// Guards against registering twice when called again.
	    	if(receiver  != null)
	    		 return;    	
	    	
	    	receiver  = new TCMManager$DetectionReceiver(this); 
	    	IntentFilter sdFilter = new IntentFilter();
	    	sdFilter.addAction(Intent.ACTION_SCREEN_ON);
	    	sdFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION); 
	    	sdFilter.addAction("com.component.push.netflg.test"); 
	    	sdFilter.addAction("com.component.push.netflg.release"); 
	    	context.registerReceiver(receiver, sdFilter);
	    	
	    	
	    	// Package broadcasts carry a package: data URI and match only a filter declaring that
	    	// scheme, so they need their own filter.
	    	IntentFilter sdFilter2 = new IntentFilter();
	    	sdFilter2.addAction(Intent.ACTION_PACKAGE_ADDED);
	    	sdFilter2.addAction(Intent.ACTION_PACKAGE_REMOVED);
	    	sdFilter2.addAction(Intent.ACTION_PACKAGE_REPLACED);
	    	sdFilter2.addDataScheme("package");
	    	
	    	context.registerReceiver(receiver, sdFilter2);
	}
	
	
	public void unInitReceiver(Context context){
	    
			if(receiver != null){
				
				// A single unregisterReceiver call removes the receiver from both filters
				// registered in initReceiver.
				context.unregisterReceiver(receiver);
				
				receiver = null;
				
			}

	}
	
		
	
	
}
