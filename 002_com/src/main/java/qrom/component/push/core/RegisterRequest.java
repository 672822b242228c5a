package qrom.component.push.core;

import android.os.Messenger;

/**
 * A register request on its way to the push manager's work thread.
 */
final class RegisterRequest
{
    int type;
    String guid;
    String appId;
    /**
     * The requester's Messenger, carried along with the request.
     */
    Messenger extra;
}
