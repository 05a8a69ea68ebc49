/*
 * Orders Sector objects in ascending order by subtracting the second sort index from the first.
 * Both arguments are cast to Sector, so any other type throws ClassCastException. The stored
 * activity is never read.
 */
package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

public class QuotationComparator implements Comparator {
	final StockQuotationActivity activity;

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((Sector) o1, (Sector) o2);
	}

	public QuotationComparator(StockQuotationActivity activity) {

		this.activity = activity;
	}

	public int compareItems(Sector paramSector1, Sector paramSector2) {
		return paramSector1.getSortIndex() - paramSector2.getSortIndex();
	}
}
