package qrom.component.push;

/**
 * Gets a failure of TCMManager.unRegister (error codes as for TCMRegisterCallback).
 */
public interface TCMUnRegisterCallback
{
    /**
     * Never called on success; only failed unregister responses are forwarded.
     */
    void onFailed(int errCode);
}
