/*
 * Routes system and push-component broadcasts. Screen on and off update the stored screen state.
 * Network, close and environment actions post events on EventBus2. Request broadcasts with a
 * bundle under "Key_Bundle" become PushManager register or unregister calls. After the action
 * branch, a connectivity change or screen-on also counts an activity stat. Any Exception raised
 * while handling is caught and logged.
 */
package qrom.component.push.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Debug;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import qrom.component.push.base.events.EventBus2;
import qrom.component.push.base.events.EventConstans$ID;
import qrom.component.push.base.events.EventMessage;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.FileUtil;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.stat.PushStat;

public final class StatusReceiver extends BroadcastReceiver
{	
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		try{
			LogUtil.LogD("StatusReceiver", "sdk StatusReceiver receive broadcast is "+ intent);
			String action=intent.getAction();
			if (Intent.ACTION_SCREEN_OFF.equals(action)) {
				// Screen state is 0 when off and 1 when on. Only screen-on posts an event.
				AppContextHolder.getInstance().setScreenState(0);
			}else if (Intent.ACTION_SCREEN_ON.equals(action))
			{
				AppContextHolder.getInstance().setScreenState(1);
                EventMessage message = new EventMessage(EventConstans$ID.EVENT_SCREEN_ON, null);
                EventBus2.getInstance().post(EventConstans$ID.EVENT_SCREEN_ON, message);
			}else if("qrom.component.push.action.closeLc".equals(action)){
				LogUtil.LogD("StatusReceiver", "StatusReceiver receive broadcast is qrom.component.push.action.closeLc");
				EventMessage message = new EventMessage(EventConstans$ID.EVENT_CLOSE_LC, null);
				EventBus2.getInstance().post(EventConstans$ID.EVENT_CLOSE_LC, message);
			}else if("qrom.compoent.tcm.action.req".equals(action)){
				// A missing bundle, or a reqMethod other than the two below, is dropped with no
				// response. getInt gives 0 when ReqId is absent, and the package name is used as
				// the app id.
				Bundle data = intent.getBundleExtra("Key_Bundle");
				if (data != null) {
	    			String method = data.getString("reqMethod");
	    			String appId = data.getString("packageName");
	    			String tQUA = data.getString("qua");
	    			int reqId = data.getInt("ReqId");
	    			// The strings must match exactly, including the capital R in "unRegister",
	    			// which is also what UnRegisterImpl sends back. Only register reads qua, and
	    			// only unregister reads tokenId.
	    			if ("register".equals(method)) {
	    				PushManager.getInstance().doRegister(reqId, appId, tQUA);
	    			} else if ("unRegister".equals(method)) {
	    				String tokenId = data.getString("tokenId");
	    				PushManager.getInstance().doUnregister(reqId, appId, tokenId);
	    			}
                }
			} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))// 监听到网络变化
			{
                // Only connecting posts an event. A change to no network posts nothing here,
                // though it still counts in the stat below.
                if (NetworkUtil.isNetworkAvailable(context)) {
                    LogUtil.LogD("StatusReceiver", "StatusReceiver find network is ok");
                    EventMessage message = new EventMessage(EventConstans$ID.EVENT_SYSNET_CONNECTED, null);
                    EventBus2.getInstance().post(EventConstans$ID.EVENT_SYSNET_CONNECTED, message);
                }
			} else if("com.component.push.netflg.test".equals(action)) {
                // The file is changed before the reconnect event is posted, so handlers of that
                // event see the new file state.
                NetEnvController.getInstance().createEnvFile();
                EventMessage message = new EventMessage(EventConstans$ID.EVENT_FORCE_RECONN, null);
                EventBus2.getInstance().post(EventConstans$ID.EVENT_FORCE_RECONN, message);
            } else if("com.component.push.netflg.release".equals(action)) {
                NetEnvController.getInstance().deleteEnvFile();
                EventMessage message = new EventMessage(EventConstans$ID.EVENT_FORCE_RECONN, null);
                EventBus2.getInstance().post(EventConstans$ID.EVENT_FORCE_RECONN, message);
            } else if ("qrom.component.push.action.closeAll".equals(action)) {
                Bundle data = intent.getBundleExtra("Key_Bundle");
                if (data != null) {
                    // getBoolean gives false when the CloseAll key is absent.
                    boolean closeAll = data.getBoolean("CloseAll");
                    PushManager.getInstance().closePush(closeAll);
                }
			}  else if ("qrom.component.push.action.updateIplist".equals(action))  {
				// 先不支持动态iplist
            } else if("qrom.component.push.action.dumpMem".equals(action))  { //dump内存
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd-HHmm", Locale.getDefault());
                // The name is the time to the minute in yyyyMMdd-HHmm form, then "_" and the
                // process name, then ".hprof". Two dumps from one process in the same minute get
                // the same name. An IOException from the dump is caught by the outer catch.
                String fn = f.format(calendar.getTime()) + "_" + TCMBroadcastProtocol.getCurrentProcessName(context) +".hprof";
                Debug.dumpHprofData(FileUtil.getDumpDir() + File.separator + fn);
            }
			// A separate check after the whole chain, so it runs in addition to the connectivity
			// and screen-on branches above.
			if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action) || Intent.ACTION_SCREEN_ON.equals(action)) {//网络连通、屏幕点亮
				PushStat.getInstance();
				PushStat.countR7Active();
            }
		}catch(Exception e){
			LogUtil.LogW("StatusReceiver", e);
		}
	}

}
