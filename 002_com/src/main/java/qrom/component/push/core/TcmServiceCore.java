package qrom.component.push.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import qrom.component.push.TCMMsgReceiverBase;
import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;

/**
 * The push core inside its host (TCMService or the ROM's TCMSysSvrMgr): starts the push manager,
 * hands each pushed message to the host first and otherwise to the app it is for, as a
 * "qrom.compoent.tcm.action.msg" broadcast, and follows the screen going on and off.
 */
public final class TcmServiceCore
{
    private static final String TAG = "TcmServiceCore";

    /**
     * May be null; then every message goes to the app.
     */
    private final PushMessageListener owner;
    private Context context = null;
    private StatusReceiver screenReceiver = null;

    public TcmServiceCore(PushMessageListener owner)
    {
        this.owner = owner;
    }

    public void onCreate(final Context context)
    {
        this.context = context;
        // Set only once: a context the holder already has is kept.
        if (AppContextHolder.getInstance().getContext() == null)
        {
            AppContextHolder.getInstance().setContext(context);
        }
        // Replaces any earlier callback; onDestroy clears it again with null.
        PushManager.getInstance().setPushCallback(new PushCallback()
        {
            @Override
            public void onPushMessage(String appId, int msgId, int msgType, byte[] data, boolean needAck)
            {
                // The host sees the message first and may keep it from the app.
                if (owner != null && owner.onMessage(context, appId, msgId, msgType, data, needAck))
                {
                    LogUtil.LogD(TAG, "message " + msgId + " of " + appId + " taken by the host");
                    return;
                }
                // These keys must match what the receiving side reads, as
                // TCMSysSvrMgr$SysMsgReceiver does under "Key_Bundle".
                Bundle bundle = new Bundle();
                bundle.putInt("MsgId", msgId);
                bundle.putInt("MsgType", msgType);
                bundle.putByteArray("Data", data);
                bundle.putBoolean("NeedAck", needAck);
                TCMBroadcastProtocol.sendTcmBroadcast(TCMMsgReceiverBase.ACTION_MSG, appId, "Key_Bundle", bundle);
            }
        });
        // screen changes reach only receivers registered at run time
        if (screenReceiver == null)
        {
            // Registered only once, so a second onCreate does not add a second receiver.
            screenReceiver = new StatusReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            context.registerReceiver(screenReceiver, filter);
        }
    }

    public void onDestroy()
    {
        // context is null if onCreate never ran; then nothing was registered.
        if (screenReceiver != null && context != null)
        {
            context.unregisterReceiver(screenReceiver);
            // Cleared so a later onCreate registers again and a second onDestroy does not
            // unregister twice.
            screenReceiver = null;
        }
        // Drops this core's callback, so messages no longer reach this host.
        PushManager.getInstance().setPushCallback(null);
    }
}
