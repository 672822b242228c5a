package com.tencent.flashtool.qrom.widget;

import java.util.ArrayList;

/**
 * Pooled position where type 1 means a child and 2 a group. Up to 5 instances are kept for reuse.
 */
final class PackedListPosition {

	private static ArrayList pool = new ArrayList(5);
	public int childPos;
	int extra;
	public int groupOrFlatPos;
	public int type;

	private PackedListPosition() {
	}

	/**
	 * Returns the packed position represented by this triplet.
	 * 
	 * @return The packed position represented by this triplet.
	 */
	final long getPacked() {
		return this.type == 1 ? ExpandableListView.getPackedPositionForChild(this.groupOrFlatPos, this.childPos) : ExpandableListView.getPackedPositionForGroup(this.groupOrFlatPos);
	}

	static PackedListPosition obtainGroup(int groupPos) {
		return obtain(2, groupPos, 0, 0);
	}

	/**
	 * Given a packed position, get a PackedPosition object containing the underlying group and child triplet.
	 * 
	 * @param packedPosition The packed position to get the mapping for.
	 * @return The PackedPosition object containing the underlying group and child triplet. Note that a PackedPosition
	 *         is a reusable object, so you should save out the values immediately.
	 */
	static PackedListPosition obtainFromPacked(long packedPosition) {
		// This sentinel returns null and takes nothing from the pool.
		if (packedPosition == 4294967295L) {
			return null;
		}

		PackedListPosition outPackedPosition = getRecycled();

		outPackedPosition.groupOrFlatPos = ExpandableListView.getPackedPositionGroup(packedPosition);
		// Group entries keep childPos at 0 from the reset in getRecycled.
		if (ExpandableListView.getPackedPositionType(packedPosition) == 1) {
			outPackedPosition.type = 1;
			outPackedPosition.childPos = ExpandableListView.getPackedPositionChild(packedPosition);
		} else {
			outPackedPosition.type = 2;
		}

		return outPackedPosition;
	}

	/**
	 * extra is stored here but getPacked does not read it.
	 */
	static PackedListPosition obtain(int type, int groupOrFlatPos, int childPos, int extra) {
		PackedListPosition elp = getRecycled();
		elp.type = type;
		elp.groupOrFlatPos = groupOrFlatPos;
		elp.childPos = childPos;
		elp.extra = extra;
		return elp;
	}

	private static PackedListPosition getRecycled() {
		synchronized (pool) {
			if (pool.size() > 0) {
				PackedListPosition gpr = (PackedListPosition) pool.remove(0);
				gpr.groupOrFlatPos = 0;
				gpr.childPos = 0;
				gpr.extra = 0;
				gpr.type = 0;
				return gpr;
			}
		}

		// Created outside the lock, since only pool access needs it.
		return new PackedListPosition();
	}

	/**
	 * Put this object back into the pool.
	 */
	public final void recycle() {
		synchronized (pool) {
			// Once 5 are pooled, further instances go to the garbage collector. Do not touch this
			// object after recycling.
			if (pool.size() < 5) {
				pool.add(this);
			}
		}
	}
}
