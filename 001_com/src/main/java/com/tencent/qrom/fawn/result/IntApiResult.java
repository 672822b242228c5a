package com.tencent.qrom.fawn.result;

/**
 * the Api's result, only has a int return code.
 * 
 * @param <RespType> the response type.
 */
public abstract class IntApiResult<RespType> extends ApiResult<Integer, RespType>{

    /**
     * The return value is an Integer; it stays null until setRet() is called.
     */
    public IntApiResult(Class<RespType> respTypeClazz) {
        super(respTypeClazz);
    }
    
}
