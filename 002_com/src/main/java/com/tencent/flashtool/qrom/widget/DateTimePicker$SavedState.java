/*
 * Saves a date and time picker's view state: the parent state, the chosen instant in milliseconds
 * and the lunar flag, stored in a parcel in that order.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * A {@link DateTimePicker}'s state: the chosen date, time and calendar.
 */
public class DateTimePicker$SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new DateTimePickerSavedStateCreator();

    final long time;
    final boolean lunar;

    DateTimePicker$SavedState(Parcelable superState, long time, boolean lunar) {
        super(superState);
        this.time = time;
        this.lunar = lunar;
    }

    DateTimePicker$SavedState(Parcel in, byte b) {
        super(in);
        time = in.readLong();
        lunar = in.readInt() != 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The order, a long and then an int, must match the reads in the Parcel constructor, or
        // the fields come back wrong.
        out.writeLong(time);
        out.writeInt(lunar ? 1 : 0);
    }
}
