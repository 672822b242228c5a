package qrom.component.push.core;

/**
 * The debug console of the push host app, connected to TCMService: plain lines, highlighted lines
 * and status values under a key.
 */
public interface TcmConnection
{
    void outputDebug(String msg);

    void outputDebugGreen(String msg);

    /**
     * key selects the status slot that value is shown under.
     */
    void updateStatus(int key, String value);
}
