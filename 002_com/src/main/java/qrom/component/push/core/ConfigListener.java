package qrom.component.push.core;

/**
 * The outcome of a round of getting the GUID and the address lists (ConfigManager2).
 */
public interface ConfigListener
{
    void onNoNetwork();

    void onConfigFailed();

    void onConfigSuccess();
}
