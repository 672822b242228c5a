/*
 * Parcelable creator for ExpandableListView$SavedState. It rebuilds one state from a parcel or
 * allocates an empty typed array of the given size.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpandableListSavedStateCreator implements Parcelable.Creator {
    ExpandableListSavedStateCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return new ExpandableListView$SavedState(in, (byte) 0);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExpandableListView$SavedState[size];
    }
}
