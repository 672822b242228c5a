/*
 * Holds the one Protocol instance named "AppConnect", shared through get instead of new instances.
 */
package com.tencent.qrom.account.appconnect.data;

import com.tencent.qrom.fawn.Protocol;

public class AppConnectProtocol extends Protocol {
    private static final AppConnectProtocol PROTOCOL = new AppConnectProtocol();

    protected AppConnectProtocol() {
        super("AppConnect");
    }

    public static AppConnectProtocol get() {
        return PROTOCOL;
    }
}
