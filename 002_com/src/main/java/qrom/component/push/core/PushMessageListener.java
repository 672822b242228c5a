package qrom.component.push.core;

import android.content.Context;

/**
 * The host of the push core (TCMService, or the ROM's TCMSysSvrMgr): offered each pushed message
 * first; returning true means it took the message, false that it goes to the app.
 */
public interface PushMessageListener
{
    /**
     * Returning true keeps the message from being broadcast to the app it is for.
     */
    boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needAck);
}
