/*
 * Drives one package download at a time. startDownload picks or builds the target path, then
 * creates or reuses a downloader task that carries a Basic Authorization header, and the
 * downloader calls back into the c_2 methods. The callbacks f and g pass the stored byte count to
 * the ProgressListener. f, or the completion callback j, ends in verifyPackage, which compares the
 * file's MD5 with the expected value. Success goes to the Handler; failures and network problems
 * go to the Messenger, or into FlashState's unsent-message store when FlashService.enabled is set.
 * Most final outcomes clear the shared static instance so that the next getInstance builds a fresh
 * controller.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.b_2;
import com.tencent.halley.downloader.c_2;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.state.SettingsPrefs;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.File;

import qrom.component.log.QRomLog;

public final class DownloadController implements c_2 {
   /**
    * Static flag shared by all instances; this class only ever sets it, to true, when
    * startDownload finds Wi-Fi connected.
    */
   public static boolean wifiWaiting = false;
   public Messenger messenger = null;
   private static DownloadController instance = null;
   private Context context;
   /**
    * Set once in the constructor to "Basic " plus the Base64 of "deviceId:deviceId" with flag 2
    * (NO_WRAP), so the header value stays on one line; startDownload attaches it to every task it
    * creates.
    */
   private String authHeader = null;
   private b_2 downloadTask = null;
   private com.tencent.halley.downloader.a_2 downloader = null;
   private String url = "";
   private String filePath = "";
   private String expectedMd5 = "";
   private long fileSize = 0L;
   /**
    * Seeded from the constructor, then overwritten with the task's value in each f or g callback
    * before it is reported.
    */
   private long downloadedBytes = 0L;
   private ProgressListener progressListener = null;
   private Handler handler = null;

   private DownloadController(Handler handler, Messenger messenger, FlashService service, String url, String filePath, long fileSize, long downloadedBytes, String expectedMd5, ProgressListener progressListener) {
      this.context = service;
      this.messenger = messenger;
      this.url = url;
      this.filePath = filePath;
      this.fileSize = fileSize;
      this.downloadedBytes = downloadedBytes;
      String deviceId = ToolUtils.readDeviceId(this.context);
      this.expectedMd5 = expectedMd5;
      this.progressListener = progressListener;
      this.handler = handler;
      // Basic auth header built from the device id as both user and password
      this.authHeader = "Basic " + Base64.encodeToString((deviceId + ":" + deviceId).getBytes(), 2);

      // If the factory throws, the exception is only printed and downloader stays null; the
      // completion and failure callbacks check for null before handing a task back to it.
      try {
         this.downloader = DownloaderFactory.getDownloader();
      } catch (com.tencent.halley.common.HalleyException e) {
         e.printStackTrace();
      }

   }

   /**
    * Lazily created singleton: once an instance exists, later calls return it and ignore all their
    * arguments, including url and expectedMd5, until an outcome path sets instance back to null.
    */
   public static synchronized DownloadController getInstance(Handler handler, Messenger messenger, FlashService service, String url, String filePath, long fileSize, long downloadedBytes, String expectedMd5, ProgressListener progressListener) {
      if (instance == null) {
         instance = new DownloadController(handler, messenger, service, url, filePath, fileSize, downloadedBytes, expectedMd5, progressListener);
      }

      return instance;
   }

   @Override
   public final void a() {
   }

   /**
    * Progress callback: stores the task's count, reports it, and enforces the Wi-Fi-only setting
    * while the download runs.
    */
   @Override
   public final void g(b_2 task) {
      this.downloadedBytes = task.e();
      QRomLog.d("HalleyDownload", "onTaskReceivedSubloop fileDownloaded=" + this.downloadedBytes);
      this.progressListener.onProgress(this.downloadedBytes);
      // When the user chose Wi-Fi only and the device is now on mobile data, j() is called on the
      // task and message 16 is reported. The instance is not cleared on this path.
      if(SettingsPrefs.getInstance(this.context.getApplicationContext()).isDownloadByWifi()) {
         if(ToolUtils.isMobileConnected(this.context)) {
            task.j();
            this.handleNetworkException();
         }
      }

   }

   /**
    * Completion callback: marks the service free for a new task, hands the task back to the
    * downloader with false (every failure path passes true), then checks the file.
    */
   @Override
   public final void j(b_2 task) {
      QRomLog.d("HalleyDownload", "onTaskCompletedSubloop");
      FlashService.canReuseTask = true;
      if(this.downloader != null) {
         this.downloader.a(task, false);
      }

      this.verifyPackage();
   }

   /**
    * Reports code 16 to the Messenger, or stores it with FlashState.saveUnsentMsg while
    * FlashService.enabled is set. Nothing is sent when messenger is null, and send errors are only
    * printed.
    */
   private void handleNetworkException() {
      QRomLog.d("HalleyDownload", "handleNetworkException");
      if(this.messenger != null) {
         try {
            Message message = Message.obtain((Handler)null, 16, 0, 0);
            if(FlashService.enabled) {
               FlashState.saveUnsentMsg(16, 0);
            } else {
               this.messenger.send(message);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

   }

   /**
    * MD5 match: only FlashState.state 7 or 8 with a non-null messenger posts message 18 to the
    * Handler, with arg1 19 or 20. In any other state nothing is sent and instance stays set.
    * Mismatch: instance is cleared, a counter thread is started and code 15 is reported.
    */
   private void verifyPackage() {
      QRomLog.d("HalleyDownload", "verifyPackage");
      String md5 = Md5Util.md5File(this.filePath);
      if(md5 != null && md5.equals(this.expectedMd5)) {
         if(this.messenger != null && FlashState.state == 7) {
            QRomLog.d("HalleyDownload", "download mergefie succ");
            instance = null;
            Message message = this.handler.obtainMessage(18, 19, 0);
            this.handler.sendMessage(message);
         } else if(this.messenger != null && FlashState.state == 8) {
            QRomLog.d("HalleyDownload", "download tosapp succ");
            instance = null;
            Message message = this.handler.obtainMessage(18, 20, 0);
            this.handler.sendMessage(message);
         }
      } else {
         QRomLog.d("HalleyDownload", "verify package MD5 error,download fail");
         instance = null;
         (new Thread(new Md5MismatchCountTask(this))).start();
         Message message = Message.obtain((Handler)null, 15, 0, 0);

         try {
            if(FlashService.enabled) {
               FlashState.saveUnsentMsg(15, 0);
            } else {
               this.messenger.send(message);
            }
         } catch (RemoteException e) {
            e.printStackTrace();
         }
      }

   }

   @Override
   public final void c(b_2 task) {
   }

   @Override
   public final void e(b_2 task) {
   }

   @Override
   public final void d(b_2 task) {
   }

   /**
    * Failure callback: every code sets canReuseTask, and the switch on task.l() picks how the
    * failure is reported.
    */
   @Override
   public final void i(b_2 task) {
      QRomLog.d("HalleyDownload", "onTaskFailedSubloop fail code:" + task.l());
      FlashService.canReuseTask = true;
      // Both listed groups, and any positive code, remove the task with true, reset download
      // progress, clear instance, start a counter thread and report 15; the groups differ only in
      // which counter task runs and in the order of the reset and removal.
      switch(task.l()) {
      case -50:
      case -49:
      case -47:
      case -18:
      case -17:
      case -14:
      case -13: {
         if(this.downloader != null) {
            this.downloader.a(task, true);
         }

         instance = null;
         FlashService.resetDownloadProgress();
         (new Thread(new RetryableErrorCountTask(this))).start();
         Message message = Message.obtain((Handler)null, 15, 0, 0);

         try {
            if(FlashService.enabled) {
               FlashState.saveUnsentMsg(15, 0);
            } else {
               this.messenger.send(message);
            }
         } catch (RemoteException e) {
            e.printStackTrace();
         }
         break;
      }
      case -46:
      case -45:
      case -40:
      case -12: {
         FlashService.resetDownloadProgress();
         if(this.downloader != null) {
            this.downloader.a(task, true);
         }

         instance = null;
         (new Thread(new FatalErrorCountTask(this))).start();
         Message message = Message.obtain((Handler)null, 15, 0, 0);

         try {
            if(FlashService.enabled) {
               FlashState.saveUnsentMsg(15, 0);
            } else {
               this.messenger.send(message);
            }
         } catch (RemoteException e) {
            e.printStackTrace();
         }
         break;
      }
      default:
         // positive codes are reported as download failures, other codes as network problems
         if(task.l() > 0) {
            // Example: code 5 is handled as a failure and reported as 15, while code -3 goes to
            // handleNetworkException and reports 16, leaving instance, task and progress
            // untouched.
            if(this.downloader != null) {
               this.downloader.a(task, true);
            }

            instance = null;
            FlashService.resetDownloadProgress();
            (new Thread(new GenericErrorCountTask(this))).start();
            Message message = Message.obtain((Handler)null, 15, 0, 0);

            try {
               if(FlashService.enabled) {
                  FlashState.saveUnsentMsg(15, 0);
               } else {
                  this.messenger.send(message);
               }
            } catch (RemoteException e) {
               e.printStackTrace();
            }
         } else {
            this.handleNetworkException();
         }
      }

   }

   @Override
   public final void h(b_2 task) {
   }

   @Override
   public final void b(b_2 task) {
   }

   /**
    * Second progress callback: besides reporting, it verifies the package as soon as the count
    * reaches the size expected for the current state.
    */
   @Override
   public final void f(b_2 task) {
      this.downloadedBytes = task.e();
      QRomLog.d("HalleyDownload", "onTaskStartedSubloop fileDownloaded=" + this.downloadedBytes);
      this.progressListener.onProgress(this.downloadedBytes);
      // Example: with state 7 and FlashState.mergeSize 1000, a count of 1000 triggers
      // verifyPackage here. The same check in state 8 uses adapterApkSize; other states never
      // verify from this callback.
      if(FlashState.state == 7 && this.downloadedBytes == FlashState.mergeSize || FlashState.state == 8 && this.downloadedBytes == FlashState.adapterApkSize) {
         QRomLog.d("HalleyDownload", "onTaskStartedSubloop verifyPackage");
         this.verifyPackage();
      }

   }

   /**
    * Returns false, with canReuseTask restored to true, when the Wi-Fi rule blocks the download or
    * task creation throws; otherwise it returns true after starting or resuming the task.
    * canReuseTask is cleared first so the service knows a task is in use.
    */
   public final boolean startDownload() {
      boolean result = true;
      FlashService.canReuseTask = false;
      boolean byWifi = SettingsPrefs.getInstance(this.context.getApplicationContext()).isDownloadByWifi();
      QRomLog.d("HalleyDownload", "Download Thread start bywifi=" + byWifi);
      // With no network at all, neither check applies and the download is still attempted.
      if(ToolUtils.isNetworkAvailable(this.context)) {
         if(ToolUtils.isWifiConnected(this.context)) {
            this.wifiWaiting = true;
            SettingsPrefs.getInstance(this.context.getApplicationContext()).setDownloadByWifi(true);
         } else if(byWifi) {
            // On a non-Wi-Fi network with the Wi-Fi-only setting on, 16 is reported and nothing is
            // downloaded.
            this.handleNetworkException();
            FlashService.canReuseTask = true;
            result = false;
            return result;
         }
      }

      String path;
      // An empty filePath is filled from the state. Example: state 8 gives <external
      // storage>/tosflashtool/tosapp.zip, and /sdcard is used when the storage path is empty. Any
      // other state yields a path ending in "/tosflashtool/".
      if(this.filePath.length() == 0) {
         path = Environment.getExternalStorageDirectory().toString();
         String fileName = "";
         if(FlashState.state == 7) {
            fileName = "mergefile.zip";
         } else if(FlashState.state == 8) {
            fileName = "tosapp.zip";
         }

         if(path != null && path.length() > 0) {
            this.filePath = path + "/tosflashtool/" + fileName;
         } else {
            this.filePath = "/sdcard/tosflashtool/" + fileName;
         }

         // The chosen path is recorded in FlashState for state 7 or 8 and then persisted with
         // FlashState.save().
         if(FlashState.state == 7) {
            FlashState.mergePath = this.filePath;
         } else if(FlashState.state == 8) {
            FlashState.adapterApkPath = this.filePath;
         }

         FlashState.save();
         if(this.filePath.length() == 0) {
            path = null;
         } else {
            path = this.filePath;
         }
      } else {
         path = this.filePath;
      }

      if(path == null) {
         FlashService.canReuseTask = true;
         result = false;
         return result;
      }

      File file = new File(path);
      QRomLog.d("HalleyDownload", "Download Url=" + this.url);

      try {
         // A task whose url already matches is kept and only resumed through the k() call below.
         if(this.downloadTask != null) {
            // a task for another url is dropped and replaced
            if(!this.downloadTask.b().equals(this.url)) {
               this.downloader.a(this.downloadTask, true);
               this.downloadTask = this.downloader.a("0", this.url, file.getParent(), file.getName(), this);
               this.downloadTask.a("Authorization", this.authHeader);
               this.downloadTask.c();
               this.downloader.a(this.downloadTask);
            }
         } else {
            // A new task is named from the file's parent directory and file name, gets the
            // Authorization header, then c() is called before it is added to the downloader.
            this.downloadTask = this.downloader.a("0", this.url, file.getParent(), file.getName(), this);
            this.downloadTask.a("Authorization", this.authHeader);
            this.downloadTask.c();
            this.downloader.a(this.downloadTask);
         }

         this.downloadTask.k();
      } catch (com.tencent.halley.downloader.e.a_2 e) {
         // On the downloader's exception the result becomes false and canReuseTask is restored, so
         // the service can try again.
         result = false;
         e.printStackTrace();
         FlashService.canReuseTask = true;
      }

      return result;
   }
}
