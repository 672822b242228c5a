/*
 * Orders RecordList.Record entries for sorting: compare casts both arguments and passes them to
 * compareRecords, which puts records before nulls, higher priorities first, and breaks ties by
 * name.
 */
package qrom.component.statistic.basic.util;

import java.util.Comparator;

final class RecordOrderComparator implements Comparator {
	@Override
	public final int compare(Object first, Object second) {
		return compareRecords((RecordList.Record) first, (RecordList.Record) second);
	}

	// Null records sort last; higher priority comes first, then by name.
	private static int compareRecords(RecordList.Record first, RecordList.Record second) {
		if (first == null) {
			return 1;
		} else if (second == null) {
			return -1;
		} else {
			int firstPriority = first.getPriority();
			int secondPriority = second.getPriority();
			if (firstPriority != secondPriority) {
				// Subtracting first from second gives a positive result when second ranks higher;
				// for example, priorities 2 and 5 return 3, so the priority-5 record sorts first.
				return secondPriority - firstPriority;
			}
			String firstName = first.getName();
			String secondName = second.getName();
			return (firstName == null ? ""
					: firstName).compareTo(secondName == null ? ""
					: secondName);
		}
	}
}
