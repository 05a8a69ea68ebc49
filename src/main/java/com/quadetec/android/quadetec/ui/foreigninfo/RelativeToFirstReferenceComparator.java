/*
 * Orders records by the change of the last price relative to the first reference price, largest
 * first.
 */
package com.quadetec.android.quadetec.ui.foreigninfo;

import java.util.Comparator;

import com.quadetec.android.quadetec.data.foreign.ForeignInfoRecord;

class RelativeToFirstReferenceComparator implements Comparator {
	final ForeignInfoActivity activity;
	
	RelativeToFirstReferenceComparator (ForeignInfoActivity a) {
		activity = a;
	}
	public int compare(Object oItem1, Object oItem2) {
		return compareRelativeToFirstReference((ForeignInfoRecord)oItem1, (ForeignInfoRecord)oItem2);
	}
		
	public int compareRelativeToFirstReference(ForeignInfoRecord item1, ForeignInfoRecord item2)
	  {
	  // Example: a last price of 95 against a reference of 100 gives -0.05, which ranks below a
	  // record at 0.02. A zero reference gives infinity or NaN.
	  Float f1 = Float.valueOf((item1.getLastPrice() - item1.getFirstReferencePrice()) / item1.getFirstReferencePrice());
	  Float f2 = Float.valueOf((item2.getLastPrice() - item2.getFirstReferencePrice()) / item2.getFirstReferencePrice());
	  // Undefined ratios become negative infinity and sort last; two such records compare as
	  // equal.
	  Float n1 = Float.valueOf(f1.isNaN() || f1.isInfinite() ? Float.NEGATIVE_INFINITY : f1.floatValue());
	  Float n2 = Float.valueOf(f2.isNaN() || f2.isInfinite() ? Float.NEGATIVE_INFINITY : f2.floatValue());
	  // Putting n2 before n1 makes the order descending.
	  return n2.compareTo(n1);
	  }
}
