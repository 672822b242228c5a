/*
 * Tests the proc-stats service that RomSystemServerHost starts, through the IQromProcStats
 * interface it returns. The tests cover audio start and stop notes, media-scan notes, and the
 * check on the calling process. Each test idles the looper of QromProcessStats.mHandler after
 * noting and before reading the getters, so the noted work has run by the time it is read.
 */
package com.tencent.qrom.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.qrom.powersave.IQromProcStats;
import android.qrom.powersave.ProcStats;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBinder;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RomSystemServerHost.RomServiceManager.class)
public class QromProcStatsServiceTest {

    /** Audio and media-scan events noted through "qrom_proc_stat" come back from its getters. */
    @Test
    public void notedStatsComeBackFromTheGetters() throws Exception {
        IQromProcStats stats = RomSystemServerHost.startProcStats(RuntimeEnvironment.getApplication());
        stats.noteAudioStart(4242);
        stats.noteMediaScanRequest(10042, "com.example.scanner");
        stats.noteMediaScanDirTimeout("/sdcard/DCIM");
        // Runs the queued notes before the getters read them.
        shadowOf(QromProcessStats.mHandler.getLooper()).idle();

        assertTrue(stats.getAudioClients().contains("4242"));
        ProcStats scan = find(stats.getMediaScanStats(), "com.example.scanner");
        // One request was noted for the package, so its request count is 1.
        assertEquals(1, scan.getRequestMediaScanTime());
        assertTrue(stats.getMediaScanDirTimeouts().contains("/sdcard/DCIM"));
    }

    /** A pid stays an audio client until each of its starts is matched by a stop. */
    @Test
    public void nestedAudioStartsNeedAsManyStops() throws Exception {
        IQromProcStats stats = RomSystemServerHost.startProcStats(RuntimeEnvironment.getApplication());
        stats.noteAudioStart(5151);
        stats.noteAudioStart(5151);
        stats.noteAudioStop(5151);
        shadowOf(QromProcessStats.mHandler.getLooper()).idle();
        // Two starts and one stop leave one start unmatched, so the pid is still listed.
        assertTrue(stats.getAudioClients().contains("5151"));

        // The second stop matches the last start, and the pid leaves the list.
        stats.noteAudioStop(5151);
        shadowOf(QromProcessStats.mHandler.getLooper()).idle();
        assertFalse(stats.getAudioClients().contains("5151"));
    }

    /** An app may note audio for its own process, but not for another one. */
    @Test
    public void anAppNotesAudioOnlyForItsOwnProcess() throws Exception {
        IQromProcStats stats = RomSystemServerHost.startProcStats(RuntimeEnvironment.getApplication());
        // These set the uid and pid that the service sees as its binder caller.
        ShadowBinder.setCallingUid(10077);
        ShadowBinder.setCallingPid(7007);
        try {
            // The caller's own pid, 7007, is accepted; the next call, for 4343, must throw
            // SecurityException before fail is reached.
            stats.noteAudioStart(7007);
            stats.noteAudioStart(4343);
            fail("noted audio for another app's process");
        } catch (SecurityException expected) {
        } finally {
            // Resets the calling identity so it does not carry over into other tests.
            ShadowBinder.reset();
        }
        shadowOf(QromProcessStats.mHandler.getLooper()).idle();
        assertTrue(stats.getAudioClients().contains("7007"));
        assertFalse(stats.getAudioClients().contains("4343"));
    }

    private static ProcStats find(List<ProcStats> list, String pkg) {
        for (ProcStats s : list) {
            if (pkg.equals(s.getPkgName())) {
                return s;
            }
        }
        // When the package is missing, the message lists the whole stats list.
        throw new AssertionError(pkg + " not in " + list);
    }
}
