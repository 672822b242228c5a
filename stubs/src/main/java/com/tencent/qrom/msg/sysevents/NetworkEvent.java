// Stand-in for the ROM framework's system events, which no package registry serves; written for this
// project from what its callers use.
package com.tencent.qrom.msg.sysevents;

import com.tencent.qrom.base.net.NetUtil;

/**
 * Posted on the event bus when the network changes, with the network state after the change.
 */
public class NetworkEvent {

    private final NetUtil.NetState mNetState;

    public NetworkEvent(NetUtil.NetState netState) {
        mNetState = netState;
    }

    public NetUtil.NetState getNetState() {
        return mNetState;
    }
}
