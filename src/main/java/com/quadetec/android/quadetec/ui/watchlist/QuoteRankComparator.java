/*
 * Raw Comparator that orders PortfolioItem objects by ascending getSortIndex. For example, sort
 * indexes 3 and 7 compare as -1, and equal indexes give 0. Objects of any other type fail the cast
 * with ClassCastException. The activity field takes no part in ordering.
 */
package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.portfolio2.PortfolioItem;

import java.util.Comparator;

class QuoteRankComparator implements Comparator {

    final Q98_ActionPlanSettingActivity activity;

    QuoteRankComparator(Q98_ActionPlanSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        return compareByValue((PortfolioItem) o1, (PortfolioItem) o2);
    }

    public int compareByValue(PortfolioItem o1, PortfolioItem o2) {
        return (o1.getSortIndex() < o2.getSortIndex() ? -1 : (o1.getSortIndex() > o2
                .getSortIndex() ? 1 : 0));
    }
}
