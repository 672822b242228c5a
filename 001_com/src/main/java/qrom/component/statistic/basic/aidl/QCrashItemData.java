/*
 * Holds one crash record and moves it three ways: through a Parcel to the statistics host, into a
 * ContentValues row, and through a data stream as typed items. Each path keeps its own field
 * order, and its reading side must follow its writing side exactly. The Parcel constructor mirrors
 * writeToParcel, and deSerializate2Stream reads by item position what serializate2Stream wrote.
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
 * One crash record of an app (package in appFlg, version): the crash data as the crash SDK gives
 * it. It crosses processes as a Parcelable, is a row of statis_crash_rqd and is written to a
 * stream as 5 typed items.
 */
public class QCrashItemData implements Parcelable {

    /**
     * Row id; onAddToDatabase does not put it, so it is filled only by the parcel or stream
     * readers or by setId.
     */
    private long mId;
    private String mAppFlg;
    private String mAppVer;
    private byte[] mData;
    private long mUpdateTime;

    /** Number of fields written by serializate2Stream. */
    public static final int FILELD_CNT = 5;

    private static final String TAG = "QCrashItemData";

    public QCrashItemData() {
    }

    /**
     * Only the crash bytes are set; package and version stay null and the times stay 0 until set.
     */
    public QCrashItemData(byte[] data) {
        this.mData = data;
    }

    /**
     * Reads the fields in the order writeToParcel writes them; a change to one must be made to the
     * other.
     */
    QCrashItemData(Parcel parcel) {
        mId = parcel.readLong();
        mAppFlg = parcel.readString();
        mAppVer = parcel.readString();
        // createByteArray returns null when a null array was written, so a missing payload
        // survives the round trip.
        mData = parcel.createByteArray();
        mUpdateTime = parcel.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mId);
        parcel.writeString(mAppFlg);
        parcel.writeString(mAppVer);
        parcel.writeByteArray(mData);
        parcel.writeLong(mUpdateTime);
    }

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        this.mId = id;
    }

    public String getAppFlg() {
        return mAppFlg;
    }

    public void setAppFlg(String appFlg) {
        this.mAppFlg = appFlg;
    }

    public String getAppVer() {
        return mAppVer;
    }

    public void setAppVer(String appVer) {
        this.mAppVer = appVer;
    }

    public byte[] getData() {
        return mData;
    }

    public void setData(byte[] data) {
        this.mData = data;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.mUpdateTime = updateTime;
    }

    /** The row of statis_crash_rqd; the id is not put. */
    public void onAddToDatabase(ContentValues values) {
        values.put("app_package", mAppFlg);
        values.put("app_version", mAppVer);
        values.put("crash_data", mData);
        values.put("update_time", mUpdateTime);
    }

    public void serializate2Stream(DataOutputStream os) {
        if (os != null) {
            try {
                // Five items are written, matching FILELD_CNT, which a reader passes as fldCount.
                StatSerializUtils.writeLongItem(os, mId);
                StatSerializUtils.writeStringItem(os, mAppFlg);
                StatSerializUtils.writeStringItem(os, mAppVer);
                StatSerializUtils.writeBytesItem(os, mData);
                StatSerializUtils.writeLongItem(os, mUpdateTime);
            } catch (Exception e) {
                // A failed write is logged and the rest of this record is skipped, so the stream
                // may hold a partial record.
                StatLogger.logException(TAG, e);
            }
        }
    }

    /** Reads the items written by serializate2Stream; empty crash data reads back as null. */
    public void deSerializate2Stream(DataInputStream ds, int fldCount) {
        try {
            SparseArray prams = StatSerializUtils.readItems(ds, fldCount);
            if (prams != null && prams.size() != 0) {
                // Keys 0 to 4 are the write positions; a missing id or time fails when unboxed,
                // and that exception is logged, leaving the fields after it unchanged.
                mId = (Long) prams.get(0);
                mAppFlg = (String) prams.get(1);
                mAppVer = (String) prams.get(2);
                mData = (byte[]) prams.get(3);
                mUpdateTime = (Long) prams.get(4);
            }
        } catch (Exception e) {
            StatLogger.logException(TAG, e);
        }
    }

    /**
     * Used by onTransact's createTypedArrayList to rebuild crash items on the host.
     */
    public static final Parcelable.Creator<QCrashItemData> CREATOR = new Parcelable.Creator<QCrashItemData>() {
        @Override
        public QCrashItemData createFromParcel(Parcel parcel) {
            return new QCrashItemData(parcel);
        }

        @Override
        public QCrashItemData[] newArray(int size) {
            return new QCrashItemData[size];
        }
    };
}
