/*
 * Each long-connection event from the native client is posted to owner.workHandler. The handling,
 * and the forwarding to the heartbeat channel held in owner.connCallbackRef, then run on that
 * handler's thread rather than the caller's.
 */
package qrom.component.push.core;

import java.lang.ref.WeakReference;

import qrom.component.push.net.ConnectionCallback;

/**
 * Gets the long connection's events from the native client and hands them, on the push manager's
 * work thread, to the heartbeat channel in use; data also goes to the push manager itself.
 */
final class PushConnListener implements ConnectionCallback
{
    final PushManager owner;

    PushConnListener(PushManager owner)
    {
        this.owner = owner;
    }

    private ConnectionCallback channel()
    {
        // The reference is read when the posted task runs, not when the event arrives. An event
        // reaches whichever channel is set at that moment, and it is dropped if there is no
        // reference or the channel has been collected.
        WeakReference ref = owner.connCallbackRef;
        return ref == null ? null : (ConnectionCallback) ref.get();
    }

    @Override
    public void onLcResponse(byte[] data, int length)
    {
        // Received bytes and their length go to RecvDataTask2, which is also given this listener.
        owner.workHandler.post(new RecvDataTask2(this, data, length));
    }

    @Override
    public void onLcClose()
    {
        owner.workHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ConnectionCallback channel = channel();
                if (channel != null)
                {
                    channel.onLcClose();
                }
            }
        });
    }

    @Override
    public void onLcException(final String reason)
    {
        owner.workHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ConnectionCallback channel = channel();
                if (channel != null)
                {
                    channel.onLcException(reason);
                }
            }
        });
    }

    @Override
    public void onLcTimeout()
    {
        owner.workHandler.post(new Runnable()
        {
            @Override
            public void run()
            {
                ConnectionCallback channel = channel();
                if (channel != null)
                {
                    channel.onLcTimeout();
                }
            }
        });
    }
}
