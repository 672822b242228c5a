/*
 * Ranks candidate TCM hosts, so the first element after sorting is the package resolveTcmMode
 * picks.
 */
package qrom.component.push.core;

import java.util.Comparator;

// Orders hosts by descending proxy level, then by package name.
final class TcmHostComparator
  implements Comparator
{
  @Override
  public final int compare(Object o1, Object o2)
  {
    TcmHostInfo first = (TcmHostInfo)o1;
    TcmHostInfo second = (TcmHostInfo)o2;
    if (first.proxyLevel != second.proxyLevel) {
      // Returning second minus first puts higher levels first: levels 5 and 2 give -3, so level 5
      // sorts ahead.
      return second.proxyLevel - first.proxyLevel;
    }
    // Null names are replaced in place with an empty string, so they sort before any non-empty
    // name.
    if (first.packageName == null) {
      first.packageName = "";
    }
    if (second.packageName == null) {
      second.packageName = "";
    }
    return first.packageName.compareTo(second.packageName);
  }
}
