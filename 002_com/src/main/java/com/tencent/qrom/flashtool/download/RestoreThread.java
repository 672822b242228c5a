/*
 * Runs the on-device restore. It first checks that su grants root, then uses su to make the
 * bundled tool scripts executable, prepare them and run the recover wrapper on
 * /sdcard/tosflashtool. The wrapper's stderr is read and logged line by line until it closes.
 * After that, an exit code read through ToolUtils decides the result message posted to the
 * Handler. Root problems go to the Messenger, or into the unsent-message store while
 * FlashService.enabled is set, and any exception ends the run after logging.
 */
package com.tencent.qrom.flashtool.download;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import qrom.component.log.QRomLog;

public final class RestoreThread extends Thread {
   private Messenger messenger = null;
   private Handler handler = null;
   private String logTag = "RestoreThread";

   public RestoreThread(Messenger messenger, Handler handler) {
      this.messenger = messenger;
      this.handler = handler;
   }

   @Override
   public final void run() {
      try {
         boolean rooted = this.checkRoot();
         // When root is missing, checkRoot has already reported why, so the thread simply ends.
         if(rooted) {
            FlashApplication.reportData("TOSFLASHTOOL_WIFI_COUNT_5");
            QRomLog.d("RestoreThread", "Start Flashdevice");
            Runtime runtime = Runtime.getRuntime();
            String[] chmodCommand = new String[]{"su", "-c", "/system/bin/chmod 755 /data/data/com.tencent.qrom.flashtool/files/tools/*"};
            // Each waitFor makes the chmod and the prepare step finish before the next command
            // starts, because the later scripts need both to have run.
            runtime.exec(chmodCommand).waitFor();
            runtime = Runtime.getRuntime();
            String[] prepareCommand = new String[]{"su", "-c", "/data/data/com.tencent.qrom.flashtool/files/tools/prepare_tools.sh flash"};
            runtime.exec(prepareCommand).waitFor();
            runtime = Runtime.getRuntime();
            String[] recoverCommand = new String[]{"su", "-c", "/data/data/com.tencent.qrom.flashtool/files/tools/recover_wrapper.sh /sdcard/tosflashtool manual"};
            Process process = runtime.exec(recoverCommand);
            InputStream errorStream = process.getErrorStream();
            InputStreamReader streamReader = new InputStreamReader(errorStream);
            BufferedReader reader = new BufferedReader(streamReader);

            // stderr is only logged. Its end (null) is the signal to wait for the process and
            // decide the result; stdout is never read.
            while(true) {
               String line = reader.readLine();
               if(line == null) {
                  process.waitFor();
                  // The result comes from ToolUtils.readExitCode, not from waitFor's return value.
                  int exitCode = ToolUtils.readExitCode();
                  QRomLog.d("RestoreThread", "Process exitValue: " + exitCode);
                  // Exit code 0 posts 48 with arg1 50; any other value posts 48 with arg1 49.
                  if(exitCode == 0) {
                     Message message = Message.obtain((Handler)null, 48, 50, 0);
                     this.handler.sendMessage(message);
                  } else {
                     Message message = Message.obtain((Handler)null, 48, 49, 0);
                     this.handler.sendMessage(message);
                  }
                  break;
               }

               QRomLog.d("RestoreThread", "Process line: " + line);
            }
         }
      } catch (Exception e) {
         Log.d("FlashThread", "Exception=" + e);
         e.printStackTrace();
      }

   }

   /**
    * Runs "su -c id" and reads at most one stderr line. Root counts as granted only when the exit
    * value is 0 and stderr is empty; every other outcome reports code 3 and returns false.
    */
   private boolean checkRoot() {
      boolean rooted = true;

      try {
         Log.d(this.logTag, "startCheckRoot");
         Process process = Runtime.getRuntime().exec("su -c id");
         InputStream errorStream = process.getErrorStream();
         InputStreamReader streamReader = new InputStreamReader(errorStream);
         String line = (new BufferedReader(streamReader)).readLine();
         int exitValue = process.waitFor();
         QRomLog.d(this.logTag, "Process line: " + line + " exitvalut=" + exitValue);
         if(exitValue == 0 && line == null) {
            QRomLog.d(this.logTag, "GAIN ROOT SUCC");
         } else {
            Message message;
            // Examples: exit 0 with the stderr line "denied" reports 3 with arg1 1; exit 1, or a
            // line containing "Unallowed user", reports 3 with arg1 33.
            if(exitValue == 0 && (line == null || !line.contains("Unallowed user"))) {
               message = Message.obtain((Handler)null, 3, 1, 0);
               if(FlashService.enabled) {
                  FlashState.saveUnsentMsg(3, 1);
               } else {
                  this.messenger.send(message);
               }
               rooted = false;
            } else {
               QRomLog.d(this.logTag, "device have root,but not grand root");
               message = Message.obtain((Handler)null, 3, 33, 0);
               if(FlashService.enabled) {
                  FlashState.saveUnsentMsg(3, 33);
               } else {
                  this.messenger.send(message);
               }
               rooted = false;
            }
         }
      } catch (Exception e) {
         QRomLog.d(this.logTag, "exception e=" + e);
         // Any exception, such as su being absent, is reported as 3 with arg1 1, and false is
         // returned even if sending fails.
         Message message = Message.obtain((Handler)null, 3, 1, 0);
         if(FlashService.enabled) {
            FlashState.saveUnsentMsg(3, 1);
            rooted = false;
         } else {
            try {
               this.messenger.send(message);
               rooted = false;
            } catch (Exception sendError) {
               sendError.printStackTrace();
               rooted = false;
            }
         }
      }

      return rooted;
   }
}
