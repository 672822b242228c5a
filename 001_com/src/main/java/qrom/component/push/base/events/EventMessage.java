package qrom.component.push.base.events;

/**
 * An event posted on EventBus2: its id and the data that goes with it (for example the GUID as a
 * string for EVENT_UPDATE_GUID, an ExecResult for EVENT_SEND_EXEC_RESULT), or null.
 */
public class EventMessage
{
    public final EventConstans$ID id;
    /**
     * May be null. Its type depends on id, so a listener reading it must know what each id
     * carries.
     */
    public final Object data;

    public EventMessage(EventConstans$ID id, Object data)
    {
        this.id = id;
        this.data = data;
    }
}
