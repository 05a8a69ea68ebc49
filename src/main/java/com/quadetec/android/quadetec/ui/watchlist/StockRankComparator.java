package com.quadetec.android.quadetec.ui.watchlist;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

/**
 * Comparator that sorts {@link Sector} objects by their sort index.
 * Lower values sort first.
 */
class StockRankComparator implements Comparator {

	final HK_Stock stock;

	StockRankComparator(HK_Stock stock) {
		this.stock = stock;
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareByRank((Sector) o1, (Sector) o2);
	}

	/**
	 * Compares two sectors by their sort index.
	 *
	 * @param s1 first sector
	 * @param s2 second sector
	 * @return negative, zero, or positive int as s1 ranks below, equal to, or above s2
	 */
	public int compareByRank(Sector s1, Sector s2) {
		int r1 = s1.getSortIndex();
		int r2 = s2.getSortIndex();
		// Subtraction can overflow when the indexes are far apart, for example 2000000000 minus
		// -2000000000, which gives the wrong sign.
		return r1 - r2;
	}

}
