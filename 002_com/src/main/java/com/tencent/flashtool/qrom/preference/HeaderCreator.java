/*
 * Parcelable creator that rebuilds PreferenceActivity.Header objects from a Parcel and allocates
 * typed arrays of them.
 */
package com.tencent.flashtool.qrom.preference;

import android.os.Parcel;
import android.os.Parcelable;

final class HeaderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel source) {
        return new PreferenceActivity.Header(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new PreferenceActivity.Header[size];
    }
}
