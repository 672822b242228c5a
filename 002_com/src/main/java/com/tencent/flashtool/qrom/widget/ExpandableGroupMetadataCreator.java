/*
 * Rebuilds ExpandableListConnector$GroupMetadata from a parcel by reading three ints and then a
 * long, so the writing side must use that same order.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;

final class ExpandableGroupMetadataCreator implements Parcelable.Creator {
    ExpandableGroupMetadataCreator() {
    }

    @Override
    public final Object createFromParcel(Parcel in) {
        return ExpandableListConnector$GroupMetadata.obtain(in.readInt(), in.readInt(), in.readInt(), in.readLong());
    }

    @Override
    public final Object[] newArray(int size) {
        return new ExpandableListConnector$GroupMetadata[size];
    }
}
