package com.quadetec.android.quadetec.ui.stockmanage;

import java.util.Comparator;
import java.util.HashMap;

/**
 * Orders detail rows by the text of their "date" entry.
 */
class DetailDateComparator implements Comparator {

    final StockManageDetailView outerView;

    DetailDateComparator(StockManageDetailView stockmanagedetailview) {
        outerView = stockmanagedetailview;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareDate((HashMap)obj, (HashMap)obj1);
    }

    public int compareDate(HashMap hashmap, HashMap hashmap1) {
        Object obj = hashmap.get("date");
        Object obj1 = hashmap1.get("date");
        // String comparison; a missing date throws NullPointerException.
        return obj.toString().compareTo(obj1.toString());
    }
}
