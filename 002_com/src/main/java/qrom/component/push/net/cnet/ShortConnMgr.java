/*
 * Java side of a native HTTP client that issues asynchronous GET and POST requests. doGetReq and
 * doPostReq check the device proxy settings and rewrite the request for the proxy when one is set.
 * They wrap the caller's HttpCallback in a new ShortConnObserverImpl and pass its native handle to
 * the native request. Every native call uses the instance made in the constructor and returns -1
 * after logging any Throwable. destory, also run from finalize, releases that instance once.
 */
package qrom.component.push.net.cnet;

import java.util.HashMap;

import qrom.component.push.base.utils.DebugLog;
import qrom.component.push.base.utils.LogUtil;
import qrom.component.push.base.utils.NetworkUtil;
import qrom.component.push.base.utils.UrlUtil;
import qrom.component.push.net.ConnectionStrategy;
import qrom.component.push.net.HttpCallback;

public class ShortConnMgr implements ConnectionStrategy {
    /**
     * Native instance handle from nativeInit, passed unchanged to every native request; it is 0 if
     * init failed or after destory.
     */
    private int nativePtr;
    
    /**
     * A failing nativeInit is only logged, which leaves nativePtr at 0 for later calls.
     */
    public ShortConnMgr() {
        this.nativePtr = 0;
        try {
            this.nativePtr = this.nativeInit();
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
    }
    
    /**
     * Returns the native result, or -1 if the native call throws.
     */
    public int doGetReq(String url, HttpCallback getRecv) {
        
        logDebug("ShortConnMgr", "http get " + url);
        // With a proxy, the request goes through nativeDoAsyncGetRequest2 with a proxy string and
        // a header map. Without one, the plain native GET is used and no headers are sent.
        if (NetworkUtil.hasProxy()) {
            String str1 = NetworkUtil.getProxyHost();
            int port = NetworkUtil.getProxyPort();
            String proxy = null;
            String onlinehost = null;
            HashMap<String, String> rawHeaders = new HashMap<String, String>();
            // Proxy type 1 is used directly; otherwise the url is sent to the proxy host and the real host goes in a header
            if (1 == NetworkUtil.getProxyType()) {
                proxy = str1 + ":" + port;
                DebugLog.info(" use ct proxy=" + proxy);  
            } else {
                String[] serverUrl = UrlUtil.splitUrl(url);
                if (!UrlUtil.startsWithHttp(str1)) {
                    str1 = "http://" + str1;
                }
                url = str1 + serverUrl[1];
                DebugLog.info(" use not ct proxy=" + proxy);
                onlinehost = serverUrl[0];
                rawHeaders.put("x-online-host", onlinehost);
            }
            
            return this.doAsyncGetRequest(url, new ShortConnObserverImpl(this, getRecv).mNativeShortConnObserverPtr,
                    proxy, rawHeaders);
        }
        
        return this.doAsyncGetRequest(url, new ShortConnObserverImpl(this, getRecv).mNativeShortConnObserverPtr);
    }
    
    /**
     * Same as the five-argument form with no extra headers.
     */
    @Override
    public int doPostReq(String url, byte[] body, int bodyLen, HttpCallback postRecv) {
        return doPostReq(url, body, bodyLen, postRecv, null);
    }
    
    @Override
    public int doPostReq(String url, byte[] body, int bodyLen, HttpCallback postRecv,
            HashMap headers) {
        String proxy = null;
        logDebug("ShortConnMgr", "http post " + url + " len=" + bodyLen);
        HashMap<String, String> rawHeaders = new HashMap<String, String>();
        // Caller headers are copied into a new map, so adding x-online-host below never changes
        // the caller's map; null headers give an empty map.
        if (headers != null) {
            rawHeaders.putAll(headers);
        }
        
        // Both proxy types are handled as in doGetReq, but the header map is always sent here. The
        // no-proxy path also uses the headers form, with a null proxy.
        if (NetworkUtil.hasProxy()) {
            String str1 = NetworkUtil.getProxyHost();
            int port = NetworkUtil.getProxyPort();
            if (1 == NetworkUtil.getProxyType()) {
                proxy = str1 + ":" + port;
                DebugLog.info(" use ct proxy=" + proxy);
            } else {
                String[] serverUrl = UrlUtil.splitUrl(url);
                String proxyHost = str1;
                if (!UrlUtil.startsWithHttp(str1)) {
                    proxyHost = "http://" + str1;
                }
                url = proxyHost + serverUrl[1];
                DebugLog.info(" use not ct proxy=" + url);
                rawHeaders.put("x-online-host", serverUrl[0]);
            }
            return this
                    .doAsyncPostRequest(
                            url,
                            body,
                            bodyLen,
                            new ShortConnObserverImpl(this, postRecv).mNativeShortConnObserverPtr,
                            proxy, rawHeaders);
        }
        return this
                .doAsyncPostRequest(
                        url,
                        body,
                        bodyLen,
                        new ShortConnObserverImpl(this, postRecv).mNativeShortConnObserverPtr,
                        null, rawHeaders);
        
    }
    
    /**
     * Writes each message to both the DebugLog trace and the LogUtil debug log.
     */
    private static void logDebug(String tag, String msg) {
        DebugLog.trace(msg);
        LogUtil.LogD(tag, msg);
    }
    
    /**
     * This wrapper and the ones below default to -1 and keep that value when the native call
     * throws.
     */
    public int doAsyncGetRequest(String url, int shortconObserv) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncGetRequest(this.nativePtr, url,
                    shortconObserv);
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
        return ret;
    }
    
    public int doAsyncGetRequest(String url, int shortconObserv, String proxy,
            HashMap rawHeaders) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncGetRequest2(this.nativePtr, url,
                    shortconObserv, proxy, rawHeaders);
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
        return ret;
    }
    
    /**
     * Posts a String body without an observer, so no HttpCallback is attached to this request.
     */
    public int doAsyncPostRequest(String url, String postbody, int len) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncPostRequest1(this.nativePtr, url, postbody,
                    len);
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
        return ret;
    }
    
    public int doAsyncPostRequest(String url, byte[] body, int bodyLen,
            int shortconObserv) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncPostRequest2(this.nativePtr, url, body,
                    bodyLen, shortconObserv);
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
        return ret;
    }
    
    public int doAsyncPostRequest(String url, byte[] body, int bodyLen,
            int shortconObserv, String proxy, HashMap rawHeaders) {
        int ret = -1;
        try {
            ret = this.nativeDoAsyncPostRequest3(this.nativePtr, url, body,
                    bodyLen, shortconObserv, proxy, rawHeaders);
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
        return ret;
    }
    
    /**
     * The zero check and the reset to 0 make a second call, such as finalize after an explicit
     * destory, do nothing.
     */
    public void destory() {
        try {
            if (this.nativePtr != 0) {
                this.nativeDestory(this.nativePtr);
                this.nativePtr = 0;
            }
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        }
    }
    
    /**
     * Frees the native instance at garbage collection if destory was not already called. Errors
     * are logged, and super.finalize still runs.
     */
    @Override
    protected void finalize() throws Throwable {
        try {
            this.destory();
        } catch (Throwable t) {
            LogUtil.LogW("ShortConnMgr", t);
        } finally {
            super.finalize();
        }
    }
    
    private native int nativeInit();
    
    private native void nativeDestory(int ptr);
    
    private native int nativeDoAsyncGetRequest(int ptr, String url, int observe);
    
    private native int nativeDoAsyncGetRequest2(int ptr, String url,
            int observe, String proxy, Object rawHeaders);
    
    private native int nativeDoAsyncPostRequest1(int ptr, String url,
            String postBody, int len);
    
    private native int nativeDoAsyncPostRequest2(int ptr, String url,
            byte[] postBody, int len, int observe);
    
    private native int nativeDoAsyncPostRequest3(int ptr, String url,
            byte[] postBody, int len, int observe, String proxy, Object rawHeaders);
}
