package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An expanded group of an {@link ExpandableListConnector}: where it and its last child stand in
 * the flat list, its position among the groups and its id.
 */
public class ExpandableListConnector$GroupMetadata implements Parcelable {

    /**
     * The creator must read the fields in writeToParcel's order.
     */
    public static final Parcelable.Creator CREATOR = new ExpandableGroupMetadataCreator();

    /** Flat position of the group. */
    int flPos;

    /** Flat position of the group's last child. */
    int lastChildFlPos;

    /** Position of the group among the groups. */
    int gPos;

    /** The group's id. */
    long gId;

    /**
     * Instances come only from obtain.
     */
    private ExpandableListConnector$GroupMetadata() {
    }

    /**
     * lastChildFlPos is flPos plus the child count, so a group with no children has both equal.
     */
    static ExpandableListConnector$GroupMetadata obtain(int flPos, int lastChildFlPos, int gPos, long gId) {
        ExpandableListConnector$GroupMetadata gm = new ExpandableListConnector$GroupMetadata();
        gm.flPos = flPos;
        gm.lastChildFlPos = lastChildFlPos;
        gm.gPos = gPos;
        gm.gId = gId;
        return gm;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order: flPos, lastChildFlPos, gPos, gId. The creator must read them the same way.
        dest.writeInt(flPos);
        dest.writeInt(lastChildFlPos);
        dest.writeInt(gPos);
        dest.writeLong(gId);
    }
}
