/*
 * Holds the parts needed to build an intent that opens an activity in another app, plus a message
 * for the link, and carries them across processes as a Parcelable. Most setters return the object
 * so that calls can be chained. writeToParcel and readFromParcel must keep the same field order,
 * starting with a version number that the reader checks before reading anything else.
 */
package com.tencent.qrom.account.appconnect;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 应用之间数据连接信息
 */
public class AppConnectInfo implements Parcelable {
    /** 连通的文案 */
    private String               mConnectMsg;

    /** 要启动activity，所在 app包名 */
    private String               mIntentPackageName;

    /** 要启动activity的全路径 */
    private String               mIntentClassName;

    /** 要启动activity的 action */
    private String               mIntentAction;

    /** intent data */
    private Uri                  mIntentDataUri;
    private String               mIntentType;
    /**
     * Created empty by the no-argument constructor and by parcel reading. The getter hands out
     * this same map, so callers add extras through it.
     */
    private Map<String, String>  mIntentExtraParams;
    private List<String>         mCategories;

    public String getConnectMsg() {
        return mConnectMsg;
    }

    public AppConnectInfo setConnectMsg(String mConnectMsg) {
        this.mConnectMsg = mConnectMsg;
        return this;
    }

    public String getIntentPackageName() {
        return mIntentPackageName;
    }

    public AppConnectInfo setIntentPackageName(String mIntentPackageName) {
        this.mIntentPackageName = mIntentPackageName;
        return this;
    }

    public String getIntentClassName() {
        return mIntentClassName;
    }

    public AppConnectInfo setIntentClassName(String mIntentClassName) {
        this.mIntentClassName = mIntentClassName;
        return this;
    }

    public String getIntentAction() {
        return mIntentAction;
    }

    public AppConnectInfo setIntentAction(String mIntentAction) {
        this.mIntentAction = mIntentAction;
        return this;
    }

    public String getIntentType() {
        return mIntentType;
    }

    public AppConnectInfo setIntentType(String mIntentType) {
        this.mIntentType = mIntentType;
        return this;
    }

    public Uri getIntentDataUri() {
        return mIntentDataUri;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be part of a chain.
     */
    public void setIntentDataUri(Uri mIntentDataUri) {
        this.mIntentDataUri = mIntentDataUri;
    }

    public Map<String, String> getIntentExtraParams() {
        return mIntentExtraParams;
    }

    /**
     * Null and duplicate categories are ignored, so the list keeps insertion order and holds each
     * value once.
     */
    public void addCategory(String category) {
        if (category != null && !mCategories.contains(category)) {
            mCategories.add(category);
        }
    }

    public final List<String> getCategoryList() {
        return mCategories;
    }

    public AppConnectInfo() {
        mIntentExtraParams = new HashMap<String, String>();
        mCategories = new ArrayList<String>();
    }

    public AppConnectInfo(Parcel in) {
        readFromParcel(in);
    }

    @Override
    public int describeContents() {
        // Also written as the first int of the parcel and read back as the format version.
        return 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(describeContents());
        dest.writeString(mConnectMsg);
        dest.writeString(mIntentPackageName);
        dest.writeString(mIntentClassName);
        dest.writeString(mIntentAction);
        dest.writeString(mIntentType);
        // A null Uri is written as an empty string, and readFromParcel turns an empty or null
        // string back into a null Uri.
        if (mIntentDataUri != null) {
            dest.writeString(mIntentDataUri.toString());
        } else {
            dest.writeString("");
        }
        // The map and the list are read back in this same order by readMap and readStringList.
        dest.writeMap(mIntentExtraParams);
        dest.writeStringList(mCategories);
    }

    private void readFromParcel(Parcel in) {
        int version = in.readInt();
        // A version below 1 reads nothing further, which leaves every field unset.
        if (version >= 1) {
            mConnectMsg = in.readString();

            mIntentPackageName = in.readString();
            mIntentClassName = in.readString();

            mIntentAction = in.readString();
            mIntentType = in.readString();
            String intentUriStr = in.readString();

            if (intentUriStr != null && intentUriStr.isEmpty() == false) {
                mIntentDataUri = Uri.parse(intentUriStr);
            }

            mIntentExtraParams = new HashMap<String, String>();
            // readMap takes a class loader to resolve the stored values, which here are strings.
            in.readMap(mIntentExtraParams, getClass().getClassLoader());

            mCategories = new ArrayList<String>();
            in.readStringList(mCategories);
        }

    }

    /**
     * Required by the Parcelable contract. createFromParcel goes through the Parcel constructor
     * and so through readFromParcel.
     */
    public static final Parcelable.Creator<AppConnectInfo> CREATOR = new Parcelable.Creator<AppConnectInfo>() {
                                                                       @Override
                                                                       public AppConnectInfo createFromParcel(
                                                                               Parcel source) {
                                                                           return new AppConnectInfo(source);
                                                                       }

                                                                       @Override
                                                                       public AppConnectInfo[] newArray(int size) {
                                                                           return new AppConnectInfo[size];
                                                                       }
                                                                   };

}
