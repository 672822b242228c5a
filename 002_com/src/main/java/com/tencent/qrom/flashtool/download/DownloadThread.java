/*
 * Downloads the update package over HTTP into a local file with resume support, then checks its
 * MD5 and reports the outcome. run checks the network and the wifi-only setting, confirms storage,
 * and lets prepareLocalPath choose and store the file path. It then opens the connection through
 * openConnection2 and streams the body into a RandomAccessFile while calling progressListener. A
 * good MD5 posts what 18 to the handler with arg1 19 or 20 for FlashState.state 7 or 8. Failures
 * go to replyMessenger, or into FlashState's unsent-message store while FlashService.enabled is
 * set. downloadedBytes is read by run, openConnection2 and prepareLocalPath, so it must hold the
 * resume offset before run starts.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.os.StatFs;
import android.util.Base64;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.net.DownloadConnection;
import com.tencent.qrom.flashtool.net.ProxyInfo;
import com.tencent.qrom.flashtool.net.UrlUtils;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.state.SettingsPrefs;
import com.tencent.qrom.flashtool.util.FlashDialogHelper;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.util.ToolUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

import qrom.component.log.QRomLog;

public final class DownloadThread extends Thread {
    Context context;
    private Messenger replyMessenger;
    private long totalLength;
    /**
     * Bytes already in the local file; drives the seek offset, the Range header and the progress
     * value, and is reset to 0 when the server ignores the range.
     */
    private long downloadedBytes;
    private String url;
    /**
     * Set to true only when a wifi connection is found at start; run never sets it back.
     */
    public static boolean downloading = false;
    private String localPath;
    private String expectedMd5;
    private long startTime;
    private long bytesReported;
    private long lastProgressTime;
    private ProgressListener progressListener;
    private Handler handler;

    /** Tag for logging. */
    private String tag;

    @Override
    public final void run() {
        boolean downloadByWifi_ = SettingsPrefs.getInstance(context.getApplicationContext()).isDownloadByWifi();
        QRomLog.d(tag, "Download Thread start bywifi=" + downloadByWifi_);
        // canReuseTask is false while the thread works; each return path in run, and the normal
        // end, sets it back to true.
        FlashService.canReuseTask = false;
        // Set the thread priority to background.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        if (ToolUtils.isNetworkAvailable(context)) {
            // When no network is available neither branch runs and the method goes on to the
            // storage check.
            if (ToolUtils.isWifiConnected(context)) {
                downloading = true;
                // 只要连上wifi了，后面都按wifi处理
                SettingsPrefs.getInstance(context.getApplicationContext()).setDownloadByWifi(true);
            } else if (downloadByWifi_) {
                // A wifi-only download on a non-wifi network stops here with a network error.
                handleNetworkException();
                FlashService.canReuseTask = true;
                return;
            }
        }

        // If FlashDialogHelper.hasStorageSpace returns false, run ends without sending any message
        // itself.
        if (!FlashDialogHelper.hasStorageSpace(replyMessenger, localPath, totalLength, downloadedBytes)) {
            FlashService.canReuseTask = true;
            return;
        }

        RandomAccessFile file = null;
        try {
            // prepareLocalPath may replace an empty localPath with a chosen path and sends its own
            // failure message, so run only returns here.
            if (!prepareLocalPath(localPath, totalLength, downloadedBytes)) {
                FlashService.canReuseTask = true;
                return;
            }
            QRomLog.d(tag, "getLocalPath succ");

            file = new RandomAccessFile(localPath, "rw");
            QRomLog.d(tag, "11111111");
            // A first-time download allocates the whole file up front;
            // a resumed download continues after the bytes already written.
            if (downloadedBytes == 0) {
                file.setLength(totalLength);
            } else if (downloadedBytes > 0) {
                file.seek(downloadedBytes);
            }

            QRomLog.d(tag, "before setUpConnection");
            // openConnection2 returns null when no attempt could open a connection;
            // getResponseCode on it then throws a NullPointerException, which the catch below
            // turns into a network error.
            URLConnection urlConn = openConnection2();
            QRomLog.d(tag, "urlConn=" + urlConn);

            int status = ((HttpURLConnection) urlConn).getResponseCode();
            // Only 200 and 206 go on; any other status closes the file, drops the connection and
            // sends what 15.
            if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {

            } else {
                file.close();
                if (urlConn != null) {
                    ((HttpURLConnection) urlConn).disconnect();
                }
                QRomLog.d(tag, "status=" + status);
                Message msg = Message.obtain(null, 15, 0, 0);
                replyMessenger.send(msg);
                FlashService.canReuseTask = true;
                return;
            }
            // 如果status==HttpURLConnection.HTTP_OK，则表示服务器可能不支持断点续传，如果历史上发生过下载，则从头下载
            if (downloadedBytes > 0 && status == HttpURLConnection.HTTP_OK) {
                QRomLog.d(tag, "redownload now");
                // Without this reset the full body would be written after the old bytes, pushing
                // downloadedBytes past totalLength so the MD5 step never runs.
                downloadedBytes = 0;
                file.seek(0);
            }

            // getContentLength gives -1 when the length is unknown or above Integer.MAX_VALUE, so
            // the remaining size is used instead: totalLength 100 MB with 40 MB done plans 60 MB.
            long nPlanToRead = urlConn.getContentLength();
            if (nPlanToRead == -1) {
                nPlanToRead = totalLength - downloadedBytes;
            }

            InputStream stream = ((HttpURLConnection) urlConn).getInputStream();
            byte[] arrayOfByte = new byte[12288];

            startTime = System.currentTimeMillis();
            lastProgressTime = startTime;
            bytesReported = 0;
            long nTotalReadNum = 0;
            QRomLog.d(tag, "begin download");
            int nReadNum = stream.read(arrayOfByte);

            int nLoopNum = 1;
            // A read may return fewer than 12288 bytes, so the loop counts actual bytes and stops
            // once the plan is met or the stream reaches its end.
            while ((nTotalReadNum < nPlanToRead) && (nReadNum != -1)) {
                nTotalReadNum += nReadNum;
                file.write(arrayOfByte, 0, nReadNum);
                downloadedBytes += nReadNum;
                // nLoopNum is reset to 1 and then incremented, so progress fires on the 60th chunk
                // and then every 59 chunks, at most 737,280 bytes apart with full 12288-byte
                // reads.
                if (nLoopNum % 60 == 0) {
                    progressListener.onProgress(downloadedBytes);
                    nLoopNum = 1;
                }
                if (nTotalReadNum >= nPlanToRead)
                    break;
                nReadNum = stream.read(arrayOfByte);
                nLoopNum++;
            }
            // A final progress call reports the end count even when fewer than 60 chunks were
            // read.
            progressListener.onProgress(downloadedBytes);

            // If the stream ends short of totalLength, no result message is sent here; the file is
            // closed and the partial bytes are kept.
            if (downloadedBytes == totalLength) {
                QRomLog.d(tag, "start verifyPackage");
                String str = Md5Util.md5File(localPath);
                // Md5Util.md5File returning null counts as a mismatch.
                if (str == null || !str.equals(expectedMd5)) {
                    QRomLog.d(tag, "verify package MD5 error,download fail");
                    FlashApplication.triggerUserAction("TOSFLASHTOOL_WIFI_COUNT_4");
                    Message msg = Message.obtain(null, 15, 0, 0);
                    try {
                        if (FlashService.enabled) {
                            FlashState.saveUnsentMsg(15, 0);
                        } else {
                            replyMessenger.send(msg);
                        }
                    } catch (RemoteException e1) {
                        e1.printStackTrace();
                    }
                } else if (replyMessenger != null && FlashState.state == 7) {
                    QRomLog.d(tag, "download xpox succ");
                    Message msg = handler.obtainMessage(18, 19,
                            0);
                    handler.sendMessage(msg);
                } else if (replyMessenger != null && FlashState.state == 8) {
                    Message msg = handler.obtainMessage(18, 20,
                            0);
                    handler.sendMessage(msg);
                }
            }

            file.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (file != null) {
                try {
                    file.close();
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
            handleNetworkException();
        }
        FlashService.canReuseTask = true;
        QRomLog.d(tag, "download finish");
    }

    /**
     * Reports a network failure: what 16 to replyMessenger, or FlashState.saveUnsentMsg(15, 0)
     * while FlashService.enabled is set; nothing happens when replyMessenger is null.
     */
    private void handleNetworkException() {
        QRomLog.d(tag, "handleNetworkException");
        if (replyMessenger != null) {
            try {
                Message msg = Message.obtain(null, 16, 0, 0);
                if (FlashService.enabled) {
                    FlashState.saveUnsentMsg(15, 0);
                } else {
                    replyMessenger.send(msg);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    /**
     * Builds and connects an HttpURLConnection for url in up to three attempts, using the proxy
     * from ProxyInfo, the resume offset and Basic authorization. It stops early on 200 or 206.
     * Otherwise it returns the connection of the last attempt that opened one, whatever its
     * status, or null if none opened.
     */
    private HttpURLConnection openConnection2() {
        QRomLog.d(tag, "Url=" + url);

        HttpURLConnection connection = null;
        int connectedTimes;
        for (connectedTimes = 0; connectedTimes < 3; connectedTimes++) {
            DownloadConnection downloadConnection = new DownloadConnection(url);
            try {
                ProxyInfo.init(context);
                final String proxyHost = ProxyInfo.getProxyHost();
                final int proxyPort = ProxyInfo.getProxyPort();
                int proxyType = ProxyInfo.getProxyType();

                if (UrlUtils.isEmpty(proxyHost)) {
                    // An empty proxy host means a direct connection.
                    downloadConnection.connection = (HttpURLConnection) UrlUtils.toUrl(downloadConnection.mUrl).openConnection();
                    QRomLog.i("HttpUrlConnecRequest", "connect direct, don't use proxy");
                } else {
                    // proxy type 1: PROXY_TYPE_CT
                    if (1 == proxyType) {
                        // Proxy type 1 goes through a standard java.net.Proxy, so the request
                        // keeps the real URL.
                        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, proxyPort));
                        URL httpUrl = UrlUtils.toUrl(downloadConnection.mUrl);
                        QRomLog.w("HttpUrlConnecRequest", "isUsedProxy  PROXY_TYPE_CT proxyHost = " + proxyHost + " port = "
                                + proxyPort);
                        downloadConnection.connection = (HttpURLConnection) httpUrl.openConnection(proxy);
                    } else {
                        // Other proxy types send the request to the proxy host itself: the second
                        // part of UrlUtils.splitUrl is appended to the proxy URL and the first
                        // part goes in the x-online-host header.
                        String[] arry = UrlUtils.splitUrl(downloadConnection.mUrl);
                        downloadConnection.mFilename = arry[0];
                        String proxyUrl = proxyHost;
                        if (!UrlUtils.isUrl(proxyHost)) {
                            proxyUrl = "http://" + proxyHost;
                        }
                        proxyUrl += arry[1];
                        QRomLog.w("HttpUrlConnecRequest", "isUsedProxy  other proxyUrl = " + proxyUrl);
                        downloadConnection.connection = (HttpURLConnection) new URL(proxyUrl).openConnection();
                        downloadConnection.connection.setRequestProperty("x-online-host", downloadConnection.mFilename);
                    }
                }

                connection = downloadConnection.connection;
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // If no connection was built, the next attempt starts at once; the one-second pause
            // below applies only to connect errors.
            if (connection == null) {
                continue;
            }

            // Config URL Connection
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(30000);
            // A resume asks for the rest of the file, e.g. downloadedBytes 5000000 gives "Range:
            // bytes=5000000-"; run then expects 206, or treats 200 as a restart.
            if (downloadedBytes > 0) {
                connection.setRequestProperty("Range", "bytes=" + Long.toString(downloadedBytes) + "-");
            }

            /**
             * 使用basic 验证
             */
            String username = ToolUtils.readDeviceId(context);
            String authHeader = username + ":" + username;
            QRomLog.d(tag, "set basic Authorization header");
            // The device id serves as both user and password; NO_WRAP keeps line breaks out of the
            // Base64 text, which would break the header.
            connection.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(authHeader.getBytes(), Base64.NO_WRAP));

            // Attempt to connect.
            try {
                connection.connect();

                int status = connection.getResponseCode();

                QRomLog.d(tag, "urlConn=" + connection + " \nsetRequestProperty Range bytes=" + Long.toString(downloadedBytes)
                        + "\ngetResponseCode=" + status + "\ngetResponseMessage" + connection.getHeaderFields());
                // A status other than 200 or 206 starts another attempt with no pause and no
                // disconnect.
                if (status == HttpURLConnection.HTTP_OK || status == HttpURLConnection.HTTP_PARTIAL) {
                    break;
                }
            } catch (IOException e) {
                // Connect or read errors drop the connection and wait one second before the next
                // attempt.
                e.printStackTrace();
                connection.disconnect();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e1) {
                    e1.printStackTrace();
                }
                continue;
            }
        }

        return connection;
    }

    /**
     * Chooses a storage path when localPath is empty and saves the result into the field. The
     * space needed is totalLength - downloadedBytes, e.g. 300 MB total with 100 MB done needs more
     * than 200 MB free. External storage is tried first, under tosflashtool/ on its root, but only
     * if mounted. If external storage has room but is not mounted, no path is chosen. Otherwise
     * the cache dir is used when the data partition has room. With no path it sends what 15 with
     * arg1 14 and returns false.
     */
    private boolean prepareLocalPath(String localPath, long totalLength, long downloadedBytes) {
        File internalFilesDir = Environment.getDataDirectory();
        StatFs stat = new StatFs(internalFilesDir.getPath());

        // Free bytes on the data partition are blockSize times availableBlocks.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();

        String filename = "";

        if (localPath.length() == 0) {
            if (totalLength - downloadedBytes < ToolUtils.getExternalFreeSpace()) {
                // Check if we are mounted before appending
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    filename = getPackageFileName();
                    // Everything is good, so find our external directory
                    String tmpPath = Environment.getExternalStorageDirectory().toString();
                    if (null != tmpPath && tmpPath.length() > 0)
                        localPath = tmpPath + "/tosflashtool/" + filename;
                    else
                        localPath = "/sdcard/tosflashtool/" + filename;
                }
            } else if (totalLength - downloadedBytes < availableBlocks * blockSize) {
                // There is room in the cache directory, so store it there
                filename = getPackageFileName();
                localPath = context.getCacheDir() + "/" + filename;
            }
        }

        if (localPath.length() == 0) {
            QRomLog.d(tag, "mPackageInfo.mLocalPath.length() = 0");
            // No place found to store the package
            try {
                Message msg = Message.obtain(null, 15, 14,
                        0);

                if (replyMessenger != null) {
                    replyMessenger.send(msg);
                }
            } catch (RemoteException e2) {
                e2.printStackTrace();
            }
        } else {
            QRomLog.d(tag, "mPackageInfo.mLocalPath.length() != 0");
            // A resume keeps the existing file so writes can continue at the saved offset.
            if (downloadedBytes == 0) {
                // Fresh download: delete any existing file at this path
                File file = new File(localPath);
                if (file.exists()) {
                    file.delete();
                }
            }
            this.localPath = localPath;
            return true;
        }
        return false;
    }

    /**
     * Maps FlashState.state 7 to mergefile.zip and 8 to tosapp.zip; any other state yields an
     * empty name.
     */
    private static String getPackageFileName() {
        String filename = "";
        if (FlashState.state == 7) {
            filename = "mergefile.zip";
        } else if (FlashState.state == 8) {
            filename = "tosapp.zip";
        }

        return filename;
    }
}
