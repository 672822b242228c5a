/*
 * Parcelable creator that rebuilds AppConnectInfo objects from a Parcel during unmarshalling and
 * allocates typed AppConnectInfo arrays of the requested size.
 */
package com.tencent.qrom.account.appconnect;

import android.os.Parcel;
import android.os.Parcelable;

final class AppConnectInfoCreator
        implements Parcelable.Creator {
    AppConnectInfoCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new AppConnectInfo(in);
    }

    @Override
    public final Object[] newArray(int size) {
        return new AppConnectInfo[size];
    }
}
