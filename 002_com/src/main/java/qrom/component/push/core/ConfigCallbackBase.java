package qrom.component.push.core;

/**
 * A getter of the push configuration (GUID and address lists): refreshHost readies the server
 * address, startGetConfig starts a round unless one is running. The outcome goes to a ConfigListener.
 */
public interface ConfigCallbackBase
{
    void refreshHost();

    /**
     * A call while a round runs starts nothing new, so callers need not check first.
     */
    void startGetConfig();
}
