/*
 * Orders records by relative change from the previous close, largest first, with undefined ratios
 * last.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class RelativeChangeComparator implements Comparator {
	final ForeignInfoActivity activity;
	
	RelativeChangeComparator (ForeignInfoActivity a) {
		activity = a;
	}
	public int compare(Object oItem1, Object oItem2) {
		return compareRelativeChange((ForeignInfoRecord)oItem1, (ForeignInfoRecord)oItem2);
	}
	
	public int compareRelativeChange(ForeignInfoRecord item1, ForeignInfoRecord item2)
	  {
	    // Example: a last price of 110 and a previous close of 100 give 0.1. A previous close of 0
	    // yields infinity, or NaN when the last price is also 0.
	    Float f1 = Float.valueOf((item1.getLastPrice() - item1.getPreviousClose()) / item1.getPreviousClose());
	    Float f2 = Float.valueOf((item2.getLastPrice() - item2.getPreviousClose()) / item2.getPreviousClose());
	    // Both NaN and infinite values map to negative infinity, so those records sort after every
	    // finite change.
	    Float n1 = Float.valueOf(f1.isNaN() || f1.isInfinite() ? Float.NEGATIVE_INFINITY : f1.floatValue());
	    f2 = Float.valueOf(f2.isNaN() || f2.isInfinite() ? Float.NEGATIVE_INFINITY : f2.floatValue());
	    // f2 now holds its mapped value and is compared against n1 in swapped order, giving
	    // descending results.
	    return f2.compareTo(n1);
	  }
}
