package com.tencent.qrom.fawn.datalayer;

import android.os.Parcelable;

import com.tencent.qrom.fawn.ISupportUserData;
import com.tencent.qrom.fawn.UserData;

/**
 * the response data from datalayer. we abstract the
 * idatalayer,so the idatalayer has this response data type
 * 
 * 
 * @param <ExtraType> extra data type
 */
public class ResponseData<ExtraType extends Parcelable> implements ISupportUserData {
    

    
    /**
     * Passed back with the response so the caller can match it to the request it made.
     */
    private UserData mUserData;    
    /*
     * @map the protocol's raw response data
     * */
    private byte[] mContent;
    /*
     * @map the protocol's extra response data
     * e.g. when return file, if ExtraType is File, the
     * onComplete's ExtraType is FileInfo,
     */
    private ExtraType mExtra;
    
    /**
     * An already decoded response object, separate from the raw bytes in mContent; nothing here
     * requires both to be set.
     */
    private Object mResponse;
    

    @Override
    public UserData getUserData() {
        return mUserData;
    }

    public void setUserData(UserData userData) {
        this.mUserData = userData;
    }
    

    public byte[] getContent() {
        return mContent;
    }

    public void setContent(byte[] content) {
        this.mContent = content;
    }

    public ExtraType getExtra() {
        return mExtra;
    }

    public void setExtra(ExtraType extra) {
        this.mExtra = extra;
    }

    public Object getResponse() {
        return mResponse;
    }

    public void setResponse(Object response) {
        this.mResponse = response;
    }

}
