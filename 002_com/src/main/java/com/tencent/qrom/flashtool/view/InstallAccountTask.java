/*
 * Runs on a worker thread started by FlashMessageHandler. It installs the account APK from
 * external storage through su and logs the installer's error output. It then kills the account
 * package's process by pid. After 50 ms it posts what 0x25 (37) to the fragment's handler.
 */
package com.tencent.qrom.flashtool.view;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import qrom.component.log.QRomLog;

final class InstallAccountTask implements Runnable {
    final FlashMessageHandler handler;

    InstallAccountTask(FlashMessageHandler paramFlashMessageHandler) {
        handler = paramFlashMessageHandler;
    }

    public final void run() {
        FlashDeviceFragment2 flashdevicefragment2 = handler.activity;
        QRomLog.d(flashdevicefragment2.TAG, "installAccount");
        try {
            Process process = Runtime.getRuntime().exec((new String[]{
                "su", "-c", "pm install -r /sdcard/qaccount.apk"
            }));
            InputStream inputstream = process.getErrorStream();
            InputStreamReader inputstreamreader = new InputStreamReader(inputstream);
            BufferedReader bufferedreader = new BufferedReader(inputstreamreader);
            System.out.println("<ERROR>");
            String s;
            // The error stream is read to its end before waitFor, so the child does not stall on a
            // full pipe.
            while ((s = bufferedreader.readLine()) != null)
                QRomLog.d("Utils", (new StringBuilder("Process line: ")).append(s).toString());
            process.waitFor();
            String as[] = new String[3];
            as[0] = "su";
            as[1] = "-c";
            // The pid comes from the fragment's lookup for the account package and is passed to
            // kill as root.
            as[2] = (new StringBuilder("kill ")).append(flashdevicefragment2.getProcessPid("com.tencent.qrom.account")).toString();
            Runtime.getRuntime().exec(as).waitFor();
            flashdevicefragment2.handler.sendEmptyMessageDelayed(0x25, 50L);
        } catch (Exception exception) {
            // Any exception is printed and the delayed message is not sent.
            exception.printStackTrace();
        }
    }
}
