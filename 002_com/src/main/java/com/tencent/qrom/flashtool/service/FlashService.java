/*
 * Bound service that runs the flash workflow. A client binds, gets the Messenger wrapping
 * FlashServiceHandler, and sends message 60 whose replyTo becomes clientMessenger. The handler
 * then calls startPrepareThread, requestMerge or startDownloadAdapterFile. These hand
 * clientMessenger and handler to worker threads and controllers, which post results back to the
 * handler and on to the client through sendMessage. Phase and progress are kept in static
 * FlashState fields and in the static flags and timers here, which are shared with the handler,
 * the listener and the timer tasks.
 */
package com.tencent.qrom.flashtool.service;

import TRom.RomBaseInfo;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.qq.jce.wup.UniPacket;
import com.tencent.qrom.flashtool.download.DownloadController;
import com.tencent.qrom.flashtool.download.ProgressListener;
import com.tencent.qrom.flashtool.download.UploadThread;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.check.FlashWupManager;
import com.tencent.qrom.flashtool.wup.check.MergeController;
import com.tencent.qrom.flashtool.wup.qrom.MergeReq;

import java.util.Timer;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomWupDataBuilder;

public class FlashService extends Service
{
    /**
     * When true, startPrepareThread and the backup start in the handler reuse the existing worker
     * and only point it at the current client.
     */
    public static boolean initialized = false;
    private static int retryCount = 0;
    /**
     * Points of the 0 to 100 bar given to the two downloads. The listener divides by the file
     * sizes to fill them, and handler case 17 subtracts them.
     */
    public static int totalProgressWeight = 0;
    /**
     * When false and a download task exists, a reconnecting client is attached to that task
     * instead of a new one being started.
     */
    public static boolean canReuseTask = true;
    /**
     * Static timers let a reconnecting client see that one is already scheduled, so a second one
     * is not added.
     */
    public static Timer backupTimer = null;
    public static Timer flashTimer = null;
    public static Timer checkTimer = null;
    public static boolean enabled = true;
    public static boolean serviceRunning = false;
    //Messenger for replying to the bound client.
    Messenger clientMessenger = null;
    Thread backupThread = null;
    private Thread downloadThread = null;
    DownloadController downloadTask = null;
    Thread flashThread = null;
    private Thread prepareThread = null;
    private PowerManager.WakeLock wakeLock = null;
    Thread restoreThread = null;

    String logTag = "FlashService";
    MergeController wupRequest = null;


    /**
     * Created during field initialization, before messenger, which wraps it. Moving messenger
     * above this line would wrap a null handler.
     */
    public Handler handler = new FlashServiceHandler(this);

    //Target we publish for clients to send messages to the handler.
    private Messenger messenger = new Messenger(handler);
    /**
     * A single listener instance is passed to every DownloadController, so both files report
     * through the same progress arithmetic.
     */
    private ProgressListener progressListener = new FlashProgressListener(this);

    public final void startPrepareThread()
    {
        if (!initialized)
        {
            if (wakeLock == null)
                wakeLock = ((PowerManager)getSystemService(Context.POWER_SERVICE)).newWakeLock(1, "Flash");
            if (!wakeLock.isHeld())
                wakeLock.acquire();
            prepareThread = new UploadThread(handler, clientMessenger, this);
            prepareThread.start();
        }
        else
        {
            ((UploadThread)prepareThread).messenger = clientMessenger;
        }
    }

    public final void requestMerge()
    {
        // A non-null wupRequest means a merge request is already in flight; handler case 31 clears
        // it so a later request can be sent.
        if (wupRequest == null)
        {
            wupRequest = new MergeController(this, clientMessenger, handler);
            MergeController request = wupRequest;
            FlashWupManager wupManager = FlashWupManager.getInstance();
            // The callback is registered before the request goes out, so the response cannot
            // arrive with no listener.
            wupManager.mergeListener = request.callback;
            RomBaseInfo info = new RomBaseInfo();
            info.sQUA = wupManager.getQua();
            info.vGUID = wupManager.getGUIDBytes();
            info.sIMEI = ToolUtils.readDeviceId(wupManager.context);
            info.sQIMEI = "";
            info.iRomId = 10001L;
            info.sLC = "2113";
            info.sPackName = wupManager.packageName;
            MergeReq req = new MergeReq();
            req.stBrushParam = FlashWupManager.buildBrushParam();
            req.stTRomInfo = info;
            req.stRomAccountInfo = FlashWupManager.buildAccountInfo();
            req.sUploadPath = FlashState.uploadPath;
            req.sFrameworkMd5 = FlashState.frameworkMd5;
            // Packs req under the key "req" for the "doMerge" function of the "phonebrush"
            // service. requestWupNoRetry returns a request id that is only logged.
            UniPacket packet = QRomWupDataBuilder.createReqUnipackageV3("phonebrush", "doMerge", "req", req);
            Log.d("FlashWupManager", "reqId=" + wupManager.requestWupNoRetry(wupManager.mergeCmd, wupManager.mergeSubCmd, packet));
        }
        else
        {
            // A repeat call only redirects the pending request's replies to the current client.
            wupRequest.messenger = clientMessenger;
        }
    }

    public final void startDownloadAdapterFile()
    {
        QRomLog.d(logTag, "startDownloadAapterFile");
        // Only states 7 and 8 choose a file. In any other state downloadTask keeps its previous
        // value, so a task must already exist.
        if (FlashState.state == 7)
        {
            if (FlashState.isXpose)
                downloadTask = DownloadController
                        .getInstance(handler, clientMessenger, this, FlashState.adapterXposUrl,
                                FlashState.adapterXposPath, FlashState.adapterXposSize,
                               FlashState.adapterXposDownloaded, FlashState.adapterXposMd5,
                                progressListener);
            else
                downloadTask = DownloadController
                        .getInstance(handler, clientMessenger, this, FlashState.mergeUrl,
                                FlashState.mergePath, FlashState.mergeSize, FlashState.mergeDownloaded,
                                FlashState.mergeMd5, progressListener);
        }
        else if (FlashState.state == 8)
        {
            downloadTask = DownloadController
                    .getInstance(handler, clientMessenger, this, FlashState.adapterApkUrl,
                            FlashState.adapterApkPath, FlashState.adapterApkSize,
                            FlashState.adapterApkDownloaded, FlashState.adapterApkMd5,
                            progressListener);
        }
        // getInstance may return an existing controller, so the current client is set on it again
        // before starting.
        downloadTask.messenger = clientMessenger;
        downloadTask.startDownload();

    }

    public IBinder onBind(Intent arg0)
    {
        QRomLog.d(logTag, "onBind");
        // Clients talk to the service only through the handler behind this binder.
        return messenger.getBinder();
    }

    public void onCreate()
    {
        super.onCreate();	
        serviceRunning = true;
        QRomLog.d(logTag, "onCreate()");
    }

    public void onDestroy()
    {
        QRomLog.d(logTag, "onDestroy");
        serviceRunning = false;
        // Releases the lock taken in startPrepareThread.
        if (wakeLock != null && wakeLock.isHeld())
            wakeLock.release();
        if (backupThread != null)
        {
            ((com.tencent.qrom.flashtool.download.BackupThread)backupThread).replyMessenger = null;
            ((com.tencent.qrom.flashtool.download.BackupThread)backupThread).handler = null;
        }
        clientMessenger = null;
        // Nulling these means any later call to sendMessage or any handler access throws, so
        // nothing may use the service after destruction.
        handler = null;
        messenger = null;
        super.onDestroy();
    }

    public void onStart(Intent intent, int startId)
    {
        super.onStart(intent, startId);
    }

    public boolean onUnbind(Intent intent)
    {
        QRomLog.d(logTag, "onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * clientMessenger must be set by message 60 first; a null one throws NullPointerException,
     * which is not caught here.
     */
    public final void sendMessage(int message)
    {
        Message msg = Message.obtain(null, message);
        try
        {
            clientMessenger.send(msg);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public final void sendMessageWithArg(int message, int arg)
    {
        Message msg = Message.obtain(null, message, arg, 0);
        try
        {
            clientMessenger.send(msg);
        }
        catch (RemoteException e)
        {
            e.printStackTrace();
        }
    }

    public static void resetDownloadProgress()
    {
        // Lets a new download phase compute its delta from zero in FlashProgressListener.
        FlashState.downloadProgress = 0;
    }
}
