/*
 * Passes every broadcast it receives to TCMReceiverCore. When connectivity changes, a network is
 * available and the owning manager's qimei is still null, it sends push registration again with
 * the device type, package name and device id.
 */
package qrom.component.push.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.DeviceUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.core.PushManager;
import qrom.component.push.core.TCMReceiverCore;

public class TCMSysSvrMgr$SysReceiver extends BroadcastReceiver{

   final TCMSysSvrMgr manager;

    public TCMSysSvrMgr$SysReceiver(TCMSysSvrMgr mgr)
    {
        super();
        manager = mgr;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        TCMReceiverCore.handleReceive(context, intent);
        // Only connectivity broadcasts arriving while qimei is null trigger registration. Once
        // qimei is set, these broadcasts are only forwarded. Network availability is checked on
        // the context that start() stored in AppContextHolder.
        if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()) && NetworkUtil.isNetworkAvailable(AppContextHolder.getInstance().getContext()) && manager.qimei == null)
        {
            String str = DeviceUtil.getDeviceId(manager.context);
            int i = DeviceUtil.getDeviceType();
            String s1 = manager.context.getPackageName();
            PushManager.getInstance().doRegister(i, s1, str);
        }
    }
}
