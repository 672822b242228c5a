/*
 * Accessors one expandable-list entry exposes for both its group and its child: position, tag, id,
 * view, packed position and selectability. It also reports group expansion and whether ids are
 * stable.
 */
package com.tencent.flashtool.qrom.widget;

import android.view.View;

public interface ExpandableItemSource {

	public int getGroupIndex();

	public int getChildIndex();

	public Object getGroupTag();

	public Object getChildTag();

	public long getGroupId();

	public long getChildId();

	public boolean hasStableIds();

	public View getGroupView();

	public View getChildView();

	public boolean isGroupExpanded();

	public boolean isGroupSelectable();

	public boolean isChildSelectable();

	public long getGroupPackedPosition();

	public long getChildPackedPosition();

}
