/*
 * Routes event messages to listeners grouped by event id. A shared instance keeps a concurrent map
 * from each ID to its EventListenerList. register creates a list on first use and unregister
 * deletes it once empty, both under the instance lock. post takes no lock and hands the message to
 * the matching list's dispatch.
 */
package qrom.component.push.base.events;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 用来管理全局广播事件，主要方法有：
 * <p/>
 * {@link #register(EventConstans$ID[], EventListener)},
 * <p/>
 * {@link #unregister(EventConstans$ID[], EventListener)},
 * <p/>
 * {@link #post(EventConstans$ID, EventMessage)},
 * <p/>
 * 分别表示注册全局广播事件，注销全局广播事件，抛出一个全局的广播事件
 */
public class EventBus2 {
    private static EventBus2 instance = null;
    private static final Executor executor = Executors.newCachedThreadPool(new EventThreadFactory());

    /**
     * Lazily created on first call; the second null check inside the lock stops two racing callers
     * from each building an instance.
     */
    public static EventBus2 getInstance() {
        if (instance == null) {
            synchronized (EventBus2.class) {
                if (instance == null) {
                    instance = new EventBus2();
                }
            }
        }
        return instance;
    }

    /**
     * Maps EventConstans$ID to EventListenerList; being a ConcurrentHashMap, it lets post iterate
     * while register or unregister change it.
     */
    Map listeners = new ConcurrentHashMap();

    /**
     * Returns false only for a null listener and true otherwise, even when ids is empty; a null
     * ids array throws NullPointerException from the loop.
     */
    public final synchronized boolean register(EventConstans$ID[] ids, EventListener listener) {
        boolean result = false;
        if (null == listener) {
            result = false;
        } else {
            result = true;
            for (EventConstans$ID id : ids) {
                if (listener != null) {
                    EventListenerList listenerList = (EventListenerList) listeners.get(id);
                    if (listenerList == null) {
                        listenerList = new EventListenerList(id);
                        listeners.put(id, listenerList);
                    }

                    listenerList.add(listener);
                }
            }
        }

        return result;
    }

    public final synchronized boolean unregister(EventConstans$ID[] ids, EventListener listener) {
        boolean result = false;
        if (listener == null) {
            result = false;
        } else {
            result = true;
            for (EventConstans$ID id : ids) {
                if (listener != null) {
                    EventListenerList listenerList = (EventListenerList) listeners.get(id);
                    if (listenerList != null) {
                        listenerList.remove(listener);
                        // Dropping empty lists keeps the map limited to ids that still have
                        // listeners.
                        if (listenerList.size() == 0) {
                            listeners.remove(id);
                        }
                    }
                }
            }
        }

        return result;
    }

    public final void post(EventConstans$ID id, EventMessage evtMsg) {

        // Any exception thrown during dispatch ends the post without being reported.
        try {
            // Scans every entry and compares keys with equals instead of calling get; since keys
            // are unique, at most one list receives the message, and an id with no list makes the
            // post a no-op.
            Set<Map.Entry> entrySet = listeners.entrySet();
            for (Map.Entry entry : entrySet) {
                if (entry == null || entry.getKey() == null || entry.getValue() == null){
                    continue;
                }

                if (((EventConstans$ID) entry.getKey()).equals(id)) {
                    EventListenerList listeners = (EventListenerList) entry.getValue();
                    listeners.dispatch(evtMsg);
                }
            }
        }catch(Exception e){
            //忽略分发过程中的异常
        }

    }
}
