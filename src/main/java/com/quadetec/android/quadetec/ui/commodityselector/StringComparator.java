/*
 * Comparator over String elements using String.compareTo, which compares UTF-16 code units one by
 * one, so "Z" sorts before "a".
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Comparator;

class StringComparator implements Comparator {
    final SortedResultListener owner;

    StringComparator(SortedResultListener owner) {
        this.owner = owner;
    }

    @Override
    public int compare(Object first, Object second) {
        return this.compareNames((String) first, (String) second);
    }

    public int compareNames(String first, String second) {
        return first.compareTo(second);
    }
}
