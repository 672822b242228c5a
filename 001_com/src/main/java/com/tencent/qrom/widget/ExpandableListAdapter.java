package com.tencent.qrom.widget;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Adapter that supplies two-level data to an expandable list: groups and their children. Group and
 * child IDs are combined into a single ID for each item.
 */
public interface ExpandableListAdapter {
    
    /**
     * Register an observer that is called when changes happen to the data used
     * by this adapter.
     * 
     * @param observer the object that gets notified when the data set changes.
     */
    void registerDataSetObserver(DataSetObserver observer);

    /**
     * Unregister an observer that has previously been registered with this
     * adapter via {@link #registerDataSetObserver}.
     * 
     * @param observer the object to unregister.
     */
    void unregisterDataSetObserver(DataSetObserver observer);
    
    /**
     * Gets the number of groups.
     * 
     * @return the number of groups
     */
    int getGroupCount();

    /**
     * Gets the number of children in a specified group.
     * 
     * @param groupPosition the position of the group for which the children
     *            count should be returned
     * @return the children count in the specified group
     */
    int getChildrenCount(int groupPosition);

    /**
     * Gets the data associated with the given group.
     * 
     * @param groupPosition the position of the group
     * @return the data for the specified group
     */
    Object getGroup(int groupPosition);

    /**
     * Gets the data associated with the given child within the given group.
     * 
     * @param groupPosition the position of the group that the child resides in
     * @param childPosition the position of the child with respect to other
     *            children in the group
     * @return the data of the child
     */
    Object getChild(int groupPosition, int childPosition);

    /**
     * Gets the ID for the group at the given position. This group ID must be
     * unique across groups. The combined ID (see {@link #getCombinedGroupId(long)})
     * must be unique across ALL items (groups and all children).
     * 
     * @param groupPosition the position of the group for which the ID is wanted
     * @return the ID associated with the group
     */
    long getGroupId(int groupPosition);

    /**
     * Gets the ID for the given child within the given group. This ID must be
     * unique across all children within the group. The combined ID (see
     * {@link #getCombinedChildId(long, long)}) must be unique across ALL items
     * (groups and all children).
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group for which
     *            the ID is wanted
     * @return the ID associated with the child
     */
    long getChildId(int groupPosition, int childPosition);

    /**
     * Indicates whether the child and group IDs are stable across changes to
     * the underlying data.
     * 
     * @return whether or not the same ID always refers to the same object
     * @see Adapter#hasStableIds()
     */
    boolean hasStableIds();

    /**
     * Gets a View that displays the given group. This View is only for the
     * group--the Views for the group's children will be fetched using
     * {@link #getChildView(int, int, boolean, View, ViewGroup)}.
     * 
     * @param groupPosition the position of the group for which the View is
     *            returned
     * @param isExpanded whether the group is expanded or collapsed
     * @param convertView the old View to reuse, if possible. You should check
     *            that this View is non-null and of an appropriate type before
     *            using. If it is not possible to convert this View to display
     *            the correct data, this method can create a new View.
     * @param parent the parent that this View will eventually be attached to
     * @return the View corresponding to the group at the specified position
     * @see Adapter#getView(int, View, ViewGroup)
     */
    View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent);

    /**
     * Gets a View that displays the data for the given child within the given
     * group.
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child (for which the View is
     *            returned) within the group
     * @param isLastChild Whether the child is the last child within the group
     * @param convertView the old View to reuse, if possible. You should check
     *            that this View is non-null and of an appropriate type before
     *            using. If it is not possible to convert this View to display
     *            the correct data, this method can create a new View.
     * @param parent the parent that this View will eventually be attached to
     * @return the View corresponding to the child at the specified position
     * @see Adapter#getView(int, View, ViewGroup)
     */
    View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent);

    /**
     * Whether the child at the specified position is selectable.
     * 
     * @param groupPosition the position of the group that contains the child
     * @param childPosition the position of the child within the group
     * @return whether the child is selectable.
     * @see Adapter#getItemViewType(int)
     */
    boolean isChildSelectable(int groupPosition, int childPosition);

    /**
     * Whether this adapter is empty--whether it has no groups or its groups
     * have no children.
     * 
     * @return whether this adapter is empty
     * @see Adapter#isEmpty()
     */
    boolean isEmpty();
    
    /**
     * Whether every item is enabled, in the same sense as on a flat list adapter.
     */
    boolean areAllItemsEnabled();

    /**
     * This should be called by the ExpandableListView when a group is
     * collapsed.
     * <p>
     * This method is called on the UI thread.
     */
    void onGroupCollapsed(int groupPosition);

    /**
     * This should be called by the ExpandableListView when a group is
     * expanded.
     * <p>
     * This method is called on the UI thread.
     */
    void onGroupExpanded(int groupPosition);

    /**
     * Returns a combined child ID given a group ID and child ID. A combined ID
     * must be unique across all groups and their children within this adapter.
     */
    long getCombinedChildId(long groupId, long childId);

    /**
     * Returns a combined group ID given a group ID. A combined ID
     * must be unique across all groups and their children within this adapter.
     */
    long getCombinedGroupId(long groupId);

}
