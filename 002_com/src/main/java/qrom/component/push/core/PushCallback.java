package qrom.component.push.core;

/**
 * Gets each new pushed message the push server sends for an app.
 */
public interface PushCallback
{
    /**
     * needAck says whether the app is to send a result back.
     */
    void onPushMessage(String appId, int msgId, int msgType, byte[] data, boolean needAck);
}
