/*
 * Base for methods whose request is a WupRequest over some JceStruct. The constructor stores the
 * request and getApiRequest hands it back, while each subclass supplies getResult typed by
 * ReturnType and RespType.
 */
package com.tencent.qrom.fawn.wup;

import com.qq.taf.jce.JceStruct;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.wup.req.WupRequest;

public abstract class WupMethod<ApiReq extends WupRequest<? extends JceStruct>, ReturnType, RespType extends JceStruct>

implements IApiMethod<ApiReq, ReturnType, RespType> {


    protected ApiReq mApiReq;

    public WupMethod(ApiReq apiReq) {
        mApiReq = apiReq;
    }

    @Override
    public ApiReq getApiRequest() {
        return mApiReq;
    }

    @Override
    public abstract ApiResult<ReturnType, RespType> getResult();

}
