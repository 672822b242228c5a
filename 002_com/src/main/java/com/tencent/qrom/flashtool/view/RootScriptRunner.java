/*
 * Runnable that runs a fixed sequence of root commands for its owner. The steps are the recovery
 * script, a permission change on the app's data files, tool preparation, and a removal script
 * given FlashState.removeListPath. Each step blocks until its process ends, so running this on the
 * main thread would stall the UI.
 */
package com.tencent.qrom.flashtool.view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;

import qrom.component.log.QRomLog;

// Runs the removal scripts as root and reboots when they succeed.
final class RootScriptRunner implements Runnable {

    RootScriptRunner(FlashDeviceFragment2 flashdevicefragment2) {
        owner = flashdevicefragment2;
    }

    public final void run() {
        try {
            ToolUtils.runRecoverScript();
            Runtime.getRuntime()
                    .exec(new String[]{
                            "su", "-c",
                            "/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/*"
                    }).waitFor();
            Runtime
                    .getRuntime()
                    .exec(new String[]{
                            "su", "-c",
                            "/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash"
                    }).waitFor();
            // The removal script's error stream is drained line by line before waitFor, so the
            // child cannot stall on a full pipe.
            java.lang.Process process = Runtime
                    .getRuntime()
                    .exec(new String[]{
                            "su", "-c",
                            (new StringBuilder("/data/data/com.tencent.qrom.flashtool/files/tools/remove_files.sh ")).append(FlashState.removeListPath)
                                    .append(" true").toString()
                    });
            InputStream inputstream = process.getErrorStream();
            InputStreamReader inputstreamreader = new InputStreamReader(
                    inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String s;
            while ((s = bufferedreader.readLine()) != null) {
                QRomLog.d("ReduceAppsActivity", (new StringBuilder("Process line: "))
                        .append(s).toString());
            }
            process.waitFor();
            // Success is judged by ToolUtils.readExitCode rather than by the process's own exit
            // value, and only 0 triggers the reboot.
            int i = ToolUtils.readExitCode();
            QRomLog.d("ReduceAppsActivity", (new StringBuilder("Process exitValue: "))
                    .append(i).toString());
            if (i == 0) {
                Runtime.getRuntime().exec("su -c reboot");
            }
        } catch (Exception exception) {
            // An exception from any step skips every later step, including the reboot, and is only
            // printed.
            exception.printStackTrace();
        }
    }

    final FlashDeviceFragment2 owner;
}
