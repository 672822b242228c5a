/*
 * Sets up the push system service by registering broadcast receivers for connectivity changes and
 * component actions. On start it stores the observer and publishes the context and the resolved
 * TCM mode to AppContextHolder. It then initializes the mode switch agent and registers with
 * PushManager using the uid, package name and QIMEI. Incoming push messages and data triggers are
 * passed on to the observer, with defaults when none is set. A single shared instance is created
 * lazily by getInstance, and the first context passed is the one kept.
 */
package qrom.component.push.sys;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.core.PushDataReceiver;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.core.TcmModeSwitchMap2;

@SuppressWarnings("unchecked")
public class TCMSysSvrMgr implements PushDataReceiver {
	

	private TCMSysSvrMgr$SysReceiver sysReceiver = null;

	private TCMSysSvrMgr$SysMsgReceiver sysMsgReceiver = null;
	
	String qimei = null;
	
	private TcmModeSwitchMap2 tcmAgent = null;

	private static TCMSysSvrMgr instance = null;

	private TCMSysSvrObserver observer = null;
	
	Context context = null;

    public  static TCMSysSvrMgr getInstance(Context context) {
          if (instance == null) {
        	  instance = new TCMSysSvrMgr(context);
          }
          return instance;
    }
   
    public TCMSysSvrMgr(Context context) {
    	super();
    	Log.d("TCMSysSvrMgr", "TCMSysSvrMgr create...");
    	this.context= context;
	    tcmAgent = new TcmModeSwitchMap2(this);
		initReceiver(context);
	}

	
	
	/**
	 * Until start runs, no observer is set, so onMessage returns false and getQIMEI returns null.
	 */
	public void start(TCMSysSvrObserver ob){
		Log.d("TCMSysSvrMgr", "TCMSysSvrMgr start...");
		observer = ob;
		AppContextHolder.getInstance().setContext(context);
		String qimei = DeviceUtil.getQimei(context);
		TmsConstant$eTCMMode mode = TCMBroadcastProtocol.resolveTcmMode();
		// The mode is stored in AppContextHolder before the agent is initialized and registration
		// starts.
		AppContextHolder.getInstance().setTcmMode(mode);
		tcmAgent.init(context);
		int uid = DeviceUtil.getUid();
		PushManager.getInstance().doRegister(uid,context.getPackageName(), qimei);
	}
	public void initReceiver(Context context) {
		// The null checks make repeated calls register each receiver only once; unInitReceiver
		// clears the fields so a later call registers again.
		if (sysReceiver == null) {
			sysReceiver = new TCMSysSvrMgr$SysReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
			intentFilter.addAction("qrom.compoent.tcm.action.req");
			intentFilter.addAction("com.tencent.test");
			context.registerReceiver(sysReceiver, intentFilter);
			Log.d("TCMSysSvrMgr", "TCMSysSvrMgr initReceiver...");
		}
		if(sysMsgReceiver == null){
			sysMsgReceiver = new TCMSysSvrMgr$SysMsgReceiver(this);
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("qrom.compoent.tcm.action.msg");
			intentFilter.addAction("qrom.compoent.tcm.action.resp");
			context.registerReceiver(sysMsgReceiver, intentFilter);
		}
	}
	public void unInitReceiver(Context context){
		if (sysReceiver != null) {
			context.unregisterReceiver(sysReceiver);
			sysReceiver = null;
		}
		if(sysMsgReceiver!=null){
			context.unregisterReceiver(sysMsgReceiver);
			sysMsgReceiver = null;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		// Unregisters with the context saved at construction, the same one the constructor passed
		// to initReceiver.
		unInitReceiver(context);
		super.finalize();
	}

	@Override
	public boolean onMessage(Context context, String dev, int type, int subtype,byte[] data, boolean longdata) {		
		return observer != null ? observer.onMessage(context, dev, type, subtype, data, longdata) : false;
	}

	public void triggerPushData(Context context, Map map) {
		if(observer !=null)		{
			observer.triggerPushData(context, map);
		}
	}

	public void reportAllData(Context context) {
		if(observer !=null)		{
			observer.reportAllData(context);
		}
	}
	public String getQIMEI(Context context) {
		return observer!=null?observer.getQIMEI(context):null;
	}
}
