package qrom.component.push.net;

/**
 * The outcome of one short-connection (HTTP) request: the answer's body, a failure, a timeout, and
 * the connection closing after any of these.
 */
public interface HttpCallback
{
    void onScResponse(byte[] body, int length);

    void onScException();

    void onScTimeout();

    /**
     * Comes last for each request; free per-request state here.
     */
    void onScClose();
}
