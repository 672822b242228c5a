/*
 * Tests the power-save alarm rules through RomSystemServerHost.setAlarm, which passes each alarm's
 * type, window, trigger time and interval through the rules before setting it on the shadow
 * AlarmManager. Setup registers a provider under "powersave_list" that answers with one trusted
 * and one black-listed package. It then starts the rules, notifies a change on the laboratory URI
 * and idles the rules' "FreudThread" looper, so the lists have been read before a test sets an
 * alarm. Each test may enter power-save mode by broadcast, then inspects the alarm scheduled next.
 */
package com.tencent.qrom.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;

import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class QromAlarmManagerServiceTest {
    /**
     * 300000 ms, the offset and interval the rules are expected to give a stretched alarm.
     */
    private static final long FIVE_MINUTES = 5 * 60 * 1000L;

    /** The ROM's power-save list: alarm rule 3 trusts a package, 2 black-lists it. */
    public static class PowerSaveListProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Filters its two fixed rows by the exact selection text "alarm = N", so a query phrased
         * any other way gets no rows, while a null selection gets both.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[] {"pkg_name", "alarm"});
            Object[][] list = {{"com.example.trusted", 3}, {"com.example.blocked", 2}};
            for (Object[] row : list) {
                if (selection == null || selection.equals("alarm = " + row[1])) {
                    rows.addRow(row);
                }
            }
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private AlarmManager alarms;
    private QromAlarmManagerService rules;

    @Before
    public void start() throws Exception {
        app = RuntimeEnvironment.getApplication();
        alarms = app.getSystemService(AlarmManager.class);
        // Registered before the rules start and before the change notice, so the lists they read
        // contain these two rows.
        Robolectric.setupContentProvider(PowerSaveListProvider.class, "powersave_list");
        // Snapshot of the existing loopers, so idleThread picks out the looper the rules create
        // rather than one already present.
        Set<Looper> before = RomSystemServerHost.loopers();
        rules = RomSystemServerHost.startAlarmService(app);
        // The laboratory settings change: the rules read the lists again on their thread.
        app.getContentResolver().notifyChange(Uri.parse("content://com.tencent.laboratory.provider/laboratory"), null);
        RomSystemServerHost.idleThread("FreudThread", before);
    }

    private void enterPowerSave() {
        // A broadcast with request_alarm_type 0 enters power-save mode; idling the main looper
        // delivers it before the test sets any alarm.
        app.sendBroadcast(new Intent("android.powersave.action").putExtra("request_alarm_type", 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private PendingIntent operationOf(String pkg) {
        // The package's hash code as request code keeps one PendingIntent per package, and the
        // creator package ties the alarm to that package for the lists.
        PendingIntent op = PendingIntent.getBroadcast(app, pkg.hashCode(), new Intent("wake." + pkg),
                PendingIntent.FLAG_IMMUTABLE);
        shadowOf(op).setCreatorPackage(pkg);
        return op;
    }

    /** In power-save mode an untrusted wakeup alarm one minute away no longer wakes, and comes five minutes on. */
    @Test
    public void powerSaveStretchesAnUntrustedAlarm() {
        enterPowerSave();
        // Worked case: requested now + 60000 with interval 60000; expected now + 300000 and
        // interval 300000, so the stretch counts from now and the type loses its wakeup.
        long now = SystemClock.elapsedRealtime();
        assertTrue(RomSystemServerHost.setAlarm(rules, alarms, AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 60_000L,
                0, 60_000L, operationOf("com.example.app")));

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME, alarm.getType());
        assertEquals(now + FIVE_MINUTES, alarm.getTriggerAtMs());
        assertEquals(FIVE_MINUTES, alarm.getIntervalMs());
        // The requested window of 0 comes back as -1.
        assertEquals(-1L, alarm.getWindowLengthMs());
    }

    /** The lists hold in power-save mode: a trusted app's alarm stays as set, a black-listed app's is refused. */
    @Test
    public void powerSaveKeepsTrustedAndRefusesBlackListed() {
        enterPowerSave();
        long now = SystemClock.elapsedRealtime();
        // The black-listed alarm is refused before anything is scheduled, so the only alarm set is
        // the trusted one.
        assertFalse(RomSystemServerHost.setAlarm(rules, alarms, AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 60_000L,
                0, 0, operationOf("com.example.blocked")));
        assertTrue(RomSystemServerHost.setAlarm(rules, alarms, AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 60_000L,
                0, 0, operationOf("com.example.trusted")));

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + 60_000L, alarm.getTriggerAtMs());
        assertEquals(0L, alarm.getWindowLengthMs());
        // getNextScheduledAlarm removes the alarm it returns, so finding nothing on a second call
        // shows the refused alarm never reached the manager.
        assertEquals(null, shadowOf(alarms).getNextScheduledAlarm());
    }

    /** Outside power-save mode an untrusted alarm keeps its wakeup and its trigger time. */
    @Test
    public void screenOnLeavesTheTriggerTime() {
        // Power save was never entered, so the rules keep the wakeup type and the requested
        // trigger time.
        long now = SystemClock.elapsedRealtime();
        RomSystemServerHost.setAlarm(rules, alarms, AlarmManager.ELAPSED_REALTIME_WAKEUP, now + 60_000L, 0, 0,
                operationOf("com.example.app"));

        ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, alarm.getType());
        assertEquals(now + 60_000L, alarm.getTriggerAtMs());
    }
}
