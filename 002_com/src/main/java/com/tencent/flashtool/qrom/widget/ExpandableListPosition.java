/*
 * Pooled holder that ties a packed list position to its group metadata and flat list index. obtain
 * takes an instance from getRecycled, which clears it, and then fills it. recycle returns it to a
 * pool capped at five, so a recycled instance must not be used again.
 */
package com.tencent.flashtool.qrom.widget;

import java.util.ArrayList;

public final class ExpandableListPosition {
   /**
    * The shared pool is locked on itself in both getRecycled and recycle.
    */
   private static ArrayList pool = new ArrayList(5);
   public ExpandableListConnector$GroupMetadata groupMetadata;
   public int flatListPos;
   public PackedListPosition packedPosition;

   private ExpandableListPosition() {
   }

   static ExpandableListPosition obtain(int groupPos, int type, int childPos, int flatPos, ExpandableListConnector$GroupMetadata groupMetadata, int flatListPos) {
      ExpandableListPosition elp = getRecycled();
      elp.packedPosition = PackedListPosition.obtain(type, childPos, flatPos, groupPos);
      elp.groupMetadata = groupMetadata;
      elp.flatListPos = flatListPos;
      return elp;
   }

   private static ExpandableListPosition getRecycled() {
	  synchronized (pool) {
		if (pool.size() > 0) {
			ExpandableListPosition gpr = (ExpandableListPosition) pool.remove(0);
			gpr.packedPosition = null;
			gpr.groupMetadata = null;
			gpr.flatListPos = 0;
			return gpr;
		}
		return new ExpandableListPosition();
	  }
   }

   public final void recycle() {
      synchronized(pool) {
		// Once five instances are pooled, further recycled ones are dropped for garbage
		// collection.
		if(pool.size() < 5) {
			pool.add(this);
		}
      }
   }

   public final boolean isInGroup() {
      // An entry counts as inside a group only when it carries group metadata.
      return this.groupMetadata != null;
   }
}
