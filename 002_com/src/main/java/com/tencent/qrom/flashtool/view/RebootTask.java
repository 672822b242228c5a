/*
 * Background thread that runs the recover script, then as root makes the tools executable and
 * prepares them in flash mode. It then runs remove_files.sh on FlashState.removeListPath and
 * reboots only when ToolUtils.readExitCode() returns 0. Each command is waited on before the next
 * starts, since the later scripts need the chmod and the preparation done.
 */
package com.tencent.qrom.flashtool.view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;

import qrom.component.log.QRomLog;

final class RebootTask extends Thread {
    final ReduceAppsActivity activity;

    RebootTask(ReduceAppsActivity paramReduceAppsActivity) {
        activity = paramReduceAppsActivity;
    }

    public final void run() {
        try {
            ToolUtils.runRecoverScript();
            String as[] = new String[3];
            as[0] = "su";
            as[1] = "-c";
            // chmod 755 on the copied tools lets the next two commands execute them.
            as[2] = "/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/files/tools/*";
            Runtime.getRuntime().exec(as).waitFor();
            String as1[] = new String[3];
            as1[0] = "su";
            as1[1] = "-c";
            as1[2] = "/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash";
            Runtime.getRuntime().exec(as1).waitFor();
            String as2[] = new String[3];
            as2[0] = "su";
            as2[1] = "-c";
            // Passes the remove-list path and the literal flag true as the script's two arguments.
            as2[2] = (new StringBuilder("/data/data/com.tencent.qrom.flashtool/files/tools/remove_files.sh ")).append(FlashState.removeListPath).append(" true").toString();
            Process process = Runtime.getRuntime().exec(as2);
            InputStream inputstream = process.getErrorStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            String s;
            // Stderr is drained before waitFor so the script cannot block on a full pipe; the
            // lines are only logged.
            while ((s = bufferedreader.readLine()) != null)
                QRomLog.d("ReduceAppsActivity", (new StringBuilder("Process line: ")).append(s).toString());
            process.waitFor();
            // The result comes from ToolUtils.readExitCode, not from process.exitValue().
            int i = ToolUtils.readExitCode();
            QRomLog.d("ReduceAppsActivity", (new StringBuilder("Process exitValue: ")).append(i).toString());
            if (i == 0)
                Runtime.getRuntime().exec("su -c reboot");
        } catch (Exception exception) {
            // On any exception the reboot is skipped and the stack trace printed.
            exception.printStackTrace();
        }
    }
}
