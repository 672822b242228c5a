/*
 * Flashes the device. After confirming su access it makes the bundled tools executable, prepares
 * them, and runs install_wrapper.sh with four FlashState file paths plus "auto", logging the
 * script's stderr. When ToolUtils.readExitCode gives 0 it runs reboot through su. Any other
 * result, or a failed root check, sends what 72 to replyMessenger. checkRoot first reports its own
 * failure as what 3, and exceptions in run are only logged.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import qrom.component.log.QRomLog;

public final class FlashThread extends Thread {
    private Messenger replyMessenger = null;
    private String tag = "FlashThread";
    private Handler handler;
    private Context context;

    public FlashThread(final Messenger replyMessenger_, final Handler handler_, final Context context_) {
        this.replyMessenger = replyMessenger_;
        this.handler = handler_;
        this.context = context_;

    }

    @Override
    public final void run() {
        Process process = null;
        try {
            // 上报开始刷机
            FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_2");
            /**
             * phone root
             */
            if (checkRoot()) {

                QRomLog.d("FlashThread", "Start Flashdevice");
                // Each waitFor keeps the su commands in order, so prepare_tools.sh runs on files
                // already made executable.
                process = Runtime.getRuntime().exec(
                        new String[] { "su", "-c", "/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/files/tools/*" });
                process.waitFor();

                process = Runtime.getRuntime().exec(
                        new String[] { "su", "-c", "/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash" });
                process.waitFor();

                // The whole command is one string parsed by the shell, so each path goes through
                // shellQuote to stay a single literal argument.
                process = Runtime.getRuntime().exec(
                        new String[] {
                                "su",
                                "-c",
                                "/data/data/com.tencent.qrom.flashtool/files/tools/install_wrapper.sh "
                                        + shellQuote(FlashState.mergeFilePath) + " "
                                        + shellQuote(FlashState.tosAppZipPath) + " "
                                        + shellQuote(FlashState.removeListPath) + " "
                                        + shellQuote(FlashState.systemZipPath) + " auto" });

                // stderr is read to its end before waitFor, so this blocks until the script closes
                // that stream.
                InputStream stderr = process.getErrorStream();
                InputStreamReader isr = new InputStreamReader(stderr);
                BufferedReader br = new BufferedReader(isr);
                String line = null;

                // read install_wrapper output
                while ((line = br.readLine()) != null) {
                    QRomLog.d("FlashThread", "Process line: " + line);
                }

                process.waitFor();

                // wait for the script to exit, then read its exit value
                int exitValue = ToolUtils.readExitCode();
                QRomLog.d("FlashThread", "Process exitValue: " + exitValue);

                if (exitValue == 0) {
                    // reboot phone
                    Runtime.getRuntime().exec("su -c reboot");
                } else {
                    // flash fail
                    Message msg = Message.obtain(null, 72);
                    replyMessenger.send(msg);
                    return;
                }
            } else {
                /**
                 * phone not root
                 */
                Message msg = Message.obtain(null, 72);
                replyMessenger.send(msg);
            }
        } catch (Exception e0) {
            Log.d("FlashThread", "Exception=" + e0);
            e0.printStackTrace();
        }
    }

    /**
     * Wraps the value in single quotes and turns each embedded quote into '\'' (close, escaped
     * quote, reopen), so it's becomes 'it'\''s'. A null value becomes the text null.
     */
    private static String shellQuote(final Object value) {
        return "'" + String.valueOf(value).replace("'", "'\\''") + "'";
    }

    /**
     * Runs "su -c id" and treats exit value 0 with no stderr output as root access, returning
     * true. Exit 0 with a stderr line lacking "Unallowed user" reports what 3 arg1 1. A non-zero
     * exit, or that text, reports arg1 33. An exception, such as su not being found, also reports
     * arg1 1. Each failure is saved with FlashState.saveUnsentMsg while FlashService.enabled is
     * set, otherwise sent, and returns false.
     */
    private boolean checkRoot() {
        try {
            Log.d(tag, "startCheckRoot");
            String line = null;
            Process process = Runtime.getRuntime().exec("su -c id");
            InputStream stderr = process.getErrorStream();
            InputStreamReader isrTmp = new InputStreamReader(stderr);
            BufferedReader brTmp = new BufferedReader(isrTmp);
            // Only the first stderr line is read and used in the decision.
            line = brTmp.readLine();
            int exitValue = process.waitFor();

            QRomLog.d(tag, "Process line: " + line + " exitvalut=" + exitValue);
            if (exitValue == 0 && line == null) {
                QRomLog.d(tag, "GAIN ROOT SUCC");
            } else {
                // line cannot be null here, since that case passed the check above.
                if (exitValue == 0 && (line == null || !line.contains("Unallowed user"))) {
                    Message msg = Message.obtain(null, 3, 1, 0);
                    if (FlashService.enabled) {
                        FlashState.saveUnsentMsg(3, 1);
                        return false;
                    }
                    replyMessenger.send(msg);
                    return false;
                }
                QRomLog.d(tag, "device have root,but not grand root");
                Message msg = Message.obtain(null, 3, 33, 0);
                if (FlashService.enabled) {
                    FlashState.saveUnsentMsg(3, 33);
                    return false;
                }
                replyMessenger.send(msg);
                return false;
            }
        } catch (Exception e) {
            QRomLog.d(tag, "exception e=" + e);
            Message msg = Message.obtain(null, 3, 1, 0);
            if (FlashService.enabled) {
                FlashState.saveUnsentMsg(3, 1);
                return false;
            }
            try {
                replyMessenger.send(msg);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
            return false;
        }

        return true;
    }
}
