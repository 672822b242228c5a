package com.tencent.flashtool.qrom.widget;

import android.view.ContextMenu;
import android.view.View;

/**
 * Plain holder: the fields are public and mutable, and the constructor stores its arguments
 * without checks.
 */
public final class ExpandableContextMenuInfo implements ContextMenu.ContextMenuInfo {
	public long groupId;
	public long packedPosition;
	public View targetView;

	/**
	 * @param targetView The view for which the context menu is being displayed.
	 * @param groupId ID of the group of the item.
	 * @param packedPosition packed position of the item or group.
	 */
	public ExpandableContextMenuInfo(View targetView, long groupId, long packedPosition) {
		this.targetView = targetView;
		this.groupId = groupId;
		this.packedPosition = packedPosition;
	}
}
