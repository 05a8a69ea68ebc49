/*
 * Orders records by last price, highest first.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class PriceComparator implements Comparator {
	final ForeignInfoActivity activity;
	
	PriceComparator (ForeignInfoActivity a) {
		activity = a;
	}
	public int compare(Object oItem1, Object oItem2) {
		return comparePrice((ForeignInfoRecord)oItem1, (ForeignInfoRecord)oItem2);
	}
	
	public int comparePrice(ForeignInfoRecord item1, ForeignInfoRecord item2) {
		Float v1 = Float.valueOf(item1.getLastPrice());
		Float v2 = Float.valueOf(item2.getLastPrice());
		// The swapped order gives descending results. Float.compareTo ranks NaN above every
		// number, so NaN prices come first here, and it ranks -0.0 below 0.0.
		return v2.compareTo(v1);
	}
}
