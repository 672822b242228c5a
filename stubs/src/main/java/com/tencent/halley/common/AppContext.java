// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.common;

import android.content.Context;

/**
 * The app the download SDK works for, set once at start.
 */
public final class AppContext {

    private static Context sContext;

    /**
     * Starts the SDK for the app; the key, user and channel name the app to the SDK's servers,
     * which the stand-in does not talk to.
     */
    public static synchronized void init(Context context, String appKey, String uin, String channelId) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The app's context; null before {@link #init}. */
    public static synchronized Context getContext() {
        return sContext;
    }
}
