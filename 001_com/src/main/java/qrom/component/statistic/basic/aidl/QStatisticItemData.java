/*
 * Holds one statistic item and moves it three ways: through a Parcel between processes, into a
 * ContentValues row, and through a data stream as 13 typed items. The Parcel and the stream share
 * one field order: id, key, data, data type, extra, report type, update time, statistic time,
 * package, version, source type, base type, report base type. The row uses named columns instead.
 * Any field added or moved has to change the writer and the reader of the same path together.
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

/**
 * One statistic item: a key and its value counted for an app on a day, with how it is merged
 * (base type), when it may be sent (report type) and where it is kept (source type: 1 common, 2
 * special). It crosses processes as a Parcelable, is stored as a database row and written to a
 * stream in the same field order as QStatOtherDeviceItemData, without the device fields.
 */
public class QStatisticItemData implements Parcelable {

    private long mId;
    private String mAppPkg;
    private String mKey;
    private String mData;
    private long mStatisTime;
    private long mUpdateTime;
    private String mAppVer;
    private int mDataType;
    /**
     * Defaults to 1, so an item built with the no-argument constructor has report type 1 unless
     * setReportType or a reader changes it.
     */
    private int mReportType = 1;
    private String mExtra;
    private int mSourceType;
    private int mBaseType;
    private int mReportBaseType;

    /** Number of fields written by serializate2Stream. */
    public static final int FILELD_CNT = 13;

    private static final String TAG = "QStatisticItemData";

    public QStatisticItemData() {
    }

    /**
     * Reads in the exact order writeToParcel writes; Parcel values carry no names, so swapping two
     * fields of the same type, such as the two times, would silently exchange their values.
     */
    QStatisticItemData(Parcel parcel) {
        mId = parcel.readLong();
        mKey = parcel.readString();
        mData = parcel.readString();
        mDataType = parcel.readInt();
        mExtra = parcel.readString();
        mReportType = parcel.readInt();
        // Update time comes before statistic time here and in writeToParcel, unlike the order the
        // fields are declared in.
        mUpdateTime = parcel.readLong();
        mStatisTime = parcel.readLong();
        mAppPkg = parcel.readString();
        mAppVer = parcel.readString();
        mSourceType = parcel.readInt();
        mBaseType = parcel.readInt();
        mReportBaseType = parcel.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags are ignored; every field is written each time, strings possibly as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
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
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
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
        return mData;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public long getStatisTime() {
        return mStatisTime;
    }

    public void setStatisTime(long statisTime) {
        this.mStatisTime = statisTime;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    public String getAppVer() {
        return mAppVer;
    }

    public void setAppVer(String appVer) {
        this.mAppVer = appVer;
    }

    public int getDataType() {
        return mDataType;
    }

    public void setDataType(int dataType) {
        this.mDataType = dataType;
    }

    public int getReportType() {
        return mReportType;
    }

    public void setReportType(int reportType) {
        this.mReportType = reportType;
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        this.mExtra = extra;
    }

    public int getSourceType() {
        return mSourceType;
    }

    public void setSourceType(int sourceType) {
        this.mSourceType = sourceType;
    }

    public int getBaseType() {
        return mBaseType;
    }

    public void setBaseType(int baseType) {
        this.mBaseType = baseType;
    }

    public int getReportBaseType() {
        return mReportBaseType;
    }

    public void setReportBaseType(int reportBaseType) {
        this.mReportBaseType = reportBaseType;
    }

    /** The row of statis_common or statis_special; the id and the source type are not columns. */
    public void onAddToDatabase(ContentValues values) {
        // Only puts values; the caller supplies the ContentValues and chooses the table, and a key
        // already present is overwritten.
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
    }

    /** Writes the 13 fields as typed items; a failed write is logged, not thrown. */
    public void serializate2Stream(DataOutputStream os) {
        if (os != null) {
            try {
                // Same order as writeToParcel, so the stream indexes 0 to 12 in
                // deSerializate2Stream line up with the parcel order.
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
            } catch (Exception e) {
                // Items written before the failure are already in the stream, so a reader may meet
                // a partial record.
                StatLogger.logException(TAG, e);
            }
        }
    }

    /**
     * Reads fldCount typed items written by serializate2Stream. A missing or mistyped item is
     * logged and leaves the fields after it unread.
     */
    public void deSerializate2Stream(DataInputStream ds, int fldCount) {
        try {
            // The reader asks for fldCount items; passing FILELD_CNT matches what
            // serializate2Stream writes.
            SparseArray prams = StatSerializUtils.readItems(ds, fldCount);
            // An empty or null result leaves every field untouched, including the default report
            // type of 1.
            if (prams != null && prams.size() != 0) {
                // Keys are item positions: for example, key 5 holds the report type, the sixth
                // item written.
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
            }
        } catch (Exception e) {
            StatLogger.logException(TAG, e);
        }
    }

    /**
     * Used by onTransact's createTypedArrayList to rebuild each item on the host.
     */
    public static final Parcelable.Creator<QStatisticItemData> CREATOR = new Parcelable.Creator<QStatisticItemData>() {
        @Override
        public QStatisticItemData createFromParcel(Parcel parcel) {
            return new QStatisticItemData(parcel);
        }

        @Override
        public QStatisticItemData[] newArray(int size) {
            return new QStatisticItemData[size];
        }
    };

    @Override
    public String toString() {
        // Meant for logs; it leaves out the id, version, times, extra and every type but the base
        // type.
        return "app = " + mAppPkg + ", key = " + mKey + ", value = " + mData + ", baseType = " + mBaseType;
    }
}
