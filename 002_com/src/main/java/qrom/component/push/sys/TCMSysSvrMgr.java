/*
 * Keeps one process-wide push service manager. Building it registers two broadcast receivers, and
 * start() stores an observer, puts the context and resolved TCM mode into AppContextHolder, starts
 * the TcmServiceCore and sends the first push registration. The manager acts as the
 * PushMessageListener and forwards each callback to the observer; before start() sets one,
 * callbacks do nothing or return false or null. SysReceiver reads the package-private context and
 * qimei fields for its retry registration.
 */
package qrom.component.push.sys;

import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import java.util.Map;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.PushMessageListener;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.core.TcmServiceCore;

public class TCMSysSvrMgr implements PushMessageListener
{
	/**
	 * Only getInstance sets this field. The public constructor can still create further instances,
	 * and each of those registers its own receivers.
	 */
	private static TCMSysSvrMgr instance = null;

	private TCMSysSvrMgr$SysReceiver sysReceiver = null;
	private TCMSysSvrMgr$SysMsgReceiver sysMsgReceiver = null;

	String qimei = null;
	
	private TcmServiceCore coreManager = null;
	private TCMSysSvrObserver observer = null;
	
	Context context = null;
	
	/**
	 * Creates the shared manager lazily from the first context it is given. Later calls return
	 * that same manager and ignore their argument.
	 */
	public static TCMSysSvrMgr getInstance(Context paramContext)
	{
		if (instance == null)
		{
			instance = new TCMSysSvrMgr(paramContext);
		}
	
		return instance;
	}

	public TCMSysSvrMgr(Context paramContext)
	{
		Log.d("TCMSysSvrMgr", "TCMSysSvrMgr create...");
		
		this.context = paramContext;
		coreManager = new TcmServiceCore(this);
		
		initReceiver(paramContext);
	}

	public void start(TCMSysSvrObserver paramTCMSysSvrObserver) {
		Log.d("TCMSysSvrMgr", "TCMSysSvrMgr start...");
		
		this.observer = paramTCMSysSvrObserver;
		
		// The context is placed in AppContextHolder before the core starts and before
		// registration. SysReceiver checks network availability against this stored context.
		AppContextHolder.getInstance().setContext(this.context);
		
		String str1 = DeviceUtil.getDeviceId(this.context);
		
	    TmsConstant$eTCMMode localeTCMMode = TCMBroadcastProtocol.resolveTcmMode();
	    AppContextHolder.getInstance().setTcmMode(localeTCMMode);
	    
	    this.coreManager.onCreate(this.context);

		int i = DeviceUtil.getDeviceType();
		String str2 = this.context.getPackageName();

		PushManager.getInstance().doRegister(i, str2, str1);
	}

	public void initReceiver(Context paramContext)
	{
		// Each receiver is created and registered only while its field is null, so calling this
		// again registers nothing twice. unInitReceiver clears the fields, which lets this method
		// register again afterwards.
		if (this.sysReceiver == null)
        {
            this.sysReceiver = new TCMSysSvrMgr$SysReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            localIntentFilter.addAction("qrom.compoent.tcm.action.req");
            localIntentFilter.addAction("com.tencent.test");
            paramContext.registerReceiver(this.sysReceiver, localIntentFilter);
            
            Log.d("TCMSysSvrMgr", "TCMSysSvrMgr initReceiver...");
        }
        
        if (this.sysMsgReceiver == null)
        {
            this.sysMsgReceiver = new TCMSysSvrMgr$SysMsgReceiver(this);
            IntentFilter localIntentFilter = new IntentFilter();
            localIntentFilter.addAction("qrom.compoent.tcm.action.msg");
            localIntentFilter.addAction("qrom.compoent.tcm.action.resp");
            paramContext.registerReceiver(this.sysMsgReceiver, localIntentFilter);
        }
	}

	public void unInitReceiver(Context paramContext)
	{
		// Nulling each field after unregistering means a second call unregisters nothing.
		if (this.sysReceiver != null)
        {
            paramContext.unregisterReceiver(this.sysReceiver);
            this.sysReceiver = null;
        }
		
		if (this.sysMsgReceiver != null)
        {
            paramContext.unregisterReceiver(this.sysMsgReceiver);
            this.sysMsgReceiver = null;
        }
	}
	
	@Override
	protected void finalize() throws Throwable
	{
		// Unregisters both receivers from the context stored at construction.
		unInitReceiver(this.context);
		
		super.finalize();
	}

	@Override
	public boolean onMessage(Context paramContext, String paramString, int paramInt1, int paramInt2, byte[] paramArrayOfByte, boolean paramBoolean)
	{
		// Returns the observer's result, or false while no observer has been set through start().
		boolean bRet = false;
		
		if (this.observer != null)
		{
			bRet = this.observer.onMessage(paramContext, paramString, paramInt1, paramInt2, paramArrayOfByte, paramBoolean);
		}
		
		return bRet;
	}
	
	public void triggerPushData(Context paramContext, Map paramMap)
	{
		if (this.observer != null)
		{
			this.observer.triggerPushData(paramContext, paramMap);
		}
	}
	
	public void reportAllData(Context paramContext)
	{
		if (this.observer != null)
		{
			this.observer.reportAllData(paramContext);
		}
	}
	
	public String getQIMEI(Context paramContext)
	{
		// Stays null until start() has supplied an observer.
		String szRet = null;
		
		if (this.observer != null)
		{
			szRet = this.observer.getQIMEI(paramContext);
		}
		
		return szRet;
	}
}
