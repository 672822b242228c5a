/*
 * Adds a login flag and an action timestamp to the simple account info and makes the whole record
 * Parcelable. writeToParcel and readFromParcel must use the same field order: the flag as an int,
 * then account, uin, nick name and face url as strings, then rom id and timestamp as longs.
 * CREATOR rebuilds instances through the Parcel constructor.
 */
package com.tencent.qrom.account.qq;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.qrom.account.qq.component.login.QQSimpleAccountInfo;

public class ParcelAccountInfo extends QQSimpleAccountInfo implements Parcelable {

    /**
     * With the empty constructor, both extra fields start at false and 0.
     */
    private boolean mIsLogin = false;
    /** 账号的操作时间戳 */
    private long    mActionTimestamp = 0;

    public ParcelAccountInfo() {
    }
    
    public ParcelAccountInfo(Parcel from) {
        // Reads fields in the order writeToParcel wrote them; any change to one side shifts every
        // later field.
        readFromParcel(from);
    }
    
    /**
     * @return 账号是否已登录
     */
    public boolean isLogin() {
        return mIsLogin;
    }

    public void setLogin(boolean isLogin) {
        this.mIsLogin = isLogin;
    }

    public long getActionTimestamp() {
        return mActionTimestamp;
    }

    public void setActionTimestamp(long time) {
        mActionTimestamp = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean goes out as an int, 1 for true and 0 for false.
        dest.writeInt(mIsLogin ? 1 : 0);
        dest.writeString(getAccount());
        dest.writeString(getUin());
        dest.writeString(getNickName());
        dest.writeString(getFaceUrl());
        dest.writeLong(getRomId());
        dest.writeLong(mActionTimestamp);
    }
    
    private void readFromParcel(Parcel from) {
        // Any positive int reads as logged in, so the 1 written above restores true and 0 restores
        // false.
        mIsLogin = from.readInt() > 0;
        setAccount(from.readString());
        setUin(from.readString());
        setNickName(from.readString());
        setFaceUrl(from.readString());
        setRomId(from.readLong());
        mActionTimestamp = from.readLong();
    }
    
    /**
     * Android looks up this static CREATOR field to unparcel the class; newArray only allocates an
     * array of null slots of the given size.
     */
    public static final Parcelable.Creator<ParcelAccountInfo> CREATOR = 
                                            new Parcelable.Creator<ParcelAccountInfo>() {

        @Override
        public ParcelAccountInfo createFromParcel(Parcel source) {
            return new ParcelAccountInfo(source);
        }

        @Override
        public ParcelAccountInfo[] newArray(int size) {
            return new ParcelAccountInfo[size];
        }

    };
}
