/*
 * Turns an expandable adapter into one flat list in which each expanded group's row is followed by
 * its children. Each expanded group has one metadata entry, kept sorted by group position, holding
 * the flat positions of its row and its last child. refreshGroupMetadata recomputes those
 * positions and the total count, so it must run after any change to the entries or the data. The
 * lookup methods walk the entries to turn a flat position into a group and child index.
 */
package com.tencent.flashtool.qrom.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ExpandableListAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Shows an expandable list's groups and the children of its expanded groups as one flat list.
 * The expanded groups are kept in group order, each with where it stands in the flat list.
 */
public class ExpandableListConnector extends BaseAdapter {

    private final ExpandableListAdapter adapter;
    private final ArrayList<ExpandableListConnector$GroupMetadata> expanded =
            new ArrayList<ExpandableListConnector$GroupMetadata>();
    private int totalCount;

    public ExpandableListConnector(ExpandableListAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new ExpandableListDataObserver(this));
        refreshGroupMetadata();
    }

    /**
     * Expands the group; false if it already was.
     */
    public boolean expandGroup(int groupPos) {
        if (isExpanded(groupPos)) {
            return false;
        }
        int i = 0;
        // Finds the insertion point that keeps the entries in group order; the zero flat positions
        // are filled in by the refresh that follows.
        while (i < expanded.size() && expanded.get(i).gPos < groupPos) {
            i++;
        }
        expanded.add(i, ExpandableListConnector$GroupMetadata.obtain(0, 0, groupPos, adapter.getGroupId(groupPos)));
        refreshGroupMetadata();
        notifyDataSetChanged();
        return true;
    }

    /**
     * Finds the expanded groups again after the data changed (by id, where ids are stable) and
     * works out where each stands in the flat list.
     */
    void refreshGroupMetadata() {
        int groups = adapter.getGroupCount();
        // Walking backwards means that removing an entry does not skip the one after it.
        for (int i = expanded.size() - 1; i >= 0; i--) {
            ExpandableListConnector$GroupMetadata gm = expanded.get(i);
            // With stable ids the group is found again by its id, because its position may have
            // moved. If the id is gone the position stays -1 and the entry is dropped. Without
            // stable ids, the old position is only checked against the new group count.
            if (adapter.hasStableIds()) {
                gm.gPos = -1;
                for (int g = 0; g < groups; g++) {
                    if (adapter.getGroupId(g) == gm.gId) {
                        gm.gPos = g;
                        break;
                    }
                }
            }
            if (gm.gPos < 0 || gm.gPos >= groups) {
                expanded.remove(i);
            }
        }
        Collections.sort(expanded, new Comparator<ExpandableListConnector$GroupMetadata>() {
            @Override
            public int compare(ExpandableListConnector$GroupMetadata a, ExpandableListConnector$GroupMetadata b) {
                return a.gPos < b.gPos ? -1 : (a.gPos == b.gPos ? 0 : 1);
            }
        });
        int flat = 0;
        int lastGroup = -1;
        for (ExpandableListConnector$GroupMetadata gm : expanded) {
            // This step counts the collapsed groups since the last expanded one. For example, take
            // groups 0 to 4, with group 1 (2 children) and group 3 (1 child) expanded. Group 1
            // gets flat positions 1 to 3, and group 3 gets 5 to 6. The total is 7 + 5 - 3 - 1 = 8.
            flat += gm.gPos - lastGroup - 1;
            gm.flPos = flat;
            gm.lastChildFlPos = flat + adapter.getChildrenCount(gm.gPos);
            flat = gm.lastChildFlPos + 1;
            lastGroup = gm.gPos;
        }
        totalCount = flat + groups - lastGroup - 1;
    }

    /**
     * Group and child (-1 for the group itself) at the flat position.
     */
    private int[] positionOf(int flatPos) {
        int lastGroup = -1;
        int flat = 0;
        for (ExpandableListConnector$GroupMetadata gm : expanded) {
            if (flatPos < gm.flPos) {
                // Here the position falls among collapsed groups before this entry. In the
                // example, flat position 4 gives group 1 + 1 + 4 - 4 = 2.
                return new int[] { lastGroup + 1 + flatPos - flat, -1 };
            }
            if (flatPos <= gm.lastChildFlPos) {
                // Children count from the row after the group's row.
                return new int[] { gm.gPos, flatPos - gm.flPos - 1 };
            }
            flat = gm.lastChildFlPos + 1;
            lastGroup = gm.gPos;
        }
        return new int[] { lastGroup + 1 + flatPos - flat, -1 };
    }

    private boolean isExpanded(int groupPos) {
        for (ExpandableListConnector$GroupMetadata gm : expanded) {
            if (gm.gPos == groupPos) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        return totalCount;
    }

    @Override
    public Object getItem(int flatPos) {
        int[] pos = positionOf(flatPos);
        return pos[1] < 0 ? adapter.getGroup(pos[0]) : adapter.getChild(pos[0], pos[1]);
    }

    @Override
    public long getItemId(int flatPos) {
        int[] pos = positionOf(flatPos);
        return pos[1] < 0 ? adapter.getCombinedGroupId(adapter.getGroupId(pos[0]))
                : adapter.getCombinedChildId(adapter.getGroupId(pos[0]), adapter.getChildId(pos[0], pos[1]));
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public View getView(int flatPos, View convertView, ViewGroup parent) {
        int[] pos = positionOf(flatPos);
        if (pos[1] < 0) {
            return adapter.getGroupView(pos[0], isExpanded(pos[0]), convertView, parent);
        }
        boolean last = pos[1] == adapter.getChildrenCount(pos[0]) - 1;
        return adapter.getChildView(pos[0], pos[1], last, convertView, parent);
    }

    @Override
    public int getItemViewType(int flatPos) {
        return positionOf(flatPos)[1] < 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
