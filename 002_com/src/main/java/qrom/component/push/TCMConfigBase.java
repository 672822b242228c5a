package qrom.component.push;

/**
 * Push settings of an app, supplied as qrom.component.config.QRomPushConfig and loaded by name.
 */
public abstract class TCMConfigBase
{
    /** True to use the test environment instead of the normal one. */
    public abstract boolean isSwitchedToTest();
}
