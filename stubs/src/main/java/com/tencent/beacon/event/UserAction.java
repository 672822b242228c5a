// Stand-in for the user-action analytics SDK (com.tencent.beacon), which no package registry
// serves; written for this project from what its callers use. It reports nothing and keeps
// nothing of what the app tells it.
package com.tencent.beacon.event;

import android.content.Context;

/**
 * The app's user-action reporting: started once, told the app key, the user and the channel.
 */
public final class UserAction {

    /**
     * Empty here, so nothing is reported; the SDK starts its event reporting at this call.
     */
    public static synchronized void initUserAction(Context context, boolean strategy) {
    }

    public static synchronized void setAppkey(String appKey) {
    }

    public static synchronized void setUserID(String userId) {
    }

    public static synchronized void setChannelID(String channelId) {
    }
}
