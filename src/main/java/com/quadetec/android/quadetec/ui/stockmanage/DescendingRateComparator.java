/*
 * Orders TradeDetail objects by price from highest to lowest, using Double.compareTo with its
 * arguments swapped.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

/**
 * Sorts trades by price in descending order.
 */
class DescendingRateComparator implements Comparator{
	
	final PortfolioAdapter3 parent;

	DescendingRateComparator(final PortfolioAdapter3 parent){
		this.parent = parent;
	}


	@Override
	public int compare(Object first, Object second) {						
	    return compareValue((TradeDetail)first,(TradeDetail)second);
	}
	
	public int compareValue(TradeDetail first,TradeDetail second) {
		// Prices 10 and 20 give a positive result here, so 20 sorts first.
		return Double.valueOf(second.getPrice()).compareTo(Double.valueOf(first.getPrice())); 
	}
}
