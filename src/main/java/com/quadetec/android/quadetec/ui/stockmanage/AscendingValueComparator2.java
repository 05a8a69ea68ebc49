/*
 * Orders TradeDetail objects by price from lowest to highest, using Double.compareTo, which sorts
 * NaN after every number.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

/**
 * Sorts trades by price in ascending order.
 */
class AscendingValueComparator2 implements Comparator{

		final PortfolioAdapter3 parent;
	
		AscendingValueComparator2(final PortfolioAdapter3 parent){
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
