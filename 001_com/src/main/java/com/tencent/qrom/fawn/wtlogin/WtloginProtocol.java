package com.tencent.qrom.fawn.wtlogin;

import com.tencent.qrom.fawn.Protocol;

/**
 * The protocol of the sign-in requests in wtlogin.req; WtloginDataLayer serves it.
 */
public class WtloginProtocol extends Protocol {
    /**
     * get() always returns this same instance.
     */
    private static final WtloginProtocol PROTOCOL = new WtloginProtocol("wtlogin");

    protected WtloginProtocol(String name) {
        super(name);
    }

    public static WtloginProtocol get() {
        return PROTOCOL;
    }
}
