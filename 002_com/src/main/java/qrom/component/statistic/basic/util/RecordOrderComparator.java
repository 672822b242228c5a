/*
 * Sorts StatItem objects: the raw Comparator casts both arguments to StatItem and passes them to a
 * static helper that applies the ordering.
 */
package qrom.component.statistic.basic.util;

import java.util.Comparator;

final class RecordOrderComparator implements Comparator {
  @Override
  public final int compare(Object paramObject1, Object paramObject2) {
    return compareItems((StatItem)paramObject1, (StatItem)paramObject2);
  }
  
  // nulls sort last, then higher priority first, then by key
  private static int compareItems(StatItem paramStatItem1, StatItem paramStatItem2) {
    if (paramStatItem1 == null) {
      return 1;
    }
    if (paramStatItem2 == null) {
      return -1;
    }
    int i = paramStatItem1.getPriority();
    int j = paramStatItem2.getPriority();
    if (i != j)
      return j - i; 
    String str1 = paramStatItem1.getKey();
    String str2 = paramStatItem2.getKey();
    // A null key is compared as the empty string, so it sorts before any non-empty key of equal
    // priority.
    if (str1 == null)
      str1 = ""; 
    if (str2 == null)
      str2 = ""; 
    return str1.compareTo(str2);
  }
}
