// Stand-in for the support library's SparseArrayCompat, which the support library served on Maven
// Central lacks: the platform's SparseArray under the support library's name.
package android.support.v4.util;

import android.util.SparseArray;

/**
 * Maps int keys to objects, kept in key order (get, put, append, remove, size, keyAt, valueAt,
 * clear), as the platform's {@link SparseArray} does.
 */
public class SparseArrayCompat<E> extends SparseArray<E> {
}
