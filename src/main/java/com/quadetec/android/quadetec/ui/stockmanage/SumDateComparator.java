/*
 * Orders the rows of loadSum by the string form of each map's "date" entry. It behaves like
 * DetailDateComparator, and a row without "date" makes the sort throw NullPointerException.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import java.util.Comparator;
import java.util.HashMap;

class SumDateComparator implements Comparator {

    final StockManageDetailView outerView;

    SumDateComparator(StockManageDetailView stockmanagedetailview) {
        outerView = stockmanagedetailview;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDate((HashMap)obj, (HashMap)obj1);
    }

    public int compareDate(HashMap hashmap, HashMap hashmap1) {
        Object obj = hashmap.get("date");
        Object obj1 = hashmap1.get("date");
        return obj.toString().compareTo(obj1.toString());
    }

}
