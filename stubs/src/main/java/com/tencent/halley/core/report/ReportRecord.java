// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.core.report;

/**
 * What the SDK reports about one download: the task, its addresses, sizes, timing, network and
 * retries.
 */
public class ReportRecord {
    public long taskId;
    public String url = "";
    public String refUrl = "";
    public int errorCode;
    public String ip = "";
    public int port;
    public long fileSize;
    public long downloadSize;
    public String cookie = "";
    public String referer = "";
    public long costTime;
    public int netType;
    public int retryCount;
    public int threadCount;
    public int connectCount;
    public String version = "";
}
