package com.tencent.qrom.fawn.wup.result;

import com.qq.jce.wup.UniPacket;
import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.fawn.ApiException;
import com.tencent.qrom.fawn.result.IntApiResult;

/**
 * The result of a wup call: the answer's int result code (under the empty name) as getRet(), and
 * the struct the answer carries under getRespFlag() as getResp(), which stays null when the answer
 * has none (as after a failure code).
 *
 * @param <R> the response struct
 */
public abstract class JceIntApiResult<R extends JceStruct> extends IntApiResult<R> {

    public JceIntApiResult(Class<R> respTypeClazz) {
        super(respTypeClazz);
    }

    /**
     * The name the answer carries the response struct under.
     */
    public abstract String getRespFlag();

    @Override
    public void readFromBytes(byte[] response) throws ApiException {
        UniPacket packet = new UniPacket();
        // Set before decode so that strings are read as UTF-8.
        packet.setEncodeName("UTF-8");
        Integer ret;
        R resp;
        try {
            packet.decode(response);
            ret = packet.getByClass("", Integer.valueOf(0));
            // A response class without a usable no-argument constructor ends in ApiException.
            resp = packet.getByClass(getRespFlag(), getRespTypeClass().getDeclaredConstructor().newInstance());
        } catch (RuntimeException | ReflectiveOperationException e) {
            throw new ApiException("unreadable wup answer: " + e, e);
        }
        // A missing result code is an error, while a missing response struct is not.
        if (ret == null) {
            throw new ApiException("wup answer without a result code");
        }
        setRet(ret);
        setResp(resp);
    }
}
