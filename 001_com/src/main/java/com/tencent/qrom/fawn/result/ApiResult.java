package com.tencent.qrom.fawn.result;

import com.tencent.qrom.fawn.ApiException;

/**
 * this class is the result of a api methond. execute the
 * Method.
 * 
 * @param <ReturnType> return type of the method.
 * @param <RespType> response type
 * @see IDataLayer
 * @see ResponseData
 */
public abstract class ApiResult<ReturnType, RespType> {

    
    private ReturnType mRet;
    private RespType mResp;
    private Class<RespType> mRespTypeClazz;

    public ApiResult(Class<RespType> respTypeClazz) {
        mRespTypeClazz = respTypeClazz;
    }

    public ReturnType getRet() {
        return mRet;
    }

    public void setRet(ReturnType ret) {
        this.mRet = ret;
    }

    public RespType getResp() {
        return mResp;
    }

    public void setResp(RespType resp) {
        this.mResp = resp;
    }

    public Class<RespType> getRespTypeClass() {
        return mRespTypeClazz;
    }

    /**
     * Wraps a response object that is already decoded. The class comes from the object's runtime
     * type, so a null resp throws NullPointerException.
     */
    public static ApiResult createFromResp(Object resp) {
        ApiResult result = new ApiResult(resp.getClass()){

            // No-op, because the response is already set and there are no bytes left to parse.
            @Override
            public void readFromBytes(byte[] data) throws ApiException {
            }
            
            
        };
        result.setResp(resp);
        return result;
    }

    
    /**
     * Subclasses fill the result from the raw response bytes, and throw ApiException when the
     * bytes cannot be parsed.
     */
    public abstract void readFromBytes(byte[] response) throws ApiException;
}
