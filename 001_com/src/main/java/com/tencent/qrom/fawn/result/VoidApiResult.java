package com.tencent.qrom.fawn.result;

/**
 * use this class to build a void api's result.
 *  so when onComplete, it can't response anything
 * 
 * @param <RespType>the response type.
 */
public abstract class VoidApiResult<RespType> extends ApiResult<Void, RespType>{
    /**
     * The return type is Void, so getRet() stays null; only the response carries data.
     */
    public VoidApiResult(Class<RespType> respTypeClazz) {
        super(respTypeClazz);
    }
}
