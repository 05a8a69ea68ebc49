/*
 * Orders records by the change of the last price relative to the fourth reference price, largest
 * change first.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class RelativeToFourthReferenceComparator implements Comparator {
	final ForeignInfoActivity activity;
	
	RelativeToFourthReferenceComparator (ForeignInfoActivity a) {
		activity = a;
	}
	public int compare(Object oItem1, Object oItem2) {
		return compareRelativeToFourthReference((ForeignInfoRecord)oItem1, (ForeignInfoRecord)oItem2);
	}
		
	public int compareRelativeToFourthReference(ForeignInfoRecord item1, ForeignInfoRecord item2)
	{
	  // Example: a last price of 104 against a reference of 80 gives 0.3, which ranks above a
	  // record at 0.1. A zero reference gives infinity or NaN.
	  Float f1 = Float.valueOf((item1.getLastPrice() - item1.getFourthReferencePrice()) / item1.getFourthReferencePrice());
	  Float f2 = Float.valueOf((item2.getLastPrice() - item2.getFourthReferencePrice()) / item2.getFourthReferencePrice());
	  // NaN and infinite ratios are mapped to negative infinity, so they fall to the end and tie
	  // with each other.
	  Float n1 = Float.valueOf(f1.isNaN() || f1.isInfinite() ? Float.NEGATIVE_INFINITY : f1.floatValue());
	  Float n2 = Float.valueOf(f2.isNaN() || f2.isInfinite() ? Float.NEGATIVE_INFINITY : f2.floatValue());
	  // Comparing n2 to n1 reverses the natural order, giving descending results.
	  return n2.compareTo(n1);
	}
}
