/*
 * Pairs a sign-in request with a result object that only names the *Result class the request will
 * be answered with. The class is found by the request's exact runtime class in a fixed table. The
 * result refuses byte input, since WtloginDataLayer hands back ready-made result objects instead
 * of bytes.
 */
package com.tencent.qrom.fawn.wtlogin;

import com.tencent.qrom.fawn.ApiException;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.req.ApiRequest;
import com.tencent.qrom.fawn.result.ApiResult;
import com.tencent.qrom.fawn.result.IntApiResult;
import com.tencent.qrom.fawn.wtlogin.req.CheckPictureAndGetStReq;
import com.tencent.qrom.fawn.wtlogin.req.GetA1WthA1Req;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithPasswdReq;
import com.tencent.qrom.fawn.wtlogin.req.GetStWithoutPasswdReq;
import com.tencent.qrom.fawn.wtlogin.req.RefreshPictureDataReq;
import com.tencent.qrom.fawn.wtlogin.result.CheckPictureAndGetStResult;
import com.tencent.qrom.fawn.wtlogin.result.GetA1WthA1Result;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithPasswdResult;
import com.tencent.qrom.fawn.wtlogin.result.GetStWithoutPasswdResult;
import com.tencent.qrom.fawn.wtlogin.result.RefreshPictureDataResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Any sign-in request of wtlogin.req. WtloginDataLayer answers with the matching *Result object
 * (GetStWithPasswdReq gives GetStWithPasswdResult, and so on), which the result's getResp()
 * returns; the result's ret is not used.
 */
public class WtloginMethod<ApiReq extends ApiRequest<?>, RespType> implements IApiMethod<ApiReq, Integer, RespType> {
    /**
     * Keyed by exact class: a subclass of a listed request is not found, so its result type is
     * null.
     */
    private static final Map<Class<?>, Class<?>> RESULT_TYPES = new HashMap<Class<?>, Class<?>>();
    static {
        RESULT_TYPES.put(GetStWithPasswdReq.class, GetStWithPasswdResult.class);
        RESULT_TYPES.put(GetStWithoutPasswdReq.class, GetStWithoutPasswdResult.class);
        RESULT_TYPES.put(RefreshPictureDataReq.class, RefreshPictureDataResult.class);
        RESULT_TYPES.put(CheckPictureAndGetStReq.class, CheckPictureAndGetStResult.class);
        RESULT_TYPES.put(GetA1WthA1Req.class, GetA1WthA1Result.class);
    }

    private final ApiReq mApiReq;

    public WtloginMethod(ApiReq apiReq) {
        mApiReq = apiReq;
    }

    @Override
    public ApiReq getApiRequest() {
        return mApiReq;
    }

    @SuppressWarnings("unchecked")
    @Override
    public ApiResult<Integer, RespType> getResult() {
        // Null when the request is null or its class is not in the table; for example, a
        // GetA1WthA1Req gives GetA1WthA1Result.class.
        Class<RespType> respType = mApiReq == null ? null : (Class<RespType>) RESULT_TYPES.get(mApiReq.getClass());
        return new IntApiResult<RespType>(respType) {
            @Override
            public void readFromBytes(byte[] response) throws ApiException {
                // Every call fails, so a response that arrives as bytes is reported as an
                // ApiException rather than read.
                throw new ApiException("sign-in results come as objects, not bytes");
            }
        };
    }
}
