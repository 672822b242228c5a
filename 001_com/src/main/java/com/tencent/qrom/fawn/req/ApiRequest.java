package com.tencent.qrom.fawn.req;

import com.tencent.qrom.fawn.Protocol;

/**
 * request type, producted by method, consumed by dispatcher
 * the user no need to kown it, he can only kown the ApiMethod
 * 
 * @param <T> req type
 */
public abstract class ApiRequest<T> {


    /**
     * The sign is only stored and returned here; this class does not check it.
     */
    private String mSign;
    /*
     * @map request content pack method should userd with the datalayer
     * ; e.g.: http datalayer should use the raw request.
     */
    private T mReq;

    
    public String getSign() {
        return mSign;
    }
    public void setSign(String mSign) {
        this.mSign = mSign;
    }
    
    /**
     * The payload's type must suit the data layer chosen by getProtocol(); for echo it must be a
     * String.
     */
    public T getReq() {
        return mReq;
    }

    public void setReq(T req) {
        this.mReq = req;
    }

     
    /**
     * the request need to dispatch's protocol, should offrce by user
     * @return
     */
    public abstract Protocol getProtocol();
}
