/*
 * Receives IAppConnect calls from other apps and forwards them to the shared AppConnectModule,
 * identifying each caller by package name. The package name is resolved from the caller's Binder
 * uid and pid. update attaches that name to the supplied info and passes it on as an
 * AppConnectItem. delete removes the item for that name. If the name cannot be resolved, the call
 * is logged and dropped.
 */
package com.tencent.qrom.account.appconnect.service;

import android.content.Context;
import android.os.Binder;
import android.os.RemoteException;

import com.tencent.qrom.account.appconnect.AppConnectInfo;
import com.tencent.qrom.account.appconnect.IAppConnect;
import com.tencent.qrom.account.appconnect.data.AppConnectItem;
import com.tencent.qrom.account.appconnect.data.AppConnectModule;
import com.tencent.qrom.account.util.PackageUtil;

import qrom.component.log.QRomLog;

/**
 * aidl中对接口的实现类
 */
public class AppConnectBinder extends IAppConnect.Stub {
    private static final String TAG = AppConnectBinder.class.getSimpleName();
    
    private Context mContext;
    
    public AppConnectBinder(Context context) {
        mContext = context;
    }
    
    @Override
    public void update(AppConnectInfo info) throws RemoteException {
    	if (info != null) {
	    	// Identity comes from the incoming Binder transaction rather than from the info
	    	// object, so it must be read inside this call.
	    	int callingUid = Binder.getCallingUid();
	    	int callingPid = Binder.getCallingPid();
			
			// A null message becomes an empty string, so the stored item never carries a null
			// message.
			if (info.getConnectMsg() == null) {
				info.setConnectMsg("");
			}
	    	
	    	String callingPkgName = PackageUtil.getCallingPkgName(mContext, callingUid, callingPid);
	    	if (callingPkgName == null || callingPkgName.isEmpty()) {
	    		QRomLog.e(TAG, "update can not get calling packageName for uid=" + callingUid + ", pid=" + callingPid);
	    	} else {
	    		AppConnectItem connectItem = new AppConnectItem();
	        	connectItem.setAppPackageName(callingPkgName);
	    		connectItem.setAppConnectInfo(info);
	        	AppConnectModule.get().updateAppConnectItem(connectItem);
    		}
    	}
    }
    
    @Override
    public void delete() throws RemoteException {
    	int callingUid = Binder.getCallingUid();
    	int callingPid = Binder.getCallingPid();
    	
    	String callingPkgName = PackageUtil.getCallingPkgName(mContext, callingUid, callingPid);
    	if (callingPkgName == null || callingPkgName.isEmpty()) {
    		QRomLog.e(TAG, "delete can not get calling packageName for uid=" + callingUid + ", pid=" + callingPid);
    	} else {
	    	AppConnectModule.get().deleteAppConnectItem(callingPkgName);
	    }
    }
    
    /**
     * This method does nothing.
     */
    public void destroy() {
    }
}
