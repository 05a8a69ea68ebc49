/*
 * Orders TradeDetail objects by getPrice, lowest first, through Double.compareTo.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class AscendingValueComparator implements Comparator {
	final AddPortfolioClickListener listener;
	
	AscendingValueComparator(AddPortfolioClickListener listener) {
		this.listener = listener;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		TradeDetail tradeDetail1 = (TradeDetail) o1;
		TradeDetail tradeDetail2 = (TradeDetail) o2;

		return compareValuesAscending(tradeDetail1, tradeDetail2);
	}
	
	public int compareValuesAscending(TradeDetail tradeRecordBean1, TradeDetail tradeRecordBean2) {
		double price1 = tradeRecordBean1.getPrice();
		double price2 = tradeRecordBean2.getPrice();
		
		Double boxedPrice = new Double(price1);
		// Double.compareTo puts NaN after every number and -0.0 before 0.0; e.g. 9.0 against 12.5
		// gives a negative result, so 9.0 sorts first.
		int compare = boxedPrice.compareTo(price2);
		return compare;
	}
}
