/*
 * Orders TradeDetail objects by getPrice, lowest first, through Double.compareTo.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PortfolioAscendingValueComparator implements Comparator {
	final StockManage_addPortfolioV2 activity;
	
	PortfolioAscendingValueComparator(StockManage_addPortfolioV2 activity) {
		this.activity = activity;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		TradeDetail tradeRecordBean1 = (TradeDetail) o1;
		TradeDetail tradeRecordBean2 = (TradeDetail) o2;
		return compareValuesAscending(tradeRecordBean1, tradeRecordBean2);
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
