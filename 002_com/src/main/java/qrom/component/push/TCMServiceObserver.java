package qrom.component.push;

import android.content.Context;
import android.os.IBinder;

/**
 * The host app's view of its TCMService: told when the service starts, offered each pushed message
 * first (returning true takes it), and asked for the binder that other callers of the service get.
 */
public interface TCMServiceObserver
{
    void onCreate();

    /**
     * Returning false leaves the message to the service's usual handling.
     */
    boolean onMessage(Context context, String appId, int msgId, int msgType, byte[] data, boolean needAck);

    IBinder getStatisticBinder();
}
