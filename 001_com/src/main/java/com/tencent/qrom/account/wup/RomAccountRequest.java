/*
 * Base for the account requests here; each subclass is routed to the "qracc" WUP service.
 */
package com.tencent.qrom.account.wup;

import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.fawn.wup.req.WupRequest;

public abstract class RomAccountRequest<ReqType extends JceStruct> extends WupRequest<ReqType> {

    @Override
    protected String getServName() {
        return "qracc";
    }
}
