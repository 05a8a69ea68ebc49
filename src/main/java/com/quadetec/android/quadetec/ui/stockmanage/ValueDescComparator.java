/*
 * Orders TradeDetail objects by price, highest first.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class ValueDescComparator implements Comparator {
	final StockManageView_detailsV2 details;
	
	ValueDescComparator(StockManageView_detailsV2 details) {
		this.details	= details;
	}
	
	@Override
	public int compare(Object o1, Object o2) {
		return compareValues((TradeDetail)o1, (TradeDetail)o2);
	}
	
	public int compareValues(TradeDetail item1, TradeDetail item2) {
		// Comparing item2 to item1 reverses the natural order: prices 10 and 20 sort as 20, then
		// 10.
		return (Double.valueOf(item2.getPrice()).compareTo(Double.valueOf(item1.getPrice())));
	}
}
