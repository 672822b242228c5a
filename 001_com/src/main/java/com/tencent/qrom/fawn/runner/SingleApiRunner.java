/*
 * Passes each API call straight to Dispatcher with no queuing or suspend support; one shared
 * instance serves all callers, and cancel forwards the id to Dispatcher.
 */
package com.tencent.qrom.fawn.runner;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.ApiRunner;
import com.tencent.qrom.fawn.IApiMethod;
import com.tencent.qrom.fawn.IApiMethodCallback;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.core.Dispatcher;
import com.tencent.qrom.fawn.req.ApiRequest;

public class SingleApiRunner extends ApiRunner{
    
    private static SingleApiRunner sInstance;
    
    /**
     * Lazily creates the shared instance, locking only when none exists yet.
     */
    public static SingleApiRunner get(){
        if(sInstance == null){
            synchronized (SingleApiRunner.class) {
                if(sInstance == null){
                    sInstance = new SingleApiRunner();
                }
            }
        }
        return sInstance;
    }
   
    @Override
    public <ReqType, ApiReq extends ApiRequest<ReqType>, ReturnType, RespType> int run(
                                                                                      IApiMethod<ApiReq, ReturnType, RespType> apiMethod,
                                                                                      IApiMethodCallback<ReqType, ReturnType, RespType> apiMethodCallback,
                                                                                      UserData userData,
                                                                                      ApiOption apiOption) {
        // -1 is returned when nothing is sent, which happens if either the method or the callback
        // is null.
        int requestId = -1;
        if (apiMethod != null && apiMethodCallback != null) {
            // A null option is replaced with new ApiOption(true) before sending, and the returned
            // id comes from Dispatcher.send.
            apiOption = apiOption == null ? new ApiOption(true) : apiOption; // default is std
            requestId = Dispatcher.get().send(apiMethod, apiOption, userData, apiMethodCallback);
        }
        return requestId;
    }
    
    @Override
    public void cancel(int requestId) {
        // The id is passed on unchecked, including -1 from a run that sent nothing.
        Dispatcher.get().cancel(requestId);
    }

}
