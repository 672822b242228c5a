/*
 * Creates and drives the push (TCM) client for this app. initInstance builds one shared instance,
 * stores the context and starts a background thread. That thread starts or connects the TCM
 * service according to the mode, initialises GUID and statistics, subscribes to service-startup
 * and GUID-update events, registers a network/package receiver and runs checkIfNeedRegisterAgain.
 * register stores a callback under a request id in callbacks and runs the same check. The check
 * either hands the cached token to every pending callback, or clears the stored register info and
 * broadcasts a register request. Replies arrive through a relay callback stored in
 * AppContextHolder under the request id.
 */
package qrom.component.push;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.qrom.tcm.QRomTCMService;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import middle.tcm.TCMServiceImpl;

import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventListener;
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
import qrom.component.push.wup.GuidManager2;

/**
 * Listens on EventBus2 so that service startup and GUID changes reach onNotify after
 * initInBackground has subscribed.
 */
public class TCMManager implements EventListener {

	//发给tcm 表示app收到消息
	public static int CMD_RESULT_App_Recv = 1;
	//发给tcm 表示app处理成功
	public static int CMD_RESULT_App_Process_Succ = 2;
	//发给tcm 表示app处理失败
	public static int CMD_RESULT_App_Process_Fail = 3;
	//发给tcm 表示app不需要处理
	public static int CMD_RESULT_App_No_Process = 4;
	//发给tcm 不设置
	public static int CMD_RESULT_UnKnown = 0;
	
	/**
	 * Set by initInstance and cleared by release, so getInitedInstance returns null before the
	 * first init and after release.
	 */
	private static TCMManager instance = null;
	/**
	 * Non-null only between initReceiver and unInitReceiver; the null check in initReceiver keeps
	 * the receiver from being registered twice.
	 */
	private DetectionReceiver receiver = null;
	/**
	 * Request id → TCMRegisterCallback. Every iteration holds this map's lock, and each callback
	 * is removed right after it is invoked, so it receives one result.
	 */
	Map callbacks = new Hashtable();
	/**
	 * Applied to TCMService only when EVENT_TCMSERVICE_STARTUP arrives, so it must be set before
	 * the service starts to take effect.
	 */
	private TCMServiceObserver serviceObserver = null;
	
	/**
	 * The context is stored before the thread starts so background init and later calls can read
	 * it. The constructor returns before initialisation finishes.
	 */
	private TCMManager(final Context app){
		AppContextHolder.getInstance().setContext(app);
		new Thread(new Runnable() {
			@Override
			public void run() {
				initInBackground(app);
			}
		}).start();
	}
	
	public static TCMManager initInstance(Context app){
		return initInstance(app, null);
	}
	
	/**
	 * Double-checked lock: only the first call builds the instance and runs TCMServiceImpl.init;
	 * later calls return the existing one unchanged.
	 */
	public static TCMManager initInstance(Context app, String name) {
		if (null == instance) {
			synchronized (TCMManager.class) {
				if (null == instance) {
					instance = new TCMManager(app);
					TCMServiceImpl.init(app);
				}
			}
		}
		return instance;
	}
	
	public static TCMManager getInitedInstance(){
		return instance;
	}
	
	/**
	 * Any Throwable from the broadcast is logged as a warning, so callers never see a failure.
	 */
	public void sendCmdExecResult(String pushid, int msgType, int msgId, int resultCode){
		try {
			TCMBroadcastProtocol.sendCmdExecResult(pushid, msgType, msgId, resultCode);
		} catch (Throwable e) {
			LogUtil.LogW("TCMManager", e);
		}
	}
	
	/**
	 * The callback is stored before the check runs. If a valid token is already cached, onSuccess
	 * can therefore fire synchronously on the caller's thread. Outside the message receiver
	 * process the callback just waits in the map.
	 */
	public void register(TCMRegisterCallback callback) {
		try {
			LogUtil.LogD("TCMManager", "TCMManager register...");
			int requestId = DeviceUtil.nextRequestId();
			synchronized (callbacks) {
				callbacks.put(requestId, callback);
			}
			checkIfNeedRegisterAgain();
		} catch (Throwable e) {
			LogUtil.LogW("TCMManager", e);
		}
	}

	/**
	 * 仅在消息接收进程中执行
	 */
	final void checkIfNeedRegisterAgain() {

		// Runs from register, background init, EVENT_UPDATE_GUID and the relay's onSuccess, but
		// does work only in the message receiver process.
		if (!TCMBroadcastProtocol.isInMsgReceiverProcess()) {
			LogUtil.LogD("TCMManager",
					"TCMManager checkIfNeedRegisterAgain return...");
		} else {
			LogUtil.LogD("TCMManager",
					"TCMManager checkIfNeedRegisterAgain...");
			boolean isReg = false;

			// Decision order: no token → register; QUA changed → clear and register; GUID changed
			// → clear and register; otherwise deliver the cached token. Example: cached QUA "A"
			// and current "B" clears the info and sends a new request.
			final String token = RegisterInfo.getInstance().getToken();
			if (!StringUtil2.isEmpty(token)) {
				String qua = RegisterInfo.getInstance().getQua();
				String currentqua = AppContextHolder.getInstance().getQua();
				String cacheguid = RegisterInfo.getInstance().getGuid();
				String currguid = GuidManager2.getInstance().getGuid();
				
				// A null current QUA skips the QUA comparison and falls through to the GUID test.
				if (currentqua != null && !currentqua.equals(qua)) {
					// clean old token
					isReg = true;
					RegisterInfo.getInstance().clear();
					LogUtil.LogD("TCMManager", "TCMManger update qua, register again");
				} else if (!StringUtil2.isEmpty(currguid) && !UserInfo.DEFAULT_GUID.equals(currguid) && !currguid.equals(cacheguid)) {
					isReg = true;
					RegisterInfo.getInstance().clear();
					LogUtil.LogD("TCMManager", "TCMManger update guid, register again ");
				} else {
					// The token is still valid, so every pending callback gets it and is dropped
					// from the map.
					synchronized (callbacks) {
						LogUtil.LogD("TCMManager", "TCMManger already get token");
						if (callbacks.size() > 0) {
							Iterator iter = callbacks.entrySet().iterator();
							while (iter.hasNext()) {
								Map.Entry entry = (Map.Entry) iter.next();
								if (entry == null || entry.getValue() == null)
									continue;
								TCMRegisterCallback cb = (TCMRegisterCallback) entry.getValue();
								if (cb != null) {
									cb.onSuccess(token);
									iter.remove();
								}
							}
						}
					}
				}
			}else{
				isReg = true;
			}
			if (isReg) {
				// Reads the value currently held in DeviceUtil.requestId instead of drawing a new
				// one with nextRequestId.
				final int requestId = DeviceUtil.requestId;
				// A single relay for the reply. At reply time it fans the result out to every
				// callback then pending, including ones added after the request was sent.
				TCMRegisterCallback registerReceiver = new TCMRegisterCallback() {
					@Override
					public void onSuccess(String token) {
						synchronized (callbacks) {

							if (callbacks.size() > 0) {
								Iterator iter = callbacks.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									if (entry != null && entry.getValue() != null) {
										TCMRegisterCallback cb = (TCMRegisterCallback) entry
												.getValue();
										if (cb != null) {
											cb.onSuccess(token);
											iter.remove();
										}
									}

								}
							}
							// Java monitors are reentrant, so the nested synchronized(callbacks)
							// inside the check does not deadlock while this lock is held.
							checkIfNeedRegisterAgain(); // 在回调处重新检查guid, 有可能onSuccess之前guid已经生成
						}
					}

					@Override
					public void onFailed(int errorCode) {
						// A failure drains every pending callback with the same error code, so
						// none is left waiting for this request.
						synchronized (callbacks) {
							// clear callback
							if (callbacks.size() > 0) {
								Iterator iter = callbacks.entrySet().iterator();
								while (iter.hasNext()) {
									Map.Entry entry = (Map.Entry) iter.next();
									if (entry == null || entry.getValue() == null)
										continue;
									TCMRegisterCallback cb = (TCMRegisterCallback) entry
											.getValue();
									if (cb != null) {
										cb.onFailed(errorCode);
										iter.remove();
									}
								}
							}
						}
					}
				};

				// Stored before the broadcast is sent, so a fast reply can already find the relay
				// by request id.
				AppContextHolder.getInstance().putCallback(requestId, registerReceiver);

				// send register
				LogUtil.LogD("TCMManager", "TCMManager registerInternal... pid=" + android.os.Process.myPid());
				try {
					// 检查网络可用性
					boolean isNetAvail = NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext());
					// Early exits go through the relay, so pending callbacks are failed with 103
					// (no network) or 106 (QROM service not ready) instead of being left waiting.
					if (!isNetAvail || (TCMBroadcastProtocol.isRunInQrom() && QRomTCMService.getService() == null)) {
						if (!isNetAvail) {
							LogUtil.LogD("TCMManager", "TCMManager register... no network, return");
							registerReceiver.onFailed(103); // 网络不可用
						} else {
							LogUtil.LogD("TCMManager", "TCMManager register... qrom tcm no ready, return");
							registerReceiver.onFailed(106); // QROM服务未启动
						}
						return;
					}

					TmsConstant$eTCMMode mode = AppContextHolder.getInstance().getMode();
					final String pkg = AppContextHolder.getInstance().getContext().getPackageName(); // 当前APP
					final String qua = AppContextHolder.getInstance().getQua();

					String targetPkg = pkg;
					// RomIntegration and Framework send to the push proxy package, and StandAlone
					// sends to this app itself. Any other mode, such as StandAlone_NoPush, fails
					// with 102 and sends nothing.
					switch (mode) {
					case RomIntegration:
					case Framework:
						targetPkg = TCMBroadcastProtocol.pushProxyPkgName;
						break;
					case StandAlone:
						break;
					default:
						registerReceiver.onFailed(102);
						return;
					}
					DebugLog.log("app " + pkg + " 注册  TCMManager.register reqid="
							+ requestId + " pid=" + android.os.Process.myPid());
					Bundle b = new Bundle();
					b.putString("reqMethod", "register");
					b.putString("packageName", pkg);
					// The mode travels as its enum ordinal, so the receiving side depends on the
					// declaration order of TmsConstant$eTCMMode.
					b.putInt("tcmMode", mode.ordinal());
					b.putString("qua", qua);
					b.putInt("ReqId", requestId);
					TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", targetPkg, "Key_Bundle", b);
				} catch (Exception e) {
					LogUtil.LogE("TCMManager", e);
				}
			}
		}
	}
	

	/**
	 * Unlike register, this path checks neither the process nor the network. The reply is matched
	 * to receiver through the fresh request id, and only the unsupported-mode failure calls
	 * receiver directly.
	 */
	public void unRegister(final String tokenid, TCMUnRegisterCallback receiver) {
		try {
			final int requestId = DeviceUtil.nextRequestId();
			AppContextHolder.getInstance().putCallback(requestId, receiver);
			TmsConstant$eTCMMode mode = AppContextHolder.getInstance().getMode();
			final String pkg = AppContextHolder.getInstance().getContext().getPackageName(); // 当前APP

			String targetPkg = pkg;
			switch (mode) {
			case RomIntegration:
			case Framework:
				targetPkg = TCMBroadcastProtocol.pushProxyPkgName;
				break;
			case StandAlone:
				break;
			default:
				if (receiver != null)
					receiver.onFailed(102);
				return;
			}

			//发送注销请求
			Bundle b = new Bundle();
			b.putString("reqMethod", "unRegister");
			b.putString("packageName", pkg);
			b.putInt("tcmMode", mode.ordinal());
			b.putString("tokenId", tokenid);
			b.putInt("ReqId", requestId);
			TCMBroadcastProtocol.sendTcmBroadcast("qrom.compoent.tcm.action.req", targetPkg, "Key_Bundle", b);
		} catch (Exception e) {
			LogUtil.LogE("TCMManager", e);
		}
	}
	
	
	/**
	 * One try block covers all steps, so an exception in service start or connect skips GUID and
	 * stats init, event subscription, receivers and the final check.
	 */
	private void initInBackground(Context ctx) {
		try {
			LogUtil.LogD("TCMManager", "TCMManager create... pid=" + android.os.Process.myPid());
			String deviceId = DeviceUtil.getDeviceId(ctx);
			TmsConstant$eTCMMode mode = AppContextHolder.getInstance().getMode();
			switch (mode) {
			case RomIntegration:
				// In RomIntegration the proxy service is started only when it is not already
				// running, then connected; Framework only connects.
				if (!TCMBroadcastProtocol.isTcmServiceRunning(TCMBroadcastProtocol.pushProxyPkgName)) {
					TCMBroadcastProtocol.startTcmService(ctx, TCMBroadcastProtocol.pushProxyPkgName);
				}
				TCMBroadcastProtocol.connectTcmService(ctx);
				break;
			case Framework:
				TCMBroadcastProtocol.connectTcmService(ctx);
				break;
			case StandAlone:
				// 首次获取失败时再取一次
				if (StringUtil2.isEmpty(deviceId)) {
					try {
						DeviceUtil.getDeviceId(ctx);
					} catch (Exception e) {
						LogUtil.LogE("TCMManager", e);
					}
				}
				TCMBroadcastProtocol.startTcmService(ctx, ctx.getPackageName());
				break;
			default:
				break;
			}
			GuidManager2.getInstance().init(ctx);
			StatProxy.init(ctx);
			// Subscribes before the first check, so a GUID update that arrives later triggers
			// another check through onNotify.
			EventBus2.getInstance().register(
					new EventConstans$ID[] { EventConstans$ID.EVENT_TCMSERVICE_STARTUP, EventConstans$ID.EVENT_UPDATE_GUID }, this);
			initReceiver(ctx);
			// Runs last so the token check sees the GUID manager already initialised.
			checkIfNeedRegisterAgain();
		} catch (Throwable e) {
			LogUtil.LogE("TCMManager", e);
		}
	}
	
	/**
	 * The close-all flag is stored locally at once, while the broadcast is posted to the calling
	 * thread's Looper. new Handler() throws on a thread without a Looper; that is caught here,
	 * after the local flag has already changed.
	 */
	public void setCloseAll(boolean closeAll) {
		try {
			LogUtil.LogD("TCMManager", "TCMManager setCloseAll...");
			CloseAllController.getInstance().setCloseAll(closeAll);
			final String pkg = AppContextHolder.getInstance().getContext().getPackageName(); // 当前APP
			final boolean fc = closeAll;
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					TCMBroadcastProtocol.sendSetCloseAllCmd(pkg, fc);
				}
			}, 0);
		} catch (Throwable e) {
			LogUtil.LogW("TCMManager", e);
		}
	}
	
	/**
	 * Only remembered here; it reaches TCMService on the next service startup event.
	 */
	public void registerTCMServiceObserver(TCMServiceObserver observer) {
		this.serviceObserver = observer;
	}

	@Override
	public String getListerName() {
		return TCMManager.class.getSimpleName();
	}

	@Override
	public void onNotify(EventMessage msg) {
		// Events other than the two subscribed IDs fall through without action.
		switch (msg.id) {
		case EVENT_TCMSERVICE_STARTUP:
			{
				if (TCMService.getInstance() == null)
					return;
				if (this.serviceObserver != null)
					TCMService.getInstance().setObserver(this.serviceObserver);
			}
			break;
		case EVENT_UPDATE_GUID:
			{
				LogUtil.LogD("TCMManager", "TCMManger EVENT_UPDATE_GUID");
				checkIfNeedRegisterAgain();
			}
			break;
		}
	}

	/**
	 * Maps the mode to 1 (RomIntegration), 2 (StandAlone), 3 (StandAlone_NoPush) or 4 (Framework),
	 * and to 0 for any other mode.
	 */
	public int getSdkMode() {
		int mode = 0;
		switch (AppContextHolder.getInstance().getMode()) {
		case RomIntegration:
			mode = 1;
			break;
		case StandAlone:
			mode = 2;
			break;
		case StandAlone_NoPush:
			mode = 3;
			break;
		case Framework:
			mode = 4;
			break;
		}
		return mode;
	}
	
	/**
	 * Clearing instance lets a later initInstance build a new manager and start another background
	 * init.
	 */
	public void release() {
		LogUtil.LogD("TCMManager", "TCMManager release...");
		instance = null;
		Context ctx = AppContextHolder.getInstance().getContext();
		if (ctx != null)
			unInitReceiver(ctx);
	}
	

	/**
	 * Fallback that drops the receiver if release was not called before collection.
	 */
	@Override
	protected void finalize() throws Throwable {
		LogUtil.LogD("TCMManager", "TCMManager finalize...");
		Context ctx = AppContextHolder.getInstance().getContext();
		if (ctx != null)
			unInitReceiver(ctx);
		super.finalize();
	}

	/**
	 * Registers one receiver object under two filters. Package intents carry package: data URIs,
	 * so the second filter needs the "package" scheme to match them.
	 */
	public void initReceiver(Context ctx) {
		if (!TCMBroadcastProtocol.isInMsgReceiverProcess()) {
			LogUtil.LogD("TCMManager", "TCMManager initReceiver return...");
			return;
		}
		if (receiver == null) {
			receiver = new DetectionReceiver();

			IntentFilter filter = new IntentFilter();
			filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
			filter.addAction("com.component.push.netflg.test");
			filter.addAction("com.component.push.netflg.release");
			TCMBroadcastProtocol.registerReceiver(ctx, receiver, filter);

			//已安装应用
			filter = new IntentFilter();
			filter.addAction(Intent.ACTION_PACKAGE_ADDED);
			filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
			filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
			filter.addDataScheme("package");
			TCMBroadcastProtocol.registerReceiver(ctx, receiver, filter);
		}
	}

	/**
	 * Resetting to null lets a later initReceiver register again.
	 */
	public void unInitReceiver(Context ctx) {
		if (receiver != null) {
			TCMBroadcastProtocol.unregisterReceiver(ctx, receiver);
			receiver = null;
		}
	}

	
}
