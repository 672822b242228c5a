/*
 * Android service hosting the push core. onCreate publishes itself as the static instance, posts a
 * startup event, creates and initializes a TcmServiceCore, then notifies the observer if one is
 * set; onDestroy tears the core down. Binding returns the TcmBinder only for intents addressed to
 * one package name, otherwise the observer's statistic binder. Start commands carrying a
 * connectivity-change action post a network-connected event when the network is available.
 * Incoming messages go to the observer, and debug and status output go to mCallback.
 */
package qrom.component.push.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.IBinder;

import qrom.component.push.TCMServiceObserver;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;

public class TCMService extends Service  implements PushMessageListener{
	public static final String serviceName = TCMService.class
			.getCanonicalName();

	/**
	 * Set in onCreate and not cleared in this class; getInstance returns null before the first
	 * onCreate.
	 */
	public static TCMService instance = null;
	private TCMServiceObserver observer = null;
	private TcmServiceCore receiverManager = null;
	
	/**
	 * Assigned from outside this class; each output method sets it to null after a failed call, so
	 * one failure stops all later output.
	 */
	public TcmConnection mCallback;
	private final TcmBinderBase mBinder = new TcmBinder(this);

	public static TCMService getInstance() {
		return instance;
	}
	
	public final void setObserver(TCMServiceObserver value) {
		this.observer = value;
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Only this exact package name gets the TcmBinder; any other intent gets the observer's
		// statistic binder, or null without an observer.
		if ("com.tencent.qrom.tms.tcm".equals(intent.getPackage())) {
			LogUtil.LogD("TCMService","aidl=====TCMService.onBind");
			return this.mBinder;
		} else {
			if (observer != null) {
				return this.observer.getStatisticBinder();
			}
			return null;
		}
	}
	
    /**
     * 重载的方法收到分发的service命令
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            LogUtil.LogD("TCMService", "TCMService onStartCommand get call, intent is:" + intent + " , startId is: " + startId);
            // The action comes from the orignalAction string inside the Key_Bundle extra; a null
            // intent, as on a sticky restart, or a missing bundle leaves it null and nothing is
            // posted.
            String orignalAction = null;
            if(intent != null){
                Bundle extras = intent.getBundleExtra("Key_Bundle");
                if(extras != null){
                    orignalAction = extras.getString("orignalAction");
                }
            }
            if(ConnectivityManager.CONNECTIVITY_ACTION.equals(orignalAction)){
                if(NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())){
                    LogUtil.LogD("TCMService", "sys net is ok");
                    EventMessage msg = new EventMessage(EventConstans$ID.EVENT_SYSNET_CONNECTED, null);
                    EventBus2.getInstance().post(EventConstans$ID.EVENT_SYSNET_CONNECTED, msg);
                }else{
                    LogUtil.LogD("TCMService", "sys net is not work");
                }
            }
        } catch (Exception e) {
            LogUtil.LogE("TCMService", e);
        }
        // START_STICKY asks the system to recreate the service after it is killed, calling
        // onStartCommand again with a null intent.
        return Service.START_STICKY;
    }

	@Override
	public void onCreate() {
		super.onCreate();

		// Assigned first, so getInstance is non-null by the time the startup event is posted and
		// the core is created.
		instance = this;
		LogUtil.LogD("TCMService","TCMService is running...");
		
		// 通知TCM服务已经起来
        EventMessage mgs = new EventMessage(EventConstans$ID.EVENT_TCMSERVICE_STARTUP, null);
        EventBus2.getInstance().post(EventConstans$ID.EVENT_TCMSERVICE_STARTUP, mgs);

		// 初始化receiver处理core
		if (null == receiverManager) {
			// Created once per service object; the guard keeps an existing core if onCreate runs
			// again on the same object.
			receiverManager = new TcmServiceCore(this);
		}

		// 通知core做初始化
		receiverManager.onCreate(getApplicationContext());

		// 通知业务方
		if (null != this.observer) {
			// Reached only if setObserver ran before onCreate; a later observer misses this call.
			this.observer.onCreate();
		}
	}

	@Override
	public void onDestroy()
	{
		// The core is told to clean up after the superclass call; receiverManager itself stays
		// set.
		super.onDestroy();
		
		// 通知core做销毁处理
		receiverManager.onDestroy();
	}
	
	@Override
	public boolean onMessage(Context context, String srcType, int srcId, int envId, byte[] content, boolean needAck)
	{
		// Without an observer every message gets false.
		if (null != observer) {
		return observer.onMessage(context, srcType, srcId, envId, content, needAck);
		} else {
			return false;
		}
	}

	public final void outputDebug(String paramString)
	{
		if (this.mCallback != null)
			try{
				// Any Throwable from the callback is logged at debug level and the callback is
				// dropped.
				this.mCallback.outputDebug(paramString);
			}catch(Throwable t){
				LogUtil.LogD("TCMService","aidl=====TCMService.mCallback.outputDebug unable to be call: " + t);
                this.mCallback = null;
            }
	}

	public final void outputDebugGreen(String paramString)
	{
		if (this.mCallback != null)
			try{
				// Same drop-on-failure rule as outputDebug.
				this.mCallback.outputDebugGreen(paramString);
			}catch(Throwable t){
				LogUtil.LogD("TCMService","aidl=====TCMService.mCallback.outputDebugGreen unable to be call: " + t);
                this.mCallback = null;
            }
	}

	public final void updateStatus(int paramInt, String paramString)
	{
		if (this.mCallback != null)
			try{
				// Same drop-on-failure rule, for status updates.
				this.mCallback.updateStatus(paramInt, paramString);
			}catch(Throwable t){
				LogUtil.LogD("TCMService","aidl=====TCMService.mCallback.updateStatus unable to be call: " + t);
                this.mCallback = null;
            }
	}
}
