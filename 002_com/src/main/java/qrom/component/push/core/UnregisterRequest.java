package qrom.component.push.core;

import android.os.Messenger;

/**
 * An unregister request on its way to the push manager's work thread.
 */
final class UnregisterRequest
{
    int type;
    String appId;
    String guid;
    /**
     * The requester's Messenger, carried along with the request.
     */
    Messenger extra;
}
