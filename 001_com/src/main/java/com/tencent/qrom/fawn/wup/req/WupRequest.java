package com.tencent.qrom.fawn.wup.req;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.wup.WupProtocol;

import qrom.component.wup.QRomComponentWupManager;
import qrom.component.wup.QRomWupDataBuilder;

/**
 * A request sent over wup: its JceStruct goes under getReqFlag() to function getFuncName() of
 * servant getServName(). The wup data layer lets it fill in what the wup manager knows
 * (fillWupParameters) just before it is packed.
 *
 * @param <T> the request struct
 */
public abstract class WupRequest<T extends JceStruct> extends ApiRequest<T> {

    protected abstract String getServName();

    protected abstract String getFuncName();

    protected abstract String getReqFlag();

    /**
     * Called on the dispatcher's thread right before the request is packed.
     */
    public abstract void fillWupParameters(QRomComponentWupManager wupManager);

    /**
     * The packet sent for this request.
     */
    public UniPacket toUniPacket() {
        // WupDataLayer calls this right after fillWupParameters, so values filled in there are
        // packed.
        return QRomWupDataBuilder.createReqUnipackageV3(getServName(), getFuncName(), getReqFlag(), getReq());
    }

    @Override
    public Protocol getProtocol() {
        return WupProtocol.get();
    }
}
