package qrom.component.push.base.events;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the bus's worker threads and makes them daemons, so they never keep a process alive.
 */
final class EventThreadFactory implements ThreadFactory
{
    /**
     * Atomic because several threads may ask for threads at once. Names run PushEvent-1,
     * PushEvent-2 and on.
     */
    private final AtomicInteger count = new AtomicInteger();

    @Override
    public Thread newThread(Runnable r)
    {
        Thread thread = new Thread(r, "PushEvent-" + count.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    }
}
