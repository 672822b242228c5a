// Stand-in for the support library's LongSparseArray, which the support library served on Maven
// Central lacks: the platform's LongSparseArray under the support library's name.
package android.support.v4.util;

/**
 * Maps long keys to objects, kept in key order, as the platform's
 * {@link android.util.LongSparseArray} does.
 */
public class LongSparseArray<E> extends android.util.LongSparseArray<E> {
}
