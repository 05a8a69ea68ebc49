/*
 * Orders Sector objects by ascending sort index, returning the difference of the two indexes;
 * compare casts both raw arguments to Sector, so any other type throws ClassCastException.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class QuotationRankComparator implements Comparator {

    final QuotationWatchListActivity activity;

    QuotationRankComparator(QuotationWatchListActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1,Object o2) {
        return compareByRank((Sector)o1, (Sector)o2);
    }

    public int compareByRank(Sector e1,Sector e2) {
        return e1.getSortIndex() - e2.getSortIndex();
    }
}
