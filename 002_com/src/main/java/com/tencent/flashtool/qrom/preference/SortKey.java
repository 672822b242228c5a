package com.tencent.flashtool.qrom.preference;

/**
 * What sets a preference's row apart for reusing rows: its class, order and title. Keys sort by
 * class name, then order, then title.
 */
final class SortKey implements Comparable<SortKey> {

    String className;
    int order;
    CharSequence title;

    @Override
    public int compareTo(SortKey another) {
        // className must not be null on either key.
        int byClass = className.compareTo(another.className);
        if (byClass != 0) {
            return byClass;
        }
        if (order != another.order) {
            return order < another.order ? -1 : 1;
        }
        String mine = title == null ? "" : title.toString();
        String theirs = another.title == null ? "" : another.title.toString();
        // Unlike Preference.compareTo this is case-sensitive, so titles differing only in case
        // make distinct keys.
        return mine.compareTo(theirs);
    }
}
