/*
 * Sorts position records so that any record on the "TIMEX" exchange comes first, and the rest
 * follow in descending exchange order.
 */
package com.quadetec.android.quadetec.data.order;

import java.util.Comparator;

class ExchangeComparator implements Comparator {
	final PositionRequest owner;
	
	ExchangeComparator(PositionRequest owner)
    {
        this.owner = owner;
    }
	
	@Override
	public int compare(Object first, Object second) {
		StockOrderRecord r0 = (StockOrderRecord) first;
		StockOrderRecord r1 = (StockOrderRecord) second;
		return compareByExchange(r0, r1);
	}

	public int compareByExchange(StockOrderRecord r0, StockOrderRecord r1) {
		// The arguments are swapped, so the order is descending: r0 "A" and r1 "B" gives a
		// positive result, which places r0 after r1.
		int result = r1.exchange.compareTo(r0.exchange);
		if (result != 0 && r1.exchange.compareTo("TIMEX") == 0)
			result = 1;
		else if (result != 0 && r0.exchange.compareTo("TIMEX") == 0)
			result = -1;
		return result;
	}
}
