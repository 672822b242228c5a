/*
 * Parcelable creator that rebuilds ParcelAccountInfo objects from a Parcel and allocates typed
 * ParcelAccountInfo arrays of the requested size.
 */
package com.tencent.qrom.account.qq;

import android.os.Parcel;
import android.os.Parcelable;

final class ParcelAccountInfoCreator
        implements Parcelable.Creator {
    ParcelAccountInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ParcelAccountInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelAccountInfo[size];
    }
}
