package qrom.component.push.net;

/**
 * The address of a push server, and for the long connection whether it is connected.
 */
public class ConnInfo
{
    public String ip;
    public int port;
    /**
     * volatile, so a change made on one thread is seen by readers on others.
     */
    public volatile boolean connected;

    public void set(String ip, int port)
    {
        this.ip = ip;
        this.port = port;
    }

    public void setAddress(String ip, int port)
    {
        set(ip, port);
    }
}
