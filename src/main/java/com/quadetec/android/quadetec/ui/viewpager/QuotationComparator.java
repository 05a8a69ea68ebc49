package com.quadetec.android.quadetec.ui.viewpager;

import com.quadetec.android.quadetec.data.commodity.Sector;

import java.util.Comparator;

/**
 * Orders sectors by ascending sort index.
 */
public class QuotationComparator implements Comparator {
	final StockQuotationActivity activity;

	@Override
	public int compare(Object paramObject1, Object paramObject2) {
		return compareItems((Sector) paramObject1, (Sector) paramObject2);
	}

	public QuotationComparator(StockQuotationActivity paramStockQuotationActivity) {

		this.activity = paramStockQuotationActivity;
	}

	public int compareItems(Sector paramSector1, Sector paramSector2) {
		// Subtraction can overflow for indexes far apart in sign; small indexes are fine.
		return paramSector1.getSortIndex() - paramSector2.getSortIndex();
	}
}
