/*
 * A Parcelable creator that rebuilds each notification through TencentNotification's constructor
 * taking a Parcel and a byte, passing zero, and supplies arrays of that type.
 */
package com.tencent.flashtool.qrom.app;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds {@link TencentNotification}s from parcels.
 */
final class NotificationCreator implements Parcelable.Creator {

    @Override
    public Object createFromParcel(Parcel source) {
        return new TencentNotification(source, (byte) 0);
    }

    @Override
    public Object[] newArray(int size) {
        return new TencentNotification[size];
    }
}
