package com.tencent.qrom.services;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManagerNative;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.IBinder;
import android.os.Looper;
import android.os.ServiceManager;
import android.qrom.powersave.IQromProcStats;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowServiceManager;

/**
 * Test-side stand-in for the ROM's system server, the host of the services in com.tencent.qrom.services:
 * it starts each one as the system server does at boot, and its ServiceManager keeps the binders added
 * so that callers find them (Robolectric's drops them).
 */
public final class RomSystemServerHost {

    /** ServiceManager as the system server sees it: a binder added under a name is found under it. */
    @Implements(value = ServiceManager.class, isInAndroidSdk = false)
    public static class RomServiceManager extends ShadowServiceManager {
        /**
         * This map is static for the whole JVM, and tests clear it themselves. It is locked
         * because the server thread adds to it from its own thread.
         */
        static final Map<String, IBinder> added = new HashMap<String, IBinder>();

        @Implementation
        protected static void addService(String name, IBinder service) {
            synchronized (added) {
                added.put(name, service);
            }
        }

        @Implementation
        protected static IBinder getService(String name) {
            synchronized (added) {
                if (added.containsKey(name)) {
                    return added.get(name);
                }
            }
            // Names that were never added fall back to Robolectric's own lookup.
            return ShadowServiceManager.getService(name);
        }

        @Implementation
        protected static IBinder checkService(String name) {
            // checkService answers from the same map as getService.
            return getService(name);
        }
    }

    private RomSystemServerHost() {
    }

    /** Starts the ROM's server thread and waits until it has published its services and loops. */
    static QromSystemServer startSystemServer(Context context) throws InterruptedException {
        // The snapshot is taken before the constructor, so a looper left by an earlier test's
        // thread of the same name is not mistaken for this one.
        Set<Looper> before = loopers();
        QromSystemServer server = new QromSystemServer(context);
        idleThread("com.tencent.qrom.ServerThread", before);
        return server;
    }

    /** Publishes the process stats service and returns it as a client finds it, by name. */
    static IQromProcStats startProcStats(Context context) {
        // The lookup by name goes through RomServiceManager, so tests using this need that shadow
        // in their config.
        QromProcessStatsHelper.publish(context);
        return QromProcStatsService.getService();
    }

    /** Creates the power-save alarm rules the ROM's alarm manager service consults. */
    static QromAlarmManagerService startAlarmService(Context context) {
        return new QromAlarmManagerService(context, ActivityManagerNative.getDefault());
    }

    /**
     * Sets an alarm as the ROM's alarm manager service does: the power-save rules may change its type,
     * window, trigger time and interval first; a black-listed app's alarm is refused.
     */
    static boolean setAlarm(QromAlarmManagerService rules, AlarmManager alarms, int type, long triggerAt,
            long windowLength, long interval, PendingIntent operation) {
        // QromSetRepeating can return the black-app sentinel, and that must be checked before any
        // other rule runs.
        type = rules.QromSetRepeating(type, operation);
        if (type == QromAlarmManagerService.QROM_BLACK_APP_TYPE) {
            return false;
        }
        windowLength = rules.QromSetWindowLength(windowLength, operation);
        // The trigger time and interval take the type already changed above, so these steps must
        // stay after it.
        triggerAt = rules.QromSetTriggerAtTime(type, triggerAt, operation);
        interval = rules.QromSetInterval(type, interval, operation);
        alarms.set(type, triggerAt, windowLength, interval, operation, null);
        return true;
    }

    /** The loopers that exist now. */
    static Set<Looper> loopers() {
        return new HashSet<Looper>(ShadowLooper.getAllLoopers());
    }

    /**
     * Runs everything queued on the looper of the thread with this name that is not among those given,
     * waiting for the thread to prepare it.
     */
    static void idleThread(String name, Set<Looper> before) throws InterruptedException {
        // A 5 s deadline polled every 10 ms gives about 500 tries before failing.
        long deadline = System.nanoTime() + 5_000_000_000L;
        while (System.nanoTime() < deadline) {
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                // Matching on name alone could pick a looper left from an earlier start, so
                // loopers from the snapshot are skipped.
                if (name.equals(looper.getThread().getName()) && !before.contains(looper)) {
                    // A single idle runs only what is queued at that moment; anything posted later
                    // stays pending.
                    shadowOf(looper).idle();
                    return;
                }
            }
            Thread.sleep(10L);
        }
        throw new AssertionError("no new looper on thread " + name);
    }
}
