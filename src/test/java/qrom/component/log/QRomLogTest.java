/*
 * Checks under Robolectric that a line logged with QRomLog.i ends up in a log_*.log file of the
 * folder LogDirs gives for the config's package name. The test polls for up to 5 s, so the file
 * may be written some time after the call.
 */
package qrom.component.log;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import qrom.component.config.QRomLogConfig;
import qrom.component.log.writer.LogDirs;

@RunWith(RobolectricTestRunner.class)
public class QRomLogTest {

    /** With the app's config (logcat + file), a logged line reaches log_*.log in the current log folder. */
    @Test
    public void loggedLineIsWrittenToTheLogFile() throws Exception {
        // nanoTime makes the line unique, so text left in the folder by an earlier run cannot
        // satisfy the check.
        String line = "written by QRomLogTest " + System.nanoTime();
        QRomLog.i("QRomLogTest", line);

        File dir = LogDirs.getLogDir(new QRomLogConfig().getPackageName(), false);
        assertNotNull("no log folder", dir);
        long deadline = System.currentTimeMillis() + 5000L;
        while (System.currentTimeMillis() < deadline) {
            // The expected form is the level letter, a slash, the tag, a colon and a space, then
            // the message.
            if (logFileContains(dir, "I/QRomLogTest: " + line)) {
                return;
            }
            Thread.sleep(50L);
        }
        // One final check after the deadline, so that a failure reports the folder.
        assertTrue("line not in a log_*.log file of " + dir, logFileContains(dir, "I/QRomLogTest: " + line));
    }

    private static boolean logFileContains(File dir, String text) throws Exception {
        File[] files = dir.listFiles();
        // listFiles returns null when dir is not a readable folder, and that counts as not found.
        if (files == null) {
            return false;
        }
        for (File file : files) {
            if (file.getName().startsWith("log_") && file.getName().endsWith(".log")
                    && new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).contains(text)) {
                return true;
            }
        }
        return false;
    }
}
