/*
 * Orders TradeDetail objects by getPrice, highest first, by comparing the second price with the
 * first.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PortfolioDescendingValueComparator implements Comparator {
	final StockManage_addPortfolioV2 activity;
	
	PortfolioDescendingValueComparator(StockManage_addPortfolioV2 activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		TradeDetail tradeDetail1 = (TradeDetail) o1;
		TradeDetail tradeDetail2 = (TradeDetail) o2;

		return compareValuesDescending(tradeDetail1, tradeDetail2);
	}
	
	public int compareValuesDescending(TradeDetail tradeRecordBean1, TradeDetail tradeRecordBean2) {
		double price1 = tradeRecordBean1.getPrice();
		double price2 = tradeRecordBean2.getPrice();
		
		Double boxedPrice = new Double(price2);
		// With the operands swapped, 12.5 against 9.0 gives a negative result, so 12.5 sorts
		// first; NaN goes before every number.
		int compare = boxedPrice.compareTo(price1);
		return compare;
	}
}
