/*
 * Runs an app download through the downloader from DownloaderFactory, keeping one shared instance
 * that callers reconfigure through getInstance. startDownload creates a task for url into
 * /sdcard/tosflashtool.apk with a Basic Authorization header, passing this object as the last
 * argument. It reuses an existing task while its b() still equals url. j sends what 68 with the
 * file path to handler. i sends what 39 to replyMessenger. g sends what 67 with a percentage to
 * replyMessenger.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Base64;

import com.tencent.halley.downloader.DownloaderFactory;
import com.tencent.halley.downloader.a_2;
import com.tencent.halley.downloader.b_2;
import com.tencent.halley.downloader.c_2;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.File;

import qrom.component.log.QRomLog;

public final class FlashManager implements c_2 {
    private static FlashManager instance = null;
    private String tag = "AppDownload";
    public b_2 task = null;
    public a_2 downloader = null;
    private String url = "";
    private String localPath = "/sdcard/tosflashtool.apk";
    private String extraInfo = "";
    private long totalSize = 0;
    private String authHeader = null;
    private Messenger replyMessenger = null;
    private Handler handler;
    private Context context;

    /**
     * An existing instance takes the new url, size, handler, messenger and context, but keeps its
     * authHeader and downloader, which only the constructor builds.
     */
    public static synchronized FlashManager getInstance(final Handler handler_, final Messenger replyMessenger_, final String Url_, final String extraInfo_, final long totalSize_, final Context context_) {
        if (instance == null) {
            instance = new FlashManager(handler_, replyMessenger_, Url_, extraInfo_, totalSize_, context_);
        } else {
            instance.url = Url_;
            instance.extraInfo = extraInfo_;
            instance.totalSize = totalSize_;
            instance.handler = handler_;
            instance.replyMessenger = replyMessenger_;
            instance.context = context_;
        }
        return instance;
    }

    private FlashManager(final Handler handler_, final Messenger replyMessenger_, final String Url_, final String extraInfo_, final long totalSize_, final Context context_) {
        url = Url_;
        extraInfo = extraInfo_;
        totalSize = totalSize_;
        context = context_;
        handler = handler_;
        replyMessenger = replyMessenger_;

        String username = ToolUtils.readDeviceId(context);
        // The device id is both user and password; NO_WRAP keeps line breaks out of the header
        // value.
        authHeader = "Basic " + Base64.encodeToString((username + ":" + username).getBytes(), Base64.NO_WRAP);

        try {
            // If getDownloader throws, downloader stays null.
            downloader = DownloaderFactory.getDownloader();
        } catch (com.tencent.halley.common.HalleyException e0) {
            e0.printStackTrace();
        }
    }

    public static FlashManager peekInstance() {
        return instance;
    }

    public final boolean startDownload() {
        QRomLog.d(tag, "Download Url=" + url);
        File localFile = new File(localPath);
        if (task != null) {
            // A task whose b() differs from url goes to downloader.a(task, true) and is replaced
            // by a new one; an equal one is reused as is.
            if (!task.b().equals(url)) {
                // 下载地址发生变化，需要重新建立一个下载任务
                downloader.a(task, true);
                try {
                    task = downloader.a("0", url, localFile.getParent(), localFile.getName(), this);
                    task.a("Authorization", authHeader);
                    task.c();
                    downloader.a(task);
                } catch (com.tencent.halley.downloader.e.a_2 exception) {
                    exception.printStackTrace();
                    FlashService.canReuseTask = true;
                    return false;
                }
            }
        } else {
            try {
                task = downloader.a("0", url, localFile.getParent(), localFile.getName(), this);
                task.a("Authorization", authHeader);
                task.c();
                downloader.a(task);
            } catch (com.tencent.halley.downloader.e.a_2 exception) {
                exception.printStackTrace();
                FlashService.canReuseTask = true;
                return false;
            }
        }
        try {
            // Every failure path sets FlashService.canReuseTask to true and returns false; only
            // success returns true.
            task.k();
        } catch (com.tencent.halley.downloader.e.a_2 exception) {
            exception.printStackTrace();
            FlashService.canReuseTask = true;
            return false;
        }

        return true;
    }

    @Override
    public final void j(final b_2 downloaderTask) {
        QRomLog.d(tag, "onTaskCompletedSubloop");
        if (downloader != null)
            downloader.a(downloaderTask, false);
        // Clearing instance makes the next getInstance build a fresh object with a new auth header
        // and downloader.
        instance = null;
        Md5Util.md5File(localPath);
        final Message msg = Message.obtain(null, 68);
        msg.obj = localPath;
        handler.sendMessage(msg);
    }

    @Override
    public final void i(final b_2 downloaderTask) {
        QRomLog.d(tag, "onTaskFailedSubloop fail code:" + downloaderTask.l());
        final Message msg = Message.obtain(null, 39, 0, 0);
        try {
            replyMessenger.send(msg);
        } catch (RemoteException e0) {
            e0.printStackTrace();
        }
    }

    @Override
    public final void g(final b_2 downloaderTask) {
        QRomLog.d(tag, "onTaskReceivedSubloop filesize=" + downloaderTask.e());
        // arg1 is a whole percentage of totalSize: 50,000,000 of 200,000,000 bytes gives 25.
        // totalSize must be non-zero, since long division by zero throws ArithmeticException.
        final Message msg = Message.obtain(null, 67, (int) (100L * downloaderTask.e() / totalSize), 0);

        try {
            replyMessenger.send(msg);
        } catch (RemoteException e0) {
            e0.printStackTrace();
        }
    }

    /**
     * This and the remaining overrides do nothing.
     */
    @Override
    public final void e(final b_2 arg0) {
    }

    @Override
    public final void a() {
    }

    @Override
    public final void f(final b_2 arg0) {
    }

    @Override
    public final void d(final b_2 arg0) {
    }

    @Override
    public final void c(final b_2 arg0) {
    }

    @Override
    public final void b(final b_2 arg0) {
    }

    @Override
    public final void h(final b_2 arg0) {
    }

    @Override
    public final void a(final b_2 arg0) {
    }
}
