package qrom.component.push.core;

/**
 * What the short-connection heartbeat channel reports: the network went away, data came.
 */
public interface ConnEventListener
{
    void onNetworkBroken();

    void onRecvData(byte[] data, int length);
}
