/*
 * Runs the device backup on a background thread: it makes the bundled tools executable, prepares
 * them, then runs backup.sh under su with /sdcard/tosflashtool as its argument and logs the
 * script's stderr. The code from ToolUtils.readExitCode picks the result. Success sends what 11 to
 * the handler. Failure uses what 12, with arg1 14 for codes 4 and 5 and 0 otherwise. While
 * FlashService.enabled is set, failures are stored with FlashState.saveUnsentMsg and the service's
 * backup timer is cancelled instead of messaging the handler. FlashService.initialized stays true
 * and a partial wake lock is held for the whole run.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.util.Log;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import qrom.component.log.QRomLog;

public final class BackupThread extends Thread {
    public Messenger replyMessenger = null;
    public Handler handler;
    private Context context;

    public BackupThread(final Messenger replyMessenger_, final Handler handler_, final Context context_) {
        this.replyMessenger = replyMessenger_;
        this.handler = handler_;
        this.context = context_;
    }

    @Override
    public final void run() {
        Process process = null;
        FlashService.initialized = true;
        // A partial wake lock keeps the CPU running with the screen off so the backup is not
        // suspended; the finally block releases it on every path.
        PowerManager.WakeLock wakeLock = ((PowerManager) context.getSystemService(Context.POWER_SERVICE)).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "Flash");
        wakeLock.acquire();

        try {
            QRomLog.d("BackupThread", "Start Backup");
            process = Runtime.getRuntime().exec(
                    new String[] { "su", "-c", "/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/files/tools/*" });
            // Each waitFor makes the next su command start only after the previous one ends, so
            // prepare_tools.sh runs on files already made executable.
            process.waitFor();

            process = Runtime.getRuntime().exec(
                    new String[] { "su", "-c", "/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash" });
            process.waitFor();

            process = Runtime.getRuntime().exec(
                    new String[] { "su", "-c", "/data/data/com.tencent.qrom.flashtool/files/tools/backup.sh /sdcard/tosflashtool" });

            // Only stderr is read, and it is read to its end before waitFor, so this loop blocks
            // until the script closes that stream.
            InputStream stderr = process.getErrorStream();
            InputStreamReader isr = new InputStreamReader(stderr);
            BufferedReader br = new BufferedReader(isr);
            String line = null;

            // read backup.sh output
            while ((line = br.readLine()) != null)
                QRomLog.d("BackupThread", "Process line: " + line);

            process.waitFor();

            // wait for the script to exit, then read its exit value
            int exitValue = ToolUtils.readExitCode();
            QRomLog.d("BackupThread", "Process exitValue: " + exitValue);

            if (exitValue == 0) {
                handler.sendEmptyMessage(11);
            } else if (exitValue == 4 || exitValue == 5) {
                // 检查到SD卡不能备份，出错
                // 上报
                FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_3");
                // arg1 is then set to 14, so receivers can tell this case from the generic failure
                // below, whose arg1 stays 0.
                final Message msg = Message.obtain(null, 12, 0, 0);
                msg.arg1 = 14;
                QRomLog.d("BackupThread", "backupfail sdcard not enough");
                if (FlashService.enabled) {
                    QRomLog.d("BackupThread", "save unsendmsg");
                    if (FlashService.backupTimer != null) {
                        FlashService.backupTimer.cancel();
                        FlashService.backupTimer = null;
                    }
                    FlashState.saveUnsentMsg(12, 14);
                } else
                    handler.sendMessage(msg);
            } else {
                // 上报
                FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_3");
                final Message msg = Message.obtain(null, 12, 0, 0);
                if (FlashService.enabled) {
                    QRomLog.d("BackupThread", "save unsendmsg");
                    if (FlashService.backupTimer != null) {
                        FlashService.backupTimer.cancel();
                        FlashService.backupTimer = null;
                    }
                    FlashState.saveUnsentMsg(12, 0);
                } else
                    handler.sendMessage(msg);
            }
        } catch (Exception e0) {
            // An exception sends a bare what 12 straight to the handler, without checking
            // FlashService.enabled.
            Log.d("BackupThread", "Exception=" + e0);
            handler.sendEmptyMessage(12);
            e0.printStackTrace();
        } finally {
            FlashService.initialized = false;
            wakeLock.release();
        }
    }
}
