/*
 * Orders TradeDetail objects by price from highest to lowest; swapping the arguments of
 * Double.compareTo reverses the natural order.
 */
package com.quadetec.android.quadetec.ui.stockmanage;

import com.quadetec.android.quadetec.data.portfolio.TradeDetail;

import java.util.Comparator;

/**
 * Sorts trades by price in descending order.
 */
class DescendingValueComparator2 implements Comparator{

		final PortfolioAdapter3 parent;
	
		DescendingValueComparator2(final PortfolioAdapter3 parent){
			this.parent = parent;
		}
	

		@Override
		public int compare(Object first, Object second) {						
		    return compareValue((TradeDetail)first,(TradeDetail)second);
		}
		
		public int compareValue(TradeDetail first,TradeDetail second) {
	        // Prices 10 and 20 give a positive result, so 20 is placed before 10.
	        return Double.valueOf(second.getPrice()).compareTo(Double.valueOf(first.getPrice())); 
	    }
		
		
	}
