/*
 * Answers each request by returning its own String payload as UTF-8 bytes, calling the callback
 * synchronously on the thread that called handle, and declares support for the echo protocol only.
 */
package com.tencent.qrom.fawn.datalayer.echo;

import android.os.Parcelable;

import com.tencent.qrom.fawn.ApiOption;
import com.tencent.qrom.fawn.Protocol;
import com.tencent.qrom.fawn.UserData;
import com.tencent.qrom.fawn.datalayer.IDataCallback;
import com.tencent.qrom.fawn.datalayer.IDataLayer;
import com.tencent.qrom.fawn.datalayer.ResponseData;
import com.tencent.qrom.fawn.req.ApiRequest;

import java.io.UnsupportedEncodingException;
import java.util.List;

import qrom.component.log.QRomLog;

public class EchoDataLayer implements IDataLayer {
    private static final Protocol[] SUPPORT_PROTOCOLS = new Protocol[]{
        Protocol.EchoProtocol    
    };

    @Override
    public void handle(int requestId, ApiRequest<?> apiRequest, ApiOption apiOption, UserData userData, IDataCallback cb){
        // Throws ClassCastException if the request payload is not a String; a null payload passes
        // the cast and then fails at getBytes.
        String echoReq = String.class.cast(apiRequest.getReq());
        QRomLog.d("EchoDataLayer", "handle request string=" + echoReq + ", threadId=" + Thread.currentThread().getId());
        ResponseData<Parcelable> resp = new ResponseData<Parcelable>();
        try {
            resp.setContent(echoReq.getBytes("UTF-8"));
            resp.setUserData(userData);
            cb.onDataResponse(requestId, resp);
        } catch (UnsupportedEncodingException e) {
            // If encoding fails the callback is never called, so the request gets neither a
            // response nor an error.
            e.printStackTrace();
        }

    }

    /**
     * Nothing to cancel here, because handle delivers its answer before it returns.
     */
    @Override
    public void cancel(int requestId) {

    }

    @Override
    public void suspend(List<Integer> requestIdList) {
    }

    @Override
    public void resume(List<Integer> requestIdList) {
    }

    @Override
    public Protocol[] getProtocols() {
        return SUPPORT_PROTOCOLS;
    }

}
