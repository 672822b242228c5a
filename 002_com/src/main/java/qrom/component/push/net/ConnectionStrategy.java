package qrom.component.push.net;

import java.util.HashMap;

/**
 * Sends HTTP requests on short connections; the outcome of each goes to its HttpCallback.
 */
public interface ConnectionStrategy
{
    /** Posts body (bodyLen bytes) to url; 0 when the request is on its way. */
    int doPostReq(String url, byte[] body, int bodyLen, HttpCallback callback);

    /** The same, with extra request headers. */
    int doPostReq(String url, byte[] body, int bodyLen, HttpCallback callback, HashMap headers);
}
