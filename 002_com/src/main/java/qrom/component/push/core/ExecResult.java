package qrom.component.push.core;

/**
 * An app's result for a pushed command: the app, the message id, the result (TCMManager's
 * CMD_RESULT_* values) and a parameter string sent back with it.
 */
public class ExecResult
{
    public final String appId;
    public final int msgId;
    public final int ret;
    public final String param;

    /**
     * All fields are final, so a result can be handed between threads and cannot change after it
     * is built.
     */
    public ExecResult(String appId, int msgId, int ret, String param)
    {
        this.appId = appId;
        this.msgId = msgId;
        this.ret = ret;
        this.param = param;
    }
}
