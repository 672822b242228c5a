/*
 * Saves and restores which groups of an expandable list are expanded. writeToParcel writes the
 * base view state, then a count, then each group's metadata record. The parcel constructor reads
 * them back in that same order, so the two must change together.
 */
package com.tencent.flashtool.qrom.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import java.util.ArrayList;

/**
 * An expandable list's state: its expanded groups.
 */
public class ExpandableListView$SavedState extends View.BaseSavedState {

    public static final Parcelable.Creator CREATOR = new ExpandableListSavedStateCreator();

    final ArrayList<ExpandableListConnector$GroupMetadata> expandedGroups =
            new ArrayList<ExpandableListConnector$GroupMetadata>();

    /**
     * Reads the superclass state first, then the count and that many metadata records; a count of
     * 0 leaves the list empty.
     */
    ExpandableListView$SavedState(Parcel in, byte b) {
        super(in);
        int count = in.readInt();
        for (int i = 0; i < count; i++) {
            expandedGroups.add((ExpandableListConnector$GroupMetadata)
                    ExpandableListConnector$GroupMetadata.CREATOR.createFromParcel(in));
        }
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The count goes before the records so the reader knows how many to read; two expanded
        // groups write 2 and then two records.
        out.writeInt(expandedGroups.size());
        for (ExpandableListConnector$GroupMetadata gm : expandedGroups) {
            gm.writeToParcel(out, flags);
        }
    }
}
