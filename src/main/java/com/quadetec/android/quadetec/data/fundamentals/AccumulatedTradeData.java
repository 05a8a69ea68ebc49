/*
 * Trade-data table keyed by the AccumulateRange values, with no version, caching or prefetch.
 */
package com.quadetec.android.quadetec.data.fundamentals;

class AccumulatedTradeData extends TradeData {

	@Override
	DataTable getTableType() {
		return DataTable.ACCUMULATED_TRADES;
	}
	
	@Override
	int getTableKind() {
		return 1;
	}
	
	@Override
	int getKeyCode(Object key) {
		// Any key must be an AccumulateRange or the cast throws ClassCastException; the code is
		// its day count: 5, 10 or 15.
		AccumulateRange range = (AccumulateRange) key;
		return range.getDays();
	}
	
	@Override
	Object[] getKeys() {
		return AccumulateRange.values();
	}
	
	@Override
	int getVersion() {
		return -1;
	}
	
	@Override
	boolean isCacheable() {
		return false;
	}

	@Override
	boolean isPrefetch() {
		return false;
	}

}
