package com.tencent.qrom.fawn.datalayer;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.req.ApiRequest;

import java.util.List;

/**
 * the datalayer interface. handle, cancel, resume, suspend a
 * request
 * 
 */
public interface IDataLayer {

    /**
     * handle a newrequest with the IDataCallBack to send
     * response to Dispatcher
     * @param requestId
     * @param apiRequest
     * @param cb
     * @param apiOption
     * @throws Exception
     */
    public void handle(int requestId, ApiRequest<?> apiRequest, ApiOption apiOption, UserData userData, IDataCallback cb)
                                                                                              throws Exception;

    /**
     * cancel the request with the given id
     * @param requestId
     */
    public void cancel(int requestId);

    /**
     * 
     * all requests with the given ids should be suspend. This
     * function may be called in main thread usually.
     * @param requestIdList
     */
    public void suspend(List<Integer> requestIdList);

    /**
     * 
     * all requests suspended with the given ids should be
     * resume. This function may be called in main thread usually.
     * @param requestIdList
     */
    public void resume(List<Integer> requestIdList);

    /**
     * the datalayer supported protocols
     * @return
     */
    public Protocol[] getProtocols();

}
