/*
 * Turns the native client's events for one short-connection request into calls on its
 * HttpCallback. A successful response becomes onScResponse; a failed response or an exception
 * becomes onScException; timeouts and closes pass straight through. With a null callback every
 * event is dropped.
 */
package qrom.component.push.net.cnet;

import qrom.component.push.net.HttpCallback;

/**
 * The observer of one short-connection request: hands what the native client reports to the
 * request's HttpCallback.
 */
public class ShortConnObserverImpl extends ShortConnObserver
{
    final ShortConnMgr manager;
    final HttpCallback callback;

    public ShortConnObserverImpl(ShortConnMgr manager, HttpCallback callback)
    {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResponse(boolean success, byte[] buffer, int flag)
    {
        if (callback == null)
        {
            return;
        }
        // A response reported as unsuccessful counts as an exception, so the callback never sees
        // its buffer or flag.
        if (success)
        {
            callback.onScResponse(buffer, flag);
        }
        else
        {
            callback.onScException();
        }
    }

    @Override
    public void onException(String data)
    {
        if (callback != null)
        {
            callback.onScException();
        }
    }

    @Override
    public void onTimeout()
    {
        if (callback != null)
        {
            callback.onScTimeout();
        }
    }

    @Override
    public void onClose()
    {
        if (callback != null)
        {
            callback.onScClose();
        }
    }
}
