/*
 * Forwards every broadcast to TcmModeSwitchMapAlt.handleIntent. When the broadcast is a
 * connectivity change and the network is available, it registers for push with the device uid,
 * package name and a qimei read fresh from the device, but only while the manager holds no qimei.
 */
package qrom.component.push.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.TcmModeSwitchMapAlt;

public class TCMSysSvrMgr$SysReceiver extends BroadcastReceiver
{
  final TCMSysSvrMgr manager;

  public TCMSysSvrMgr$SysReceiver(TCMSysSvrMgr ctx)
  {
    super();
    this.manager=ctx;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    TcmModeSwitchMapAlt.handleIntent(context, intent);
    if (("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) && (NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext())))
      if (manager.qimei == null) {
    	String qimei = DeviceUtil.getQimei(manager.context);
    	int uid = DeviceUtil.getUid();
		PushManager.getInstance().doRegister(uid,manager.context.getPackageName(), qimei);
      }
  }

}
