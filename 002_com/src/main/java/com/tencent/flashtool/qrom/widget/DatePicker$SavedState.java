/*
 * Saves a date picker's view state: the parent state, the chosen instant in milliseconds and
 * whether the lunar calendar is shown, written and read in that order.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link DatePicker}'s state: the chosen date and calendar.
 */
public class DatePicker$SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new DatePickerSavedStateCreator();

    final long time;
    final boolean lunar;

    DatePicker$SavedState(Parcelable superState, long time, boolean lunar) {
        super(superState);
        this.time = time;
        this.lunar = lunar;
    }

    DatePicker$SavedState(Parcel in, byte b) {
        super(in);
        time = in.readLong();
        // Any non-zero int reads back as lunar, which matches the 1 or 0 written below.
        lunar = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeLong(time);
        out.writeInt(lunar ? 1 : 0);
    }
}
