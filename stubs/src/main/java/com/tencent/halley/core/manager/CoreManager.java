// Stand-in for the download SDK (com.tencent.halley), which no package registry serves; written
// for this project from what its callers use.
package com.tencent.halley.core.manager;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's core, started once with the app's key, user and channel. Tasks that a server pushes
 * by rule are not part of the stand-in: it has none to hand out.
 */
public final class CoreManager {

    private static CoreManager sInstance;

    public static synchronized void init(Context context, String appKey, String uin, String channelId) {
        if (sInstance == null) {
            sInstance = new CoreManager();
        }
    }

    /** The core; null before {@link #init}. */
    public static synchronized CoreManager getInstance() {
        return sInstance;
    }

    /**
     * The tasks pushed for the rule with this digest: none in the stand-in.
     */
    public List getTaskList(String ruleDigest, long timeoutMs) {
        return new ArrayList();
    }
}
