package qrom.component.push.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qrom.component.push.TCMMsgReceiverBase;
import qrom.component.push.base.utils.LogUtil;

/**
 * The ROM system process's receiver of the push service's broadcasts to it: pushed messages go to
 * the TCMSysSvrMgr's observer; answers to its own register requests are logged.
 */
public class TCMSysSvrMgr$SysMsgReceiver extends BroadcastReceiver
{
    final TCMSysSvrMgr manager;

    public TCMSysSvrMgr$SysMsgReceiver(TCMSysSvrMgr manager)
    {
        super();
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Both actions carry their payload under Key_Bundle; an intent without it is ignored.
        Bundle data = intent.getBundleExtra("Key_Bundle");
        if (data == null)
        {
            return;
        }
        if (TCMMsgReceiverBase.ACTION_MSG.equals(intent.getAction()))
        {
            // The app id passed on is this process's own package name, not the app the message was
            // pushed for.
            manager.onMessage(context, context.getPackageName(), data.getInt("MsgId"), data.getInt("MsgType"),
                    data.getByteArray("Data"), data.getBoolean("NeedAck"));
        }
        else if (TCMMsgReceiverBase.ACTION_RESP.equals(intent.getAction()))
        {
            // Answers to this process's own requests are only logged; errCode reads 0 when absent.
            LogUtil.LogD("TCMSysSvrMgr", "response " + data.getString("reqMethod") + " token=" + data.getString("tokenId")
                    + " errCode=" + data.getInt("errCode", 0));
        }
    }
}
