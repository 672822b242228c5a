/*
 * Holds one download's URL together with a file name and an HTTP connection, which starts as null.
 */
package com.tencent.qrom.flashtool.net;

import java.net.HttpURLConnection;

public final class DownloadConnection {

    public HttpURLConnection connection;
    public String mFilename;
    public String mUrl;

    public DownloadConnection(String url) {
        this.connection = null;
        this.mUrl = url;
    }

}
