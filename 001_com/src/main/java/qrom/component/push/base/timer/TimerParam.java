package qrom.component.push.base.timer;

/**
 * The parameter a timer hands to its callback, for example the "ip:port" a heartbeat timer was
 * started for.
 */
public class TimerParam
{
    /**
     * Held as given. Nothing here checks its format or that it is not null.
     */
    public final String arg0;

    public TimerParam(String arg0)
    {
        this.arg0 = arg0;
    }
}
