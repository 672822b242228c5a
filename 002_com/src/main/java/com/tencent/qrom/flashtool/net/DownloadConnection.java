package com.tencent.qrom.flashtool.net;

import java.net.HttpURLConnection;

public final class DownloadConnection {

    public HttpURLConnection connection;
    public String fileName;
    public String url;

    /**
     * The connection stays null until the caller opens it.
     */
    public DownloadConnection(String url) {
        this.connection = null;
        this.url = url;
    }

}
