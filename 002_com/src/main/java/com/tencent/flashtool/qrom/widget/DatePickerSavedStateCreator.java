/*
 * Parcelable creator that rebuilds a DatePicker$SavedState from a parcel and allocates typed
 * arrays of them.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class DatePickerSavedStateCreator implements Parcelable.Creator {
	DatePickerSavedStateCreator() {
	}

	@Override
	public final Object createFromParcel(Parcel parcel) {
		return new DatePicker$SavedState(parcel, (byte) 0);
	}

	@Override
	public final Object[] newArray(int i) {
		return new DatePicker$SavedState[i];
	}
}
