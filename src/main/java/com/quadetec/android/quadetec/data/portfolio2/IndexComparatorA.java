/*
 * Raw Comparator that orders PortfolioItem objects by ascending sort index; passing any other type
 * fails the cast.
 */
package com.quadetec.android.quadetec.data.portfolio2;

import java.util.Comparator;

class IndexComparatorA implements Comparator {

    @Override
    public int compare(Object o1, Object o2) {
        return compareItems((PortfolioItem) o1, (PortfolioItem) o2);
    }

    public int compareItems(PortfolioItem lhs, PortfolioItem rhs) {
        // Uses < and > rather than subtraction, so extreme int indices cannot overflow the result.
        return lhs.getSortIndex() < rhs.getSortIndex() ? -1 : (lhs.getSortIndex() > rhs.getSortIndex() ? 1 : 0);
    }
}
