/*
 * Reacts to system and push-module broadcasts on behalf of a TCMManager, which registers it in
 * initInstance's startup thread through initReceiver with two filters. Screen-on and connectivity
 * changes record statistics, report the GUID state and, when the network is up, make the manager
 * re-check its registration. The two netflg actions clear stored registration info before that
 * re-check. Package add, remove and replace events re-evaluate the TCM mode and start or stop the
 * TCM service to match.
 */
package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.TmsConstant$eTCMMode;
import qrom.component.push.common.storage.RegisterInfo;
import qrom.component.push.core.TCMBroadcastProtocol;
import qrom.component.push.stat.PushStat;
import qrom.component.push.wup.GuidManager;

/**
 * Shared by both filters in initReceiver, so this one instance receives all seven actions.
 */
public class TCMManager$DetectionReceiver extends BroadcastReceiver {
	
	/**
	 * Back-reference used only to reach checkIfNeedRegisterAgain, which is package-private in
	 * TCMManager.
	 */
	final TCMManager manager ;
	
	public TCMManager$DetectionReceiver(TCMManager manager) {
		
		this.manager = manager ;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		
		try {
			
			LogUtil.LogD("TCMManager","DetectionReceiver receive broadcast is " + intent);
			String action = intent.getAction();
			
			// Screen-on and connectivity changes follow the same path.
			if (Intent.ACTION_SCREEN_ON.equals(action) || ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
				
				Context appContext = AppContextHolder.getInstance().getContext();
				if(appContext != null) {
					// Counts a host hit when this app is the push proxy package and a non-host hit
					// otherwise; nothing is counted while the proxy name is null.
					if(TCMBroadcastProtocol.pushProxyPkgName != null){
						if(TCMBroadcastProtocol.pushProxyPkgName.equals(appContext.getPackageName())){
							PushStat.getInstance().countR3Host();
						}else {
							PushStat.getInstance().countR3NHost();
						}
					}
					
					// The re-check runs only with a usable network, as registration needs one.
					if(NetworkUtil.isNetworkAvailable(appContext)){
						LogUtil.LogD("TCMManager","DetectionReceiver net is ok");
						PushStat.getInstance().countR3Net();
						manager.checkIfNeedRegisterAgain();
					}
				}
				// Runs for every screen-on or connectivity broadcast, even when no app context is
				// held yet.
				PushStat.getInstance().reportUserState("PUSH_STATE_STAT_KEY_GUID", GuidManager.getInstance().getGUIDStr());
				
			} 
			else if("com.component.push.netflg.test".equals(action) || "com.component.push.netflg.release".equals(action)) {
				// Clearing first means the re-check does not reuse the previously stored
				// registration state.
				RegisterInfo.getInstance().clear();
				manager.checkIfNeedRegisterAgain();
			} 
			else if(Intent.ACTION_PACKAGE_ADDED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_REPLACED.equals(action)) {
				
				// Package changes are handled only in the message-receiver process, the same
				// process where checkIfNeedRegisterAgain does any work.
				if(TCMBroadcastProtocol.isInMsgReceiverProcess()){
					
					LogUtil.LogD("TCMManager","DetectionReceiver refeshtcmmod");					
				    
				    // refreshTcmMode is called here, not getTcmMode, so the mode is re-evaluated
				    // after the package change.
				    TmsConstant$eTCMMode evalue = AppContextHolder.getInstance().refreshTcmMode() ;
				    
					switch (evalue) {
					case RomIntegration:{												
						// Only starts the proxy's service when it is not already running, unlike
						// StandAlone, which starts its own package's service unconditionally.
						if(!TCMBroadcastProtocol.isTcmServiceRunning(TCMBroadcastProtocol.pushProxyPkgName)){
							
							TCMBroadcastProtocol.startTcmService(context, TCMBroadcastProtocol.pushProxyPkgName);
							
						}
					}
						break;
					case StandAlone:{															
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
					
				}
				
				
				
			}

		} catch (Exception e) {
		}
	}

}
