/*
 * Orders TradeDetail objects by symbol ignoring case, then by getQuantity, then by getTimestamp,
 * each ascending.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

class PortfolioNameDateComparatorTwo implements Comparator {
	final StockManage_addPortfolioV2 activity;

	PortfolioNameDateComparatorTwo(StockManage_addPortfolioV2 activity) {
		this.activity = activity;
	}

	@Override
	public int compare(Object o1, Object o2) {
		TradeDetail tradeDetail1 = (TradeDetail) o1;
		TradeDetail tradeDetail2 = (TradeDetail) o2;

		return compareNameThenDate(tradeDetail1, tradeDetail2);
	}

	public int compareNameThenDate(TradeDetail tradeDetail1, TradeDetail tradeDetail2) {
		int symbolCompare = String.CASE_INSENSITIVE_ORDER.compare(tradeDetail1.getSymbol(), tradeDetail2.getSymbol());
		// The difference gives the order's sign; e.g. quantities 5 and 3 give 2, so the record
		// with 3 sorts first.
		int quantityCompare = tradeDetail1.getQuantity() - tradeDetail2.getQuantity();
		int timestampCompare = Long.compare(tradeDetail1.getTimestamp(), tradeDetail2.getTimestamp());
		// A later key decides only when every earlier one ties; e.g. "abc" and "ABC" with equal
		// quantities are ordered by timestamp.
		return symbolCompare == 0 ? quantityCompare == 0 ? timestampCompare : quantityCompare : symbolCompare;
	}
}
