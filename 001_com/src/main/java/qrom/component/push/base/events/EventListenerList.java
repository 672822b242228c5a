package qrom.component.push.base.events;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners of one event id. Each listener is added once; an event goes to them in the order
 * they registered, on the thread that posts it.
 */
final class EventListenerList
{
    final EventConstans$ID id;
    /**
     * Copy-on-write, so an add or remove, even from inside onNotify, does not disturb a dispatch
     * in progress. That dispatch goes on with the list it started with.
     */
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<EventListener>();

    EventListenerList(EventConstans$ID id)
    {
        this.id = id;
    }

    void add(EventListener listener)
    {
        // Registering the same listener again has no effect, so it never gets an event twice.
        listeners.addIfAbsent(listener);
    }

    void remove(EventListener listener)
    {
        listeners.remove(listener);
    }

    int size()
    {
        return listeners.size();
    }

    void dispatch(EventMessage msg)
    {
        for (EventListener listener : listeners)
        {
            // An exception thrown here ends the loop, and the listeners after this one miss the
            // event.
            listener.onNotify(msg);
        }
    }
}
