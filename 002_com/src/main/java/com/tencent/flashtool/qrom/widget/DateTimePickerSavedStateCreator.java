/*
 * Parcelable creator for DateTimePicker$SavedState. createFromParcel rebuilds one state from the
 * parcel, and newArray allocates an empty typed array of the requested size.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class DateTimePickerSavedStateCreator implements Parcelable.Creator {
    DateTimePickerSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new DateTimePicker$SavedState(parcel, (byte) 0);
    }

    @Override
    public final Object[] newArray(int i) {
        return new DateTimePicker$SavedState[i];
    }
}
