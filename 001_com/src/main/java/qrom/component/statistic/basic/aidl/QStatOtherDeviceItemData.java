/*
 * A statistics record that belongs to another device. It crosses process boundaries as a
 * Parcelable, is written into a database row through ContentValues, and is saved to and restored
 * from a binary stream through StatSerializUtils. The Parcel constructor must read fields in
 * exactly the order writeToParcel writes them. serializate2Stream and deSerializate2Stream share
 * their own positional order, from index 0 (id) to index 14 (device type). onAddToDatabase puts no
 * id or source type column.
 */
package qrom.component.statistic.basic.aidl;

import android.content.ContentValues;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import java.io.DataInputStream;
import java.io.DataOutputStream;

import qrom.component.statistic.basic.log.StatLogger;
import qrom.component.statistic.basic.serial.StatSerializUtils;

public class QStatOtherDeviceItemData implements Parcelable {

    private long mId;
    private String mAppPkg;	// app package name
    private String mKey;
    private String mData;
    private long mStatisTime;
    private long mUpdateTime;
    private String mAppVer;	// 应用版本号
    private int mDataType;
    /**
     * Starts at 1, so a new instance reports type 1 until setReportType is called. The Parcel
     * constructor and deSerializate2Stream overwrite it.
     */
    private int mReportType = 1;
    private String mExtra;
    private int mSourceType;
    private int mBaseType;
    private int mReportBaseType; // 基本类型 用于上报

    private String mDeviceId;
    private int mDeviceType;
    /*
     * 属性个数
     */
    public static final int FILELD_CNT = 15;

    private static String TAG = "QStatOtherDeviceItemData";

    public QStatOtherDeviceItemData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // This order does not follow the field declarations and must stay identical to the reads
        // in the Parcel constructor. A new field has to be appended at the same position in both,
        // or every later value is read into the wrong field.
        parcel.writeLong(mId);
        parcel.writeString(mKey);
        parcel.writeString(mData);
        parcel.writeInt(mDataType);
        parcel.writeString(mExtra);
        parcel.writeInt(mReportType);
        parcel.writeLong(mUpdateTime);
        parcel.writeLong(mStatisTime);
        parcel.writeString(mAppPkg);
        parcel.writeString(mAppVer);
        parcel.writeInt(mSourceType);
        parcel.writeInt(mBaseType);
        parcel.writeInt(mReportBaseType);

        parcel.writeString(mDeviceId);
        parcel.writeInt(mDeviceType);
    }

    /**
     * Reads the values back in the same sequence writeToParcel used, string by string and int by
     * int, so a mismatch shifts every field after it.
     */
    QStatOtherDeviceItemData(Parcel parcel) {
        mId = parcel.readLong();
        mKey = parcel.readString();
        mData = parcel.readString();
        mDataType = parcel.readInt();
        mExtra = parcel.readString();
        mReportType = parcel.readInt();
        mUpdateTime = parcel.readLong();
        mStatisTime = parcel.readLong();
        mAppPkg = parcel.readString();
        mAppVer = parcel.readString();
        mSourceType = parcel.readInt();
        mBaseType = parcel.readInt();
        mReportBaseType = parcel.readInt();

        mDeviceId = parcel.readString();
        mDeviceType = parcel.readInt();
    }

    public int getDataType() {
        return this.mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    public String getAppPkg() {
        return mAppPkg;
    }

    public void setAppPkg(String appPkg) {
        this.mAppPkg = appPkg;
    }

    public String getKey() {
        return mKey;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public String getData() {
        return this.mData;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String inExtra) {
        this.mExtra = inExtra;
    }

    public int getReportType() {
        return mReportType;
    }

    public void setReportType(int mReportType) {
        this.mReportType = mReportType;
    }

    public String getAppVer() {
        return mAppVer;
    }

    public void setAppVer(String mAppVer) {
        this.mAppVer = mAppVer;
    }

    public long getStatisTime() {
        return mStatisTime;
    }

    public void setStatisTime(long time) {
        this.mStatisTime = time;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public int getSourceType() {
        return this.mSourceType;
    }

    public void setSourceType(int mSourceType) {
        this.mSourceType = mSourceType;
    }

    public int getBaseType() {
        return this.mBaseType;
    }

    public void setBaseType(int mBaseType) {
        this.mBaseType = mBaseType;
    }

    public int getReportBaseType() {
        return mReportBaseType;
    }

    public void setReportBaseType(int mReportBaseType) {
        this.mReportBaseType = mReportBaseType;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public void setDeviceId(String mDeviceId) {
        this.mDeviceId = mDeviceId;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    /**
     * Fills the caller's ContentValues with column names as keys. mId and mSourceType are left
     * out, so the row id comes from wherever the caller inserts it.
     */
    public void onAddToDatabase(ContentValues values) {
        values.put("type", mDataType);
        values.put("report_type", mReportType);
        values.put("app_package", mAppPkg);
        values.put("app_version", mAppVer);
        values.put("update_time", mUpdateTime);
        values.put("statis_time", mStatisTime);
        values.put("key", mKey);
        values.put("data", mData);
        values.put("extra_data", mExtra);
        values.put("base_type", mBaseType);
        values.put("report_base_type", mReportBaseType);

        values.put("device_id", mDeviceId);
        values.put("device_type", mDeviceType);
    }

    /**
     * A null stream writes nothing. Any exception is logged and swallowed, so the items written
     * before the failure stay in the stream and the caller is not told.
     */
    public void serializate2Stream(DataOutputStream os) {
        if (os != null) {
            try {
                StatSerializUtils.writeLongItem(os, mId);
                StatSerializUtils.writeStringItem(os, mKey);
                StatSerializUtils.writeStringItem(os, mData);
                StatSerializUtils.writeIntItem(os, mDataType);
                StatSerializUtils.writeStringItem(os, mExtra);
                StatSerializUtils.writeIntItem(os, mReportType);
                StatSerializUtils.writeLongItem(os, mUpdateTime);
                StatSerializUtils.writeLongItem(os, mStatisTime);
                StatSerializUtils.writeStringItem(os, mAppPkg);
                StatSerializUtils.writeStringItem(os, mAppVer);
                StatSerializUtils.writeIntItem(os, mSourceType);
                StatSerializUtils.writeIntItem(os, mBaseType);
                StatSerializUtils.writeIntItem(os, mReportBaseType);
                StatSerializUtils.writeStringItem(os, mDeviceId);
                StatSerializUtils.writeIntItem(os, mDeviceType);
            } catch (Exception e) {
                StatLogger.logException(TAG, e);
            }
        }
    }

    /**
     * readItems returns the values keyed by position, and each is cast back to the type written at
     * that index. A null or empty result leaves every field unchanged. A missing index yields
     * null, and unboxing that null into an int or long throws; the catch logs it, leaving the
     * earlier fields already assigned.
     */
    public void deSerializate2Stream(DataInputStream ds, int fldCount) {
        try {
            SparseArray prams = StatSerializUtils.readItems(ds, fldCount);
            if (prams != null && prams.size() != 0) {
                mId = (Long) prams.get(0);
                mKey = (String) prams.get(1);
                mData = (String) prams.get(2);
                mDataType = (Integer) prams.get(3);
                mExtra = (String) prams.get(4);
                mReportType = (Integer) prams.get(5);
                mUpdateTime = (Long) prams.get(6);
                mStatisTime = (Long) prams.get(7);
                mAppPkg = (String) prams.get(8);
                mAppVer = (String) prams.get(9);
                mSourceType = (Integer) prams.get(10);
                mBaseType = (Integer) prams.get(11);
                mReportBaseType = (Integer) prams.get(12);
                mDeviceId = (String) prams.get(13);
                // With fldCount 14, only indices 0 to 13 are read and mDeviceType keeps its
                // current value. With 15, index 14 fills it.
                if (fldCount > 14) {
                    mDeviceType = (Integer) prams.get(14);
                }
            }
        } catch (Exception e) {
            StatLogger.logException(TAG, e);
        }
    }

    /**
     * Android looks up this static field by name to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator CREATOR
            = new QStatOtherDeviceItemDataCreator();

    @Override
    public String toString() {
        // Includes only the package, key, data and base type, not times or device fields.
        return super.toString() + " app name = " + mAppPkg + ", key = " + mKey + ", mvalue = " + mData + ", mbasety = " + mBaseType;
    }
}
