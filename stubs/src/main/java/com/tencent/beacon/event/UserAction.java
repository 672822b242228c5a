// Stand-in for the user-action analytics SDK (com.tencent.beacon), which no package registry
// serves; written for this project from what its callers use. It reports nothing: it keeps what
// the app tells it.
package com.tencent.beacon.event;

import android.content.Context;

/**
 * The app's user-action reporting: started once, told the app key, the user and the channel.
 */
public final class UserAction {

    private static Context sContext;
    private static String sAppKey;
    private static String sUserId;
    private static String sChannelId;

    public static synchronized void initUserAction(Context context, boolean strategy) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized void setAppkey(String appKey) {
        sAppKey = appKey;
    }

    public static synchronized void setUserID(String userId) {
        sUserId = userId;
    }

    public static synchronized void setChannelID(String channelId) {
        sChannelId = channelId;
    }
}
