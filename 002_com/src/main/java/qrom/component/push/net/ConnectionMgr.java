package qrom.component.push.net;

/**
 * The long connection to a push server.
 */
public interface ConnectionMgr
{
    /**
     * On ELSE_IP_OK the connection is to another address of the list, not to ip and port.
     */
    LongConnProxy$DO_LC_CONNECT_ST doLcConnect(String ip, int port);

    /** Sends the bytes; 0 when they went out. */
    int doLcSend(byte[] data);

    ConnInfo getConnInfo();
}
