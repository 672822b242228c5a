/*
 * Exposes one shared WupProtocol named "wup" through get(); the protected constructor still allows
 * subclasses.
 */
package com.tencent.qrom.fawn.wup;

import com.tencent.qrom.fawn.Protocol;

public class WupProtocol extends Protocol {
    private static final WupProtocol PROTOCOL = new WupProtocol("wup");

    protected WupProtocol(String name) {
        super(name);
    }

    public static WupProtocol get() {
        return PROTOCOL;
    }
}
