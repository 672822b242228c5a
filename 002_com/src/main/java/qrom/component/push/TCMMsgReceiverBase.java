package qrom.component.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import qrom.component.push.base.utils.AppContextHolder;
import qrom.component.push.base.utils.LogUtil;

/**
 * The receiver an app declares for the push service's broadcasts to it: "qrom.compoent.tcm.action.msg"
 * brings a pushed message, handed to onMessage; "qrom.compoent.tcm.action.resp" brings the answer
 * to a register or unregister request, handed to the callback the request was made with.
 */
public abstract class TCMMsgReceiverBase extends BroadcastReceiver
{
    public static final String ACTION_MSG = "qrom.compoent.tcm.action.msg";
    public static final String ACTION_RESP = "qrom.compoent.tcm.action.resp";

    private static final String TAG = "TCMMsgReceiverBase";

    /** A pushed message for this app: its id and type, its bytes, and whether it wants a result. */
    public abstract void onMessage(Context context, int msgId, int msgType, byte[] data, boolean needAck);

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle data = intent.getBundleExtra("Key_Bundle");
        // An intent without the Key_Bundle extra is dropped for both actions.
        if (data == null)
        {
            return;
        }
        if (ACTION_MSG.equals(intent.getAction()))
        {
            // Missing keys read as 0, null and false, so a message without Data reaches onMessage
            // with a null array.
            onMessage(context, data.getInt("MsgId"), data.getInt("MsgType"), data.getByteArray("Data"), data.getBoolean("NeedAck"));
        }
        else if (ACTION_RESP.equals(intent.getAction()))
        {
            onResponse(data);
        }
    }

    // a response carries errCode when the request failed, and the token of a register that worked
    private static void onResponse(Bundle data)
    {
        String method = data.getString("reqMethod");
        int reqId = data.getInt("ReqId");
        // Failure is told by the key being present, not by its value, so an errCode of 0 still
        // counts as failed.
        boolean failed = data.containsKey("errCode");
        LogUtil.LogD(TAG, "response " + method + " reqId=" + reqId + (failed ? " errCode=" + data.getInt("errCode") : ""));
        AppContextHolder holder = AppContextHolder.getInstance();
        if ("register".equals(method))
        {
            TCMRegisterCallback callback = holder.getRegisterCallback(reqId);
            // The callback is removed before it runs, so each register request is answered at most
            // once and a repeated response finds none.
            holder.unregisterCallback(reqId);
            if (callback == null)
            {
                return;
            }
            if (failed)
            {
                callback.onFailed(data.getInt("errCode"));
            }
            else
            {
                callback.onSuccess(data.getString("tokenId"));
            }
        }
        else if ("unRegister".equals(method))
        {
            TCMUnRegisterCallback callback = holder.getUnRegisterCallback(reqId);
            holder.removeUnRegisterCallback(reqId);
            // Only failed unregisters reach the app; a successful one just drops the callback.
            if (callback != null && failed)
            {
                callback.onFailed(data.getInt("errCode"));
            }
        }
    }
}
