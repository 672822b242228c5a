package qrom.component.push.sys;

import android.content.Context;

import java.util.Map;

/**
 * The ROM system process that runs the push core through TCMSysSvrMgr: offered each pushed message
 * (returning true takes it), asked for the device's QIMEI, and given the push statistics to report.
 */
public interface TCMSysSvrObserver
{
    /**
     * Same contract as PushMessageListener.onMessage: true takes the message from the app.
     */
    boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needAck);

    String getQIMEI(Context context);

    void reportAllData(Context context);

    void triggerPushData(Context context, Map data);
}
