package qrom.component.push.net;

/**
 * What happens on the long connection: data came (length bytes of data), it closed, it failed, it
 * timed out.
 */
public interface ConnectionCallback
{
    /**
     * Only the first length bytes of data are the payload.
     */
    void onLcResponse(byte[] data, int length);

    void onLcClose();

    void onLcException(String reason);

    void onLcTimeout();
}
