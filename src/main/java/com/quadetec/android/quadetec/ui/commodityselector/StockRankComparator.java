/*
 * Comparator that orders Sector objects by ascending sort index. Any non-Sector argument fails its
 * cast.
 */
package com.quadetec.android.quadetec.ui.commodityselector;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.commodity.Sector;

class StockRankComparator implements Comparator {
    final ManagePortfolio_add_q98k screen;

    StockRankComparator(ManagePortfolio_add_q98k screen) {
        this.screen = screen;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareRanks((Sector) o1, (Sector) o2);
    }

    public int compareRanks(Sector rank1, Sector rank2) {

        // The sign of the difference decides the order: indexes 3 and 5 give -2, so the first
        // sector sorts first. The sign is correct while the difference fits in an int.
        return rank1.getSortIndex() - rank2.getSortIndex();
    }
}
