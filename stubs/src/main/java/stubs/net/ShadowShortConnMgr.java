// Stand-in for the native methods of the push component's HTTP client
// (qrom.component.push.net.cnet.ShortConnMgr), whose native library is not in the tree: a
// Robolectric shadow that sends each request through NativeNet.
package stubs.net;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import qrom.component.push.net.cnet.ShortConnMgr;

@Implements(value = ShortConnMgr.class, isInAndroidSdk = false)
public class ShadowShortConnMgr {
    @Implementation
    protected int nativeInit() {
        return NativeNet.register(this);
    }

    @Implementation
    protected void nativeDestory(int ptr) {
        NativeNet.unregister(ptr);
    }

    @Implementation
    protected int nativeDoAsyncGetRequest(int ptr, String url, int observer) {
        return NativeNet.request(url, null, observer, null, null);
    }

    @Implementation
    protected int nativeDoAsyncGetRequest2(int ptr, String url, int observer, String proxy, Object rawHeaders) {
        return NativeNet.request(url, null, observer, proxy, (Map<?, ?>) rawHeaders);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest1(int ptr, String url, String postBody, int len) {
        byte[] data = postBody == null ? null : postBody.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        return NativeNet.request(url, body(data, len), 0, null, null);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest2(int ptr, String url, byte[] postBody, int len, int observer) {
        return NativeNet.request(url, body(postBody, len), observer, null, null);
    }

    @Implementation
    protected int nativeDoAsyncPostRequest3(int ptr, String url, byte[] postBody, int len, int observer, String proxy,
            Object rawHeaders) {
        return NativeNet.request(url, body(postBody, len), observer, proxy, (Map<?, ?>) rawHeaders);
    }

    private static byte[] body(byte[] data, int len) {
        if (data == null) {
            return new byte[0];
        }
        byte[] body = new byte[Math.max(0, Math.min(len, data.length))];
        System.arraycopy(data, 0, body, 0, body.length);
        return body;
    }
}
