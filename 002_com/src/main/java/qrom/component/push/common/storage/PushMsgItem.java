package qrom.component.push.common.storage;

import java.io.Serializable;

/**
 * A pushed message already taken: the app it was for, its id and when it came.
 */
public class PushMsgItem implements Serializable
{
    /**
     * Fixed so stored items still deserialize after compatible changes to the class.
     */
    private static final long serialVersionUID = 1L;

    public String mAppId;
    public int mMsgId;
    public long mTimeStamp;
}
