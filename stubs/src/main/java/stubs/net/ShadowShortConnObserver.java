// Stand-in for the native methods of the push component's short-connection observer
// (qrom.component.push.net.cnet.ShortConnObserver), whose native library is not in the tree: a
// Robolectric shadow that keeps the observer in NativeNet under the pointer nativeInit returns.
package stubs.net;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import qrom.component.push.net.cnet.ShortConnObserver;

@Implements(value = ShortConnObserver.class, isInAndroidSdk = false)
public class ShadowShortConnObserver {
    @RealObject
    private ShortConnObserver observer;

    @Implementation
    protected int nativeInit() {
        return NativeNet.register(observer);
    }

    @Implementation
    protected void nativeDestory(int ptr) {
        NativeNet.unregister(ptr);
    }
}
