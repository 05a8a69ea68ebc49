/*
 * Comparator that orders string elements by String.compareTo; arguments that are not strings fail
 * the cast.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Comparator;

class StringOrderComparator implements Comparator {

    final QuoteCallbackListener listener;

    StringOrderComparator(QuoteCallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public int compare(Object data1, Object data2) {
        return compareNames((String) data1, (String) data2);
    }

    public int compareNames(String name1, String name2) {

        // Comparison is by UTF-16 code unit and case-sensitive, so "B" sorts before "a".
        return name1.compareTo(name2);
    }
}
