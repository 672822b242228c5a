// Stand-in for AndroidEventBus (org.simple.eventbus), which no package registry serves; written
// for this project from what its callers use.
package org.simple.eventbus;

/**
 * The thread a {@link Subscriber} method is called on.
 */
public enum ThreadMode {
    /** The Android main thread: at once when posted there, else through a main-looper Handler. */
    MAIN,
    /** The thread that posted the event, before post returns. */
    POST,
    /** A background thread of the bus. */
    ASYNC
}
