// Stand-in for AndroidEventBus (org.simple.eventbus), which no package registry serves; written
// for this project from what its callers use.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Delivers posted events to the registered objects' {@link Subscriber} methods. A method receives
 * an event when its one parameter's type is the event's class or a supertype of it and its tag
 * equals the tag the event was posted with ({@link #DEFAULT_TAG} when none is given). A method is
 * called on the thread its {@link ThreadMode} names; once its object is unregistered it gets no
 * further events, including those already on their way. What a subscriber throws is printed and
 * does not stop the others.
 */
public class EventBus {
    /** The tag of events posted without one and of subscribers that name none. */
    public static final String DEFAULT_TAG = "default_tag";

    private static final EventBus sDefault = new EventBus();

    private final List<Subscription> mSubscriptions = new CopyOnWriteArrayList<Subscription>();
    private final ExecutorService mAsync = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "eventbus-async");
            thread.setDaemon(true);
            return thread;
        }
    });

    public static EventBus getDefault() {
        return sDefault;
    }

    /**
     * Subscribes every {@link Subscriber} method of the object's class and its superclasses. An
     * object already registered is not registered twice.
     */
    public void register(Object subscriber) {
        if (subscriber == null || isRegistered(subscriber)) {
            return;
        }
        for (Class<?> c = subscriber.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                Subscriber annotation = method.getAnnotation(Subscriber.class);
                if (annotation == null || method.getParameterTypes().length != 1
                        || Modifier.isStatic(method.getModifiers())) {
                    continue;
                }
                method.setAccessible(true);
                mSubscriptions.add(new Subscription(subscriber, method, annotation.tag(), annotation.mode()));
            }
        }
    }

    public void unregister(Object subscriber) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.subscriber == subscriber) {
                subscription.active = false;
                mSubscriptions.remove(subscription);
            }
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) {
            return;
        }
        for (final Subscription subscription : mSubscriptions) {
            if (!subscription.tag.equals(tag) || !subscription.accepts(event)) {
                continue;
            }
            final Object delivered = event;
            Runnable call = new Runnable() {
                @Override
                public void run() {
                    subscription.invoke(delivered);
                }
            };
            if (subscription.mode == ThreadMode.POST
                    || (subscription.mode == ThreadMode.MAIN && Looper.myLooper() == Looper.getMainLooper())) {
                call.run();
            } else if (subscription.mode == ThreadMode.MAIN) {
                new Handler(Looper.getMainLooper()).post(call);
            } else {
                mAsync.execute(call);
            }
        }
    }

    private boolean isRegistered(Object subscriber) {
        for (Subscription subscription : mSubscriptions) {
            if (subscription.subscriber == subscriber) {
                return true;
            }
        }
        return false;
    }

    /** One subscribed method of one registered object. */
    private static final class Subscription {
        final Object subscriber;
        final Method method;
        final Class<?> eventType;
        final String tag;
        final ThreadMode mode;
        volatile boolean active = true;

        Subscription(Object subscriber, Method method, String tag, ThreadMode mode) {
            this.subscriber = subscriber;
            this.method = method;
            this.eventType = method.getParameterTypes()[0];
            this.tag = tag;
            this.mode = mode;
        }

        boolean accepts(Object event) {
            return eventType.isInstance(event);
        }

        void invoke(Object event) {
            if (!active) {
                return;
            }
            try {
                method.invoke(subscriber, event);
            } catch (InvocationTargetException e) {
                e.getCause().printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }
}
