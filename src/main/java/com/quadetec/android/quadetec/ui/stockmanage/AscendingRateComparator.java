/*
 * Orders TradeDetail objects by price from lowest to highest; boxed Double comparison sorts NaN
 * last and -0.0 before 0.0.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

/**
 * Sorts trades by price in ascending order.
 */
class AscendingRateComparator implements Comparator{
	
	final PortfolioAdapter3 parent;

	AscendingRateComparator(final PortfolioAdapter3 parent){
		this.parent = parent;
	}


	@Override
	public int compare(Object first, Object second) {						
	    // Elements arrive raw and are cast, so a non-TradeDetail element throws
	    // ClassCastException.
	    return compareValue((TradeDetail)first,(TradeDetail)second);
	}
	
	public int compareValue(TradeDetail first,TradeDetail second) {
	    return Double.valueOf(first.getPrice()).compareTo(Double.valueOf(second.getPrice()));
	}
}
