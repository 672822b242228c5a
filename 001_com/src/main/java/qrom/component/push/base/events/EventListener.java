package qrom.component.push.base.events;

/**
 * A listener of EventBus2: gets each event it registered for.
 */
public interface EventListener
{
    String getListerName();

    /**
     * Runs on the posting thread inside the loop over all listeners, so a slow or throwing
     * listener affects the ones after it.
     */
    void onNotify(EventMessage msg);
}
