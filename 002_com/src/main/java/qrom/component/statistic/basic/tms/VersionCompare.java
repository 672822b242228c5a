/*
 * Compares separator-delimited version strings by splitting them into integer segments and summing
 * a signed weight per segment, where segment i of n counts 2 to the power n-1-i. Because each
 * weight is larger than all later weights added together, the sign of the total matches the
 * comparison at the first differing segment.
 */
package qrom.component.statistic.basic.tms;

import qrom.component.statistic.basic.log.StatLogger;

public final class VersionCompare {

  /**
   * The separator is a regular expression, so callers pass an escaped dot to split on dots; any
   * segment that is not an integer makes the whole result null.
   */
  private static int[] parseVersionParts(String version, String atom) {
    String[] parts = version.split(atom);
    int[] a = new int[parts.length];
    try {
      for (int i = 0; i < parts.length; i++) {
        a[i] = Integer.parseInt(parts[i]);
      }
      return a;
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private static double weightedVersionScore(int[] array, int[] b) {
    double score = 0;
    try {
      if (array == null || b == null) {
        StatLogger.d("CompareSpecialString", "error:one of array is null");
      }

      // The lengths may differ; a null array passes the check above and throws here, and the catch
      // below then returns the score built so far, which is 0.
      if (array.length != b.length) {
        StatLogger.d("CompareSpecialString", "the size of tow array is not equal");
      }

      // The loop length comes from the longer array; missing segments of the shorter one count as 0.
      int total = Math.max(array.length, b.length);
      for (int i = 0; i < total; i++) {
        int ret = compareSegment(i < array.length ? array[i] : 0, i < b.length ? b[i] : 0);
        double tmp = positionWeight(ret, i + 1, total);
        score += tmp;
      }
    } catch (Exception e) {
      StatLogger.c("CompareSpecialString", e.getMessage());
    }
    return score;
  }

  private static double positionWeight(int ret, int position, int total) {
    if (ret > 0) {
      return Math.pow(2d, total - position);
    }
    if (ret == 0) {
      return 0.0;
    }


    return -Math.pow(2d, total - position);
  }

  private static int compareSegment(int a, int b) {
    if (a > b) {
      return 1;
    } else if (a == b) {
      return 0;
    }
    return -1;
  }

  public static double compareVersionStrings(String current, String max, String atom) {
    int[] currentParts = parseVersionParts(current, atom);
    int[] maxParts = parseVersionParts(max, atom);


    return weightedVersionScore(currentParts, maxParts);
  }

}
