package com.tencent.qrom.fawn.datalayer;

import android.os.Parcelable;

import com.tencent.qrom.fawn.UserData;

/**
 * the datalayer's response or error, callback to Dispatcher
 * with responsedata and requestId
 */
public interface IDataCallback {
    /**
     * 
     * response data
     * @param requestId
     * @param responseData
     * 
     */
    public <ExtraType extends Parcelable> void onDataResponse(int requestId, ResponseData<ExtraType> responseData);
     
    
    /**
     * send error to dispatcher
     * @param requestId
     * @param errorCode
     * @param errorMsg
     * @param userData
     */
    public void onDataError(int requestId, int errorCode, String errorMsg, UserData userData);
}
