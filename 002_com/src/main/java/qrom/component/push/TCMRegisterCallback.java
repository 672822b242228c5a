package qrom.component.push;

/**
 * Gets the outcome of TCMManager.register: the app's push token, or an error code (102 no push
 * service mode, 103 no network, 104 no server answered, 105 the device has no GUID yet, 106 the
 * ROM's push service is not ready).
 */
public interface TCMRegisterCallback
{
    /**
     * token is the response's tokenId, null when the response has none.
     */
    void onSuccess(String token);

    void onFailed(int errCode);
}
