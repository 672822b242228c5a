// Stand-in for the native methods of the push component's long connection
// (qrom.component.push.net.cnet.LongConnMgr), whose native library is not in the tree: a Robolectric
// shadow that does their work through NativeNet.
package stubs.net;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import qrom.component.push.net.cnet.LongConnMgr;

@Implements(value = LongConnMgr.class, isInAndroidSdk = false)
public class ShadowLongConnMgr {
    @Implementation
    protected int nativeInit() {
        return NativeNet.register(new NativeNet.LongConnection());
    }

    @Implementation
    protected boolean nativeDoConnect(int handle, String ip, int port, int observerPtr) {
        NativeNet.LongConnection conn = connection(handle);
        return conn != null && conn.connect(ip, port, observerPtr);
    }

    @Implementation
    protected int nativeDoAsyncRequest(int handle, byte[] data) {
        NativeNet.LongConnection conn = connection(handle);
        return conn == null ? -1 : conn.send(data);
    }

    @Implementation
    protected int nativeDoClose(int handle) {
        NativeNet.LongConnection conn = connection(handle);
        if (conn == null) {
            return -1;
        }
        conn.close(true);
        return 0;
    }

    @Implementation
    protected void nativeDestory(int handle) {
        NativeNet.unregister(handle);
    }

    private static NativeNet.LongConnection connection(int handle) {
        Object o = NativeNet.get(handle);
        return o instanceof NativeNet.LongConnection ? (NativeNet.LongConnection) o : null;
    }
}
