/*
 * Uploads the device's system app, privileged app and framework files to the server at
 * FlashState.uploadUrl, one multipart POST per file, and reports progress as it goes. The
 * constructor prepares the cookie, the exclusion list and the progress budget. run collects files
 * under the relative "system/" directory, sums the sizes of those not excluded, holds a wake lock,
 * and uploads each file with up to five attempts. It stops at the first file that still fails.
 * Progress goes into the shared FlashState.flashProgress. The outcome goes to the handler on
 * success, or to the messenger or FlashState.saveUnsentMsg on failure.
 */
package com.tencent.qrom.flashtool.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.qrom.flashtool.FlashApplication;
import com.tencent.qrom.flashtool.R;
import com.tencent.qrom.flashtool.state.FlashState;
import com.tencent.qrom.flashtool.config.FlashConfig;
import com.tencent.qrom.flashtool.service.FlashService;
import com.tencent.qrom.flashtool.util.Md5Util;
import com.tencent.qrom.flashtool.util.ToolUtils;
import com.tencent.qrom.flashtool.wup.qrom.QromAccountType;
import com.tencent.qrom.flashtool.wup.qrom.RomTokenType;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.tools.util;

import qrom.component.log.QRomLog;
import qrom.component.wup.QRomQuaFactory;

public final class UploadThread extends Thread {
    /**
     * Maps each collected file name to the directory it was found in, stored without a trailing
     * slash. It is keyed by name, so a name present in two directories keeps only the directory
     * stored last.
     */
    private Map pendingFiles;
    private String cookie;
    private long totalSize;
    private long uploadedBytes;
    /**
     * Share of FlashState.flashProgress this thread may contribute, parsed from a string resource.
     * The resource must hold an integer, or the constructor throws NumberFormatException.
     */
    private int totalProgress;
    private int lastProgress;
    public Messenger messenger;
    private Context context;
    private Handler handler;
    /**
     * Names read from FlashState.fixRemoveListPath. Files whose names match one of them, ignoring
     * the extension, are neither counted nor uploaded.
     */
    private ArrayList excludedNames;

    public UploadThread(Handler handler, Messenger messenger, Context context) {
        this.pendingFiles = new HashMap();
        this.totalSize = 0L;
        this.uploadedBytes = 0L;
        this.lastProgress = 0;
        this.messenger = null;
        this.context = null;
        this.handler = null;
        this.excludedNames = null;
        this.messenger = messenger;
        this.handler = handler;
        this.context = context;
        this.totalProgress = Integer.parseInt(this.context.getResources().getString(R.string.upload_total_progress));
        // The cookie is built once here and reused for every request and retry. If building failed
        // it is the empty string, which the logged length shows as 0.
        this.cookie = this.buildCookie();
        this.excludedNames = ToolUtils.readLines(FlashState.fixRemoveListPath);
        QRomLog.d("UploadThread", " Cookie length=" + this.cookie.length());
    }

    @Override
    public final void run() {
        FlashService.initialized = true;
        // Fills pendingFiles before anything is counted. Both passes below iterate the same
        // unchanged map, so they see the same entries.
        this.collectFiles("system/");
        for (Map.Entry entry : (Set<Map.Entry>) this.pendingFiles.entrySet()) {
            String directory = (String) entry.getValue();
            String fileName = (String) entry.getKey();
            // Excluded files are left out of the total, so progress reaches the full budget once
            // every accepted file is uploaded.
            if (this.shouldUpload(fileName)) {
                File file = new File(directory + "/", fileName);
                QRomLog.d("UploadThread", "CountUploadFileSize filename=" + fileName);
                this.totalSize += file.length();
            }
        }

        this.updateProgress();
        // Wake lock level 1 is PowerManager.PARTIAL_WAKE_LOCK, which keeps the CPU running during
        // the uploads. It is released after the loop whether the upload succeeded or failed.
        PowerManager.WakeLock wakeLock = ((PowerManager) this.context.getSystemService("power")).newWakeLock(1, "Flash");
        wakeLock.acquire();
        Iterator iterator = this.pendingFiles.entrySet().iterator();
        FlashState.downloadStartTime = this.totalSize;
        this.sendStatus(23);
        boolean failed = false;

        while (iterator.hasNext()) {
            Map.Entry entry = (Map.Entry) iterator.next();
            String directory = (String) entry.getValue();
            String fileName = (String) entry.getKey();
            QRomLog.d("UploadThread", "start uploadFile=" + fileName);
            if (!this.shouldUpload(fileName)) {
                continue;
            }

            // up to five attempts per file
            for (int attempt = 0; attempt < 5 && !this.uploadFile(directory + "/", fileName); attempt++) {
                // The loop condition calls uploadFile only while attempt < 5, so this body runs
                // after each failed try and attempt 4 marks the fifth failure. A success ends the
                // loop early and leaves failed false.
                if (attempt == 4) {
                    failed = true;
                }
            }

            // One file that fails all five attempts stops the whole run. Later files are not tried
            // and uploadedBytes is not advanced.
            if (failed) {
                QRomLog.d("UploadThread", "upload fail break");
                break;
            }

            // Example: with 200 MB accepted in total, a successful 50 MB file brings uploadedBytes
            // to 50 MB, and updateProgress then adds a quarter of the budget.
            this.uploadedBytes += new File(directory + "/", fileName).length();
            FlashState.downloadEndTime = this.uploadedBytes;
            this.updateProgress();
        }

        QRomLog.d("UploadThread", "upload finish");
        if (failed) {
            if (FlashService.enabled) {
                FlashState.saveUnsentMsg(30, 0);
            } else {
                this.sendStatus(30);
            }
        } else {
            try {
                // Success is reported as message 25 to the handler rather than through the
                // messenger. With a null handler no success message is sent.
                if (this.handler != null) {
                    this.handler.sendMessage(this.handler.obtainMessage(25, 0, 0));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        FlashService.initialized = false;
        wakeLock.release();
    }

    /**
     * Sends one file as a multipart/form-data POST and returns true only if the response body
     * equals "0". Any exception returns false. directory must end with "/" because it is joined to
     * fileName directly. The parts are written in the order path, MD5, action, then the file. Each
     * part is opened by the boundary line, and the body ends with the boundary plus "--".
     */
    private boolean uploadFile(String directory, String fileName) {
        StringBuffer response = new StringBuffer();
        // The MD5 is computed before connecting. If md5File returns null, writeBytes below throws
        // and the attempt counts as failed.
        String md5 = Md5Util.md5File(directory + fileName);
        int bufferSize = 1024;

        boolean success;
        try {
            URL url = new URL("http://" + FlashState.uploadUrl);
            QRomLog.d("UploadThread", "start openConnection ");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            FileInputStream fileStream = new FileInputStream(directory + fileName);
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("Cookie", this.cookie);
            QRomLog.d("UploadThread", " Cookie length=" + this.cookie.length());
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + "----WebKitFormBoundarywEWMx5wgTQbVBTef");
            connection.setConnectTimeout(60000);
            // Chunked streaming with 1 MiB chunks sends the body as it is written, instead of
            // buffering the whole file first.
            connection.setChunkedStreamingMode(1048576);
            connection.connect();
            DataOutputStream output = new DataOutputStream(connection.getOutputStream());
            output.writeBytes("--" + "----WebKitFormBoundarywEWMx5wgTQbVBTef" + "\r\n");
            output.writeBytes("Content-Disposition: form-data; name=\"path\"" + "\r\n\r\n");
            output.writeBytes(FlashState.uploadPath + "/" + directory);
            output.writeBytes("\r\n");
            output.writeBytes("--" + "----WebKitFormBoundarywEWMx5wgTQbVBTef" + "\r\n");
            output.writeBytes("Content-Disposition: form-data; name=\"MD5\"" + "\r\n\r\n");
            output.writeBytes(md5);
            output.writeBytes("\r\n");
            output.writeBytes("--" + "----WebKitFormBoundarywEWMx5wgTQbVBTef" + "\r\n");
            output.writeBytes("Content-Disposition: form-data; name=\"action\"" + "\r\n\r\n");
            output.writeBytes("upload_file");
            output.writeBytes("\r\n");
            output.writeBytes("--" + "----WebKitFormBoundarywEWMx5wgTQbVBTef" + "\r\n");
            output.writeBytes("Content-Disposition: form-data; name=\"brush_file\" filename=\"" + fileName + "\"\r\n");
            output.writeBytes("Content-Type:application/octet-stream" + "\r\n");
            output.writeBytes("\r\n");
            fileStream.available();
            byte[] buffer = new byte[bufferSize];
            QRomLog.d("UploadThread", "start wirte " + directory + fileName + " to cache ");

            while (true) {
                int read = fileStream.read(buffer, 0, bufferSize);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }

            output.writeBytes("\r\n");
            output.writeBytes("--" + "----WebKitFormBoundarywEWMx5wgTQbVBTef" + "--" + "\r\n");
            QRomLog.d("UploadThread", "finish wirte " + directory + fileName + " to cache ");
            fileStream.close();
            output.flush();
            output.close();
            Log.d("UploadThread", "before getInputStream");
            // Reading the response completes the request. HttpURLConnection throws here for HTTP
            // error statuses, and the catch turns that into false.
            InputStream input = connection.getInputStream();
            Log.d("UploadThread", "after getInputStream");

            while (true) {
                int read = input.read();
                if (read == -1) {
                    break;
                }
                response.append((char) read);
            }

            input.close();
            connection.disconnect();
            Log.d("UploadThread", directory + fileName + "upload succ getoutput b=" + response);
            // the server answers "0" on success
            if (!response.toString().equals("0")) {
                QRomLog.d("UploadThread", "upload fail b!=0");
                success = false;
            } else {
                success = true;
            }
        } catch (Exception e) {
            Log.d("UploadThread", "upload fail exception=" + e);
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Joins login details into semicolon-separated name=value pairs: account name, ticket
     * signature, account and token type values, app id, union id, QUA string and device id. Any
     * exception leaves the result empty, because it is assigned only after every part has been
     * read.
     */
    private String buildCookie() {
        FlashConfig config = FlashApplication.getInstance().loginManager;
        Ticket ticket = config.getLocalTicket();
        String result = "";

        try {
            String account = config.getUserName();
            String token = util.buf_to_string(ticket._sig);
            int accountType = QromAccountType.QQ.__value;
            int tokenType = RomTokenType.A2.__value;
            int appId = (int) config.appId;
            String unionId = config.getUnionId();
            String qua = QRomQuaFactory.buildQua(this.context);
            QRomLog.d("UploadThread", "qua=" + qua);
            result = "sAccount=" + account + ";sAccountToken=" + token + ";eRomAccounType=" + accountType + ";eRomTokenType=" + tokenType + ";iTokenAppId=" + appId + ";sUnionId=" + unionId + ";sQUA=" + qua + ";sIMEI=" + ToolUtils.readDeviceId(this.context);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Scales uploadedBytes to totalProgress and adds only the change since the last call to
     * FlashState.flashProgress, so this thread's total contribution stays within totalProgress.
     * Example: with totalProgress 40, totalSize 200 MB and 50 MB uploaded, the value is 10. At 100
     * MB it is 20, which adds another 10. The multiplication is done in long before dividing, and
     * a zero total gives 0.
     */
    private void updateProgress() {
        int progress = this.totalSize > 0 ? (int) (this.uploadedBytes * (long) this.totalProgress / this.totalSize) : 0;
        FlashState.flashProgress += progress - this.lastProgress;
        this.lastProgress = progress;
        QRomLog.d("UploadThread", "updateProgress FlashStatus.FlashProgress=" + FlashState.flashProgress);

        try {
            if (this.messenger != null) {
                Message message = Message.obtain(null, 7, 24, 0);
                this.messenger.send(message);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a bare status code. It requires messenger to be non-null, and only RemoteException is
     * caught.
     */
    private void sendStatus(int status) {
        Message message = Message.obtain(null, status);

        try {
            this.messenger.send(message);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * Recurses only into subdirectories named app, priv-app or framework. It records files only
     * when path equals "system/app", "system/priv-app" or "system/framework" exactly. As a result,
     * only regular files lying directly inside those three directories are collected.
     */
    private void collectFiles(String path) {
        File directory = new File(path);
        if (directory.exists()) {
            File[] files = directory.listFiles();

            for (int index = 0; index < files.length; ++index) {
                if (files[index].isFile()) {
                    if (path.equals("system/app") || path.equals("system/priv-app") || path.equals("system/framework")) {
                        this.pendingFiles.put(files[index].getName(), path);
                    }
                } else if (files[index].isDirectory() && (files[index].getName().equals("app") || files[index].getName().equals("priv-app") || files[index].getName().equals("framework"))) {
                    this.collectFiles(path + files[index].getName());
                }
            }

        }
    }

    /**
     * Returns false when any excluded name equals fileName once both lose their extension, and
     * true otherwise, including for an empty list. Example: an entry "Foo.apk" excludes both
     * "Foo.apk" and "Foo.odex".
     */
    private boolean shouldUpload(String fileName) {
        int index = 0;

        boolean result;
        while (true) {
            if (index < this.excludedNames.size()) {
                if (!stripExtension((String) this.excludedNames.get(index)).equals(stripExtension(fileName))) {
                    ++index;
                    continue;
                }

                result = false;
                break;
            }

            result = true;
            break;
        }

        return result;
    }

    /**
     * Returns name without the text from its last '.' onward. Null, empty or dot-free names come
     * back unchanged. Example: "a.b.apk" gives "a.b", and ".apk" gives the empty string.
     */
    private static String stripExtension(String name) {
        String result = name;
        if (name != null) {
            result = name;
            if (name.length() > 0) {
                int dotIndex = name.lastIndexOf(46);
                result = name;
                if (dotIndex >= 0) {
                    result = name;
                    if (dotIndex < name.length()) {
                        result = name.substring(0, dotIndex);
                    }
                }
            }
        }

        return result;
    }
}
