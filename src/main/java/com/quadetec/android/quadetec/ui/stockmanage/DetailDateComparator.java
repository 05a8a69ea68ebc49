/*
 * Orders detail rows, each a HashMap, by the string form of their "date" entry, so the order
 * follows the character order of the formatted date text.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import java.util.Comparator;
import java.util.HashMap;

class DetailDateComparator implements Comparator {

    final StockManageDetailView outerView;

    DetailDateComparator(StockManageDetailView stockmanagedetailview) {
        outerView = stockmanagedetailview;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareDate((HashMap)o1, (HashMap)o2);
    }

    public int compareDate(HashMap hashmap, HashMap hashmap1) {
        Object date = hashmap.get("date");
        Object otherDate = hashmap1.get("date");
        // A row with no "date" entry yields null here, and toString then throws
        // NullPointerException in the middle of the sort.
        return date.toString().compareTo(otherDate.toString());
    }
}
