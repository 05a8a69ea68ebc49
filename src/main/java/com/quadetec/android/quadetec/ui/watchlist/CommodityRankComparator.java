/*
 * Orders PortfolioItem objects for sorting by their sort index, smallest first.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;

class CommodityRankComparator implements Comparator {
    final Q98_k_WatchlistSettingActivity activity;

    CommodityRankComparator(Q98_k_WatchlistSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareCommodities((PortfolioItem) first, (PortfolioItem) second);
    }

    public int compareCommodities(PortfolioItem first, PortfolioItem second) {
        // Plain comparisons rather than subtraction, so very large or negative indexes cannot
        // overflow. Equal indexes return 0.
        return first.getSortIndex() < second.getSortIndex() ? -1 : (first.getSortIndex() > second.getSortIndex() ? 1 : 0);
    }
}
