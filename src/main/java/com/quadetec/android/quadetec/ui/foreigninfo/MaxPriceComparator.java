/*
 * Orders records from highest to lowest by the larger of the 52-week high and the last price,
 * placing NaN or infinite values last.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class MaxPriceComparator implements Comparator {
	final ForeignInfoActivity activity;
	
	MaxPriceComparator (ForeignInfoActivity a) {
		activity = a;
	}
	public int compare(Object oItem1, Object oItem2) {
		return compareMaxPrice((ForeignInfoRecord)oItem1, (ForeignInfoRecord)oItem2);
	}

	public int compareMaxPrice(ForeignInfoRecord item1, ForeignInfoRecord item2)
	{
	    Float huh;
		// Example: a high of 120 and a last price of 130 give 130. If either value is NaN, the >
		// test is false and the last price is used; a NaN or infinite result becomes negative
		// infinity. huh holds the boxed candidate for these checks.
		Float f1 = (huh = Float.valueOf(item1.getHigh52Week() > item1.getLastPrice() ? item1.getHigh52Week()
	        : item1.getLastPrice())).isNaN() || huh.isInfinite() ? Float.NEGATIVE_INFINITY : huh.floatValue();
	    Float f2 = (huh = Float.valueOf(item2.getHigh52Week() > item2.getLastPrice() ? item2.getHigh52Week()
	        : item2.getLastPrice())).isNaN() || huh.isInfinite() ? Float.NEGATIVE_INFINITY : huh.floatValue();
	    // The arguments are swapped so that larger values come first.
	    return f2.compareTo(f1);
	  }
}
