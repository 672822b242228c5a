/*
 * Request with a String payload, tagged for the echo protocol.
 */
package com.tencent.qrom.fawn.req;

import com.tencent.qrom.fawn.Protocol;

public class EchoApiRequest extends ApiRequest<String>{

    @Override
    public Protocol getProtocol() {
        return Protocol.EchoProtocol;
    }

}
