// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.downloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One download: an HTTP GET of its URL into its file, on a thread of its own, with the request
 * headers set on it. A resumable task ({@link #c()}) keeps what it has fetched: beside the file,
 * "&lt;file&gt;.bdcfg" records the URL, and a later start of the same URL asks only for the rest.
 * Failure codes ({@link #l()}): the HTTP status when the server refuses, -1 when the network
 * fails, -12 when the file cannot be written.
 */
public class b_2 implements Runnable {

    public static final int FAIL_NETWORK = -1;
    public static final int FAIL_FILE = -12;

    private static final int PROGRESS_STEP = 64 * 1024;

    final c_2 listener;
    private final String mCategory;
    private final String mUrl;
    private final File mFile;
    private final File mRecord;
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    private boolean mResumable;
    private volatile boolean mStopped;
    private volatile long mReceived;
    private volatile int mFailCode;
    private Thread mThread;

    b_2(String category, String url, File file, c_2 listener) {
        mCategory = category;
        mUrl = url;
        mFile = file;
        mRecord = new File(file.getPath() + ".bdcfg");
        this.listener = listener;
    }

    /** Sets a request header. */
    public void a(String name, String value) {
        mHeaders.put(name, value);
    }

    /** The URL. */
    public String b() {
        return mUrl;
    }

    /** Makes the task resumable. */
    public void c() {
        mResumable = true;
    }

    /** The bytes in the file so far. */
    public long e() {
        return mReceived;
    }

    /** Pauses the task; {@link #k()} goes on from where it stopped if it is resumable. */
    public void j() {
        stop();
    }

    /**
     * Starts (or resumes) the task; nothing happens while it runs.
     */
    public synchronized void k() throws com.tencent.halley.downloader.e.a_2 {
        if (mThread != null && mThread.isAlive()) {
            return;
        }
        mStopped = false;
        mFailCode = 0;
        mThread = new Thread(this, "download-" + mCategory);
        mThread.start();
    }

    /** The failure code of the last run; 0 if it did not fail. */
    public int l() {
        return mFailCode;
    }

    synchronized void stop() {
        mStopped = true;
        if (mThread != null) {
            mThread.interrupt();
        }
    }

    void deleteFiles() {
        mFile.delete();
        mRecord.delete();
    }

    @Override
    public void run() {
        long offset = resumeOffset();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(mUrl).openConnection();
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int status = connection.getResponseCode();
            if (status == HttpURLConnection.HTTP_OK) {
                offset = 0;
            } else if (status != HttpURLConnection.HTTP_PARTIAL) {
                fail(status);
                return;
            }
            mReceived = offset;
            listener.b(this);
            listener.f(this);
            if (!copy(connection.getInputStream(), offset)) {
                return;
            }
            if (mStopped) {
                listener.h(this);
                return;
            }
            mRecord.delete();
            listener.j(this);
        } catch (IOException e) {
            if (mStopped) {
                listener.h(this);
            } else {
                fail(FAIL_NETWORK);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * What is kept of an earlier run of the same URL, in bytes.
     */
    private long resumeOffset() {
        try {
            if (mResumable && mFile.isFile() && mRecord.isFile() && mUrl.equals(
                    new String(Files.readAllBytes(mRecord.toPath()), StandardCharsets.UTF_8))) {
                return mFile.length();
            }
        } catch (IOException e) {
            // start afresh
        }
        return 0;
    }

    /**
     * Writes the body into the file (after offset bytes); false if the task failed.
     */
    private boolean copy(InputStream in, long offset) throws IOException {
        OutputStream out;
        try {
            mFile.getParentFile().mkdirs();
            out = new FileOutputStream(mFile, offset > 0);
            if (mResumable) {
                Files.write(mRecord.toPath(), mUrl.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            in.close();
            fail(FAIL_FILE);
            return false;
        }
        try {
            byte[] buffer = new byte[8192];
            long reported = mReceived;
            for (int n = in.read(buffer); n > 0 && !mStopped; n = in.read(buffer)) {
                try {
                    out.write(buffer, 0, n);
                } catch (IOException e) {
                    fail(FAIL_FILE);
                    return false;
                }
                mReceived += n;
                if (mReceived - reported >= PROGRESS_STEP) {
                    reported = mReceived;
                    listener.g(this);
                }
            }
            listener.g(this);
            return true;
        } finally {
            out.close();
            in.close();
        }
    }

    private void fail(int code) {
        mFailCode = code;
        listener.i(this);
    }
}
