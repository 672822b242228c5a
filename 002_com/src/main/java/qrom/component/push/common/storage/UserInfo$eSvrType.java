package qrom.component.push.common.storage;

/**
 * The two kinds of server the push component keeps addresses for: the push server of the long and
 * short connections, and the WUP proxy of registrations and address lists.
 */
public enum UserInfo$eSvrType
{
    /**
     * UserInfo keys PUSHSOCKET lists as "push" and WUPPROXY lists as "wup".
     */
    PUSHSOCKET,
    WUPPROXY
}
